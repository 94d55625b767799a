package com.dorvaria.quan.videowzproject.bean

// 微信用户信息
data class BeanWeChatUserInfo(
    val code: Int,
    val msg: String,
    val records: BeanWeChatUserInfoRecord
)
