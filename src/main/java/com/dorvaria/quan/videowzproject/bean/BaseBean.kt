package com.dorvaria.quan.videowzproject.bean

/**
 * 事件载荷：一段文本（如微信授权 code），可为空
 */
data class BaseBean(val str: String?)
