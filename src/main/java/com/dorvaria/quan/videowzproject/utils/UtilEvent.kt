/*
 * Logs analytics events through ExtensionLog under the tag event. It remembers a task source that
 * the task events carry, and it uses SPFKeyEvent so each key event is logged once.
 */
package com.dorvaria.quan.videowzproject.utils

import com.dorvaria.quan.videowzproject.bean.BeanDailyTask
import com.dorvaria.quan.videowzproject.extension.ExtensionLog
import com.dorvaria.quan.videowzproject.spf.SPFKeyEvent

/**
 * Stand-in for the analytics service, which can't be had: each event is logged with its values.
 */
object UtilEvent {

    //任务来源，随下一次任务事件上报
    private var tempTaskFrom = ""

    /**
     * Values are joined with commas after the event name: trackEvent("tap", "from", "home") logs
     * "tap from,home".
     */
    fun trackEvent(event: String, vararg keyValues: Any) {
        ExtensionLog.log("$event ${keyValues.joinToString(",")}", "event")
    }

    //关键事件只上报一次
    fun trackKeyEvent(key: String) {
        if (SPFKeyEvent.keyEventReported(key)) return
        // Recording happens before logging, so a second call with the same key returns at the
        // check above.
        SPFKeyEvent.keyEventRecord(key)
        trackEvent("key_event", "key", key)
    }

    fun setUserProperty(key: String, value: Any) = trackEvent("user_property", key, value)

    /**
     * Nothing clears this value, so every later task event reuses the last source set.
     */
    fun setTempTaskFromVariable(from: String) {
        tempTaskFrom = from
    }

    fun trackTaskViewEvent() = trackEvent("view_page_task", "from", tempTaskFrom)

    fun trackTaskDetailViewEvent(tasks: List<BeanDailyTask>) =
        tasks.forEach { trackEvent("view_task_item", "task", it.sceneCode, "from", tempTaskFrom) }

    fun trackTaskDetailClickEvent(task: BeanDailyTask) = trackEvent("tap_task_item", "task", task.sceneCode, "from", tempTaskFrom)

    fun trackWithdrawItemClick(from: String) = trackEvent("tap_withdraw_item", "from", from)
}
