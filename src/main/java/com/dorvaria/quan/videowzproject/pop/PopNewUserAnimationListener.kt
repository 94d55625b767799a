/*
 * Connects the red-packet opening animation to PopNewUser's listener by sending position_new_user
 * when the animation ends.
 */
package com.dorvaria.quan.videowzproject.pop

import android.view.animation.Animation

/**
 * When the red packet has opened, hands on to the listener, which shows the reward.
 */
class PopNewUserAnimationListener(private val pop: PopNewUser) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // Nothing happens if the pop has no listener set.
        pop.popBtnActionListener?.onPopActionClick("position_new_user")
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
