package com.dorvaria.quan.videowzproject.bean

import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A row of the watch history: type 0 a date header ([dateDes]), type 1 a drama.
 */
data class BeanDpDramaWrapper(override val itemType: Int, val dpDrama: DPDrama, val dateDes: String = "") : MultiItemEntity
