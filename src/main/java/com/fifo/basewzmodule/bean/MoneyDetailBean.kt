package com.fifo.basewzmodule.bean

/**
 * 金币翻倍（lucky/award）：records 为本次追加的金币数
 */
data class MoneyDetailBean(
    val code: Int,
    val msg: String,
    val records: Int
)
