/*
 * Holds one string setting, userOpenDate, under its own preferences name.
 */
package com.dorvaria.quan.videowzproject.spf

object SPFAppInfo : SPFDelegate() {

    override fun getSharedPreferencesName(): String {
        return "_app_base_info"
    }

    /**
     * 用户打开时间
     */
    var userOpenDate by string()
}
