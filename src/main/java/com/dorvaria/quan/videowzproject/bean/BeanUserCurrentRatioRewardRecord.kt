/*
 * Record nested in BeanUserCurrentRatioReward that carries only a numeric id.
 */
package com.dorvaria.quan.videowzproject.bean

data class BeanUserCurrentRatioRewardRecord(
    val id: Int
)
