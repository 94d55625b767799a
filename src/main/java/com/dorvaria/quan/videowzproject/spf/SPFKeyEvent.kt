/*
 * Marks one-shot key events by storing int 1, so a key reads as triggered after its first record.
 */
package com.dorvaria.quan.videowzproject.spf

object SPFKeyEvent: SPFDelegate() {

    override fun getSharedPreferencesName(): String {
        return "_app_key_event"
    }

    /**
     * 记录关键事件已触发
     */
    fun keyEventRecord(key: String) {
        getPreferences().edit().putInt(key, 1).apply()
    }

    /**
     * 是否是第一次触发
     * true -> 已经触发过
     * false -> 第一次触发
     */
    fun keyEventReported(key: String): Boolean {
        // Any value other than 1 counts as not yet triggered.
        return getPreferences().getInt(key, 0) == 1
    }

    var rewardAdShowCnt by int()




}
