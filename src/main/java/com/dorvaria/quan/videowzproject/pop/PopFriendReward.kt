/*
 * Shows a friend-reward popup whose tv_num text is filled in by show. The close icon just
 * dismisses, while the action button dismisses and then reports "friend_contribute_action" to the
 * listener.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.shortvideo.djll.R

class PopFriendReward(context: Context) : PopBase(context) {
    private val tvNum: TextView

    init {
        this.setBackgroundDrawable(null)
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_friend_reward, null, false)
        // tvNum is a val, so it must be looked up here in init before show can write to it.
        tvNum = contentView.findViewById(R.id.tv_num)
        this.contentView = contentView
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            dismiss()
        }
        contentView.findViewById<View>(R.id.tv_action).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            dismiss()
            // dismiss runs first, so the listener is called after the popup has been told to
            // close.
            iPopBtnActionListener?.onPopActionClick("friend_contribute_action")
        }
    }

    var iPopBtnActionListener: IPopBtnActionListener? = null

    /**
    parent :  showAtLocation 必须要的参数
    num : 显示在 tvNum 上的文本
    */
    fun show(parent: View, num: String) {
        tvNum.text = num
        this.showAtLocation(parent, Gravity.NO_GRAVITY, 0,0)
    }
}
