package com.dorvaria.quan.videowzproject.bean

// 提现成功次数
data class BeanWithdrawSucTimes(
    val code: Int,
    val msg: String,
    val records: Int
)
