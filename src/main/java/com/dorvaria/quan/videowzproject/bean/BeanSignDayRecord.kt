package com.dorvaria.quan.videowzproject.bean

import java.io.Serializable

/**
 * 签到记录：今天是否已签，累计签到天数。Serializable，随 Bundle 传给签到页
 */
data class BeanSignDayRecord(
    val signInToday: Boolean,
    val times: Int
) : Serializable
