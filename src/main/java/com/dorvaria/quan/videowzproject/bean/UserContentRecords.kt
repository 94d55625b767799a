/*
 * Data holder with eight string fields, where only content2 and content8 can be reassigned after
 * construction.
 */
package com.dorvaria.quan.videowzproject.bean

data class UserContentRecords(
    val content1: String,
    var content2: String,
    val content3: String,
    val content4: String,
    val content5: String,
    val content6: String,
    val content7: String,
    var content8: String
)
