/*
 * Holds one process-wide mutable list of scrolling friend-contribution lines.
 */
package com.dorvaria.quan.videowzproject.utils

object UtilFriendContribute {
    //好友贡献滚动文案
    val contentList = mutableListOf<String>()
}
