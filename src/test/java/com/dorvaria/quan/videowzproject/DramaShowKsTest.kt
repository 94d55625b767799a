/*
 * Tests FragDramaShowKS, the full-screen Kuaishou drama page, inside ActivityHome and against
 * TestServer. openApp logs in under a new code, loads the config, builds the home screen and then
 * opens one catalogue entry. item fetches the tube list through UtilKS and picks the entry by id;
 * open shows it full screen and waits until its PlayerFragment plays. The tests cover the header
 * and task counters, the envelope and lucky-bag claims, the episode chooser, the sign, withdraw
 * and exit flows, and unlocking an episode.
 */
package com.dorvaria.quan.videowzproject

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvaria.quan.videowzproject.TestServer.await
import com.dorvaria.quan.videowzproject.TestServer.shownView
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.base.AppBase
import com.dorvaria.quan.videowzproject.bean.UserBean
import com.dorvaria.quan.videowzproject.fragment.FragDramaEpisodeKS
import com.dorvaria.quan.videowzproject.fragment.FragDramaShowKS
import com.dorvaria.quan.videowzproject.fragment.FragMime
import com.dorvaria.quan.videowzproject.fragment.FragSign
import com.dorvaria.quan.videowzproject.net.Api
import com.dorvaria.quan.videowzproject.net.ApiUtils
import com.dorvaria.quan.videowzproject.spf.CommonConfig
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFDrama
import com.dorvaria.quan.videowzproject.spf.SPFDramaEpisode
import com.dorvaria.quan.videowzproject.spf.SPFTaskRecord
import com.dorvaria.quan.videowzproject.utils.UtilKS
import com.dorvaria.quan.videowzproject.view.RoundProgressBar
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsTubePage
import com.kwad.sdk.api.tube.KSTubeChannelData
import com.kwad.sdk.api.tube.KSTubeData
import com.kwad.sdk.api.tube.request.KSTubeLoadListener
import com.kwad.sdk.api.tube.request.KSTubeResult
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The Kuaishou drama player, on the stand-in content SDK (catalogue: 101 = 60 x 80 s, 103 = 50 x 70 s). */
@RunWith(RobolectricTestRunner::class)
class DramaShowKsTest : ServedAppTest() {
    private lateinit var home: ActivityHome
    private lateinit var page: FragDramaShowKS

    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
    private fun play(seconds: Int) = repeat(seconds) { idle(1000) }
    /**
     * Asserts that the view is shown and took the click, then idles 600 ms so the work the click
     * posted can run.
     */
    private fun click(id: Int) = assertTrue(shownView<View>(id)!!.performClick()).also { idle(600) }
    private fun <T : View> view(id: Int): T = page.requireView().findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    /**
     * The page's only child PlayerFragment; single() fails on none or several.
     */
    private fun player() = page.childFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()

    @Before
    fun setUp() {
        // Animation frames follow the test's clock instead of moving it on (a red-envelope animator
        // spans a whole episode).
        ShadowChoreographer.setPaused(true)
        // A frame every 16 ms of looper time, about 60 per second.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        freshClocks()
    }

    // The button debounce and the watch clock are process-wide; each test starts and ends on a fresh one.
    @After
    fun freshClocks() {
        TestServer.freshClocks()
    }

    private fun item(id: Long): KSTubeChannelData {
        var item: KSTubeChannelData? = null
        // Page 1 with 30 entries. The list arrives through the listener, so the wait below polls
        // until item is set.
        UtilKS.getKsTubePage().requestTube(1, 30, object : KSTubeLoadListener {
            override fun onSuccess(result: KSTubeResult?) {
                // The id must be among the 30 entries returned, or first finds nothing.
                item = result!!.tubeList.first { it.tubeId == id }
            }

            // An error leaves item null, and the wait keeps polling.
            override fun onError(code: Int, msg: String?) = Unit
        })
        TestServer.idleUntil { item != null }
        return item!!
    }

    /** Opens a Kuaishou drama full screen, as the drama lists do with its catalogue item. */
    private fun open(item: KSTubeChannelData) {
        home.showFullScreenFrag(FragDramaShowKS.newInstance(item))
        // 100 ms lets the transaction commit before the page is looked up by its class-name tag.
        idle(100)
        page = home.supportFragmentManager.findFragmentByTag(FragDramaShowKS::class.java.name) as FragDramaShowKS
        // open returns only once playback has started.
        TestServer.idleUntil { player().playing }
    }

