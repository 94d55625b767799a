package com.dorvaria.quan.videowzproject.bean

// 激励视频奖励：records 为按 ecpm 入账的金币数
data class BeanRewardVideoReward(
    val code: Int,
    val msg: String,
    val records: Int
)
