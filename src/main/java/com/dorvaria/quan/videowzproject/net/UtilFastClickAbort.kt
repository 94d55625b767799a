/*
 * Debounces clicks app-wide with one shared timestamp, so a fast click on one button also blocks a
 * different button.
 */
package com.dorvaria.quan.videowzproject.net

import android.os.SystemClock

/**
 * One clock for every button: a click within 500 ms of the last accepted one is a fast click (a
 * clock that starts anew, as in a new process, counts as later).
 */
object UtilFastClickAbort {
    private var lastClickTime = 0L

    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // A rejected click does not move the clock. With taps 300 ms apart, the taps at 0 and 600
        // pass and the tap at 300 fails.
        if (now - lastClickTime in 0 until 500) return true
        lastClickTime = now
        return false
    }
}
