/*
 * Mutable danmu entry: an int avatar, plus nullable name and content.
 */
package com.dorvaria.quan.videowzproject.bean

/**
 * 弹幕
 */
class DanmuBean {
    var avatar = 0
    var name: String? = null
    var content: String? = null
}
