package com.dorvaria.quan.videowzproject.bean

/**
 * inviteCode 本人邀请码（即用户 id），friendNum 已邀请的好友数
 */
data class BeanBindFriendInfoRecord(
    val inviteCode: String,
    val friendNum: Int
)
