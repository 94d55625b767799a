/*
 * Mutable pair of level and remainder, both starting at zero.
 */
package com.dorvaria.quan.videowzproject.bean

data class LevelBean(
    var level:Int=0,
    var remainder:Int=0
)
