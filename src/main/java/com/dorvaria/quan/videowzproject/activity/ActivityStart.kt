/*
 * Runs the app's start and WeChat login screen. onCreate either shows the login group at once,
 * when the protocol was agreed before, or waits one second and then shows the privacy popup or
 * treats the protocol as agreed, depending on a remote flag. logIn checks the policy box and
 * blocks repeat taps through the progress view. It then starts WeChat OAuth, whose code comes back
 * through an EventBus event, or requests user info with the stored authorization. showView stores
 * the authorization from "AP_USER_AUTH" and opens the home screen on "APP_USER_INFO". Each failure
 * restores the start group, hides the progress view and records a tracking event.
 */
package com.dorvaria.quan.videowzproject.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope

import com.aa.base.toast
import com.dorvaria.quan.videowzproject.base.ActivityBase
import com.dorvaria.quan.videowzproject.base.AppBase
import com.dorvaria.quan.videowzproject.bean.AuthBean
import com.dorvaria.quan.videowzproject.bean.BaseBean
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.extension.ExtensionLog
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.dorvaria.quan.videowzproject.net.ApiPresent
import com.dorvaria.quan.videowzproject.net.IActionListener
import com.dorvaria.quan.videowzproject.pop.PopProtocol
import com.dorvaria.quan.videowzproject.pop.PopProtocolHint
import com.dorvaria.quan.videowzproject.pop.PopProtocolLogInHint
import com.dorvaria.quan.videowzproject.spf.CommonConfig
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.spf.SPFNetAuth
import com.dorvaria.quan.videowzproject.utils.UtilCommon
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.dorvaria.quan.videowzproject.utils.UtilWeChat
import com.shortvideo.djll.R
import com.tencent.mm.opensdk.openapi.IWXAPI

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The three popup listener interfaces and the presenter's ViewAction are all implemented here, so
 * popups and ApiPresent report back through the overrides below.
 */
