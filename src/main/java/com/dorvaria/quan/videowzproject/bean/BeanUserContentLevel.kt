/*
 * Wraps a single UserBean under content1, with no other fields.
 */
package com.dorvaria.quan.videowzproject.bean

data class BeanUserContentLevel(
    val content1: UserBean
)
