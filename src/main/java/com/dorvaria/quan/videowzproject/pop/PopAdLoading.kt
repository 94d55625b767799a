/*
 * Full-screen loading popup with a progress bar that restarts at zero on each show and advances
 * one step per changeProgress call, so callers show it first and then tick it.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import com.shortvideo.djll.R

class PopAdLoading(context: Context):PopBase(context){
    private val pbAdLoading: ProgressBar
    init {
        setBackgroundDrawable(null)
        val view = LayoutInflater.from(context).inflate(R.layout.pop_ad_loading, null)
        contentView = view
        pbAdLoading = view.findViewById(R.id.pb_ad_loading)
    }

    fun changeProgress() {
        // ProgressBar clamps progress to its max, so extra ticks stop there.
        pbAdLoading.progress+=1
    }

    fun show(parent:View) {
       pbAdLoading.progress = 0
       showAtLocation(parent,Gravity.NO_GRAVITY,0,0)
    }
}
