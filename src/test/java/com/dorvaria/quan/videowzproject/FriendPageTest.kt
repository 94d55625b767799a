/*
 * Tests the invite-a-friend page with several users on the test server. logIn snapshots the stored
 * session into a User, use puts one back, and every Api.apiService call acts for whichever session
 * is stored at that moment. A typical test logs in inviter and invitee, binds them as the invitee,
 * earns as the invitee so the inviter's friend account gets a share, then switches to the inviter
 * and opens the page from the discover tab. The last test checks that the player under the page
 * pauses and resumes.
 */
package com.dorvaria.quan.videowzproject

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.dorvaria.quan.videowzproject.TestServer.await
import com.dorvaria.quan.videowzproject.TestServer.idleUntil
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.adapter.AdapterWithdrawHistory
import com.dorvaria.quan.videowzproject.base.AppBase
import com.dorvaria.quan.videowzproject.fragment.FragDramaShow
import com.dorvaria.quan.videowzproject.fragment.friend.FragFriendActivity
import com.dorvaria.quan.videowzproject.fragment.friend.FragFriendWithdrawHistory
import com.dorvaria.quan.videowzproject.net.Api
import com.dorvaria.quan.videowzproject.net.ApiUtils
import com.dorvaria.quan.videowzproject.spf.CommonConfig
import com.dorvaria.quan.videowzproject.spf.SPFNetAuth
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.shortvideo.djll.R
import contentsdk.PlayerFragment
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FriendPageTest : ServedAppTest() {

    /**
     * Query parameters every direct API call below passes.
     */
    private val pn = ApiUtils.packageName
    private val v = ApiUtils.version

    /** A logged-in user's id and stored session. */
    private class User(val id: String, val auth: String, val key: String)

    private fun logIn(code: String): User {
        TestServer.logIn(code)
        /**
         * Copied right after login, because the next logIn replaces the stored values; !! fails if
         * login stored nothing.
         */
        return User(SPFUserData.uId!!, SPFNetAuth.authorization!!, SPFNetAuth.authKey!!)
    }

    /** Makes [user]'s session the stored one. */
    private fun use(user: User) {
        // Only the auth values change; SPFUserData.uId keeps the last user logged in.
        SPFNetAuth.authorization = user.auth
        SPFNetAuth.authKey = user.key
    }

    /** [invitee] binds [inviter]; the session stays the invitee's. */
    private fun bind(invitee: User, inviter: User) {
        use(invitee)
        // The bind must answer with code 6000; any other code fails the test.
        assertEquals(6000, Api.apiService.friendBind(inviter.id, pn, v).await().code)
    }

    /** A rewarded ad worth 600 coins to the stored session's user (its inviter gets 60). */
    private fun earn() = Api.apiService.getRewardUserCoinNumByCoinNum("test", "1200", "g", "p", pn, "s", java.util.UUID.randomUUID().toString(), v).await()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun ActivityHome.frag(cls: Class<out Fragment>) = supportFragmentManager.findFragmentByTag(cls.name)

    private fun home() = Robolectric.buildActivity(ActivityHome::class.java).setup().get()

    /** Taps the discover tab's share icon; returns the friend page's loaded view. */
    private fun ActivityHome.friendPage(): View {
        // Waits until the share icon has a listener, since an earlier click would reach none.
        idleUntil { supportFragmentManager.findFragmentByTag("f0")?.view?.findViewById<View>(R.id.iv_share_friend)?.hasOnClickListeners() == true }
        supportFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById<View>(R.id.iv_share_friend).performClick()
        // The friend page counts as loaded once its invite code text is non-empty.
        idleUntil { frag(FragFriendActivity::class.java)?.view?.let { text(it, R.id.tv_invite_code).isNotEmpty() } == true }
        return frag(FragFriendActivity::class.java)!!.requireView()
    }


    @Test
    fun pageOpensFromTheShareIconWithTheInviteCodeAndBalances() {
        val inviter = logIn("wx-friend-open-inviter")
        bind(logIn("wx-friend-open-invitee"), inviter)
        earn()
        use(inviter)
        val page = home().friendPage()
        assertEquals(inviter.id, text(page, R.id.tv_invite_code))
        assertEquals("已邀请1位好友", text(page, R.id.tv_friend_num))
        // 60 coins in the friend account
        idleUntil { text(page, R.id.tv_friend_balance) == "0.49" }
    }

    @Test
    fun enteringTheInvitersCodeBindsAndShowsTheInviter() {
        val inviter = logIn("wx-friend-bind-inviter")
        logIn("wx-friend-bind-invitee")
        val page = home().friendPage()
        page.findViewById<View>(R.id.tv_input_invite_code).performClick()
        val input = TestServer.shownView<EditText>(R.id.et_invite_code)!!
        input.setText(inviter.id)
        input.rootView.findViewById<View>(R.id.tv_action).performClick()
        idleUntil { page.findViewById<View>(R.id.ll_parent_info).isShown }
        assertNull(TestServer.shownView<EditText>(R.id.et_invite_code))
        // The parent row is built from the inviter's id in both places.
        assertEquals("微信用户${inviter.id}（ID: ${inviter.id}）", text(page, R.id.tv_parent_name))
        assertFalse(page.findViewById<View>(R.id.tv_input_invite_code).isShown)
        assertEquals(inviter.id, Api.apiService.friendParentInfo(pn, v).await().records!!.id)
    }

    @Test
    fun collectingTheContributionShowsItsAmountAndUpdatesTheBalance() {
        val inviter = logIn("wx-friend-collect-inviter")
        val invitee = logIn("wx-friend-collect-invitee")
        bind(invitee, inviter)
        use(inviter)
        val page = home().friendPage()
        // The balance is first seen at 0.00, so the later 0.49 can only come from the contribution
        // collected afterwards.
        idleUntil { text(page, R.id.tv_friend_balance) == "0.00" }
        use(invitee)
        earn()
        use(inviter)
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS) // past UtilFastClickAbort's 500 ms
        page.findViewById<View>(R.id.tv_collect_contribute).performClick()
        // The popup shows the collected amount; its action button confirms it.
        idleUntil { TestServer.shownView<TextView>(R.id.tv_num)?.text == "+0.49元" }
        TestServer.shownView<View>(R.id.tv_action)!!.performClick()
        idleUntil { text(page, R.id.tv_friend_balance) == "0.49" }
    }

    @Test
    fun friendWithdrawHistoryLoadsMoreOnScrollAndShowsItsEmptyState() {
        val inviter = logIn("wx-friend-history-inviter")
        val invitee = logIn("wx-friend-history-invitee")
        bind(invitee, inviter)
        // The withdraw-all call is made as a raw request with the app's own client.
        val client = Api.initOKHttpClient()
        // Eleven earnings, each withdrawn at once, give eleven history rows, one more than the
        // first page of ten.
        repeat(11) {
            use(invitee)
            earn()
            use(inviter)   // the friend account's 60 coins leave as one withdrawal
            client.newCall(Request.Builder().url("http://api.videoapp.example/share/withdraw/all?pn=$pn&v=$v").build()).execute().close()
        }
        val home = home()
        home.friendPage().findViewById<View>(R.id.tv_friend_withdraw_history).performClick()
        val list = { home.frag(FragFriendWithdrawHistory::class.java)?.view?.findViewById<RecyclerView>(R.id.rv_withdraw_history) }
        val rows = { (list()?.adapter as AdapterWithdrawHistory?)?.data?.size }
        idleUntil { rows() == 10 }
        // Position 10 is the load-more footer after ten rows; bringing it into view loads the
        // eleventh.
        list()!!.scrollToPosition(10)   // the load-more footer
        idleUntil { rows() == 11 }

        // Each back press is waited for, history first, then the friend page.
        home.onBackPressed()
        idleUntil { home.frag(FragFriendWithdrawHistory::class.java) == null }
        home.onBackPressed()
        idleUntil { home.frag(FragFriendActivity::class.java) == null }
        // The invitee never withdrew from a friend account, so its history shows the empty view.
        use(invitee)
        home.friendPage().findViewById<View>(R.id.tv_friend_withdraw_history).performClick()
        idleUntil { home.frag(FragFriendWithdrawHistory::class.java)?.view?.findViewById<View>(R.id.ll_history_empty)?.isShown == true }
    }

    @Test
    fun closingThePageResumesThePlayerUnderneath() {
        ShadowChoreographer.setPaused(true) // frames follow the looper's clock, not run an animator to the episode's end
        logIn("wx-friend-close")
        CommonConfig.agreeProtocol = true   // as after the consent on the start screen
        AppBase.instance.initThirdSDK()
        val home = home()
        var drama: DPDrama? = null
        // Asks for one drama from the first page of the whole catalogue and plays the first
        // returned.
        DPSdk.factory().requestAllDrama(1, 1, false, object : IDPWidgetFactory.DramaCallback {
            override fun onError(code: Int, msg: String) {}
            override fun onSuccess(list: List<DPDrama>, map: Map<String, Any>) { drama = list.first() }
        })
        idleUntil { drama != null }
        home.showFullScreenFrag(FragDramaShow.newInstance(drama!!, "other"))
        // The lambda looks the player up again on every call and gives null until the page has
        // one.
        val player = { home.frag(FragDramaShow::class.java)?.childFragmentManager?.fragments?.firstNotNullOfOrNull { it as? PlayerFragment } }
        idleUntil { player()?.playing == true }
        // The share icon on the player page opens the friend page over the playing drama.
        home.frag(FragDramaShow::class.java)!!.requireView().findViewById<View>(R.id.iv_share_friend).performClick()
        idleUntil { home.frag(FragFriendActivity::class.java)?.isResumed == true }
        assertFalse(player()!!.playing)
        // v_close_holder closes the friend page, and the player below must be playing again.
        home.frag(FragFriendActivity::class.java)!!.requireView().findViewById<View>(R.id.v_close_holder).performClick()
        idleUntil { home.frag(FragFriendActivity::class.java) == null }
        assertTrue(player()!!.playing)
    }
}
