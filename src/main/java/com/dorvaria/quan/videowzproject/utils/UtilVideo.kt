/*
 * Accumulates watched-video seconds in SPFTaskRecord.lookVideoTime and reports progress toward a
 * 10-minute goal. Calls must pair startLookVideo with stopLookVideo, and each stop adds the whole
 * seconds elapsed since the last start.
 */
package com.dorvaria.quan.videowzproject.utils

import com.dorvaria.quan.videowzproject.spf.SPFTaskRecord

/**
 * @Description    视频观看时长相关
 */
object UtilVideo {

    /**
     * Zero means no session is open; a second start before a stop overwrites the stamp and
     * discards the earlier interval.
     */
    private var startTime: Long = 0

    fun getUserLookTime(): String {
        // Seconds left of the 10-minute goal. For example, 125 s watched leaves 475, shown as
        // "07:55"; past the goal it shows "00:00".
        val diff: Long = (600 - SPFTaskRecord.lookVideoTime).coerceAtLeast(0)
        val second = diff % 60
        val minute = diff / 60
        val mStrSecond = if (second < 10) "0$second" else second.toString()
        val mStrMinute = if (minute >= 10) "10" else "0$minute"
        return "$mStrMinute:$mStrSecond"
    }

    fun isUserSign(): Boolean {
        return SPFTaskRecord.lookVideoTime >= 10 * 60
    }

    /**
     * 开始看视频
     */
    fun startLookVideo() {
        startTime = System.currentTimeMillis()
    }

    /**
     * 结算看视频
     */
    fun stopLookVideo() {
        if (startTime == 0L)
            return
        // Integer division drops fractions, so 2,900 ms adds 2 seconds.
        val differSeconds = (System.currentTimeMillis() - startTime) / 1000
        startTime = 0L
        if (differSeconds > 0) {
            SPFTaskRecord.lookVideoTime = SPFTaskRecord.lookVideoTime + differSeconds
        }
    }
}
