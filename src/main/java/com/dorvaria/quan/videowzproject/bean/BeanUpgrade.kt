package com.dorvaria.quan.videowzproject.bean

/**
 * 升级配置（update.json）；filePath 为空表示无安装包
 */
data class BeanUpgrade(
    val version: Int,
    val forceUpdate: Boolean,
    val filePath: String,
    val title: String,
    val content: String
)
