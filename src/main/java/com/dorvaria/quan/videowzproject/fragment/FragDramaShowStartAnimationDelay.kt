/*
 * Waits a third of delayDuration, then starts animation2Set on tvNum and calls updateMoney.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.view.animation.AnimationSet
import kotlinx.coroutines.delay

suspend fun delayThenStartHighlightAnimation(
    delayDuration: Long,
    show: FragDramaShow,
    animation2Set: AnimationSet
) {
    // Integer division, so 900 ms waits 300 ms and 1000 ms waits 333 ms.
    delay(delayDuration / 3)
    show.binding.tvNum.startAnimation(animation2Set)
    show.updateMoney()
}
