package com.dorvaria.quan.videowzproject.bean

// 提现记录（分页）
data class MoneyHisBean(
    val code: Int,
    val msg: String,
    val records: List<WithdrawHistoryRecord>
)