    private fun openApp(id: Long): KSTubeChannelData {
        TestServer.logIn("wx-code-ks-${System.nanoTime()}")
        CommonConfig.agreeProtocol = true
        AppBase.instance.initThirdSDK()
        TestServer.appConfig()
        home = Robolectric.buildActivity(ActivityHome::class.java).setup().get()
        // 1500 ms carries the app past the splash to the home screen.
        idle(1500)
        // Returns the entry too, so a test can open it again later.
        return item(id).also { open(it) }
    }

    @Test
    fun playsEpisodesWithHeaderWatchTimeAndTaskCount() {
        openApp(101)
        // Entry 101 is a finished drama of 60 episodes.
        assertEquals("战神归来", text(R.id.tv_drama_name))
        assertEquals("60集已完结 | 当前第1集", text(R.id.tv_drama_total))
        assertEquals("战神归来 · 已完结 · 共60集", text(R.id.tv_drama_desc))

        Thread.sleep(1100) // the watch clock is the wall clock
        // 81 one-second steps carry the 80 s first episode of 101 past its end, so episode 2
        // starts.
        play(81)
        assertEquals("60集已完结 | 当前第2集", text(R.id.tv_drama_total))
        assertEquals(1, SPFTaskRecord.taskDramaWatch)
        assertTrue(SPFTaskRecord.lookVideoTime >= 1) // banked when the next episode started
        // The ring's progress equals the banked seconds.
        assertEquals(SPFTaskRecord.lookVideoTime.toInt(), view<RoundProgressBar>(R.id.rpb_sign).progress)
    }

    @Test
    fun redEnvelopeFillsAndIsClaimedFromTheServer() {
        openApp(103)
        val before = TestServer.coins()
        play(60) // past 75 % of 70 s: 50 by progress and five markers of 10
        assertEquals("100元", text(R.id.tv_money))
        assertTrue(view<View>(R.id.iv_red_finish).isShown)

        assertTrue(view<View>(R.id.iv_red_finish).performClick())
        // The claim popup shows the same amount with a plus sign.
        assertEquals("+100元", shownView<TextView>(R.id.tv_money)!!.text.toString()) // PopDramaRedEnvelope
        // Playback stays paused while the popup is open.
        assertFalse(player().playing)
        SPFAppConfig.clickLessProbability = 0 // every roll takes the direct kanju_red claim
        click(R.id.tv_less)
        assertEquals("看剧奖励", shownView<TextView>(R.id.tv_watch_coin_title)!!.text.toString())
        // Taking the small claim closes the popup and resumes playback.
        assertTrue(player().playing)
        // The envelope for episode 1 of drama 103 is stored as received, keyed by the id as text.
        assertTrue(SPFDrama.getReceivedRedEnvelope("103", 1))
        // The envelope area hides once claimed.
        assertFalse(view<View>(R.id.cl_look_video_red).isShown)
        TestServer.idleUntil { TestServer.coins() == before + 50 } // scenes.json: kanju_red pays 50
        val content = Api.apiService.getUserContentInfo(ApiUtils.packageName, ApiUtils.version).await().records.content1
        // The claim saved level 1 in the user's content record on the server.
        assertEquals(1, Gson().fromJson(content, UserBean::class.java).userSave.curLevel)
    }

    @Test
    fun luckyBagPaysAfterTheRewardVideo() {
        openApp(103)
        // Raised to 100 before play, so the draw made during the 15 s below shows the bag.
        SPFAppConfig.probabilityFuDai = 100
        val before = TestServer.coins()
        play(15) // 20 % of 70 s
        assertTrue(view<View>(R.id.lottie_fu_dai).isShown)

        assertTrue(view<View>(R.id.lottie_fu_dai).performClick())
        idle(600)
        // Opening the bag pauses playback.
        assertFalse(player().playing)
        // iv_home_box_get starts the reward video; the bag then hides and the payment follows
        // through the server.
        click(R.id.iv_home_box_get)
        assertFalse(view<View>(R.id.lottie_fu_dai).isShown)
        // Checks through TestServer that a reward card titled "福袋奖励" paid coins since before was
        // read.
        TestServer.assertRewardCardPaysSince(before, "福袋奖励")
        assertTrue(player().playing)
    }

