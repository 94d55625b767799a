package com.dorvaria.quan.videowzproject.bean

import java.io.Serializable

// 每日签到
data class BeanSignDay(
    val code: Int,
    val msg: String,
    val records: BeanSignDayRecord
) : Serializable
