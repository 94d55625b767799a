package com.dorvaria.quan.videowzproject.bean

/**
 * 用户关卡
 * [curLevel]：当前用户的当前关卡
 */
data class LevelUserBean(val curLevel: Int)
