/*
 * A new-user popup whose action area pulses with a breathing animation while it is shown. A tap
 * that passes the fast-click guard logs an event, then runs an 800 ms accelerating Z-translation
 * on that area. PopNewUserAnimationListener receives the popup, so anything that follows the tap
 * happens from there rather than in the click handler. show plays a sound before placing the
 * popup.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.component.AnimationTranslationZ
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.dorvaria.quan.videowzproject.utils.UtilView
import com.shortvideo.djll.R

/**
 * Function: 新手弹窗
 */
class PopNewUser(context: Context) : PopBase(context) {
    var popBtnActionListener: IPopBtnActionListener? = null

    init {
        setBackgroundDrawable(null)
        val view = LayoutInflater.from(context).inflate(R.layout.pop_new_user, null)
        contentView = view

        val flAction = view.findViewById<View>(R.id.fl_action)
        UtilView.animationBreath(flAction)
        flAction.setOnClickListener {
            // Repeated quick taps are dropped, so the event is logged and the animation started
            // only once per accepted tap.
            if (UtilFastClickAbort.isFastClick()) {
                return@setOnClickListener
            }
            UtilEvent.trackEvent("click_window_new_user")
            val translateAnimation: Animation = AnimationTranslationZ()
            translateAnimation.duration = 800L
            // With an accelerating interpolator, the motion starts slowly and speeds up toward the
            // end of the 800 ms.
            translateAnimation.interpolator = AccelerateInterpolator()
            // This passes the popup itself, not the view, so the listener can work with the popup
            // when the animation reports its progress.
            translateAnimation.setAnimationListener(PopNewUserAnimationListener(this@PopNewUser))
            flAction.startAnimation(translateAnimation)
        }
    }

    fun show(parent: View) {
        SoundPoolManager.showSound(R.raw.news)
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }
}
