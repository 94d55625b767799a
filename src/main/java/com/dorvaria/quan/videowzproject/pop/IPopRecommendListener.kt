/*
 * Callback for a recommend popup click, with a position string and an optional drama.
 */
package com.dorvaria.quan.videowzproject.pop

import com.bytedance.sdk.dp.DPDrama

interface IPopRecommendListener {
    fun onPopRecommendClick(position:String,data: DPDrama?)
}
