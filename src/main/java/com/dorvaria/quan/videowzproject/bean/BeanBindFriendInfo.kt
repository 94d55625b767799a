package com.dorvaria.quan.videowzproject.bean

// 邀请信息
data class BeanBindFriendInfo(
    val code: Int,
    val msg: String,
    val records: BeanBindFriendInfoRecord
)
