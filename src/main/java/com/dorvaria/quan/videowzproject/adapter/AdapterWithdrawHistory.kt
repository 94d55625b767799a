/*
 * Binds withdrawal history records to rows that show the amount in 元, the time and a colored
 * status label, and supports paged loading through LoadMoreModule.
 */
package com.dorvaria.quan.videowzproject.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvaria.quan.videowzproject.bean.WithdrawHistoryRecord

class AdapterWithdrawHistory(
    layoutResId: Int = com.shortvideo.djll.R.layout.adapter_withdraw_history,
    data: MutableList<WithdrawHistoryRecord>? = null
) : BaseQuickAdapter<WithdrawHistoryRecord, BaseViewHolder>(
    layoutResId = layoutResId,
    data = data,
), LoadMoreModule {

    /**
     * The colors are parsed once per adapter instead of on every bind.
     */
    private val colorWithdrawSuc = Color.parseColor("#FF0CDAB7")
    private val colorWithdrawFailed = Color.parseColor("#FFFE404D")
    private val colorWithdrawReview = Color.parseColor("#FFFF8D1A")


    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: WithdrawHistoryRecord) {
        val moneyTx = holder.getView<TextView>(com.shortvideo.djll.R.id.money_tx)
        val timeTx = holder.getView<TextView>(com.shortvideo.djll.R.id.time_tx)
        val statusTx = holder.getView<TextView>(com.shortvideo.djll.R.id.status_tx)

        moneyTx.text =  "${item.cashAmount}元"
        timeTx.text = item.dateTimes

        // Any non-empty transferFlag other than "0" counts as success and is shown in green. An
        // empty flag or "0" shows the orange in-progress label, so "1" gives 提现成功 and "" gives
        // 提现中.
        if (item.transferFlag.isNotEmpty() && item.transferFlag != "0"){
            statusTx.text = "提现成功"
            statusTx.setTextColor(colorWithdrawSuc)
        }else{
            statusTx.text = "提现中"
            statusTx.setTextColor(colorWithdrawReview)
        }
    }

}
