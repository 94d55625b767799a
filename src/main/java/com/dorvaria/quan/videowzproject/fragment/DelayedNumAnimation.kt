/*
 * Waits a third of duration, then starts animation2Set on the fragment's tv_num view and calls
 * updateMoney to refresh the shown amount.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.view.animation.AnimationSet
import android.widget.TextView

import com.shortvideo.djll.R

import kotlinx.coroutines.delay

internal class DelayedNumAnimation(
        private val duration: Long,
        private val ks: FragDramaShowKS,
        private val animation2Set: AnimationSet
) {
    suspend fun show() {
        // Integer division, so duration 1000 waits 333 ms; being suspend, show must run inside a
        // coroutine.
        delay(duration / 3)
        ks.requireView().findViewById<TextView>(R.id.tv_num)?.startAnimation(animation2Set)
        ks.updateMoney()
    }
}
