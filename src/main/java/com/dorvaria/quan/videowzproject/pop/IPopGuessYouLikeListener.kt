/*
 * Callback for a click in the guess-you-like popup, with position and drama.
 */
package com.dorvaria.quan.videowzproject.pop

import com.bytedance.sdk.dp.DPDrama

interface IPopGuessYouLikeListener {
    fun onPopGuessYouLikeClick(position:String,data: DPDrama?)
}
