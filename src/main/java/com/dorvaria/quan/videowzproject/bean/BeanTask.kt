package com.dorvaria.quan.videowzproject.bean

// 任务列表
data class BeanTask(
    val code: Int,
    val msg: String,
    val records: List<BeanTaskRecord>
)
