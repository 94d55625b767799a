package com.dorvaria.quan.videowzproject.bean

// 创建提现：records 为新建的提现记录，失败时为空
data class TakeMoneyBean(
    val code: Int,
    val msg: String,
    val records: WithdrawHistoryRecord?
)
