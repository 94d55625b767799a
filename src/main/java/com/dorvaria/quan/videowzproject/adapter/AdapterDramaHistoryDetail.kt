/*
 * Binds a watch-history list that mixes date header rows (type 0) and drama rows (type 1), each
 * with a layout registered in init. convert picks the binder by itemType. Drama rows also read a
 * stored per-drama count from SPFDrama and load the cover through Glide at a fixed size.
 */
package com.dorvaria.quan.videowzproject.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvaria.quan.videowzproject.bean.BeanDpDramaWrapper
import com.dorvaria.quan.videowzproject.spf.SPFDrama
import com.dorvaria.quan.videowzproject.utils.ExtensionCommon
import com.shortvideo.djll.R

class AdapterDramaHistoryDetail(data: MutableList<BeanDpDramaWrapper>? = null) :
    BaseMultiItemQuickAdapter<BeanDpDramaWrapper, BaseViewHolder>(data) {
    /**
     * The cover's edge size in pixels is worked out from 84dp once per adapter, and every bind
     * reuses it.
     */
    private val itemDimension = ExtensionCommon.getDp(84f).toInt()

    init {
        addItemType(0, R.layout.adapter_date_desc)
        addItemType(1, R.layout.adapter_drama_history_normal)
    }

    private fun dealWithDateDesc(holder: BaseViewHolder, item: BeanDpDramaWrapper) {
        val tvDesc = holder.getView<TextView>(R.id.tv_date_desc)
        tvDesc.text = item.dateDes
    }

    private fun dealWithDramaNormal(holder: BaseViewHolder, item: BeanDpDramaWrapper) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvCur = holder.getView<TextView>(R.id.tv_cur)
        val tvTotal = holder.getView<TextView>(R.id.tv_total)
        val sivThumb = holder.getView<ImageView>(R.id.siv_drama_history_thumb)
        if (holder.itemViewType == 1) {
            // The remaining count is the drama's total minus the stored count keyed by its id as a
            // string. For example, a total of 80 with 30 stored shows 50.
            holder.setText(
                R.id.tv_red_num,
                "还有" + (item.dpDrama.total - SPFDrama.getRedNum(item.dpDrama.id.toString())) + "个红包待领取"
            )
        }
        tvTitle.text = item.dpDrama.title
        tvCur.text = String.format("观看到第%s集", item.dpDrama.index)
        tvTotal.text = String.format("%s集全", item.dpDrama.total)
        // override makes Glide decode the cover to this fixed square size instead of the view's
        // measured size.
        Glide.with(sivThumb.context).load(item.dpDrama.coverImage)
            .override(itemDimension, itemDimension).into(sivThumb)
    }

    override fun convert(holder: BaseViewHolder, item: BeanDpDramaWrapper) {
        // Items with any other itemType are left unbound.
        if (item.itemType == 0)
            dealWithDateDesc(holder, item)
        else if (item.itemType == 1)
            dealWithDramaNormal(holder, item)
    }
}
