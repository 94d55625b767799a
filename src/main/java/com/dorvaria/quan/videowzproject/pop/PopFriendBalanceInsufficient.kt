/*
 * Shows a balance-insufficient popup from pop_friend_balance_insufficient with one action button
 * and a close icon, and forwards the action tap through IOnBalanceInsufficientAction.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.shortvideo.djll.R

class PopFriendBalanceInsufficient(context: Context) : PopBase(context) {

    init {
        this.setBackgroundDrawable(null)
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_friend_balance_insufficient, null, false)
        this.contentView = contentView
        // The callback fires before dismiss. Unlike the close icon, this tap plays no sound.
        contentView.findViewById<View>(R.id.tv_action).setOnClickListener {
            onBalanceInsufficientAction?.onBalanceInsufficientActionClick()
            dismiss()
        }
        contentView.findViewById<View>(R.id.iv_balance_insufficient_close).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            dismiss()
        }
    }

    /**
     * Null until set; a tap with no callback only dismisses the popup.
     */
    var onBalanceInsufficientAction: IOnBalanceInsufficientAction? = null

    fun show(parent: View) {
        this.showAtLocation(parent, Gravity.NO_GRAVITY, 0,0)
    }

    interface IOnBalanceInsufficientAction {
        fun onBalanceInsufficientActionClick()
    }
}
