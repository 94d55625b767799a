package com.dorvaria.quan.videowzproject.activity

/**
 * An EventBus message: the WeChat login result (type) with its payload.
 */
data class BusEvent(val type: String, val data: Any? = null)
