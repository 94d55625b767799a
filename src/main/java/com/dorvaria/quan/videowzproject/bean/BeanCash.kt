package com.dorvaria.quan.videowzproject.bean

// 提现选项列表
data class BeanCash(
    val code: Int,
    val msg: String,
    val records: List<BeanCashRecord>
)
