package com.dorvaria.quan.videowzproject.bean

/**
 * 场景信息
 */
data class SceneInfo (
    var sceneName: String,
    val prizeType: String,
    val sceneId: String,
    val qualifyNum: Int,
    var sceneDesc: String,
    val sceneCode: String,
    val id: String,
    val ratio: String,
    var set:Int = 0,
    var percentage:Double = 0.0
)
