/*
 * Waits a third of the duration (900 ms gives 300 ms), animates tv_num, then calls updateMoney.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.view.animation.AnimationSet
import android.widget.TextView
import com.shortvideo.djll.R
import kotlinx.coroutines.delay

internal suspend fun FragDiscover.animateMoneyAfterDelay(
    duration: Long,
    animation2Set: AnimationSet
) {
    delay(duration / 3)
    requireView().findViewById<TextView>(R.id.tv_num)?.startAnimation(animation2Set)
    updateMoney()
}
