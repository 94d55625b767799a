package com.dorvaria.quan.videowzproject.bean

/**
 * 插屏规则：某个场景触发 triggerCount 次后展示一次插屏
 */
data class BeanInterConfig(
    val scene: String,
    val triggerCount: Int
)