class ActivityStart(layoutRes: Int = R.layout.activity_start) : ActivityBase(layoutRes),
    PopProtocol.IProtocolActionListener, PopProtocolLogInHint.IOnProtocolActionListener,
    IActionListener.ViewAction, PopProtocolHint.IOnProtocolActionListener {

    /**
     * The popups are built lazily, so none exists until its first show call.
     */
    private val popProtocol: PopProtocol by lazy {
        PopProtocol(this@ActivityStart)
    }
    private val popProtocolHint: PopProtocolHint by lazy {
        PopProtocolHint(this@ActivityStart)
    }
    private val popLoginHint: PopProtocolLogInHint by lazy {
        PopProtocolLogInHint(this@ActivityStart)
    }

    private val apiPresent: ApiPresent by lazy { ApiPresent(this@ActivityStart) }
    /**
     * The visibility of this progress view doubles as the busy flag that logIn checks.
     */
    private val pbLogIn: View by lazy {
        findViewById(R.id.pb_logIn)
    }
    /**
     * The selected state of this view is the policy agreement. Clicks toggle it, and logIn reads
     * it before doing anything else.
     */
    private val vPolicyCheckBox: View by lazy {
        findViewById(R.id.iv_policy_agree)
    }
    /**
     * Lazy, so WeChat registration happens only when logIn first needs it.
     */
    private val wxApi: IWXAPI by lazy {
        UtilWeChat.regWeChat(this@ActivityStart)
    }

    private fun initAgree() {
        findViewById<ImageView>(R.id.iv_logo).post {
            if (CommonConfig.agreeProtocol) {
                ActivityHome.start(this@ActivityStart)
            } else {
                popProtocol.show(window.decorView)
            }
        }
    }

    private fun logIn() {
        // With the box unchecked, the login hint popup is shown; its onProtocolAction checks the
        // box and calls logIn again.
        if (!vPolicyCheckBox.isSelected) {
            popLoginHint.show(window.decorView)
            return
        }
        //防止连续点击
        if (pbLogIn.isShown) return
        // The progress view is shown before branching, so every failure path must hide it;
        // otherwise later taps return at the check above.
        pbLogIn.show()
        // Without a stored authorization a fresh WeChat OAuth starts, and its outcome arrives
        // later in onMessageEvent.
        if (SPFNetAuth.authorization.isNullOrEmpty()) {
            ExtensionLog.log("authCode null or empty", "page start : ")
            if (wxApi.isWXAppInstalled) {
                UtilWeChat.weChatOauth(wxApi)
            } else {
                UtilEvent.trackEvent(
                    "result_login",
                    "type",
                    "wechat",
                    "result",
                    false,
                    "reason",
                    "uninstall"
                )
                pbLogIn.hide()
                "请先安装微信".toast()
            }
        } else {
            // The start group is hidden while user info loads; logInFailed shows it again.
            findViewById<Group>(R.id.g_start).visibility = View.INVISIBLE
            //已有授权，直接获取用户信息
            apiPresent.toGetUserInfo()
        }
    }

    /**
     * failedContent is shown to the user, while serverMsg becomes the tracked failure reason.
     */
    private fun logInFailed(
        failedContent: String = "登录失败,请检查网络连接后重试",
        serverMsg: String = ""
    ) {
        findViewById<Group>(R.id.g_start).show()
        pbLogIn.hide()
        failedContent.toast()
        UtilEvent.trackEvent(
            "result_login",
            "type",
            "wechat",
            "result",
            false,
            "reason",
            serverMsg
        )
    }

    private fun logInSuc() {
        UtilEvent.trackEvent(
            "result_login",
            "type",
            "wechat",
            "result",
            true,
            "reason",
            "suc"
        )
        ActivityHome.start(this@ActivityStart)
    }

    private fun weChatLogIn(code: String? = null) {
        // An empty code from the bus fails here with the reason "transfer code empty", and no
        // request is sent.
        if (code.isNullOrEmpty()) {
            logInFailed("请重新登录", "transfer code empty")
            return
        }
        apiPresent.wechatLogIn(code)
    }

    override fun onAgreeClickListener() {
        UtilEvent.trackEvent("click_btn_privacy_agree")
        // The box is pre-checked only when defaultPrivacyStatus is 1; with 0 the user must still
        // tick it before logIn proceeds.
        vPolicyCheckBox.isSelected = SPFAppConfig.defaultPrivacyStatus == 1
        findViewById<Group>(R.id.g_start).show()
        CommonConfig.agreeProtocol = true
        // Third-party SDKs are initialised only once agreement is recorded, the same as the
        // automatic path in onCreate.
        AppBase.instance.initThirdSDK()
        UtilEvent.trackEvent("view_page_login", "type", "manual")
    }

    override fun onRefuseClickListener() {
        // Refusing does not close the screen; it shows a second hint popup instead.
        popProtocolHint.show(window.decorView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The check prevents registering this activity with EventBus twice.
        if (EventBus.getDefault().isRegistered(this).not()) {
            EventBus.getDefault().register(this)
        }
        vPolicyCheckBox.setOnClickListener { v ->
            v.isSelected = !v.isSelected
        }
        findViewById<TextView>(R.id.yh_wc_tx).setOnClickListener {
            UtilCommon.openTermOfUse(this)
        }
        findViewById<TextView>(R.id.ys_wc_tx).setOnClickListener {
            UtilCommon.openPrivacy(this)
        }
        // After an earlier agreement the box starts checked, and a stored authorization logs in
        // automatically, tracked as "auto".
        if (CommonConfig.agreeProtocol) {
            findViewById<Group>(R.id.g_start).show()
            vPolicyCheckBox.isSelected = true
            if (SPFNetAuth.authorization.isNullOrEmpty()) {
                UtilEvent.trackEvent("view_page_login", "type", "manual")
            } else {
                UtilEvent.trackEvent("view_page_login", "type", "auto")
                logIn()
            }
        } else {
            // On a first launch the progress view covers a one-second wait (1000 ms) before the
            // privacy decision is made.
            pbLogIn.show()
            findViewById<ConstraintLayout>(R.id.root).postDelayed({
                pbLogIn.hide()
                // A value of 1 forces the popup. Any other value records agreement without it,
                // repeating the steps of onAgreeClickListener.
                if (SPFAppConfig.forceShowPrivacyWindow == 1) {
                    popProtocol.show(findViewById<ConstraintLayout>(R.id.root))
                } else {
                    vPolicyCheckBox.isSelected = SPFAppConfig.defaultPrivacyStatus == 1
                    findViewById<Group>(R.id.g_start).show()
                    CommonConfig.agreeProtocol = true
                    AppBase.instance.initThirdSDK()
                    UtilEvent.trackEvent("view_page_login", "type", "manual")
                }
            }, 1000)
        }
        findViewById<View>(R.id.siv_wechat_login).setOnClickListener {
            // The checkbox state is tracked at tap time, before logIn may reject the tap.
            UtilEvent.trackEvent(
                "click_btn_login",
                "privacy_checked",
                vPolicyCheckBox.isSelected,
                "type",
                "wechat"
            )
            SoundPoolManager.showSound(R.raw.tap_button)
            logIn()
        }
    }

    override fun onDestroy() {
        // This pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()

    }

    /**
     * Delivered on the main thread because every branch updates views or shows toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BusEvent) {
        when (event.type) {
            "WECHAT_LOGIN_GET_CODE_SUCCESS" -> {
                // The payload is cast to BaseBean, whose str holds the WeChat auth code; only
                // whether it is empty is logged.
                val bean = event.data as BaseBean
                ExtensionLog.log(if (bean.str.isNullOrEmpty()) "empty" else "received", "wx auth code : ")
                weChatLogIn(bean.str)
            }
            "WECHAT_LOGIN_CANCEL" -> {
                logInFailed("登录取消", "login cancel")
            }
            "WECHAT_LOGIN_ERROR" -> {
                // The default network failure text is shown here.
                logInFailed(serverMsg = "wechat auth code empty")
            }
        }
    }

    override fun onProtocolAction() {
        // The box is checked for the user before login is retried.
        vPolicyCheckBox.isSelected = true
        logIn()
    }

    override fun onProtocolReview() {
       // Choosing review reopens the main protocol popup.
       popProtocol.show(window.decorView)
    }

    override fun onProtocolQuit() {
        finish()
    }

    override fun showView(type: String, oj: Any) {
        when (type) {
            "AP_USER_AUTH" -> {
                // Each branch runs in lifecycleScope on Main, so the work stops if the activity is
                // destroyed.
                lifecycleScope.launch(Dispatchers.Main) {
                    val r = oj as AuthBean
                    // Once stored, this authorization sends future launches down the automatic
                    // login path in onCreate.
                    SPFNetAuth.authorization = r.authorization
                    apiPresent.toGetUserInfo()
                }
            }
            "APP_USER_INFO" -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    logInSuc()
                }
            }
        }

    }


    companion object {
        @JvmStatic
        fun start(context: Context, isLogout: Boolean = false) {
            val starter = Intent(context, ActivityStart::class.java)
            starter.putExtra("isLogout", isLogout)
            context.startActivity(starter)
            // A calling Activity is finished, so the start screen replaces it.
            if (context is Activity) context.finish()
        }
    }
}
