package com.dorvaria.quan.videowzproject.bean

// 好友贡献列表
data class BeanFriendContribute(
    val code: Int,
    val msg: String,
    val records: List<BeanFriendContributeRecord>
)
