/*
 * Binds each DPDrama into a cell and sizes the cover from the caller's itemWidth before Glide
 * loads the image into it.
 */
package com.dorvaria.quan.videowzproject.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.shortvideo.djll.R

/**
 * A drama cell of the three-column grids (label pages and search): cover, title, episode count.
 * The cover is 4:3 upright to [itemWidth].
 */
class AdapterDramaDetail(private val itemWidth: Float) :
    BaseQuickAdapter<DPDrama, BaseViewHolder>(R.layout.adapter_drama) {

    override fun convert(holder: BaseViewHolder, item: DPDrama) {
        val cover = holder.getView<ImageView>(R.id.iv_drama_cover)
        // The height is set on every bind because recycled views keep their old params. For
        // example, an itemWidth of 300f gives a cover 400px high.
        cover.layoutParams.height = (itemWidth * 4 / 3).toInt()
        Glide.with(cover.context).load(item.coverImage).placeholder(R.drawable.holder_drama_detail).into(cover)
        holder.setText(R.id.tv_drama_title, item.title)
        holder.setText(R.id.tv_drama_total, "共${item.total}集")
    }
}
