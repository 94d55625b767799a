package com.dorvaria.quan.videowzproject.bean

// 场景列表
data class BeanSceneList(
    val code: Int,
    val msg: String,
    val records: List<SceneInfo>
)
