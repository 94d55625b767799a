package com.dorvaria.quan.videowzproject.bean

// 绑定邀请人：records 为是否已绑定
data class BeanFriendInvite(
    val code: Int,
    val msg: String,
    val records: Boolean
)
