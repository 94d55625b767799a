package com.dorvaria.quan.videowzproject.bean

// 用户账户（accountV2）
data class BeanUserAccount(
    val code: Int,
    val msg: String,
    val records: BeanUserAccountRecord
)
