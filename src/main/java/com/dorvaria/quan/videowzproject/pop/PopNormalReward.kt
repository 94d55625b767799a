/*
 * Shows a reward popup in four variants (daily task and doubling, home box, drama unlock, sign-in)
 * and tracks what the user taps. Each show method first writes the shared scene fields
 * (interstitialScene, interstitialPosition, eventScene and the counters), then fills the views and
 * displays the popup. The click handlers set up in init read those same fields later, so a show
 * method must run before any button is tapped. A tap goes to iPopBtnActionListener with an action
 * string and then to recordEvent for tracking. Except in the sign-in scene, it also goes to
 * autoRecordScene, which passes the scene to AdLocalManager; for sign-in the caller records the
 * scene itself through manualRecordScene.
 */
package com.dorvaria.quan.videowzproject.pop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.extension.ExtensionView
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.dorvaria.quan.videowzproject.utils.UtilView
import com.shortvideo.djll.R

/**
 * @desc 应用内普通奖励弹窗
 */
class PopNormalReward(context: Context) : PopBase(context) {
    private val tvContent: TextView
    private val tvDesc: TextView
    private val tvSignSucReward: TextView
    private val animationView: ImageView
    private val vNormalGet: View
    private val gDoubleViewGroup: View
    private val tvWindowTitle: TextView
    /**
     * Which showing of the doubling popup this is, computed in showDailyTaskReward and attached to
     * every daily-task and double-task click event.
     */
    private var eventDoubleCnt = 0
    /**
     * interstitialScene chooses which tracking branches recordEvent takes and whether
     * autoRecordScene runs, while interstitialPosition is the key handed to AdLocalManager; both
     * start empty and are only ever overwritten by the show methods, never cleared.
     */
    private var interstitialScene: String = ""
    private var interstitialPosition: String = ""
    private var eventScene: String = ""
    /**
     * 签到天数，用于埋点上报
     */
    private var eventSignDay = 0

