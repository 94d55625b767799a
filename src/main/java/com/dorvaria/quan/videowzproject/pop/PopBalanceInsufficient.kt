/*
 * Full-screen popup telling the user how much balance is still missing before a withdrawal. show
 * puts the amount into the message and displays the popup. The action button forwards to
 * onBalanceInsufficientAction and then closes. The close icon only plays a tap sound and closes.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.shortvideo.djll.R

class PopBalanceInsufficient(context: Context):PopBase(context){
    private val tvContent: TextView
    var onBalanceInsufficientAction:IOnBalanceInsufficientAction? = null
    init {
        setBackgroundDrawable(null)
        val view = LayoutInflater.from(context).inflate(R.layout.pop_balance_insufficient, null)
        contentView = view
        tvContent = view.findViewById(R.id.tv_content)
        // Plays no tap sound, unlike the close icon, and the listener runs before dismiss.
        view.findViewById<View>(R.id.tv_action).setOnClickListener {
            onBalanceInsufficientAction?.onBalanceInsufficientActionClick()
            dismiss()
        }
        view.findViewById<View>(R.id.iv_balance_insufficient_close).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            dismiss()
        }
    }

    fun show(parent:View,balanceShowNum:Double) {
        // The amount is rounded to two decimals, e.g. 3.5 becomes 3.50 in the message.
        val format = String.format("您的可打款余额不足，还差%.2f元即可提现，继续赚钱吧～", balanceShowNum)
        tvContent.text = format
        showAtLocation(parent,Gravity.NO_GRAVITY,0,0)
    }

    interface IOnBalanceInsufficientAction {
        fun onBalanceInsufficientActionClick()
    }
}
