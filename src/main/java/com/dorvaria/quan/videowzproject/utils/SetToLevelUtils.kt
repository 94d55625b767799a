/*
 * Turns a set count into a level of set / 8 + 1 and a count from 1 to 8 for that level; for
 * example, 10 gives level 2 with 6 left, and 16 gives level 3 with 8.
 */
package com.dorvaria.quan.videowzproject.utils

import com.dorvaria.quan.videowzproject.bean.LevelBean

/**
描述：计算用户当前设置等级
 */
class SetToLevelUtils {
    fun getLevel(set:Int):LevelBean{
        val quotient = set / 8;
        var remainder = set % 8;
        remainder = 8 - remainder;
        if (remainder == 0){
            remainder = 8;
        }
        println("商 = $quotient")
        println("余数 = $remainder")
        return LevelBean(quotient + 1, remainder)
    }
}
