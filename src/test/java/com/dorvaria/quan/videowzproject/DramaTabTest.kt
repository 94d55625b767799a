/*
 * Tests the home page's drama tab. openDramaTab logs a fresh user in, starts the SDKs, opens home
 * and waits until the tab fragment tagged f1 shows its label tabs. Later helpers select a label on
 * the TabLayout, find that label's list through the ViewPager2 page tag, and tap rows after
 * scrolling them into view, idling the looper a fixed time after each step. Full-screen pages are
 * found by their class-name tag, and assertions read adapter data rather than drawn rows.
 */
package com.dorvaria.quan.videowzproject

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.adapter.AdapterDramaDetail
import com.dorvaria.quan.videowzproject.adapter.AdapterDramaHistoryDetail
import com.dorvaria.quan.videowzproject.base.AppBase
import com.dorvaria.quan.videowzproject.fragment.FragDrama
import com.dorvaria.quan.videowzproject.fragment.FragDramaHistoryDetail
import com.dorvaria.quan.videowzproject.fragment.FragDramaSearch
import com.dorvaria.quan.videowzproject.fragment.FragDramaShow
import com.dorvaria.quan.videowzproject.fragment.FragDramaShowKS
import com.dorvaria.quan.videowzproject.spf.CommonConfig
import com.dorvaria.quan.videowzproject.spf.SPFTaskRecord
import com.google.android.material.tabs.TabLayout
import com.kwad.sdk.api.tube.KSTubeChannelData
import com.shortvideo.djll.R
import contentsdk.PlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DramaTabTest : ServedAppTest() {
    /**
     * Set by openDramaTab before any helper runs.
     */
    private lateinit var home: ActivityHome
    private lateinit var drama: FragDrama

    /**
     * One jump of ms with the choreographer running, unlike the frame-by-frame idling of the
     * player page tests.
     */
    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /** Logged in, consent given (the SDKs started), home shown and the drama tab's labels loaded. */
    private fun openDramaTab() {
        // nanoTime makes each user new, so the watch history starts empty.
        TestServer.logIn("wx-code-drama-${System.nanoTime()}")
        TestServer.appConfig()
        CommonConfig.agreeProtocol = true
        AppBase.instance.initThirdSDK()
        home = Robolectric.buildActivity(ActivityHome::class.java).setup().get()
        // f1 is the ViewPager2 tag of home's second page; the tab counts as loaded once it has at
        // least one label.
        TestServer.idleUntil {
            val tab = home.supportFragmentManager.findFragmentByTag("f1") as? FragDrama
            (tab?.view?.findViewById<TabLayout>(R.id.tl_drama_label)?.tabCount ?: 0) > 0
        }
        drama = home.supportFragmentManager.findFragmentByTag("f1") as FragDrama
    }

    private fun labels(): List<String> {
        val tabs = drama.requireView().findViewById<TabLayout>(R.id.tl_drama_label)
        // Reads each tab's label from its custom view, in TabLayout order.
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_label).text.toString() }
    }

    private fun selectLabel(label: String): RecyclerView {
        // An unknown label gives index -1, getTabAt returns null and the !! fails the test.
        drama.requireView().findViewById<TabLayout>(R.id.tl_drama_label).getTabAt(labels().indexOf(label))!!.select()
        idle(500)
        val current = drama.requireView().findViewById<ViewPager2>(R.id.vp_drama_label).currentItem
        // The current page's fragment is looked up in the drama fragment's child manager by its
        // ViewPager2 tag f plus the position.
        return drama.childFragmentManager.findFragmentByTag("f$current")!!.requireView().findViewById(R.id.rv_drama_by_label)
    }

    /**
     * Titles come from adapter data, so rows not yet laid out are counted too.
     */
    private fun titles(list: RecyclerView) = (list.adapter as AdapterDramaDetail).data.map { it.title }

    private fun tap(list: RecyclerView, position: Int) {
        // Scrolling first is needed because findViewHolderForAdapterPosition returns null for rows
        // not laid out, and the !! would fail. A position of -1 from indexOf fails there as well.
        list.scrollToPosition(position)
        idle(100)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle(100)
    }

    /**
     * Full-screen pages are tagged with their class name, so reified T is enough to find one; null
     * if it is not shown.
     */
    private inline fun <reified T : Fragment> fullScreen(): T? =
        home.supportFragmentManager.findFragmentByTag(T::class.java.name) as? T

    /**
     * single() also checks that the host has exactly one player.
     */
    private fun player(host: Fragment) = host.childFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()

    @Test
    fun labelsShowTheCatalogueAndEachPageListsItsDramas() {
        openDramaTab()
        assertEquals(listOf("推荐", "热播", "都市", "甜宠", "逆袭", "古装", "其他"), labels())
        // 推荐: every Pangle drama, the hot ones of the config (1,2,3,5,8) first.
        val recommended = titles(selectLabel("推荐"))
        // Twelve dramas in all, the configured hot ones first in config order.
        assertEquals(12, recommended.size)
        assertEquals(listOf("重回1990", "替嫁娇妻", "无上战神", "神医下山", "龙王归来"), recommended.take(5))
        assertEquals(listOf("长安小厨娘", "凤归朝堂", "江湖小神医"), titles(selectLabel("古装")))
        assertEquals(listOf("战神归来", "将门嫡女", "千金的秘密", "深夜食堂故事"), titles(selectLabel("热播")))
    }

    @Test
    fun searchListsMatchesFromBothSdksOrRecommends() {
        openDramaTab()
        drama.requireView().findViewById<View>(R.id.tv_drama_search).performClick()
        idle(500)
        val search = fullScreen<FragDramaSearch>()!!.requireView()
        val input = search.findViewById<EditText>(R.id.ed_input_search)
        val go = search.findViewById<View>(R.id.tv_search)
        val results = search.findViewById<RecyclerView>(R.id.rv_drama_search_result)
        val noResult = search.findViewById<View>(R.id.ll_result_empty)

        // An empty query only shows a toast and searches nothing.
        go.performClick()
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())

        input.setText("战神")
        go.performClick()
        idle(500)
        assertEquals(listOf("无上战神", "战神归来"), titles(results))
        // Passes for both GONE and INVISIBLE.
        assertTrue(noResult.visibility != View.VISIBLE)

        input.setText("穿越")
        go.performClick()
        idle(500)
        assertEquals(View.VISIBLE, noResult.visibility)
        // With no match, the empty view shows and the results fall back to the same first five as
        // the recommended label.
        assertEquals(listOf("重回1990", "替嫁娇妻", "无上战神", "神医下山", "龙王归来"), titles(results))
    }

    @Test
    fun tappedDramaPlaysInItsPlayer() {
        openDramaTab()
        val recommended = selectLabel("推荐")
        tap(recommended, titles(recommended).indexOf("龙王归来"))
        idle(1000)
        // The recommended drama opens in FragDramaShow, while the hot one below opens in
        // FragDramaShowKS; which page is used depends on the drama's source.
        assertEquals("龙王归来", player(fullScreen<FragDramaShow>()!!).drama!!.title)
        // The player's play callback reached the page, which counts the play.
        assertTrue(SPFTaskRecord.recommendNum > 0)
    }

    @Test
    fun watchedEpisodeIsListedUnderTodayAndReopens() {
        openDramaTab()
        val hot = selectLabel("热播")
        tap(hot, titles(hot).indexOf("战神归来"))
        idle(1000)
        // (Robolectric runs the page's progress animations to their end, so the clock may jump.)
        val player = player(fullScreen<FragDramaShowKS>()!!)
        assertEquals("战神归来", player.drama!!.title)
        val watched = player.episode
        // Closing the player before opening history, so the episode just watched is what the list
        // shows.
        home.removeFullScreenFrag(FragDramaShowKS::class.java.name)
        idle(500)

        drama.requireView().findViewById<View>(R.id.tv_drama_history).performClick()
        lateinit var list: RecyclerView
        TestServer.idleUntil {
            list = fullScreen<FragDramaHistoryDetail>()!!.requireView().findViewById(R.id.rv_drama_history_detail)
            list.adapter!!.itemCount > 0
        }
        val rows = (list.adapter as AdapterDramaHistoryDetail).data
        // The first row is a date header; the drama row follows it.
        assertEquals("今天", rows[0].dateDes)
        assertEquals("战神归来", rows[1].dpDrama.title)
        assertEquals(watched, rows[1].dpDrama.index)

        // Kuaishou history items open their player too.
        tap(list, 1)
        val item = fullScreen<FragDramaShowKS>()!!.requireArguments().getSerializable("item") as KSTubeChannelData
        assertEquals(101L, item.tubeId)
        // The reopened page gets the watched episode back in its arguments.
        assertEquals(watched, item.watchEpisodeNum)
    }
}
