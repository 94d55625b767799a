/*
 * Keeps user identity, profile fields and tap tracking in a preferences file named apart from
 * SPFTaskRecord's daily record.
 */
package com.dorvaria.quan.videowzproject.spf

object SPFUserData: SPFDelegate() {
    override fun getSharedPreferencesName(): String = "_user_data"
    //字符串
    var uId by string("")
    var openId by string("")
    var userNickName by string("")
    var userAvatar by string("")
    //int
    //视频左下角红包点击次数
    var userTapVideoLeftBottomRedPacketNoCnt by int()
    //boolean
    var userHaveTapTask by boolean(false)
}
