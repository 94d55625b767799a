package com.dorvaria.quan.videowzproject.bean

/**
 * 一条播报：name 打码后的昵称，content 文案
 */
data class DmRecord(
    val name: String,
    val content: String
)
