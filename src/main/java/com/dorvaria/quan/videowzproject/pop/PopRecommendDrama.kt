/*
 * Shows a recommendation popup for one drama, with its cover, its title, a red-packet count and a
 * random view label, and tracks show, open and close events. show stores the drama and fills the
 * views before displaying the popup. The open button passes that stored drama to the listener with
 * the action "showDrama" and then closes the popup. Outside touches do not dismiss it, and no
 * window animation is used.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bytedance.sdk.dp.DPDrama
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.dorvaria.quan.videowzproject.utils.UtilView
import com.shortvideo.djll.R

/**
 * 推荐剧集
 */
class PopRecommendDrama(context: Context) : PopBase(context) {

    private val ivBtn: ImageView
    private val tvRedNum: TextView
    private val ivThumb: ImageView
    private val tvLabel: TextView
    private val tvDramaTitle: TextView
    private val ivClose: ImageView

    /**
     * Set by show and read by the open button, so the callback receives the drama from the most
     * recent show call.
     */
    private var dpDrama: DPDrama? = null

    var listener: IPopRecommendListener? = null

    init {
        isOutsideTouchable = false
        setBackgroundDrawable(null)
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_recommend_drama, null)
        super.setContentView(contentView)
        animationStyle = 0
        tvRedNum = contentView.findViewById(R.id.tv_1)
        ivThumb = contentView.findViewById(R.id.iv_thumb)
        tvLabel = contentView.findViewById(R.id.tv_label)
        tvDramaTitle = contentView.findViewById(R.id.tv_drama_title)
        ivClose = contentView.findViewById(R.id.iv_close)
        ivBtn = contentView.findViewById(R.id.iv_btn)

        ivBtn.setOnClickListener {
            UtilEvent.trackEvent("pop_recommend_click_open")
            // With no listener set, the click is still tracked and the popup still closes.
            listener?.onPopRecommendClick("showDrama", dpDrama)
            dismiss()
        }

        ivClose.setOnClickListener {
            UtilEvent.trackEvent("pop_recommend_click_close")
            dismiss()
        }
    }

    fun show(item: DPDrama, parent: View) {
        UtilEvent.trackEvent("pop_recommend_show")
        UtilView.animationBreath(ivBtn)
        this.dpDrama = item
        item.let {
            tvDramaTitle.text = it.title
            tvRedNum.text = "还有${it.total}个红包待领取"
            Glide.with(ivThumb.context).load(it.coverImage).placeholder(R.drawable.holder_drama_detail).into(ivThumb)
        }
        // Picked anew on each show from 200 to 1000 inclusive, and not taken from the drama. For
        // example, 537 gives the label 537w人看过.
        val randomViewsCount = (200..1000).random()
        tvLabel.text = "${randomViewsCount}w人看过"
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }

}
