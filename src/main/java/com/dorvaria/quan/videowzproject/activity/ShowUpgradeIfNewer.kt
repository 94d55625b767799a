/*
 * Decides whether to show the upgrade window for a BeanUpgrade; fromMime separates the "mime"
 * source from "home" in the tracked events and in the skip rules. All the work runs in a post on
 * the root view, so it happens on the main thread after the current layout pass, and each early
 * return ends only that posted block.
 */
package com.dorvaria.quan.videowzproject.activity

import androidx.constraintlayout.widget.ConstraintLayout
import com.aa.base.toast
import com.shortvideo.djll.R
import com.dorvaria.quan.videowzproject.bean.BeanUpgrade
import com.dorvaria.quan.videowzproject.pop.PopUpgrade
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.dorvaria.quan.videowzproject.utils.UtilEvent

fun ActivityHome.showUpgradeIfNewer(bean: BeanUpgrade, fromMime: Boolean) {
    findViewById<ConstraintLayout>(R.id.root).post {
        // Versions up to 100106 count as current; only a fromMime call toasts and logs result 0.
        if (100106 >= bean.version) {
            if (fromMime) {
                toast("当前已是最新版本~")
                UtilEvent.trackEvent(
                    "tap_mime_upgrade_btn",
                    "result",
                    0
                )
            }
            return@post
        }
        // Optional updates show at most once a day from home; forced updates and fromMime calls
        // ignore that flag.
        if (!bean.forceUpdate && SPFAppConfig.isShowUpgradeWindowToday && !fromMime) return@post
        // A newer version without an installer path is dropped silently, even when fromMime is
        // set, so no result event is tracked for it.
        if (bean.filePath.isEmpty()) return@post
        if (fromMime){
            UtilEvent.trackEvent(
                "tap_mime_upgrade_btn",
                "result",
                1
            )
        }
        UtilEvent.trackEvent(
            "show_upgrade_window",
            "from",
            if (fromMime) "mime" else "home",
            "type",
            if (bean.forceUpdate) "force" else "optional"
        )
        // versionCanUpgrade is posted true only after every skip check has passed.
        vmUserInfo.versionCanUpgrade.postValue(true)
        // Set before showing, so later home checks the same day skip an optional window.
        SPFAppConfig.isShowUpgradeWindowToday = true
        // A new PopUpgrade is built on every showing, and popUpgrade on ActivityHome keeps a
        // reference to the latest one.
        popUpgrade = PopUpgrade(this)
        popUpgrade?.show(
            findViewById<ConstraintLayout>(R.id.root), bean.title,bean.content,  bean.filePath, bean.version, bean.forceUpdate, fromMime, lifecycle
        )
    }
}
