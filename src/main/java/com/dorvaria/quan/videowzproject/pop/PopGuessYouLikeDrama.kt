/*
 * Shows a two-drama recommendation popup. show takes the first two DPDrama items, fills each
 * slot's title and cover through Glide, and keeps the items so each slot button can pass its drama
 * with "showDrama" to the listener. The close icon logs an event and dismisses, and every tap and
 * each show are tracked through UtilEvent.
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
import com.shortvideo.djll.R

class PopGuessYouLikeDrama(context: Context) : PopBase(context) {
    private val tvRedNum : TextView
    private val ivThumb1 : ImageView
    private val ivThumb2 : ImageView
    private val tvDramaTitle1 : TextView
    private val tvDramaTitle2 : TextView
    private val ivClose : ImageView
    private val ivBtn1 : ImageView
    private val ivBtn2 : ImageView

    init {
        // Outside touches do not dismiss the popup, and animationStyle 0 shows and hides it
        // without animation.
        this.isOutsideTouchable = false
        this.setBackgroundDrawable(null)
        this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_guess_you_like_drama, null)
        this.animationStyle = 0

        tvRedNum = contentView.findViewById(R.id.tv_red_num)
        ivThumb1 = contentView.findViewById(R.id.iv_thumb_1)
        ivThumb2 = contentView.findViewById(R.id.iv_thumb_2)
        tvDramaTitle1 = contentView.findViewById(R.id.tv_drama_title_1)
        tvDramaTitle2 = contentView.findViewById(R.id.tv_drama_title_2)
        ivClose = contentView.findViewById(R.id.iv_close)
        ivBtn1 = contentView.findViewById(R.id.iv_btn_1)
        ivBtn2 = contentView.findViewById(R.id.iv_btn_2)

        ivBtn1.setOnClickListener {
            UtilEvent.trackEvent("pop_guess_you_like_click_1")
            listener?.onPopGuessYouLikeClick("showDrama", dpDrama1)
        }
        ivBtn2.setOnClickListener {
            UtilEvent.trackEvent("pop_guess_you_like_click_2")
            listener?.onPopGuessYouLikeClick("showDrama", dpDrama2)
        }
        ivClose.setOnClickListener {
            UtilEvent.trackEvent("pop_guess_you_like_click_close")
            this.dismiss()
        }
    }

    /**
     * Null until show runs, so a button tap before show would pass null to the listener.
     */
    private var dpDrama1 : DPDrama? = null
    private var dpDrama2 : DPDrama? = null

    var listener : IPopGuessYouLikeListener? = null

    fun show(item : List<DPDrama>, parent: View) {
        UtilEvent.trackEvent("pop_guess_you_like_show")
        // Needs at least two items: a shorter list throws IndexOutOfBoundsException, and items
        // past the second are ignored.
        dpDrama1 = item[0]
        dpDrama2 = item[1]


        dpDrama1?.apply {
            tvDramaTitle1.text = this.title
            tvRedNum.text = "还有${this.total}个红包待领取"
            // The placeholder drawable stays visible until Glide finishes loading coverImage.
            Glide.with(ivThumb1.context).load(this.coverImage).placeholder(R.drawable.holder_drama_detail).into(ivThumb1)
        }

        dpDrama2?.apply {
            tvDramaTitle2.text = this.title
            // Both blocks write tvRedNum, so with two items the total of the second drama is the
            // one left shown.
            tvRedNum.text = "还有${this.total}个红包待领取"
            Glide.with(ivThumb2.context).load(this.coverImage).placeholder(R.drawable.holder_drama_detail).into(ivThumb2)
        }

        this.showAtLocation(parent, Gravity.NO_GRAVITY, 0,0)
    }

}
