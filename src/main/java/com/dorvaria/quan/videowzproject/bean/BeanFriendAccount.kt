package com.dorvaria.quan.videowzproject.bean

// 好友贡献账户（accountV3），与用户账户同形
data class BeanFriendAccount(
    val code: Int,
    val msg: String,
    val records: BeanUserAccountRecord
)
