/*
 * Covers the start and home screens: the consent dialog, the login flow with WeChat's answer
 * played by the test, going straight home with a stored login, the splash and tabs, the new-user
 * reward, the home treasure box, upgrading, and back handling. The main looper is paused under
 * Robolectric, so every step moves it forward with idle() or waits in TestServer.idleUntil.
 * click() adds 600 ms before each tap to clear the fast-click guard. home() logs in a fresh user
 * with consent given, starts the third-party SDKs, and then builds the home activity.
 */
package com.dorvaria.quan.videowzproject

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dorvaria.quan.videowzproject.TestServer.shownView
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.activity.ActivityStart
import com.dorvaria.quan.videowzproject.activity.ActivityWeb
import com.dorvaria.quan.videowzproject.activity.showUpgradeIfNewer
import com.dorvaria.quan.videowzproject.base.AppBase
import com.dorvaria.quan.videowzproject.bean.BeanUpgrade
import com.dorvaria.quan.videowzproject.fragment.FragAboutUs
import com.dorvaria.quan.videowzproject.fragment.FragSplash
import com.dorvaria.quan.videowzproject.spf.CommonConfig
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.shortvideo.djll.R
import com.shortvideo.djll.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartHomeTest : ServedAppTest() {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
    /** Taps a shown view; clicks less than 500 ms apart count as one (UtilFastClickAbort). */
    private fun click(id: Int) {
        // Idling first clears the guard and also lets earlier posted work put the target view on
        // screen.
        idle(600)
        // performClick returns true only when a click listener ran, so a tap on an inert view
        // fails the test.
        assertTrue(shownView<View>(id)!!.performClick())
    }
    /**
     * The extra 1100 ms runs what the start screen posts after launch, so its first dialog is
     * showing.
     */
    private fun startApp() = Robolectric.buildActivity(ActivityStart::class.java).setup().get().also { idle(1100) }

    /** Plays WeChat's part: its answer to the auth request reaches WXEntryActivity. */
    private fun weChatAnswers(errCode: Int, code: String?) {
        val resp = SendAuth.Resp().also { it.errCode = errCode; it.code = code }
        // MMessageActV2.send only starts an activity, and Robolectric records that start instead
        // of launching it.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = "${app.packageName}.wxapi.WXEntryActivity"
            token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG
            bundle = Bundle().also { resp.toBundle(it) }
        })
        // The last recorded start aimed at this app's package is the SDK's intent. It is run
        // through WXEntryActivity by hand.
        val sent = generateSequence { shadowOf(app).nextStartedActivity }.last { it.component!!.packageName == app.packageName }
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token") // WeChat's own mark
        Robolectric.buildActivity(WXEntryActivity::class.java, sent).setup()
    }

    private fun home(): ActivityHome {
        // The nanoTime suffix gives every call its own code, so each home() call logs in a new
        // server user.
        TestServer.logIn("wx-code-home-${System.nanoTime()}")
        CommonConfig.agreeProtocol = true
        AppBase.instance.initThirdSDK()
        // 4000 ms outlasts the 3500 ms splash hold, so the home screen's own content is showing
        // when the test continues.
        return Robolectric.buildActivity(ActivityHome::class.java).setup().get().also { idle(4000) }
    }

    @Test
    fun firstStartAsksForConsent() {
        val start = startApp()
        // Refusing once offers a review, refusing again offers to quit, and quitting finishes the
        // start screen.
        click(R.id.tv_protocol_refuse)
        click(R.id.tv_protocol_review)
        click(R.id.tv_protocol_refuse)
        click(R.id.tv_protocol_quit)
        assertTrue(start.isFinishing)

        // Consent was not stored, so a second start asks again.
        startApp()
        click(R.id.tv_protocol_agree)
        assertNotNull(shownView<View>(R.id.siv_wechat_login))
        assertTrue(CommonConfig.agreeProtocol)
    }

    @Test
    fun agreementLinkOpensItsPage() {
        val start = startApp()
        click(R.id.tv_protocol_agree)
        click(R.id.ys_wc_tx)
        val page = shadowOf(start).nextStartedActivity
        assertEquals(ActivityWeb::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("url")!!.endsWith("privacypolicy.html"))
    }

    @Test
    fun weChatLoginOpensHomeAfterTheBoxIsTicked() {
        // A package named com.tencent.mm is registered, so the login path finds WeChat installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            applicationInfo = ApplicationInfo().also { it.packageName = "com.tencent.mm" }
        })
        val start = startApp()
        click(R.id.tv_protocol_agree)
        click(R.id.siv_wechat_login)
        // The first login tap, with the policy box unticked, brings up a prompt whose action ticks
        // the box.
        click(R.id.tv_action)
        assertTrue(shownView<View>(R.id.iv_policy_agree)!!.isSelected)

        // A cancelled answer only shows a toast and leaves the start screen open.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null)
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast())
        click(R.id.siv_wechat_login)
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-start-test")
        // A code answer is exchanged with the server before the screen leaves, so the finish is
        // awaited.
        TestServer.idleUntil { start.isFinishing }
        assertEquals(ActivityHome::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
        assertTrue(SPFUserData.uId!!.isNotEmpty())
    }

    @Test
    fun storedLoginGoesStraightHome() {
        TestServer.logIn("wx-code-second-start")
        CommonConfig.agreeProtocol = true
        val start = Robolectric.buildActivity(ActivityStart::class.java).setup().get()
        TestServer.idleUntil { start.isFinishing }
        // The consent dialog never appears when consent and a login are already stored.
        assertNull(shownView<View>(R.id.tv_protocol_agree))
    }

    @Test
    fun homeShowsSplashThenTabsWithTheirListener() {
        ShadowChoreographer.setPaused(true) // frames follow the looper's clock; an animator would carry it past the splash's hold
        TestServer.logIn("wx-code-tabs")
        val home = Robolectric.buildActivity(ActivityHome::class.java).setup().get()
        // By 100 ms the splash has been added.
        idle(100)
        assertNotNull(home.supportFragmentManager.findFragmentByTag(FragSplash::class.java.name))
        idle(3500) // splashHoldTime of djll_config.json
        assertNull(home.supportFragmentManager.findFragmentByTag(FragSplash::class.java.name))
        val tabs = home.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tl_home)
        assertEquals(listOf("发现", "短剧", "赚钱", "提现"),
            (0..3).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tab_home).text.toString() })
        tabs.getTabAt(2)!!.select()
        idle(100)
        // Selecting a tab drives the pager, and the tab listener records that the user tapped a
        // tab.
        assertEquals(2, home.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp2_home).currentItem)
        assertTrue(SPFUserData.userHaveTapTask)
    }

    @Test
    fun newUserGetsTheRedPacketReward() {
        val home = home()
        // the permission hint shows each title over its text
        assertEquals("设备权限使用说明：", shownView<TextView>(R.id.tv_term_of_use)!!.text)
        assertEquals("用于存储视频、风控相关数据", shownView<TextView>(R.id.tv_content_1)!!.text)
        // lastRequestedPermission keeps the request code and the permission names, so the grant
        // can be answered through the activity's callback.
        val asked = shadowOf(home).lastRequestedPermission // READ_PHONE_STATE, answered granted
        // An IntArray of zeros grants every permission, since PERMISSION_GRANTED is 0.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        TestServer.idleUntil { shownView<View>(R.id.fl_action) != null }
        click(R.id.fl_action)
        idle(1000)
        assertTrue(home.newUserRewardCoinNum > 0) // credited by the server for hlssknewuser_red
        assertTrue(shownView<TextView>(R.id.tv_reward_coin_num)!!.text.endsWith("元"))
        click(R.id.iv_action)
        // Closing the reward dialog removes its view.
        assertNull(shownView<View>(R.id.iv_action))
    }

    @Test
    fun homeBoxPaysAfterTheVideoThenCoolsDown() {
        home()
        // Opening the box shows its popup. Claiming plays the reward video, after which a result
        // popup offers iv_normal_get.
        click(R.id.lav_box)
        click(R.id.iv_home_box_get)
        TestServer.idleUntil { shownView<View>(R.id.iv_normal_get) != null }
        click(R.id.iv_normal_get)
        idle(600)
        click(R.id.lav_box)
        // A second box tap during the cooldown only shows a toast with the seconds left.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("秒后可领取宝箱奖励~"))
    }

    @Test
    fun newerVersionShowsUpgradeAndDownloads() {
        val home = home()
        // checkUpgradeConfig with what the server returns shows no dialog.
        home.checkUpgradeConfig(false)
        idle(500)
        assertNull(shownView<View>(R.id.tv_upgrade_action))

        // showUpgradeIfNewer opens the dialog for a bean whose version code it takes as newer.
        home.showUpgradeIfNewer(BeanUpgrade(100107, false, "http://files.example/djll/app.apk", "新版本", "修复问题"), false)
        idle(100)
        click(R.id.tv_upgrade_action)
        // The button shows the download-complete text only once the file has been fully written.
        TestServer.idleUntil { shownView<TextView>(R.id.tv_upgrade_action)!!.text == "下载完成" }
        // The download lands under filesDir in AllenVersionPath, named after the last segment of
        // its URL.
        assertTrue(File(home.filesDir, "AllenVersionPath/app.apk").length() > 0)
    }

    @Test
    fun backClosesPopupsAndPagesThenExitsOnTheSecondPress() {
        val home = home()
        click(R.id.lav_box)
        // The first back press only closes the box popup.
        home.onBackPressed()
        assertNull(shownView<View>(R.id.iv_home_box_get))
        home.showFullScreenFrag(FragAboutUs.newInstance())
        idle(100)
        home.onBackPressed()
        idle(100)
        assertNull(home.supportFragmentManager.findFragmentByTag(FragAboutUs::class.java.name))
        // With nothing left to close, one press does not exit. A second press finishes the
        // activity.
        home.onBackPressed()
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }
}
