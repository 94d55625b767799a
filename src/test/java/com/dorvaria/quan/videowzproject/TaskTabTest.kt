/*
 * Tests the earning tab (pager page 2) and the sign-in page against the test server: balance and
 * level progress, the served daily-task list and its claims, the four meal welfare windows, and
 * signing in over consecutive days. Server state is set through direct apiService calls and the
 * server's clock. Local time is set by moving the default time zone. The @Before and @After hooks
 * reset both, so no test leaks time into another. Helpers at the end open the tab, find task rows
 * by scene code, read states, and catch the short-lived reward card by stepping the main looper
 * one task at a time.
 */
package com.dorvaria.quan.videowzproject

import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dorvaria.quan.videowzproject.TestServer.await
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.adapter.AdapterTaskV2
import com.dorvaria.quan.videowzproject.bean.BeanSignDay
import com.dorvaria.quan.videowzproject.bean.BeanSignDayRecord
import com.dorvaria.quan.videowzproject.bean.LevelUserBean
import com.dorvaria.quan.videowzproject.bean.UserBean
import com.dorvaria.quan.videowzproject.fragment.FragSign
import com.dorvaria.quan.videowzproject.fragment.FragTask
import com.dorvaria.quan.videowzproject.net.Api
import com.dorvaria.quan.videowzproject.net.ApiUtils
import com.dorvaria.quan.videowzproject.net.URLConfig
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFAppInfo
import com.dorvaria.quan.videowzproject.spf.SPFTaskRecord
import com.dorvaria.quan.videowzproject.utils.UtilCoin
import com.google.gson.Gson
import com.shortvideo.djll.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Clock
import java.time.Duration
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Tab 2 "赚钱" and the sign-in page on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class TaskTabTest : ServedAppTest() {
    /**
     * This is the default zone before any test moves it, and it is restored after each test.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun freshClicks() {
        TestServer.freshClocks()
    }

    @After
    fun restoreClocks() {
        TimeZone.setDefault(zone)
        // A test may have moved the server's clock back a day, so it is returned to system time.
        TestServer.server.setClock(Clock.systemDefaultZone())
    }

    @Test
    fun balanceAndEpisodesToNextLevelComeFromTheServer() {
        start("wx-code-task-balance")
        // curLevel is the watched-episode count. 10 falls in level 2 with 6 episodes left to level
        // 3, which the remainder text shows.
        val user = Gson().toJson(UserBean(LevelUserBean(curLevel = 10)))
        Api.apiService.updateUserContent(user, ApiUtils.packageName, ApiUtils.version).await()
        val task = taskTab(home().get())
        val page = task.requireView()
        // The cash figure is compared with UtilCoin's own result for the server's coin total, so
        // the tab must use the same level and coins.
        TestServer.idleUntil { page.text(R.id.tv_cash_num) == "${UtilCoin.getActualAmount(10, TestServer.coins())}元" }
        assertEquals("6集", page.text(R.id.tv_remainder))
    }

    @Test
    fun theAppsOwnConfigFetchAtStartListsTheServedDailyTasks() {
        start("wx-code-task-list")
        val list = taskTab(home().get()).requireView().findViewById<RecyclerView>(R.id.rv_daily_task)
        val served = Api.apiService.getAppConfig().await().dailyTask.map { it.sceneCode }
        // The tab's list must follow the served config's daily tasks in the same order, fetched by
        // the app itself at start.
        TestServer.idleUntil { (list.adapter as AdapterTaskV2).data.map { it.sceneCode } == served }
    }

    @Test
    fun dailyTasksShowLocalProgressGoToTheirTabAndClaimTheSceneReward() {
        start("wx-code-task-daily")
        val home = home().get()
        // This is set before the tab is shown, so the drama-watch row reads 3 when it binds.
        SPFTaskRecord.taskDramaWatch = 3
        val task = taskTab(home)
        val drama = taskRow(task, "drama_watch")
        assertEquals("(3/10)", drama.text(R.id.tv_progress))
        assertEquals("去完成", drama.text(R.id.tv_task_status))
        drama.performClick()
        // The drama-watch task jumps to pager page 1.
        assertEquals(1, home.findViewById<ViewPager2>(R.id.vp2_home).currentItem)

        // Going back to tab 2 lets the task rows be found again.
        taskTab(home)
        taskRow(task, "daily_login").performClick()
        // The daily-login row opens a popup window titled 每日奖励, and its tv_1 button makes the
        // claim.
        val welfare = popup { it.findViewById<TextView>(R.id.tv_title)?.text == "每日奖励" }!!
        welfare.findViewById<View>(R.id.tv_1).performClick()
        assertEquals("+1.0元", rewardPopup().text(R.id.tv_watch_coin_num))
        // The balance updates to the server's new coin total at watched count 0, the new user's
        // level.
        TestServer.idleUntil { task.requireView().text(R.id.tv_cash_num) == "${UtilCoin.getActualAmount(0, TestServer.coins())}元" }
        assertEquals("已领奖", taskRow(task, "daily_login").text(R.id.tv_task_status))
        // The server counted today's claim.
        assertNotEquals(URLConfig.SUCCESS_CODE, claim("daily_login", 1))
    }

    @Test
    fun rewardPopupPastLevelFourShowsTheYuanOfTheWatchedCount() {
        start("wx-code-task-double")
        val watched = 40 // level 6
        Api.apiService.updateUserContent(Gson().toJson(UserBean(LevelUserBean(curLevel = watched))), ApiUtils.packageName, ApiUtils.version).await()
        val task = taskTab(home().get())
        // The tab reads the watched count from the server after opening, and the claim's
        // conversion needs that count.
        TestServer.idleUntil { task.watchNum == watched }
        val before = TestServer.coins()
        // This calls the handler that the double button uses, without showing the normal popup
        // first.
        task.onPopActionClick("normal_double", null) // PopNormalReward's double button: reward video, then the popup
        TestServer.idleUntil { TestServer.shownView<TextView>(R.id.tv_sign_suc_reward) != null }
        // The coin gain is measured on the server, and the popup must show it converted using the
        // watched count of 40.
        val coins = TestServer.coins() - before
        assertEquals("+${UtilCoin.getActualAmount(watched, coins)}元", TestServer.shownView<TextView>(R.id.tv_sign_suc_reward)!!.text)
    }

    @Test
    fun mealWelfareClaimedThroughTheRewardVideoPays() {
        start("wx-code-task-meal")
        // At a local time of 07:30, only the first window is open.
        setLocalTime(7, 30)
        val task = taskTab(home().get())
        assertEquals(listOf("立即领取", "未到时间", "未到时间", "未到时间"), welfareStates(task))
        task.requireView().findViewById<View>(R.id.cl_1).performClick()
        popup { it.findViewById<TextView>(R.id.tv_title)?.text == "早餐福利" }!!.findViewById<View>(R.id.iv_btn).performClick()
        assertEquals("早餐福利", rewardPopup().text(R.id.tv_watch_coin_title))
        // After the claim, the first window reads as claimed, and isWelfareZao records the claim
        // for the day.
        assertEquals("已领取", welfareStates(task)[0])
        TestServer.idleUntil { task.requireView().text(R.id.tv_cash_num) == "${UtilCoin.getActualAmount(0, TestServer.coins())}元" }
        assertTrue(SPFTaskRecord.isWelfareZao)
    }

    @Test
    fun welfareWindowsOpenAndCloseByTheHour() {
        start("wx-code-task-windows")
        // At 06:30 no window has opened yet.
        setLocalTime(6, 30)
        val controller = home()
        val task = taskTab(controller.get())
        assertEquals(listOf("未到时间", "未到时间", "未到时间", "未到时间"), welfareStates(task))
        for ((time, states) in listOf(
            (8 to 30) to listOf("立即领取", "未到时间", "未到时间", "未到时间"),
            (12 to 0) to listOf("已超时", "立即领取", "未到时间", "未到时间"),
            (17 to 30) to listOf("已超时", "已超时", "立即领取", "未到时间"),
            (19 to 30) to listOf("已超时", "已超时", "已超时", "未到时间"),
            (23 to 30) to listOf("已超时", "已超时", "已超时", "立即领取"),
        )) {
            setLocalTime(time.first, time.second)
            // Pausing and resuming the activity makes the tab read the new local time.
            controller.pause().resume()
            // A window reads as expired once its hours pass unclaimed. At 19:30 the fourth window
            // has not opened yet.
            assertEquals("at ${time.first}:${time.second}", states, welfareStates(task))
        }
    }

    @Test
    fun signSummaryShowsTodaysDayAndAmountAndOpensTheSignPage() {
        start("wx-code-task-summary")
        // Day 1 was signed yesterday, so today is day 2.
        TestServer.server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(-1)))
        // The server books the day-1 sign-in under yesterday's date.
        assertEquals(URLConfig.SUCCESS_CODE, claim("signIn", 1))
        TestServer.server.setClock(Clock.systemDefaultZone())
        val home = home().get()
        val page = taskTab(home).requireView()
        // tv_sign shows the count of signed days, which is 1 here.
        TestServer.idleUntil { page.text(R.id.tv_sign) == "1" }
        assertEquals("今日签到可领6.66红包", page.text(R.id.tv_sign_desc))
        page.findViewById<View>(R.id.tv_sign_list).performClick()
        TestServer.idleUntil { home.supportFragmentManager.findFragmentByTag(FragSign::class.java.name)?.isResumed == true }
    }

    @Test
    fun signPageClaimsTodayOnlyAfterTenMinutesWatched() {
        start("wx-code-task-sign")
        val home = home().get()
        val page = taskTab(home).requireView()
        // 125 seconds watched of the 600 needed leaves 475 seconds, shown as 07:55.
        SPFTaskRecord.lookVideoTime = 125
        TestServer.idleUntil { page.text(R.id.tv_sign) == "0" }
        var sign = openSign(home, page)
        assertEquals(7, sign.findViewById<RecyclerView>(R.id.rv_sign).adapter!!.itemCount)
        assertEquals(View.VISIBLE, sign.findViewById<View>(R.id.tv_sign_button).visibility)
        assertEquals("07:55后可领取", sign.text(R.id.tv_sign_button))
        sign.findViewById<View>(R.id.iv_close).performClick()
        TestServer.idleUntil { home.supportFragmentManager.findFragmentByTag(FragSign::class.java.name) == null }

        // 600 seconds reaches the ten minutes, so the claim is allowed.
        SPFTaskRecord.lookVideoTime = 600
        sign = openSign(home, page)
        // a later day waits for the days before it
        sign.findViewById<RecyclerView>(R.id.rv_sign).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertEquals("连续签到4天可领奖~", ShadowToast.getTextOfLatestToast())
        // Taps less than 500 ms apart count as one, so 600 ms pass before the next tap.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        sign.findViewById<View>(R.id.iv_sign_button).performClick()
        val coin = rewardPopup()
        assertEquals("签到奖励", coin.text(R.id.tv_watch_coin_title))
        assertEquals("+3.66元", coin.text(R.id.tv_watch_coin_num))
        TestServer.idleUntil { home.supportFragmentManager.findFragmentByTag(FragSign::class.java.name) == null }
        val days = Api.apiService.getUserSignDay(pn = ApiUtils.packageName, v = ApiUtils.version).await().records
        // The server now holds today's sign-in as the first consecutive day.
        assertEquals(BeanSignDayRecord(signInToday = true, times = 1), days)

        TestServer.idleUntil { page.text(R.id.tv_sign) == "1" }
        sign = openSign(home, page)
        val button = sign.findViewById<ImageView>(R.id.iv_sign_button)
        // After today's claim, the button's drawable switches to button_sign_off.
        assertEquals(R.mipmap.button_sign_off, shadowOf(button.drawable).createdFromResId)
        assertEquals(1, coveredDays(sign))
    }

    @Test
    fun signPageCountsDaysFromTimesAndSignInToday() {
        // Only the config is needed, because FragSign is given its record directly without a
        // login.
        config()
        // Covered days follow times modulo 7, with one exception. Seven days signed up to today
        // show a full week of 7, while seven days not including today start a new week at 0. 9
        // days signed up to today show 2.
        for ((record, covered) in listOf(
            BeanSignDayRecord(false, 3) to 3,
            BeanSignDayRecord(false, 7) to 0,
            BeanSignDayRecord(true, 7) to 7,
            BeanSignDayRecord(true, 9) to 2,
        )) {
            // A bare FragmentActivity hosts each FragSign, so nothing from the home screen takes
            // part.
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val sign = FragSign.newInstance(BeanSignDay(URLConfig.SUCCESS_CODE, "", record), false, "FragTask")
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, sign).commitNow()
            val grid = sign.requireView().findViewById<RecyclerView>(R.id.rv_sign)
            // The grid must have laid out all seven day cells before they are counted.
            TestServer.idleUntil { grid.childCount == 7 }
            assertEquals("$record", covered, coveredDays(sign.requireView()))
        }
    }

    @Test
    fun withdrawShortcutSwitchesToTheMineTab() {
        start("wx-code-task-withdraw")
        val home = home().get()
        taskTab(home).requireView().findViewById<View>(R.id.tv_task_withdraw).performClick()
        // The withdraw shortcut switches the pager to the mine tab, page 3.
        TestServer.idleUntil { home.findViewById<ViewPager2>(R.id.vp2_home).currentItem == 3 }
    }

    @Test
    fun firstStartOfANewDayClearsTheDailyRecord() {
        start("wx-code-task-reset")
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis())
        // The stored open date is today, so starting the home screen keeps the daily flags.
        SPFAppInfo.userOpenDate = today
        SPFTaskRecord.taskLoginRewardGet = true
        home()
        assertTrue("same day: kept", SPFTaskRecord.taskLoginRewardGet)

        // An old open date makes the next home start clear the daily record.
        SPFAppInfo.userOpenDate = "2000-01-01"
        SPFTaskRecord.isWelfareZao = true
        SPFTaskRecord.lookVideoTime = 600
        SPFAppConfig.isShowUpgradeWindowToday = true
        home()
        assertFalse(SPFTaskRecord.taskLoginRewardGet)
        assertFalse(SPFTaskRecord.isWelfareZao)
        assertEquals(0L, SPFTaskRecord.lookVideoTime)
        assertFalse(SPFAppConfig.isShowUpgradeWindowToday)
        // clearRecord resets isLogin, so reading true here shows that the new-day start sets it
        // again after clearing.
        assertTrue(SPFTaskRecord.isLogin)
        // The open date is rewritten to today, so a later start on the same day clears nothing.
        assertEquals(today, SPFAppInfo.userOpenDate)
    }

    @Test
    fun onANewDayDailyTasksAndMealClaimsStartAgain() {
        start("wx-code-task-newday")
        setLocalTime(7, 30)
        // Yesterday: the daily login and breakfast were claimed.
        TestServer.server.setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(-1)))
        // The server books this claim under yesterday's date, which leaves today unclaimed.
        assertEquals(URLConfig.SUCCESS_CODE, claim("daily_login", 1))
        TestServer.server.setClock(Clock.systemDefaultZone())
        // 86,400,000 ms is one day, so the stored open date is yesterday's.
        SPFAppInfo.userOpenDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis() - 86_400_000L)
        // The local flags say the claims are done, as yesterday would have left them. The new-day
        // start must clear them.
        SPFTaskRecord.taskLoginRewardGet = true
        SPFTaskRecord.isWelfareZao = true

        val task = taskTab(home().get())
        // With the flags cleared, breakfast at 07:30 can be claimed again.
        assertEquals("立即领取", welfareStates(task)[0])
        taskRow(task, "daily_login").apply { assertEquals("立即领取", text(R.id.tv_task_status)) }.performClick()
        popup { it.findViewById<TextView>(R.id.tv_title)?.text == "每日奖励" }!!.findViewById<View>(R.id.tv_1).performClick()
        assertEquals("+1.0元", rewardPopup().text(R.id.tv_watch_coin_num))
    }

    // ------------------------------------------------------------------------------------------

    private fun config() {
        TestServer.appConfig()
    }

    /**
     * Logs in with the test's own code, then loads the served config.
     */
    private fun start(wechatCode: String) {
        TestServer.logIn(wechatCode)
        config()
    }

    /**
     * Returns the controller rather than the activity, so a test can pause and resume it.
     */
    private fun home(): ActivityController<ActivityHome> = Robolectric.buildActivity(ActivityHome::class.java).setup()

    private fun taskTab(home: ActivityHome): FragTask {
        home.findViewById<ViewPager2>(R.id.vp2_home).setCurrentItem(2, false)
        // ViewPager2 tags page fragments "f" plus the item id, so page 2 is "f2". The wait makes
        // sure that fragment is resumed.
        TestServer.idleUntil { (home.supportFragmentManager.findFragmentByTag("f2") as? FragTask)?.isResumed == true }
        return home.supportFragmentManager.findFragmentByTag("f2") as FragTask
    }

    private fun taskRow(task: FragTask, sceneCode: String): View {
        val list = task.requireView().findViewById<RecyclerView>(R.id.rv_daily_task)
        val adapter = list.adapter as AdapterTaskV2
        TestServer.idleUntil { adapter.data.isNotEmpty() }
        // Adapter positions count the header rows before the data, so the header count is added.
        // The scene code must be in the list.
        val position = adapter.data.indexOfFirst { it.sceneCode == sceneCode } + adapter.headerLayoutCount
        TestServer.idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Returns the states of the four meal windows in screen order.
     */
    private fun welfareStates(task: FragTask) =
        listOf(R.id.tv_state_1, R.id.tv_state_2, R.id.tv_state_3, R.id.tv_state_4).map { task.requireView().text(it) }

    private fun openSign(home: ActivityHome, page: View): View {
        page.findViewById<View>(R.id.tv_sign_list).performClick()
        TestServer.idleUntil {
            (home.supportFragmentManager.findFragmentByTag(FragSign::class.java.name) as? FragSign)?.isResumed == true
        }
        val sign = home.supportFragmentManager.findFragmentByTag(FragSign::class.java.name)!!.requireView()
        // Waits until the grid has laid out all seven day cells.
        TestServer.idleUntil { sign.findViewById<RecyclerView>(R.id.rv_sign).childCount == 7 }
        return sign
    }

    private fun coveredDays(sign: View): Int {
        val grid = sign.findViewById<RecyclerView>(R.id.rv_sign)
        // A day counts as covered when its fl_already mark is visible.
        return (0 until 7).count {
            grid.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.fl_already).visibility == View.VISIBLE
        }
    }

    /** The topmost shown window (page or popup) whose root passes [test]. */
    private fun popup(test: (View) -> Boolean): View? {
        val windows = WindowManagerGlobal.getInstance()
        // The last shown root that passes the test is taken, which is the newest window among the
        // matches.
        return windows.viewRootNames.mapNotNull { windows.getRootView(it) }.lastOrNull { it.isShown && test(it) }
    }

    /**
     * The reward card, caught while it shows (about a second): the main looper runs one task at a
     * time, its clock moving to the next task only while no reply from a worker thread is due.
     */
    private fun rewardPopup(): View {
        val looper = shadowOf(Looper.getMainLooper())
        // The loop runs at most 5000 rounds, so a card that never appears fails the test instead
        // of hanging it.
        repeat(5000) {
            popup { it.findViewById<View>(R.id.tv_watch_coin_num) != null }?.let { return it }
            // When no main-thread work is queued, a short sleep gives worker threads time to post
            // their replies.
            if (looper.isIdle) Thread.sleep(5)
            // One task runs per round, and the clock moves only as far as that task. The card is
            // checked between tasks, so it is not missed before its timed dismissal runs.
            if (!looper.isIdle || looper.nextScheduledTaskTime != Duration.ZERO) looper.runOneTask()
        }
        error("no reward card")
    }

    /** Moves the default time zone so that the local time now is [hour]:[minute]. */
    private fun setLocalTime(hour: Int, minute: Int) {
        val day = 24 * 60
        // Epoch milliseconds count from UTC midnight, so this value is the UTC minute of the day.
        val now = (System.currentTimeMillis() / 60_000L % day).toInt()
        // Worked example: at 10:00 UTC (600) with a target of 7:30 (450), floorMod(-150, 1440) is
        // 1290. Since that is above 720, it becomes -150, which gives GMT-02:30.
        var offset = Math.floorMod(hour * 60 + minute - now, day)
        if (offset > day / 2) offset -= day
        val sign = if (offset < 0) "-" else "+"
        // The offset's hours and minutes are written as GMT±hh:mm, which TimeZone parses as a
        // custom zone.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", sign, Math.abs(offset) / 60, Math.abs(offset) % 60)))
    }


    /**
     * Claims a scene reward straight from the server and returns the result code, which is
     * SUCCESS_CODE when the reward is granted.
     */
    private fun claim(scene: String, qualifyNum: Int) =
        Api.apiService.fixSceneReward(qualifyNum, ApiUtils.packageName, scene, ApiUtils.version).await().code

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
}