    /**
     * Receives each tap as an action string ("normal_close", "normal_get", "normal_double",
     * "normal_direct_get"); when it is null, taps still dismiss and track but notify no one.
     */
    var iPopBtnActionListener: IPopBtnActionListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_normal_reward, null)
        contentView = view
        setBackgroundDrawable(null)
        tvWindowTitle = view.findViewById(R.id.tv_1)
        tvContent = view.findViewById(R.id.tv_content)
        tvDesc = view.findViewById(R.id.tv_desc)
        tvSignSucReward = view.findViewById(R.id.tv_sign_suc_reward)
        animationView = view.findViewById(R.id.firework_show)
        gDoubleViewGroup = view.findViewById(R.id.g_task_double)
        view.findViewById<View>(R.id.iv_sign_suc_close)
                .setOnClickListener {
                    // isFastClick drops repeated taps before any sound, callback or tracking
                    // happens. Here the listener is told before dismiss(), while the get and
                    // direct-get handlers dismiss first.
                    if (UtilFastClickAbort.isFastClick()) return@setOnClickListener
                    SoundPoolManager.showSound(R.raw.tap_button)
                    iPopBtnActionListener?.onPopActionClick("normal_close")
                    dismiss()
                    // 不是signSucReward（签到成功）的场景自动场景累计
                    if (interstitialScene != "signSucReward") {
                        autoRecordScene()
                    }
                    recordEvent("normal_close")
                }
        vNormalGet = view.findViewById(R.id.iv_normal_get)
        vNormalGet.setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) return@setOnClickListener
            SoundPoolManager.showSound(R.raw.tap_button)
            dismiss()
            iPopBtnActionListener?.onPopActionClick("normal_get")
            // 不是signSucReward（签到成功）的场景自动场景累计
            if (interstitialScene != "signSucReward") {
                autoRecordScene()
            }
            recordEvent("normal_get")
        }
        // The double button neither dismisses nor records a scene: the popup stays open and the
        // listener decides what follows, so only the tap is tracked.
        view.findViewById<View>(R.id.iv_task_double)
                .setOnClickListener {
                    if (UtilFastClickAbort.isFastClick()) return@setOnClickListener
                    SoundPoolManager.showSound(R.raw.tap_button)
                    iPopBtnActionListener?.onPopActionClick("normal_double")
                    recordEvent("normal_double")
                }
        val tvDirectGet = view.findViewById<TextView>(R.id.tv_direct_get)
        // Assigning the flag replaces any paint flags the view already had rather than adding
        // underline to them.
        tvDirectGet.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        // Direct-get is the way out of the doubling layout, where vNormalGet is hidden; unlike the
        // other handlers, it tracks the tap before recording the scene.
        tvDirectGet.setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) return@setOnClickListener
            SoundPoolManager.showSound(R.raw.tap_button)
            dismiss()
            iPopBtnActionListener?.onPopActionClick("normal_direct_get")
            recordEvent("normal_direct_get")
            // 不是signSucReward（签到成功）的场景自动场景累计
            if (interstitialScene != "signSucReward") {
                autoRecordScene()
            }
        }
    }

    /**
     * 自动记录场景命中
     */
    private fun autoRecordScene() {
        // Before any show call the position is still empty, so nothing is recorded; the Activity
        // check both guards and smart-casts context for AdLocalManager.
        if (interstitialPosition.isEmpty()) return
        if (context is Activity) {
            AdLocalManager.recordInterTriggerCondition(interstitialScene, context, interstitialPosition)
        }
    }

    /**
     * 不同场景埋点
     * @param action
     */
    private fun recordEvent(action: String) {
        // 每日任务弹窗未翻倍即领取/关闭时上报奖励错误
        if (interstitialScene == "daily_task" && (action == "normal_get" || action == "normal_close")) {
            // A daily_task get or close means the reward was taken without doubling, reported as
            // error 505; the same tap then also reaches the daily/double-task branch below, so two
            // events are sent.
            UtilEvent.trackEvent("reward_error", "position", "window_double", "error_code", 505)
        }
        // 签到成功后埋点
        if (interstitialScene == "signSucReward") {
            if (action == "normal_get") {
                UtilEvent.trackEvent("click_window_sign_suc_get", "times", eventSignDay)
            } else if (action == "normal_close") {
                UtilEvent.trackEvent("click_window_sign_suc_close", "times", eventSignDay)
            }
        }
        // 解锁剧情 / 开宝箱结束后埋点
        if (interstitialScene == "dramaUnlockResult_homeBoxRewardResult") {
            if (action == "normal_close") {
                UtilEvent.trackEvent("click_window_home_box_result_close", "from", eventScene)
            } else if (action == "normal_get") {
                UtilEvent.trackEvent("click_window_home_box_result_get", "from", eventScene)
            }
        }
        // 每日任务 （普通奖励 && 翻倍）
        if (interstitialScene == "daily_task" || interstitialScene == "double_task") {
            // Every action here carries eventDoubleCnt, e.g. the final plain-get popup of a
            // three-double sequence reports times 4.
            when (action) {
                "normal_close" -> {
                    UtilEvent.trackEvent("click_window_double_reward_result_close", "scene", eventScene, "times", eventDoubleCnt)
                }
                "normal_get" -> {
                    UtilEvent.trackEvent("click_window_double_reward_result_get", "scene", eventScene, "times", eventDoubleCnt)
                }
                "normal_direct_get" -> {
                    UtilEvent.trackEvent("click_window_double_reward_get", "scene", eventScene, "times", eventDoubleCnt)
                }
                "normal_double" -> {
                    UtilEvent.trackEvent("click_window_double_reward_double", "scene", eventScene, "times", eventDoubleCnt)
                }
            }
        }
    }

    /**
     * 签到成功 手动记录场景
     */
    fun manualRecordScene() {
        // Serves the sign-in scene that the click handlers skip; unlike autoRecordScene it does
        // not check for an empty position, and it does nothing unless showSignReward set the
        // scene.
        if (interstitialScene == "signSucReward" && context is Activity) {
            AdLocalManager.recordInterTriggerCondition(interstitialScene, context, interstitialPosition)
        }
    }

    @SuppressLint("SetTextI18n")
    fun showDailyTaskReward(parent: View, coinRewardNum: Double, doubleCurCnt: Int, scene: String, doubleTotalCnt: Int) {
        // 计算当前是第几次展示（首次弹出或第几次翻倍）
        eventScene = scene
        // Counts showings from the doubles left. With doubleTotalCnt 3, a doubleCurCnt of 3 gives
        // 1 (first popup, plain view event), 1 gives 3, and 0 gives 4, the final plain-get popup.
        eventDoubleCnt = doubleTotalCnt - doubleCurCnt + 1
        if (eventDoubleCnt == 1) {
            UtilEvent.trackEvent("view_window_double_reward", "scene", scene, "times", 1)
        } else {
            UtilEvent.trackEvent("view_window_double_reward_result", "scene", scene, "times", eventDoubleCnt)
        }

        // 翻倍操作, doubleCurCnt==0对应普通领取弹窗
        if (doubleCurCnt == 0) {
            interstitialScene = "daily_task"
            interstitialPosition = "daily_task"
            ExtensionView.hide(gDoubleViewGroup)
            ExtensionView.show(vNormalGet)
            tvDesc.text = "已存入余额,可提现"
        } else {
            interstitialScene = "double_task"
            interstitialPosition = "double_task"
            ExtensionView.show(gDoubleViewGroup)
            ExtensionView.hide(vNormalGet)
            tvDesc.text =  String.format("可连续翻倍%s次", doubleCurCnt)
            UtilEvent.trackEvent("reward_location", "position", "window_double")
        }
        tvContent.text = "每日任务奖励"
        // Concatenating a Double uses Kotlin's toString, so 1.5 shows "+1.5元" and 2.0 shows
        // "+2.0元".
        tvSignSucReward.text = "+" + coinRewardNum + "元"
        // The views are filled before showAtLocation, and the sound and firework animation follow;
        // every show method uses this same sequence.
        showAtLocation(parent, 0, 0, 0)
        SoundPoolManager.showSound(R.raw.firework_show)
        UtilView.showFireworkView(animationView)
    }

    /**
     * 领取宝箱奖励弹窗
     * @param parent
     * @param coinRewardNum
     */
    @SuppressLint("SetTextI18n")
    fun showHomeBoxReward(parent: View, content: String, coinRewardNum: Double, eventScene: String) {
        // Home box and drama unlock share this scene, so recordEvent reports both through the
        // home_box_result events, told apart by eventScene, while the position kept for
        // AdLocalManager differs.
        interstitialScene = "dramaUnlockResult_homeBoxRewardResult"
        interstitialPosition = "home_box_result"
        // The parameter shadows the field, so this. is needed to store it; the tracking call below
        // uses the parameter, which holds the same value.
        this.eventScene = eventScene
        ExtensionView.hide(gDoubleViewGroup)
        ExtensionView.show(vNormalGet)
        tvDesc.text = "已存入余额,可提现"
        tvContent.text = content
        tvSignSucReward.text = "+" + coinRewardNum + "元"
        showAtLocation(parent, 0, 0, 0)
        SoundPoolManager.showSound(R.raw.firework_show)
        UtilView.showFireworkView(animationView)
        UtilEvent.trackEvent("view_window_home_box_result", "from", eventScene)
        UtilEvent.trackEvent("interstitial_location", "position", "home_box_result")
        UtilEvent.trackEvent("reward_window", "position", "home_box")
    }

    /**
     * 解锁剧成功后的弹窗
     * @param parent
     * @param coinRewardNum
     */
    @SuppressLint("SetTextI18n")
    fun showDramaUnLockSucReward(parent: View, coinRewardNum: Int) {
        interstitialScene = "dramaUnlockResult_homeBoxRewardResult"
        interstitialPosition = "unlock_drama_result"
        eventScene = "unlock_drama"
        // No other show method writes tvWindowTitle, so this title remains on this instance for
        // later showings.
        tvWindowTitle.text = "解锁成功"
        tvContent.text = "恭喜成功解锁2集剧情,并获得额外奖励"
        ExtensionView.hide(gDoubleViewGroup)
        ExtensionView.show(vNormalGet)
        tvDesc.text = "已存入余额,可提现"
        // 250 shows "+2.5元" and 99 shows "+0.99元".
        tvSignSucReward.text = String.format("+%s元", coinRewardNum / 100.0)
        showAtLocation(parent, 0, 0, 0)
        SoundPoolManager.showSound(R.raw.firework_show)
        UtilView.showFireworkView(animationView)
        UtilEvent.trackEvent("reward_window", "position", "unlock_drama")
        UtilEvent.trackEvent("interstitial_location", "position", "unlock_drama_result")
        UtilEvent.trackEvent("view_window_dramaUnlock_result")
    }

    /**
     * 展示签到成功奖励弹窗
     */
    @SuppressLint("SetTextI18n")
    fun showSignReward(parent: View, signDay: Int, coinRewardNum: Double) {
        interstitialScene = "signSucReward"
        interstitialPosition = "sign_result"
        ExtensionView.hide(gDoubleViewGroup)
        ExtensionView.show(vNormalGet)
        tvDesc.text = "已存入余额,可提现"
        tvContent.text = String.format("连续签到%s天,获得奖励", signDay)
        tvSignSucReward.text = "+" + coinRewardNum + "元"
        showAtLocation(parent, 0, 0, 0)
        SoundPoolManager.showSound(R.raw.firework_show)
        UtilView.showFireworkView(animationView)

        // 上报签到天数
        eventSignDay = signDay
        UtilEvent.trackEvent("view_window_sign_suc", "times", signDay)
        UtilEvent.trackEvent("interstitial_location", "position", "sign_result")
    }
}
