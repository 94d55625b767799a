/*
 * Renders withdrawal level rows and highlights the row whose list index equals selPos. Each bind
 * sets the condition and percentage text. It then applies either the selected styling (green text,
 * iv_5 and the selected background shown) or the unselected styling. Assigning selPos rebinds only
 * the old row and the new row.
 */
package com.dorvaria.quan.videowzproject.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvaria.quan.videowzproject.bean.SceneInfo
import com.dorvaria.quan.videowzproject.extension.ExtensionView.hide
import com.dorvaria.quan.videowzproject.extension.ExtensionView.show
import com.shortvideo.djll.R
import kotlin.properties.Delegates
import kotlin.reflect.KProperty

class AdapterLevel(layoutResId: Int = R.layout.adapter_withdraw_level, datas: MutableList<SceneInfo>? = null) :
    BaseQuickAdapter<SceneInfo, BaseViewHolder>(layoutResId, datas) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: SceneInfo) {
        // The index is the item's place in data, and it decides which styling branch applies.
        val position = getItemPosition(item)
        val viewBg = holder.getView<View>(R.id.v_bg_sel)
        val viewBg2 = holder.getView<View>(R.id.v_bg_unsel)
        val tvDirections = holder.getView<TextView>(R.id.tv_level_directions)
        val tvPercentage = holder.getView<TextView>(R.id.tv_level_percentage)
        // A set of 0 means there is no threshold. Otherwise the value fills the mine_directions
        // format string.
        if (item.set == 0)
            tvDirections.text = "无门槛提现"
        else
            tvDirections.text = String.format(context.getString(R.string.mine_directions), item.set)
        // The percentage is stored as a fraction and multiplied by 100 for display.
        tvPercentage.text = "${item.percentage * 100}%"
        if (position == selPos) {
            tvDirections.setTextColor(ContextCompat.getColor(context, R.color.color_1DBC38))
            tvPercentage.setTextColor(ContextCompat.getColor(context, R.color.color_1DBC38))
            holder.setVisible(R.id.iv_5, true)
            viewBg.show()
            viewBg2.hide()
        } else {
            tvDirections.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
            tvPercentage.setTextColor(ContextCompat.getColor(context, R.color.title_bar_dark_text))
            // INVISIBLE hides the selected background but keeps its space in the layout.
            viewBg.visibility = View.INVISIBLE
            holder.setVisible(R.id.iv_5, false)
            viewBg2.show()
        }
    }

    /**
     * Every assignment rebinds both the previous row and the new row. For example, moving from 0
     * to 2 refreshes rows 0 and 2. The initial value 0 selects the first row.
     */
    var selPos: Int by Delegates.observable(0) { _: KProperty<*>, old: Int, newValue: Int ->
        notifyItemChanged(old)
        notifyItemChanged(newValue)
    }
}
