package com.dorvaria.quan.videowzproject.bean

// 新用户记录
data class BeanNewUserRecord(
    val msg: String,
    val status: Boolean
)
