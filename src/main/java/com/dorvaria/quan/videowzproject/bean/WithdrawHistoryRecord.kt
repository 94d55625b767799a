package com.dorvaria.quan.videowzproject.bean

/**
 * 一条提现记录：cashAmount 金额（元），dateTimes 时间，transferFlag "0" 处理中、"1" 已到账
 */
data class WithdrawHistoryRecord(
    val cashAmount: String,
    val dateTimes: String,
    val transferFlag: String
)
