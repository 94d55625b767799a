/*
 * Daily task data that a multi-item list adapter renders as one row, with its reward figures.
 */
package com.dorvaria.quan.videowzproject.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class BeanDailyTask(
    val imageType: Int,
    val title: String,
    val desc: String,
    val qualifyNum: Int,
    val sceneCode: String,
    val predictCoinNum: Int,
    val virtualCoinNum: Boolean,
    val rewardNum: String,
    val doubleCnt: Int,
    val viewType: Int
) : MultiItemEntity {
    /**
     * The adapter picks the row layout from itemType, so this just forwards the constructor's
     * viewType.
     */
    override val itemType: Int get() = viewType
}
