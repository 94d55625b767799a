package com.dorvaria.quan.videowzproject.bean

// 保存归因：records 为是否已保存
data class BeanUserAttribution(
    val code: Int,
    val msg: String,
    val records: Boolean
)
