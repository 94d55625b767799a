package com.dorvaria.quan.videowzproject.bean

// 弹幕播报列表（金币与提现动态）
data class DmBean(
    val code: Int,
    val msg: String,
    val records: List<DmRecord>
)
