package com.dorvaria.quan.videowzproject.bean

/**
 * 增加金币时的实体类
 */
data class BeanAddCoin(val code: Int, val msg: String, val records: UserContentRecords)
