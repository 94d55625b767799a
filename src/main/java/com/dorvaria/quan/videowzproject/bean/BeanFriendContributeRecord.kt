package com.dorvaria.quan.videowzproject.bean

/**
 * 一位被邀请的好友及其累计贡献的金币
 */
data class BeanFriendContributeRecord(
    val userId: String,
    val nickname: String,
    val coin: Int
)
