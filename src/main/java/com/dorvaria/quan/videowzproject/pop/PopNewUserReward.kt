/*
 * A popup that shows a new-user coin reward as a yuan amount. Tapping the action image logs an
 * event, plays a tap sound and reports "position_new_user_reward" to the listener. Callers must
 * use show(coinNum, parent), because that call is the only place the amount text is set.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.utils.UtilCoin
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.shortvideo.djll.R

/**
 * Function: 新手奖励弹窗
 */
class PopNewUserReward(context: Context) : PopBase(context) {
    private val tvCoinNum: TextView
    var popBtnActionListener: IPopBtnActionListener? = null

    init {
        setBackgroundDrawable(null)
        val view = LayoutInflater.from(context).inflate(R.layout.pop_new_user_reward, null)
        contentView = view

        tvCoinNum = view.findViewById<TextView>(R.id.tv_reward_coin_num)
        val ivAction = view.findViewById<View>(R.id.iv_action)
        ivAction.setOnClickListener(
            View.OnClickListener {
                UtilEvent.trackEvent("click_window_new_user_reward")
                SoundPoolManager.showSound(R.raw.tap_button)
                // Nothing here dismisses the popup, so the listener decides what happens after the
                // tap.
                popBtnActionListener?.onPopActionClick("position_new_user_reward")
            })
    }

    fun show(coinNum: Int, parent: View) {
        // The text is rebuilt on every show as "+", then the amount UtilCoin derives from coinNum,
        // then "元".
        tvCoinNum.text = "+" + UtilCoin.getWithdrawActualAmountNew(coinNum) + "元"
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }
}
