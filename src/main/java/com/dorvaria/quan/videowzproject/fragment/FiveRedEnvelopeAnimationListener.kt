/*
 * Animator listener that hides the fragment's lottie_fu_dai view when an animation ends; the
 * start, cancel and repeat callbacks do nothing.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.animation.Animator

import com.airbnb.lottie.LottieAnimationView
import com.shortvideo.djll.R
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide

class FiveRedEnvelopeAnimationListener(private val ks: FragDramaShowKS) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        // requireView throws if the fragment has no view when the animation ends.
        ks.requireView().findViewById<LottieAnimationView>(R.id.lottie_fu_dai)?.hide()
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
