package com.dorvaria.quan.videowzproject.bean

// 邀请人信息；未绑定时 records 为空
data class BeanParentInfo(
    val code: Int,
    val msg: String,
    val records: BeanWeChatUserInfoRecord?
)
