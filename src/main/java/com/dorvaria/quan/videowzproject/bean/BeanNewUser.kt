package com.dorvaria.quan.videowzproject.bean

// 是否新用户（新用户红包尚未领取）
data class BeanNewUser(
    val code: Int,
    val msg: String,
    val records: BeanNewUserRecord
)
