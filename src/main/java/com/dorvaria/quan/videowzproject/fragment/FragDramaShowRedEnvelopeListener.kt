/*
 * Listener that hides show's lottieFuDai view once its animation ends. Start, cancel and repeat do
 * nothing.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.animation.Animator
import com.dorvaria.quan.videowzproject.extension.ExtensionView

class FragDramaShowRedEnvelopeListener(private val show: FragDramaShow) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // No-op
    }

    /**
     * The view stays visible for the whole playback and is hidden only here.
     */
    override fun onAnimationEnd(animation: Animator) {
        ExtensionView.hide(show.binding.lottieFuDai)
    }

    override fun onAnimationCancel(animation: Animator) {
        // No-op
    }

    override fun onAnimationRepeat(animation: Animator) {
        // No-op
    }
}
