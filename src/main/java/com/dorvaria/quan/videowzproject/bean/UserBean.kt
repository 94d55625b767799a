package com.dorvaria.quan.videowzproject.bean

/**
 * 用户信息
 */
data class UserBean(val userSave: LevelUserBean)
