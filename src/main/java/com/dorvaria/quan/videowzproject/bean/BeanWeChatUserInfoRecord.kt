package com.dorvaria.quan.videowzproject.bean

/**
 * 用户资料：id 也是邀请码
 */
data class BeanWeChatUserInfoRecord(
    val id: String,
    val nickname: String,
    val headImgUrl: String
)
