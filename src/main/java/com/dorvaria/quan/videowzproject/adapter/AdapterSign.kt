/*
 * Draws daily sign-in cells from BeanSign items, using each item's list position and signDay to
 * choose text, images and a cover. The last cell is drawn as a gift with no amount. Every other
 * cell shows the amount from money at its index. Cells up to signDay are covered, and except for
 * the last cell they switch to the off red-packet icon. Changing signDay or isSignToday redraws
 * the whole list.
 */
package com.dorvaria.quan.videowzproject.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvaria.quan.videowzproject.bean.BeanSign
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.shortvideo.djll.R
import kotlin.properties.Delegates
import kotlin.reflect.KProperty

class AdapterSign(layoutResId: Int = R.layout.adapter_sign, data: MutableList<BeanSign>? = null) :
    BaseQuickAdapter<BeanSign, BaseViewHolder>(layoutResId, data) {
    /**
     * Holds one amount per non-last cell, indexed by zero-based position, so seven entries cover
     * cells 0 to 6.
     */
    val money: List<String> by lazy {
        listOf(
            "3.66", "6.66", "12.88", "6.66", "8.66", "9.66", "50"
        )
    }

    override fun convert(holder: BaseViewHolder, item: BeanSign) {
        val tvDayState: TextView = holder.getView(R.id.tv_day_state)
        val ivBg: ImageView = holder.getView(R.id.iv_bg)
        val tvSignMoney: TextView = holder.getView(R.id.tv_sign_money)
        val tvSignMoney2: TextView = holder.getView(R.id.tv_sign_money_2)
        val vCover: FrameLayout = holder.getView(R.id.fl_already)
        val ivIcon: ImageView = holder.getView(R.id.iv_red_packet)
        var position = getItemPosition(item)
        // The pre-increment turns the zero-based index into the one-based day number, so index 2
        // shows day 3. From here on, position stays one-based.
        tvDayState.text = "第${++position}天"
        if (position - 1 == data.size - 1) {
            tvSignMoney2.hide()
            ivIcon.setImageResource(R.mipmap.icon_gift)
            tvSignMoney.visibility = View.GONE
            ivBg.setBackgroundResource(R.mipmap.bg_sign_seven_not_yet)
        } else {
            tvSignMoney2.show()
            ivIcon.setImageResource(R.mipmap.icon_sign_red_packet_on)
            tvSignMoney.visibility = View.VISIBLE
            tvSignMoney.text = money[position - 1]
            ivBg.setBackgroundResource(R.mipmap.bg_sign_not_yet)
        }
        // With signDay 3, days 1 to 3 get the cover and day 4 onward does not. The position <
        // data.size check leaves the last cell's gift icon unchanged.
        if (position > signDay) {
            vCover.visibility = View.INVISIBLE
            if (position < data.size)
                ivIcon.setImageResource(R.mipmap.icon_sign_red_packet_on)
        } else {
            vCover.visibility = View.VISIBLE
            if (position < data.size)
                ivIcon.setImageResource(R.mipmap.icon_sign_red_packet_off)
        }
    }

    var isSignToday: Boolean by Delegates.observable(true) { _: KProperty<*>, old: Boolean, new: Boolean ->
        if (old != new)
            notifyDataSetChanged()
    }

    /**
     * Only a real change of value triggers a full redraw.
     */
    var signDay: Int by Delegates.observable(0) { _: KProperty<*>, old: Int, new: Int ->
        if (old != new)
            notifyDataSetChanged()
    }
}
