/*
 * Shows a reward card with a title and an amount, and plays the coin sound as it appears.
 */
package com.dorvaria.quan.videowzproject.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.shortvideo.djll.R

/**
 * The reward card: "title" and "+N元" over the page, with the coin sound. The caller dismisses it
 * after a moment and flies the coins.
 */
class PopVideoWatchCoin(context: Context) : PopBase(context) {
    /**
     * Bound once in init; show only replaces their text, so one instance can be shown again and
     * again.
     */
    private val tvTitle: TextView
    private val tvNum: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_video_watch_coin, null)
        contentView = view
        setBackgroundDrawable(null)
        tvTitle = view.findViewById(R.id.tv_watch_coin_title)
        tvNum = view.findViewById(R.id.tv_watch_coin_num)
    }

    @SuppressLint("SetTextI18n")
    fun show(parent: View, title: String, redNum: String) {
        tvTitle.text = title
        // redNum is shown as given, already in yuan: passing 0.5 shows +0.5元.
        tvNum.text = "+${redNum}元"
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        // Plays after showAtLocation, on every show.
        SoundPoolManager.showSound(R.raw.coin)
    }
}
