/*
 * Exercises the mine tab (pager page 3) end to end against the test server: the profile header,
 * the withdraw tiers and their refusals, a paid withdrawal with its follow-up reward, withdrawal
 * history, invite-code copying, the settings pages and logout, and back navigation through stacked
 * full-screen pages. Each test first seeds a server user through user(), which logs in and sets
 * coins and watched episodes. It then opens the tab through mine(), which waits until the tab's
 * data has been bound. Where two taps follow each other, pause() lets the fast-click guard pass
 * the second one.
 */
package com.dorvaria.quan.videowzproject

import android.content.ClipboardManager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dorvaria.quan.videowzproject.TestServer.await
import com.dorvaria.quan.videowzproject.TestServer.idleUntil
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.activity.ActivityStart
import com.dorvaria.quan.videowzproject.activity.ActivityWeb
import com.dorvaria.quan.videowzproject.adapter.AdapterWithdrawHistory
import com.dorvaria.quan.videowzproject.fragment.FragAboutUs
import com.dorvaria.quan.videowzproject.fragment.FragMime
import com.dorvaria.quan.videowzproject.fragment.FragSetting
import com.dorvaria.quan.videowzproject.fragment.FragWithdrawHistory
import com.dorvaria.quan.videowzproject.net.Api
import com.dorvaria.quan.videowzproject.net.ApiUtils
import com.dorvaria.quan.videowzproject.spf.CommonConfig
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFNetAuth
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.utils.UtilCoin
import com.shortvideo.djll.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MineTabTest : ServedAppTest() {

    /**
     * These are sent along on every direct apiService call below.
     */
    private val pn = ApiUtils.packageName
    private val v = ApiUtils.version

    /** Logs a new user in, with the new-user red packet's 3000 coins and [watched] episodes. */
    private fun user(code: String, coins: Boolean = true, watched: Int = 0) {
        TestServer.logIn(code)
        // This scene reward is what puts coins on the account. Without it the balance stays at
        // zero, which the refusal test relies on.
        if (coins) Api.apiService.fixSceneReward(1, pn, "hlssknewuser_red", v).await()
        // curLevel inside userSave is the watched-episode count that the level is computed from.
        // In the tests below, 9 gives level 2 and 20 gives level 3.
        Api.apiService.updateUserContent("{\"userSave\":{\"curLevel\":$watched}}", pn, v).await()
    }

    /** Starts the home screen and shows tab 3; returns it with FragMime's loaded view. */
    private fun mine(): Pair<ActivityHome, View> {
        val home = Robolectric.buildActivity(ActivityHome::class.java).setup().get()
        val pager = home.findViewById<ViewPager2>(R.id.vp2_home)
        // The pager's adapter is set after setup returns, so the tab switch waits for it.
        idleUntil { pager.adapter != null }
        pager.setCurrentItem(3, false)
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which
        // here is the position, so tab 3 is "f3".
        idleUntil { home.supportFragmentManager.findFragmentByTag("f3")?.isResumed == true }
        val view = home.supportFragmentManager.findFragmentByTag("f3")!!.requireView()
        // The grid holding four tiers and the balance having text mean both the config and the
        // account reply have been bound. Reading any earlier would see empty views.
        idleUntil { view.findViewById<RecyclerView>(R.id.rl_withdraw).adapter!!.itemCount == 4 && text(view, R.id.tv_coin_balance).isNotEmpty() }
        return home to view
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Taps tier [index] of the withdraw grid. */
    private fun tier(view: View, index: Int) {
        val grid = view.findViewById<RecyclerView>(R.id.rl_withdraw)
        // A view holder exists only once the grid has laid out that position.
        idleUntil { grid.findViewHolderForAdapterPosition(index) != null }
        grid.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }


    /**
     * The app shows toasts with its own layout, so the message is read from that view's toast_msg
     * text.
     */
    private fun toastText() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_msg).text.toString()

    /** Lets the buttons' shared fast-click guard pass the next tap. */
    private fun pause() = ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)

    /**
     * Full-screen pages are added with their class name as the tag, so this lookup returns null
     * once a page is removed.
     */
    private fun ActivityHome.frag(cls: Class<out Fragment>) = supportFragmentManager.findFragmentByTag(cls.name)

    @Test
    fun profileShowsNicknameIdLevelAndBalance() {
        user("wx-mine-profile", watched = 9)
        val (_, view) = mine()
        val me = Api.apiService.getUserInfo(pn, v).await().records
        // Waiting for the level text "2级" makes sure the user-info reply for 9 watched episodes
        // has been bound, not just the nickname.
        idleUntil { text(view, R.id.tv_nickname).isNotEmpty() && text(view, R.id.tv_level) == "2级" }
        assertEquals(me.nickname, text(view, R.id.tv_nickname))
        assertEquals("ID: ${me.id}", text(view, R.id.tv_user_id))
        assertEquals("可升至3级", text(view, R.id.tv_next_level))
        // 3000 coins at level 2 (10 per mille)
        assertEquals("我的红包24.99元", text(view, R.id.tv_coin_balance))
    }

    @Test
    fun withdrawRefusesTooSmallABalanceAndTooLowALevel() {
        user("wx-mine-rules", coins = false)
        val (home, view) = mine()
        tier(view, 0)
        view.findViewById<View>(R.id.tv_cash_withdraw).performClick()
        // With no coins, the first tier is refused at the balance check, before any level check.
        assertEquals("余额不足0.3元\n快去追剧赚钱吧", toastText())

        // The coins are credited after the tab has loaded, so the fragment's view model is asked
        // to fetch the account again, and the new balance is awaited.
        Api.apiService.fixSceneReward(1, pn, "hlssknewuser_red", v).await()
        (home.supportFragmentManager.findFragmentByTag("f3") as FragMime).vmUserInfo?.getUserAccountInfo()
        idleUntil { text(view, R.id.tv_coin_balance) == "我的红包24.99元" }
        tier(view, 1)   // 0.5 of the balance from level 3
        // Half of 24.99 is 12.495, and it is shown as 12.49, so the amount is cut rather than
        // rounded.
        assertEquals("12.49", text(view, R.id.tv_money_balance))
        assertTrue(text(view, R.id.tv_withdrawal_instructions).contains("50.0%"))
        view.findViewById<View>(R.id.tv_cash_withdraw).performClick()
        // This time the level-0 user passes the balance check and is stopped by the level rule
        // instead.
        assertEquals("追剧等级不足\n快去追剧升级", toastText())
        // The empty account list shows that the refused taps booked no withdrawal on the server.
        assertTrue(Api.apiService.getAccountList("1", pn, "10", v).await().records.isEmpty())
    }

    @Test
    fun withdrawTakesTheTierAmountThenGivesTheSuccessReward() {
        user("wx-mine-withdraw")
        val (_, view) = mine()
        tier(view, 0)   // 0.3 of the balance, no threshold
        // Three tenths of 24.99 is 7.497, shown as 7.49.
        assertEquals("7.49", text(view, R.id.tv_money_balance))
        view.findViewById<View>(R.id.tv_cash_withdraw).performClick()
        // The success popup is its own window, so it is found through TestServer.shownView and its
        // root view.
        idleUntil { TestServer.shownView<View>(R.id.tv_money_num) != null }
        val suc = TestServer.shownView<View>(R.id.tv_money_num)!!.rootView
        assertEquals("7.49", text(suc, R.id.tv_money_num))
        // The server's record holds the same amount, so the popup figure and the booked withdrawal
        // agree.
        assertEquals("7.49", Api.apiService.getAccountList("1", pn, "10", v).await().records.single().cashAmount)

        // The confirm tap would fall inside the guard window of the withdraw tap, so time is
        // advanced first.
        pause()
        suc.findViewById<View>(R.id.tv_withdraw_confirm).performClick()
        idleUntil { TestServer.shownView<View>(R.id.tv_withdraw_suc_coin_reward) != null }
        val reward = TestServer.shownView<View>(R.id.tv_withdraw_suc_coin_reward)!!.rootView
        assertEquals("+2元", text(reward, R.id.tv_withdraw_suc_coin_reward))
        pause()
        reward.findViewById<View>(R.id.iv_withdraw_suc_reward_get).performClick()
        // 3000 - 900 taken + 200 reward
        assertEquals(2300, Api.apiService.getUserAccount(pn, v).await().records.coinTotal)
        // The tab refreshes its balance after the reward claim, so the new coin total appears
        // without reopening the tab.
        idleUntil { text(view, R.id.tv_coin_balance) == "我的红包19.16元" }
    }

    @Test
    fun withdrawHistoryListsTheUsersWithdrawalsOrShowsItsEmptyState() {
        user("wx-mine-history")
        val (home, view) = mine()
        view.findViewById<View>(R.id.ll_withdraw_history).performClick()
        // A fresh user has no withdrawals, so the history page opens on its empty state.
        idleUntil { home.frag(FragWithdrawHistory::class.java)?.view?.findViewById<View>(R.id.ll_history_empty)?.isShown == true }

        // a tap on the empty state loads again
        Api.apiService.getUserWithDraw(pn, v, "301").await()
        home.frag(FragWithdrawHistory::class.java)!!.requireView().findViewById<View>(R.id.iv_cash_history_empty).performClick()
        // Checking the adapter's data size confirms that the reload replaced the empty result
        // before the row is read.
        idleUntil { (home.frag(FragWithdrawHistory::class.java)?.view?.findViewById<RecyclerView>(R.id.rv_withdraw_history)?.adapter as AdapterWithdrawHistory?)?.data?.size == 1 }
        val history = home.frag(FragWithdrawHistory::class.java)!!.requireView()
        val list = history.findViewById<RecyclerView>(R.id.rv_withdraw_history)
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("7.49元", text(row, R.id.money_tx))
        assertEquals("提现成功", text(row, R.id.status_tx))
        // The empty state is hidden once rows exist.
        assertTrue(!history.findViewById<View>(R.id.ll_history_empty).isShown)
    }

    @Test
    fun copyInviteCodePutsTheUserIdOnTheClipboard() {
        user("wx-mine-copy", coins = false)
        val (home, view) = mine()
        view.findViewById<View>(R.id.tv_invite_code_copy).performClick()
        // Robolectric's clipboard service keeps the copied clip, so it can be read back here.
        val clip = home.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(SPFUserData.uId, clip.getItemAt(0).text.toString())
        assertEquals("邀请码已复制", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun settingsShowProfileAndOpenTheirPagesAndLogOut() {
        // 20 watched episodes fall in level 3, which the settings page shows as LV.3.
        user("wx-mine-settings", coins = false, watched = 20)
        CommonConfig.agreeProtocol = true
        TestServer.appConfig()
        val (home, view) = mine()
        view.findViewById<View>(R.id.iv_setting).performClick()
        idleUntil { home.frag(FragSetting::class.java)?.view?.let { text(it, R.id.tv_level) == "LV.3" && text(it, R.id.tv_user_id).isNotEmpty() } == true }
        val setting = home.frag(FragSetting::class.java)!!.requireView()
        assertEquals("ID: ${SPFUserData.uId}", text(setting, R.id.tv_user_id))

        for ((id, title) in listOf(R.id.tv_agreement to "用户协议", R.id.tv_privacy_policy to "隐私说明")) {
            setting.findViewById<View>(id).performClick()
            // The click only records the started intent, so the web activity is built from that
            // intent by hand.
            val intent = shadowOf(home).nextStartedActivity
            assertEquals(ActivityWeb::class.java.name, intent.component!!.className)
            assertEquals(title, intent.getStringExtra("title"))
            val web = Robolectric.buildActivity(ActivityWeb::class.java, intent).setup().get()
            // The shadow WebView does not load pages. The URL it was given is therefore fetched
            // with a plain OkHttp client to check the served page.
            val url = shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
            assertTrue(url.startsWith(TestServer.server.baseUrl()))
            val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.string()
            assertTrue(page.contains("<title>$title</title>"))
        }

        setting.findViewById<View>(R.id.tv_contact).performClick()
        val qq = shadowOf(home).nextStartedActivity.data.toString()
        // %3D is the URL-encoded "=", so the link must end with the k parameter carrying the
        // configured group key.
        assertTrue(qq.startsWith("mqqopensdkapi://bizAgent/qm/qr?") && qq.endsWith("k%3D${SPFAppConfig.qqGroupKey}"))

        setting.findViewById<View>(R.id.tv_about).performClick()
        idleUntil { home.frag(FragAboutUs::class.java)?.view != null }
        assertEquals("版本号:V1.0.6", text(home.frag(FragAboutUs::class.java)!!.requireView(), R.id.tv_version))

        setting.findViewById<View>(R.id.tv_quit).performClick()
        // Logging out empties the stored authorization, finishes the home screen and starts the
        // start screen.
        assertEquals("", SPFNetAuth.authorization)
        assertTrue(home.isFinishing)
        val start = shadowOf(home).nextStartedActivity
        assertEquals(ActivityStart::class.java.name, start.component!!.className)
        // the next start stays on the login screen
        val startScreen = Robolectric.buildActivity(ActivityStart::class.java, start).setup().get()
        // Two seconds lets the start screen's delayed work run before its started activities are
        // read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // generateSequence drains every recorded start until null. None of them may be the home
        // screen, because the authorization is gone.
        assertTrue(generateSequence { shadowOf(startScreen).nextStartedActivity }.none { it.component?.className == ActivityHome::class.java.name })
        assertTrue(startScreen.findViewById<View>(R.id.g_start).isShown)
    }

    @Test
    fun backClosesEachFullScreenPage() {
        user("wx-mine-back", coins = false)
        val (home, view) = mine()
        // This extra full-screen FragMime sits beneath the pages opened next. The stack to unwind
        // is therefore about, history and settings, with FragMime at the bottom.
        home.showFullScreenFrag(FragMime.newInstance(true))
        view.findViewById<View>(R.id.iv_setting).performClick()
        view.findViewById<View>(R.id.ll_withdraw_history).performClick()
        idleUntil { home.frag(FragWithdrawHistory::class.java)?.isResumed == true }
        home.frag(FragSetting::class.java)!!.requireView().findViewById<View>(R.id.tv_about).performClick()
        idleUntil { home.frag(FragAboutUs::class.java)?.isResumed == true }
        // The pages are listed in reverse of the order they were opened, so each back press must
        // remove exactly the topmost page still present.
        for (page in listOf(FragAboutUs::class.java, FragWithdrawHistory::class.java, FragSetting::class.java, FragMime::class.java)) {
            assertNotNull(home.frag(page))
            home.onBackPressed()
            idleUntil { home.frag(page) == null }
        }
    }
}
