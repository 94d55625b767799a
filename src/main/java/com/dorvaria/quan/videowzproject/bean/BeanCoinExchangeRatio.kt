package com.dorvaria.quan.videowzproject.bean

// 金币兑人民币比例：records 为 1 元对应的金币数
data class BeanCoinExchangeRatio(
    val code: Int,
    val msg: String,
    val records: Int
)
