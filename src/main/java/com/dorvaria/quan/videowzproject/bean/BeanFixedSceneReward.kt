package com.dorvaria.quan.videowzproject.bean

// 固定场景奖励：records 为本次入账的金币数
data class BeanFixedSceneReward(
    val code: Int,
    val msg: String,
    val records: Int
)
