package com.dorvaria.quan.videowzproject.bean

/**
 * 账户余额：coinTotal 金币数，cashWithdraw 可提现金额（元，两位小数的文本）
 */
data class BeanUserAccountRecord(
    val coinTotal: Int,
    val cashWithdraw: String
)
