/*
 * Response envelope pairing code and msg with one BeanUserCurrentRatioRewardRecord.
 */
package com.dorvaria.quan.videowzproject.bean

data class BeanUserCurrentRatioReward(
    val code: Int,
    val msg: String,
    val records: BeanUserCurrentRatioRewardRecord
)
