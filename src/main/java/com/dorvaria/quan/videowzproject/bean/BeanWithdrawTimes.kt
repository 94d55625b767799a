package com.dorvaria.quan.videowzproject.bean

// 某一提现档位已提现的次数
data class BeanWithdrawTimes(
    val code: Int,
    val msg: String,
    val records: Int
)