    @Test
    fun episodeChooserPlaysTheEpisodeTapped() {
        openApp(103)
        assertTrue(view<View>(R.id.v_bottom_holder).performClick())
        idle(500)
        assertTrue(view<View>(R.id.include_drama_episode).isShown)
        val tabs = view<TabLayout>(R.id.tl_drama_episode)
        // 50 episodes split into a first page of 30 and a second page of the remaining 20.
        assertEquals(listOf("1-30", "31-50"), (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_drama_episode).text.toString()
        })
        // The chooser's first page is the pager fragment tagged "f0".
        val episodes = page.childFragmentManager.findFragmentByTag("f0") as FragDramaEpisodeKS
        val grid = episodes.requireView().findViewById<RecyclerView>(R.id.rv_drama_episode)
        assertEquals(30, grid.adapter!!.itemCount)
        // Adapter positions start at 0.
        assertTrue(grid.findViewHolderForAdapterPosition(4)!!.itemView.performClick()) // episode 5
        idle(500)
        assertFalse(view<View>(R.id.fl_drama_episode_click_holder).isShown) // the panel slides away
        assertEquals(5, player().episode)
        // Drama 103 shows as not finished, with 5 as the current episode.
        assertEquals("50集未完结 | 当前第5集", text(R.id.tv_drama_total))
    }

    @Test
    fun signRingWithdrawAndExit() {
        openApp(103)
        assertTrue(view<View>(R.id.cl_sign).performClick())
        // With nothing watched, the toast shows the full ten minutes still to go.
        assertEquals("再看10:00可领取奖励", ShadowToast.getTextOfLatestToast())

        SPFTaskRecord.lookVideoTime = 600 // ten minutes watched
        // Reloads the sign day, so the header can swap the ring for the sign icon.
        home.vmUserInfo.getUserSignDay()
        TestServer.idleUntil { !view<View>(R.id.rpb_sign).isShown } // the ring gives way to the sign-in icon
        assertTrue(view<View>(R.id.cl_sign).performClick())
        idle(100)
        assertNotNull(home.supportFragmentManager.findFragmentByTag(FragSign::class.java.name))
        // The sign page pauses playback while it is on top.
        assertFalse(player().playing)
        home.onBackPressed()
        idle(100)
        assertNull(home.supportFragmentManager.findFragmentByTag(FragSign::class.java.name))

        assertTrue(view<View>(R.id.tv_drama_withdraw).performClick())
        idle(100)
        val mime = home.supportFragmentManager.findFragmentByTag(FragMime::class.java.name)!!
        // Waits until the withdraw list has loaded from the server before going back.
        TestServer.idleUntil { mime.requireView().findViewById<RecyclerView>(R.id.rl_withdraw).adapter!!.itemCount > 0 }
        home.onBackPressed() // FragMime's back asks the players to play on
        idle(100)
        assertNull(home.supportFragmentManager.findFragmentByTag(FragMime::class.java.name))
        assertTrue(player().playing)

        home.onBackPressed()
        // Back on the drama page opens the exit popup and pauses playback.
        assertNotNull(shownView<View>(R.id.tv_confirm)) // PopExit
        assertFalse(player().playing)
        // tv_confirm stays on the page and resumes playback; tv_cancel below leaves it.
        click(R.id.tv_confirm)
        assertTrue(player().playing)
        home.onBackPressed()
        click(R.id.tv_cancel)
        assertNull(home.supportFragmentManager.findFragmentByTag(FragDramaShowKS::class.java.name))
        // Leaving the drama page counts once in exitToVideoNum.
        assertEquals(1, SPFTaskRecord.exitToVideoNum)
    }

    @Test
    fun unlockRewardFreesTheEpisodeWhereTheDramaResumes() {
        val item = openApp(103)
        // The hook the page registered on its tube page.
        val tube = FragDramaShowKS::class.java.getDeclaredField("tubePage\$delegate").apply { isAccessible = true }
            .get(page).let { (it as Lazy<*>).value!! }
        // Takes the first field of the tube page whose type is InteractListener, which is the hook
        // the page set on it.
        val hook = tube.javaClass.declaredFields.first { it.type == KsTubePage.InteractListener::class.java }
            .apply { isAccessible = true }.get(tube) as KsTubePage.InteractListener
        var arrived = false
        // An episode-8 item of drama 103, built directly rather than taken from the catalogue.
        val locked = KSTubeData().apply { tubeId = 103; episodeNumber = 8 }
        hook.showAdIfNeeded(home, KsContentPage.ContentItem(locked, 70_000), object : KsTubePage.RewardCallback {
            override fun onRewardArrived() {
                arrived = true
            }

            override fun onRewardFail(code: Int) = Unit
        })
        // Only onRewardArrived sets arrived; a failure leaves the wait polling.
        TestServer.idleUntil { arrived }
        // After the reward, episode 8 of drama 103 is no longer locked.
        assertFalse(SPFDramaEpisode.isEpisodeLockKS(103, 8))

        // Reopened from episode 10, the drama starts at the last free one at or below it.
        home.removeFullScreenFrag(FragDramaShowKS::class.java.name)
        idle(100)
        // Asked to resume at episode 10. Episodes 9 and 10 are still not free, so the last free
        // one at or below 10 is the 8 unlocked above.
        open(item.apply { watchEpisodeNum = 10 })
        assertEquals(8, player().episode)
    }
}
