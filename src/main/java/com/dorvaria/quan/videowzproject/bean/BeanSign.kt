package com.dorvaria.quan.videowzproject.bean

/**
 * 签到配置的一天，day 从 1 开始
 */
data class BeanSign(val day: Int)
