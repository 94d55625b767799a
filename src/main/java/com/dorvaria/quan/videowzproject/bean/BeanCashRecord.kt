package com.dorvaria.quan.videowzproject.bean

/**
 * 提现选项：id 即 withdrawCode，cash 到账金额（元），coin 所需金币
 */
data class BeanCashRecord(
    val id: String,
    val cash: String,
    val coin: Int
)
