/*
 * Drives the drama player page end to end under Robolectric. openDrama logs a fresh user in
 * against the test server, starts the SDKs, opens home and shows one drama full screen, then sets
 * home and page for every later helper, so each test must call it first. With the choreographer
 * paused, time moves only through idle and play, which step the main looper in 16 ms slices so
 * that playback, progress markers, popups and their animations advance as on a device. Assertions
 * read the page's views, the stored task records and the server's coin balance and saved level.
 */
package com.dorvaria.quan.videowzproject

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.dorvaria.quan.videowzproject.TestServer.await
import com.dorvaria.quan.videowzproject.TestServer.shownView
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.base.AppBase
import com.dorvaria.quan.videowzproject.bean.UserBean
import com.dorvaria.quan.videowzproject.fragment.FragDrama
import com.dorvaria.quan.videowzproject.fragment.FragDramaEpisode
import com.dorvaria.quan.videowzproject.fragment.FragDramaShow
import com.dorvaria.quan.videowzproject.fragment.FragMime
import com.dorvaria.quan.videowzproject.fragment.FragSign
import com.dorvaria.quan.videowzproject.net.Api
import com.dorvaria.quan.videowzproject.net.ApiUtils
import com.dorvaria.quan.videowzproject.pop.PopDramaRedEnvelope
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * The Pangle drama player on the stand-in content SDK (catalogue: drama 9 = 45 episodes of 60 s).
 * utils is instrumented so that the watch clock (UtilVideo) reads the test's clock.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.dorvaria.quan.videowzproject.utils"])
class DramaShowTest : ServedAppTest() {
    /**
     * Set by openDrama; any helper used before it throws because the property is still
     * uninitialised.
     */
    private lateinit var home: ActivityHome
    /**
     * The FragDramaShow found by its class-name tag after showFullScreenFrag; view, text and
     * player all look up through it.
     */
    private lateinit var page: FragDramaShow

