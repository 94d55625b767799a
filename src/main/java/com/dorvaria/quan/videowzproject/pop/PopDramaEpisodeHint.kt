/*
 * Full-screen prompt offering to unlock a drama episode. The pulsing action button calls
 * onDramaEpisodeActionClick and leaves the popup open. The no-thanks button calls either the
 * action or the cancel callback, depending on shouldShowAd, and logs a reward_error event with
 * code 505 in the cancel case. It then records an interstitial trigger and closes the popup. Both
 * buttons ignore fast repeated clicks through UtilFastClickAbort.
 */
package com.dorvaria.quan.videowzproject.pop

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.extension.ExtensionLog
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.shortvideo.djll.R
import java.util.Random

class PopDramaEpisodeHint(context: Context) : PopBase(context) {
    private val tvTitle: TextView
    var onDramaEpisodeActionClick: IOnDramaEpisodeActionClick? = null

    init {
        setBackgroundDrawable(null)
        val view = LayoutInflater.from(context).inflate(R.layout.pop_drama_episode_hint, null)
        contentView = view
        tvTitle = view.findViewById(R.id.tv_title)
        view.findViewById<TextView>(R.id.tv_no_thanks).setOnClickListener {
            // The guard comes first, so a dropped click produces no sound, callback or event.
            if (UtilFastClickAbort.isFastClick()) return@setOnClickListener
            SoundPoolManager.showSound(R.raw.tap_button)
            if (shouldShowAd()) {
                onDramaEpisodeActionClick?.onDramaEpisodeActionClick()
            } else {
                //埋点
                UtilEvent.trackEvent(
                    "reward_error",
                    "position",
                    "unlock_drama",
                    "error_code",
                    505
                )
                //点击取消触发回调
                onDramaEpisodeActionClick?.onDramaEpisodeCancelClick()
            }
            // The trigger is recorded only when the popup was built with an Activity context; with
            // any other context this step is skipped.
            if (context is Activity) {
                AdLocalManager.recordInterTriggerCondition(
                    "dramaUnlock_homeBoxReward",
                    context,
                    "unlock_drama"
                )
            }
            // Runs on both branches, after the callback, and fires onDismissListener through
            // PopBase.
            dismiss()
        }
        val tvAction = view.findViewById<TextView>(R.id.tv_action)
        // The pulse runs while the popup shows and stops when it is dismissed.
        btnAnimator(tvAction)
        // Does not dismiss, so the listener must close the popup if needed.
        tvAction.setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) return@setOnClickListener
            SoundPoolManager.showSound(R.raw.tap_button)
            onDramaEpisodeActionClick?.onDramaEpisodeActionClick()
        }
    }

    /**
     * Both axes run the keyframes 1, 1.1, 1, 0.9, 1, spread evenly over each 1200 ms cycle, and
     * repeat without end while the button is attached.
     */
    private fun btnAnimator(animatedButton: TextView) {
        val animator1: ObjectAnimator = ObjectAnimator.ofFloat(
            animatedButton, View.SCALE_X, 1f, 1.1f, 1f, 0.9f, 1f
        )
        val animator2: ObjectAnimator = ObjectAnimator.ofFloat(
            animatedButton, View.SCALE_Y, 1f, 1.1f, 1f, 0.9f, 1f
        )
        animator1.duration = 1200
        animator2.duration = 1200
        animator1.repeatMode = ObjectAnimator.RESTART // 设置重复模式为 RESTART
        animator2.repeatMode = ObjectAnimator.RESTART // 设置重复模式为 RESTART
        animator1.repeatCount = ObjectAnimator.INFINITE
        animator2.repeatCount = ObjectAnimator.INFINITE
        // Registered in init, before the popup is shown, so it is already in place for the first
        // attach.
        animatedButton.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) { animator1.start(); animator2.start() }
            override fun onViewDetachedFromWindow(v: View) { animator1.cancel(); animator2.cancel() }
        })
    }

    // 计算是否展示广告，目前始终返回 false
    /*true:有广告 false:无广告*/
    private fun shouldShowAd(): Boolean {
        val randomNumber = Random().nextDouble() // 生成 0 到 1 之间的随机浮点数
        val percent =
            if (SPFAppConfig.displayAdAfterPercent <= 0.0) {
                0.3
            } else {
                SPFAppConfig.displayAdAfterPercent.toDouble()
            }
        ExtensionLog.log(
            "生成随机数:" + randomNumber + "    云侧下发的随机比例：" + SPFAppConfig.displayAdAfterPercent + "   使用的值：" + percent,
            "robin"
        );
        return false;
    }

    fun show(title: String, index: Int, parent: View) {
        // The index fills in the episode number, e.g. 3 gives 第3集.
        tvTitle.text = String.format("第%s集", index)
        // The show event is tracked after the window is displayed, once per show call.
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        //埋点
        UtilEvent.trackEvent(
            "interstitial_location", "position", "unlock_drama"
        )
    }

    interface IOnDramaEpisodeActionClick {
        fun onDramaEpisodeActionClick()
        fun onDramaEpisodeCancelClick()
    }
}
