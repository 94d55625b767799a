/*
 * Exposes two persisted settings, defaulting to false and 0, through SPFDelegate's delegated
 * properties.
 */
package com.dorvaria.quan.videowzproject.spf

object CommonConfig : SPFDelegate() {

    override fun getSharedPreferencesName(): String {
        return "_protocol_config"
    }


    /**
     * 用户是否同意隐私协议
     */
    var agreeProtocol by boolean(false)

    /**
     * 权限弹窗提示时间
     */
    var permissionHintTime by long(0)

}
