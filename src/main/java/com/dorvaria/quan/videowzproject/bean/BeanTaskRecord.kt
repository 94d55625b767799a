package com.dorvaria.quan.videowzproject.bean

/**
 * 一个任务：coin 为奖励金币，received 表示今天已领
 */
data class BeanTaskRecord(
    val sceneCode: String,
    val title: String,
    val qualifyNum: Int,
    val coin: Int,
    val received: Boolean
)
