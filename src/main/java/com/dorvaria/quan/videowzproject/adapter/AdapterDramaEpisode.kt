/*
 * Renders a list of episode numbers. The cover, id and playing index are shared by the whole
 * drama, set through the setters and read on every bind, so cells already on screen change only
 * when they are bound again after a setter call.
 */
package com.dorvaria.quan.videowzproject.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.shortvideo.djll.R

/**
 * The episode grid of a drama: one cell per episode number over the drama's cover; the episode
 * playing is marked.
 */
class AdapterDramaEpisode(layoutResId: Int = R.layout.adapter_drama_episode) :
    BaseQuickAdapter<Int, BaseViewHolder>(layoutResId) {
    private var coverImage = ""
    private var episodeId = 0L
    /**
     * -1 matches no episode number, so by default no episode is marked as playing.
     */
    private var episodePlayedIndex = -1

    fun setCoverImage(url: String?) {
        coverImage = url ?: ""
    }

    fun setEpisodeId(id: Long) {
        episodeId = id
    }

    fun setEpisodePlayedIndex(index: Int) {
        episodePlayedIndex = index
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        val ivCover: ImageView = holder.getView(R.id.iv_drama_episode_cover)
        Glide.with(ivCover.context).load(coverImage).placeholder(R.drawable.holder_drama_detail).into(ivCover)
        holder.setText(R.id.tv_drama_episode_num, item.toString())
        // The item is compared with episodePlayedIndex directly, so the caller must give the index
        // in the same numbering as the list items.
        val playing = item == episodePlayedIndex
        holder.getView<TextView>(R.id.tv_drama_episode_num).setTextColor(if (playing) Color.parseColor("#FE3F4D") else Color.parseColor("#333333"))
        holder.setGone(R.id.tv_drama_episode_playing, !playing)
    }
}