    // With the choreographer paused, a frame comes when the clock passes its time: the looper idles
    // frame by frame so that animations run as on a device.
    private fun idle(ms: Long) {
        // For example, idle(1000) runs 62 steps of 16 ms and then one of 8 ms, so about 63 frames
        // fall due one at a time instead of the clock jumping a whole second at once.
        repeat((ms / 16).toInt()) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }
        // The remainder step keeps the total at exactly ms; for ms below 16 only this step runs.
        ShadowLooper.idleMainLooper(ms % 16, TimeUnit.MILLISECONDS)
    }
    /**
     * Playback seconds are looper seconds, so play(61) lets 61 s of frames reach the player.
     */
    private fun play(seconds: Int) = repeat(seconds) { idle(1000) }
    /**
     * A click that reaches no listener fails the assertion, and no shown view with that id fails
     * on !!. The 600 ms afterwards let popup animations and the button debounce pass before the
     * next click.
     */
    private fun click(id: Int) = assertTrue(shownView<View>(id)!!.performClick()).also { idle(600) }
    private fun <T : View> view(id: Int): T = page.requireView().findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    /**
     * single() throws unless the page hosts exactly one PlayerFragment, so every call also checks
     * that there is one player.
     */
    private fun player() = page.childFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()
    /**
     * Fetches the user's content info from the server, parses the JSON string in records.content1
     * as a UserBean and returns its saved curLevel; tests poll it after an envelope claim.
     */
    private fun watched() = Gson().fromJson(
        Api.apiService.getUserContentInfo(ApiUtils.packageName, ApiUtils.version).await().records.content1, UserBean::class.java
    ).userSave.curLevel

    /** The drawable a marker image was last given. */
    private fun icon(id: Int) = shadowOf(view<ImageView>(id).drawable).createdFromResId

    // The button debounce and the watch clock are process-wide; each test starts on a fresh clock.
    // Frames come at their times as the looper idles, rather than each one moving the clock on.
    @Before
    @After
    fun freshClocks() {
        // Runs both before and after each test, so no test starts or leaves with a running
        // choreographer or a used clock.
        ShadowChoreographer.setPaused(true)
        TestServer.freshClocks()
    }

    /** Logged in, the SDKs started, home shown, and drama [id] opened full screen as the drama lists open it. */
    private fun openDrama(id: Long) {
        // nanoTime makes every login code unique, so each test works with a new user on the
        // server.
        TestServer.logIn("wx-code-show-${System.nanoTime()}")
        TestServer.appConfig()
        // Consent is recorded before initThirdSDK is called.
        CommonConfig.agreeProtocol = true
        AppBase.instance.initThirdSDK()
        home = Robolectric.buildActivity(ActivityHome::class.java).setup().get()
        // Gives the freshly built home activity 1.5 s of frames and posted work before the drama
        // is requested.
        idle(1500)
        var drama: DPDrama? = null
        // onError is ignored, so a failed request leaves drama null and the wait below never sees
        // it set.
        DPSdk.factory().requestDrama(listOf(id), object : IDPWidgetFactory.DramaCallback {
            override fun onError(code: Int, msg: String?) = Unit
            override fun onSuccess(list: List<DPDrama>?, map: MutableMap<String, Any>?) {
                // single() checks that a request for one id returned exactly one drama.
                drama = list!!.single()
            }
        })
        TestServer.idleUntil { drama != null }
        // The page is shown by its class-name tag, which the lookup two lines down relies on.
        home.showFullScreenFrag(FragDramaShow.newInstance(drama!!, "other"))
        idle(100)
        page = home.supportFragmentManager.findFragmentByTag(FragDramaShow::class.java.name) as FragDramaShow
        // Tests begin only once the player reports playing, so all timings below count from the
        // start of episode 1.
        TestServer.idleUntil { player().playing }
    }

    /** A seek to 70 % right after the start leaves a claimable envelope of more than 30 within ~10 s. */
    private fun envelopeBySeek() {
        // 42 000 ms of a 60 s episode is 70 %; the three seconds first mean the seek does not
        // start from position zero.
        play(3)
        player().seekTo(42_000)
        // At most 20 more seconds are played, stopping as soon as the finish icon shows.
        repeat(20) { if (!view<View>(R.id.iv_red_finish).isShown) play(1) }
        assertTrue(view<View>(R.id.iv_red_finish).performClick())
        assertNotNull(shownView<View>(R.id.tv_less)) // PopDramaRedEnvelope
        assertFalse(player().playing)
    }

    /**
     * After 61 s episode 1 has ended and episode 2 plays. One watched episode raises the
     * drama-watch task count, marks drama_watch for refresh, and the sign ring's progress equals
     * the stored watch seconds.
     */
    @Test
    fun playsEpisodesWithTitleWatchTimeAndTaskCount() {
        openDrama(9)
        assertEquals("我的隐婚老公", text(R.id.tv_drama_title))
        assertEquals("第1集 | 已完结", text(R.id.tv_cash_num))
        assertEquals("我的隐婚老公·共45集", text(R.id.tv_drama_desc))
        // The header: the balance and the episodes to the next level, from the server.
        val balance = "${UtilCoin.getActualAmount(0, TestServer.coins())}元"
        // Both header values arrive from the server later, so the test waits for them rather than
        // asserting at once.
        TestServer.idleUntil { text(R.id.tv_remainder) == "8集" && text(R.id.tv_drama_withdraw) == balance }

        // One second past the 60 s episode, enough for the player to have moved on.
        play(61)
        assertEquals(2, player().episode)
        assertEquals("第2集 | 已完结", text(R.id.tv_cash_num))
        assertEquals(1, SPFTaskRecord.taskDramaWatch)
        assertEquals("drama_watch", page.vmTask!!.dailyTaskRefreshLiveData.value)
        assertTrue(SPFTaskRecord.lookVideoTime >= 59)
        // The ring shows whole seconds, lookVideoTime truncated to Int.
        assertEquals(SPFTaskRecord.lookVideoTime.toInt(), view<RoundProgressBar>(R.id.rpb_sign).progress)
    }

    @Test
    fun seekToTheEndOfAFreshEpisodeGoesOnToTheNext() {
        openDrama(9)
        play(1)
        // 60 000 ms is the full episode length, so the seek lands on its end; the second after it
        // lets that end be handled.
        player().seekTo(60_000)
        play(1)
        assertEquals(2, player().episode)
    }

    @Test
    fun envelopeDanmuStopsWithTheActivityThatHostsIt() {
        // The popup is built on a bare ComponentActivity, so only its tie to the host's lifecycle
        // is under test.
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val envelope = PopDramaRedEnvelope(host.get())
        host.destroy()
        // Thread.sleep moves real time past one 3 s entry interval before the looper runs what is
        // due; number staying 0 shows no entry was added after destroy.
        Thread.sleep(3500) // a danmu entry comes every 3 s
        ShadowLooper.idleMainLooper()
        assertEquals(0, envelope.number)
    }

    @Test
    fun redEnvelopeFillsAndTheFreeButtonPaysThroughTheRewardVideo() {
        openDrama(9)
        val before = TestServer.coins()
        play(50) // past 76 % of 60 s: 50 by progress and five markers of 10
        assertEquals("100元", text(R.id.tv_money))
        assertTrue(view<View>(R.id.iv_red_finish).isShown)

        assertTrue(view<View>(R.id.iv_red_finish).performClick())
        assertEquals("100元", shownView<TextView>(R.id.tv_money)!!.text.toString()) // PopDramaRedEnvelope
        // Opening the popup pauses playback; the free button resumes it below.
        assertFalse(player().playing)
        click(R.id.kaitong)
        TestServer.assertRewardCardPaysSince(before, "看剧奖励")
        assertTrue(player().playing)
        // The received flag is keyed by the drama id as text and the episode number, here drama 9,
        // episode 1.
        assertTrue(SPFDrama.getReceivedRedEnvelope("9", 1))
        assertFalse(view<View>(R.id.iv_red).isShown)
        TestServer.idleUntil { watched() == 1 }
        play(2) // the coins fly to the header, whose balance is read again
        TestServer.idleUntil { text(R.id.tv_drama_withdraw) == "${UtilCoin.getActualAmount(0, TestServer.coins())}元" }
    }

    @Test
    fun markersPayOnceInTheirBandsAndASeekSpendsTheSkippedOnes() {
        openDrama(9)
        // 17 s of 60 s is 28 %.
        play(17) // 28 %: the bands 7-19 and 20-34 have paid, 36-54 not yet
        assertEquals(R.drawable.ic_pb_check, icon(R.id.status_red1))
        assertEquals(R.drawable.ic_pb_check, icon(R.id.status_red2))
        assertEquals(R.drawable.ic_pb_uncheck, icon(R.id.status_red3))

        player().seekTo(40_000) // to 66 %: the markers at 36 and 55 were skipped
        idle(100)
        // A skipped marker shows ic_pb_error on its status and ic_pb_red_invalid on the marker
        // itself. Marker 2 paid before the seek and keeps its check.
        assertEquals(R.drawable.ic_pb_error, icon(R.id.status_red3))
        assertEquals(R.drawable.ic_pb_red_invalid, icon(R.id.red4))
        assertEquals(R.drawable.ic_pb_check, icon(R.id.status_red2))
        assertEquals(R.drawable.ic_pb_uncheck, icon(R.id.status_red5))
        // From 40 s, 8 more seconds reach 48 s, 80 %.
        play(8) // past 76 %: the last marker still pays
        assertEquals(R.drawable.ic_pb_check, icon(R.id.status_red5))
        // Marker 4 stays spent; only the unskipped last marker pays after the seek.
        assertEquals(R.drawable.ic_pb_error, icon(R.id.status_red4))
    }

    @Test
    fun smallClaimGoesToTheServerOrThroughTheVideoByTheProbability() {
        openDrama(9)
        val before = TestServer.coins()
        envelopeBySeek()
        SPFAppConfig.clickLessProbability = 0 // every roll of 1..100 is above it: the direct claim
        click(R.id.tv_less)
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true) // no reward video
        assertEquals("+0.01元", shownView<TextView>(R.id.tv_watch_coin_num)!!.text.toString())
        TestServer.idleUntil { TestServer.coins() == before + 50 } // scenes.json: kanju_red pays 50
        assertTrue(SPFDrama.getReceivedRedEnvelope("9", 1))
        TestServer.idleUntil { watched() == 1 }

        // Even from the 42 s seek point, 20 more seconds pass the 60 s end, so episode 2 is
        // playing however long the envelope wait took.
        play(20) // the next episode
        assertEquals(2, player().episode)
        envelopeBySeek()
        SPFAppConfig.clickLessProbability = 100 // no roll is above it: the reward video
        click(R.id.tv_less)
        // The video path shows a dialog; the direct claim above showed none.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        TestServer.idleUntil { SPFDrama.getReceivedRedEnvelope("9", 2) }
        assertTrue(TestServer.coins() > before + 50)
        TestServer.idleUntil { watched() == 2 }
    }

    @Test
    fun luckyBagOpensTheBoxWhoseGetPaysAfterTheVideoAndCancelResumes() {
        openDrama(9)
        SPFAppConfig.probabilityFuDai = 100 // the bag shows at 20 % of every episode
        val before = TestServer.coins()
        // 13 s is 21 %, the first whole second past 20 % (12 s).
        play(13) // 20 % of 60 s
        assertTrue(view<View>(R.id.lottie_fu_dai).isShown)

        assertTrue(view<View>(R.id.lottie_fu_dai).performClick())
        // Gives the box 600 ms to open before checking that playback paused.
        idle(600)
        assertFalse(player().playing)
        // Cancel closes the box without paying and resumes playback; the bag stays for the second
        // tap.
        click(R.id.tv_home_box_cancel)
        assertTrue(player().playing)

        assertTrue(view<View>(R.id.lottie_fu_dai).performClick())
        idle(600)
        // Get hides the bag, and the reward is paid only after the video.
        click(R.id.iv_home_box_get)
        assertFalse(view<View>(R.id.lottie_fu_dai).isShown)
        TestServer.assertRewardCardPaysSince(before, "福袋奖励")
        assertTrue(player().playing)
    }

    @Test
    fun episodeChooserListsPagesOfThirtyAndPlaysTheOneTapped() {
        openDrama(9)
        assertTrue(view<View>(R.id.v_bottom_holder).performClick())
        idle(500)
        assertTrue(view<View>(R.id.include_drama_episode).isShown)
        val tabs = view<TabLayout>(R.id.tl_drama_episode)
        assertEquals(listOf("1-30", "31-45"), (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_drama_episode).text.toString()
        })
        tabs.getTabAt(1)!!.select()
        idle(500)
        assertEquals(1, view<ViewPager2>(R.id.vp_drama_episode).currentItem)
        // "f1" is the tag ViewPager2's fragment adapter gives the page at position 1.
        val episodes = page.childFragmentManager.findFragmentByTag("f1") as FragDramaEpisode
        val grid = episodes.requireView().findViewById<RecyclerView>(R.id.rv_drama_episode)
        assertEquals(15, grid.adapter!!.itemCount)
        assertTrue(grid.findViewHolderForAdapterPosition(4)!!.itemView.performClick()) // episode 35
        idle(500)
        assertFalse(view<View>(R.id.include_drama_episode).isShown)
        assertEquals(35, player().episode)
        assertEquals("第35集 | 已完结", text(R.id.tv_cash_num))
    }

    @Test
    fun signRingOpensSignInAfterTenMinutesAndTheWithdrawTextOpensMine() {
        openDrama(9)
        assertTrue(view<View>(R.id.cl_sign).performClick())
        assertEquals("再看10:00可领取奖励", ShadowToast.getTextOfLatestToast())

        // 600 s equals the 10:00 the toast said was still missing.
        SPFTaskRecord.lookVideoTime = 600 // ten minutes watched
        assertTrue(view<View>(R.id.tv_drama_status).performClick())
        idle(100)
        val mime = home.supportFragmentManager.findFragmentByTag(FragMime::class.java.name) as FragMime
        assertFalse(player().playing)
        assertFalse(view<View>(R.id.rpb_sign).isShown) // the pause redrew the ring: sign-in is open
        // Waits for FragMime's withdraw list, which loads from the server, before leaving the
        // page.
        TestServer.idleUntil { (mime.requireView().findViewById<RecyclerView>(R.id.rl_withdraw).adapter?.itemCount ?: 0) > 0 }
        assertTrue(mime.requireView().findViewById<View>(R.id.iv_frag_back).performClick())
        idle(600)
        assertTrue(player().playing) // startPlay resumed the player
        assertTrue(view<View>(R.id.cl_sign).performClick())
        idle(100)
        assertNotNull(home.supportFragmentManager.findFragmentByTag(FragSign::class.java.name))
    }

    @Test
    fun backOpensExitWhoseStayResumesAndLeaveClosesAndAsksForGuessYouLike() {
        openDrama(9)
        // Waited for first because the final assertion expects the drama tab's popup.
        TestServer.idleUntil { // the drama tab has its catalogue
            val tab = home.supportFragmentManager.findFragmentByTag("f1") as? FragDrama
            (tab?.view?.findViewById<TabLayout>(R.id.tl_drama_label)?.tabCount ?: 0) > 0
        }
        home.onBackPressed()
        assertNotNull(shownView<View>(R.id.tv_confirm)) // PopExit
        assertFalse(player().playing)
        click(R.id.tv_confirm)
        assertTrue(player().playing)

        home.onBackPressed()
        click(R.id.tv_cancel)
        assertNull(home.supportFragmentManager.findFragmentByTag(FragDramaShow::class.java.name))
        assertEquals(1, SPFTaskRecord.exitToVideoNum)
        assertNotNull(shownView<View>(R.id.iv_btn_1)) // the drama tab's guess-you-like popup
    }
}
