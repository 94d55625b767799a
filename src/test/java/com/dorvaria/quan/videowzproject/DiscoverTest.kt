/*
 * Drives the discover tab of ActivityHome end to end. Each test logs in on TestServer, opens the
 * tab through openDiscover and then reads the feed's PlayerFragment and the tab's views. Time
 * moves only through idle, and the Choreographer is paused so that animators advance with that
 * clock. The tests cover the header and the episode flow, claiming the watch envelope by reward
 * video and by the small claim, opening a drama from the feed, and the sign, share and withdraw
 * shortcuts.
 */
package com.dorvaria.quan.videowzproject

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.sdk.dp.DPDrama
import com.dorvaria.quan.videowzproject.TestServer.await
import com.dorvaria.quan.videowzproject.TestServer.shownView
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.base.AppBase
import com.dorvaria.quan.videowzproject.fragment.FragDiscover
import com.dorvaria.quan.videowzproject.fragment.FragDramaShow
import com.dorvaria.quan.videowzproject.fragment.FragSign
import com.dorvaria.quan.videowzproject.fragment.friend.FragFriendActivity
import com.dorvaria.quan.videowzproject.net.Api
import com.dorvaria.quan.videowzproject.net.ApiUtils
import com.dorvaria.quan.videowzproject.spf.CommonConfig
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFDrama
import com.dorvaria.quan.videowzproject.spf.SPFTaskRecord
import com.dorvaria.quan.videowzproject.utils.UtilCoin
import com.dorvaria.quan.videowzproject.utils.UtilVideo
import com.dorvaria.quan.videowzproject.view.RoundProgressBar
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.shortvideo.djll.R
import contentsdk.PlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DiscoverTest : ServedAppTest() {
    private lateinit var home: ActivityHome
    private lateinit var discover: FragDiscover
    /**
     * One frame in milliseconds, the step used wherever an animator must see every frame.
     */
    private val FRAME = 16L

    // a long idle runs the player's one-second tick only once: the clock is moved on in steps (of a frame for the animators)
    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
    /**
     * Searches only the discover fragment's view, so ids reused elsewhere in the activity do not
     * match.
     */
    private fun <T : View> view(id: Int): T = discover.requireView().findViewById(id)
    /**
     * single() fails the test if the tab holds no player or more than one.
     */
    private fun feed() = discover.childFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()
    private fun watchedOnServer() =
        Api.apiService.getUserContentInfo(ApiUtils.packageName, ApiUtils.version).await().records.content1

    /** Logged in, consent given (the SDKs started), home shown and tab 发现 chosen: its feed plays. */
    private fun openDiscover(loggedIn: () -> Unit = {}) {
        // nanoTime makes the login code different on every call.
        TestServer.logIn("wx-code-discover-${System.nanoTime()}")
        // The hook runs after login but before the config and the home screen load, so server
        // state it sets is in place when the tab first loads.
        loggedIn()
        TestServer.appConfig()
        CommonConfig.agreeProtocol = true
        AppBase.instance.initThirdSDK()
        // frames follow the looper's clock, so the envelope's animator runs at the episode's pace
        ShadowChoreographer.setPaused(true)
        home = Robolectric.buildActivity(ActivityHome::class.java).setup().get()
        idle(1500) // the splash, then home opens on tab 短剧
        // Tab 0 is the discover tab. The pager tags its fragment "f0", and the wait below looks it
        // up under that tag.
        home.findViewById<TabLayout>(R.id.tl_home).getTabAt(0)!!.select()
        // The null-tolerant chain lets the wait poll before the fragment or the player exists. The
        // wait ends once the first player reports playing.
        TestServer.idleUntil {
            val tab = home.supportFragmentManager.findFragmentByTag("f0") as? FragDiscover
            tab?.childFragmentManager?.fragments?.filterIsInstance<PlayerFragment>()?.firstOrNull()?.playing == true
        }
        discover = home.supportFragmentManager.findFragmentByTag("f0") as FragDiscover
    }

    /** Watches 40.5 % of the first episode (40 + three markers of 10), then seeks to 85 %: the finish icon shows. */
    private fun earnEnvelopeAndSeek() {
        val drama = feed().drama!!
        // seconds × 400 ms is 40 % of the episode; for an 80 s episode that is 32 000 ms. The loop
        // steps one frame at a time until the position reaches it.
        while (feed().positionMs < drama.seconds * 400L) idle(FRAME)
        // 500 / 16 gives 31 frames, 496 ms more.
        repeat(500 / FRAME.toInt()) { idle(FRAME) }
        // 85 % of the episode; for 80 s that is 68 000 ms.
        feed().seekTo(drama.seconds * 850L)
        assertTrue(view<View>(R.id.iv_red_finish).isShown)
        assertTrue(view<View>(R.id.iv_red_finish).performClick())
        assertEquals("70元", shownView<TextView>(R.id.tv_money)!!.text.toString())
        // The envelope popup keeps the feed paused while it is open.
        assertFalse(feed().playing)
    }

    @Test
    fun feedPlaysEpisodesUnderTheHeader() {
        // The kanju_red reward is set on the server through the login hook, before the tab first
        // loads the user's data.
        openDiscover { Api.apiService.fixSceneReward(1, ApiUtils.packageName, "kanju_red", ApiUtils.version).await() }
        val first = feed().drama!!
        // The header text is built from the current drama's total; for example, 60 shows "60个红包".
        assertEquals("${first.total}个红包", view<TextView>(R.id.tv_red_num).text.toString())
        // a new user has watched 0 episodes: 8 to the next level; the balance in yuan at that level
        TestServer.idleUntil { view<TextView>(R.id.tv_remainder).text.toString() == "8集" }
        // The balance in coins, converted to yuan by getActualAmount at level 0.
        assertEquals("${UtilCoin.getActualAmount(0, TestServer.coins())}元", view<TextView>(R.id.tv_cash_num).text.toString())

        // the ring shows the stored watch time (out of 600 s) once the feed pauses
        SPFTaskRecord.lookVideoTime = 125
        feed().pause()
        // At least 125, because the pause may add the seconds already played to the value set
        // above.
        assertTrue(SPFTaskRecord.lookVideoTime >= 125)
        // The ring's progress equals the stored seconds.
        assertEquals(SPFTaskRecord.lookVideoTime.toInt(), view<RoundProgressBar>(R.id.rpb_sign).progress)
        feed().resume()
        // seconds + 1 one-second steps carry the clock past the episode's end; for an 80 s episode
        // that is 81 steps.
        repeat(first.seconds + 1) { idle(1000) }
        assertNotEquals(first.id, feed().drama!!.id)
        // One finished episode counts once toward the drama-watch task.
        assertEquals(1, SPFTaskRecord.taskDramaWatch)

        // a seek to the very end of a fresh episode goes on to the next
        val second = feed().drama!!
        // seconds × 1000 is the full length in ms, so the position is the end itself.
        feed().seekTo(second.seconds * 1000L)
        idle(1000)
        assertNotEquals(second.id, feed().drama!!.id)
    }

    @Test
    fun envelopeAccruesAndIsClaimedWithTheRewardVideo() {
        openDiscover()
        // Read after login and config, so the difference below counts only this claim.
        val before = TestServer.coins()
        earnEnvelopeAndSeek()
        // kaitong starts the reward video from the envelope popup. The wait ends when the envelope
        // for episode 1 of this drama is stored as received.
        shownView<View>(R.id.kaitong)!!.performClick()
        TestServer.idleUntil { SPFDrama.getReceivedRedEnvelope("${feed().drama!!.id}", 1) }
        // The amount is whatever the server credited, so only its sign and its display are
        // checked.
        val reward = TestServer.coins() - before
        assertTrue(reward > 0)
        assertEquals("+${UtilCoin.getActualAmount(0, reward)}元", shownView<TextView>(R.id.tv_watch_coin_num)!!.text.toString())
        // The claim resumes the feed that the popup paused.
        assertTrue(feed().playing)
        // The claim also saves level 1 in the user's content on the server.
        assertTrue(watchedOnServer().contains("\"curLevel\":1"))
        // the coins fly to the balance, which then shows the new total
        TestServer.idleUntil { view<TextView>(R.id.tv_cash_num).text.toString() == "${UtilCoin.getActualAmount(0, before + reward)}元" }
        // The envelope area hides once its reward is taken.
        assertTrue(view<View>(R.id.red_root).visibility != View.VISIBLE)
    }

    @Test
    fun smallClaimTakesKanjuRedFromTheServerWhenTheDrawIsAboveTheProbability() {
        openDiscover()
        // A probability of 0 sends every draw above it, so the small claim takes the direct
        // kanju_red payment.
        SPFAppConfig.clickLessProbability = 0
        val before = TestServer.coins()
        earnEnvelopeAndSeek()
        shownView<View>(R.id.tv_less)!!.performClick()
        // The popup text is checked at once. The coins reach the server later, which is why the
        // next line waits.
        assertEquals("+0.01元", shownView<TextView>(R.id.tv_watch_coin_num)!!.text.toString())
        TestServer.idleUntil { TestServer.coins() == before + 50 }
        // Stored as received for episode 1, keyed by the drama id as text.
        assertTrue(SPFDrama.getReceivedRedEnvelope("${feed().drama!!.id}", 1))
    }

    @Test
    fun enterButtonOpensTheDramaWhileTheFeedWaits() {
        openDiscover()
        val drama = feed().drama!!
        val enter = ArrayList<View>()
        // Found by the label "看全集", so a label change breaks the lookup. single() fails on none or
        // several.
        feed().requireView().findViewsWithText(enter, "看全集", View.FIND_VIEWS_WITH_TEXT)
        enter.single().performClick()
        idle(500)
        // The drama page is added with its class name as the tag. Its "item" argument holds the
        // drama as JSON, and only the id is compared.
        val show = home.supportFragmentManager.findFragmentByTag(FragDramaShow::class.java.name) as FragDramaShow
        assertEquals(drama.id, Gson().fromJson(show.requireArguments().getString("item"), DPDrama::class.java).id)
        // The feed waits paused while the drama page is on top.
        assertFalse(feed().playing)

        // back, then leave on PopExit: the player closes and the feed plays on
        home.onBackPressed()
        shownView<View>(R.id.tv_cancel)!!.performClick()
        idle(500)
        // Nothing under the tag means the page was removed, not just hidden.
        assertEquals(null, home.supportFragmentManager.findFragmentByTag(FragDramaShow::class.java.name))
        // Leaving the drama page resumes the feed.
        assertTrue(feed().playing)
    }

    @Test
    fun signRingWithdrawAndShareShortcuts() {
        openDiscover()
        // Before ten minutes of watching, the ring only shows a toast with the time left and opens
        // nothing.
        view<View>(R.id.cl_sign).performClick()
        assertEquals("再看${UtilVideo.getUserLookTime()}可领取奖励", ShadowToast.getTextOfLatestToast())
        assertEquals(null, home.supportFragmentManager.findFragmentByTag(FragSign::class.java.name))

        // ten minutes watched: pausing redraws the ring, which then opens the sign-in page
        SPFTaskRecord.lookVideoTime = 600
        feed().pause()
        // The sign page needs the user's sign day, so the wait polls the view model until the
        // server has answered.
        TestServer.idleUntil { home.vmUserInfo.userSignDay.value != null }
        view<View>(R.id.cl_sign).performClick()
        idle(500)
        assertNotNull(home.supportFragmentManager.findFragmentByTag(FragSign::class.java.name))

        view<View>(R.id.iv_share_friend).performClick()
        idle(500)
        assertNotNull(home.supportFragmentManager.findFragmentByTag(FragFriendActivity::class.java.name))

        view<View>(R.id.tv_task_withdraw).performClick()
        idle(500)
        // Item 3 of the home pager is the page this withdraw shortcut switches to.
        assertEquals(3, home.findViewById<ViewPager2>(R.id.vp2_home).currentItem)
    }
}
