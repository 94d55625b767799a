/*
 * Shows a withdrawn amount in a popup with a success sound, a firework sound and a firework
 * animation on an image view. The confirm control closes the popup unless UtilFastClickAbort
 * reports the tap as too fast. In show, the amount is written and the popup is placed before the
 * firework sound and animation start.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.utils.StatusBarUtils
import com.dorvaria.quan.videowzproject.utils.UtilView
import com.shortvideo.djll.R

class PopWithDrawSuc(context: Context) : PopBase(context) {
    private val avatarSize by lazy { StatusBarUtils.getStatusBarHeight() }
    private val tvMoneyNum: TextView
    private val tvConfirm: TextView
    private val animationView: ImageView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_withdraw_suc, null)
        contentView = view
        setBackgroundDrawable(null)
        tvMoneyNum = view.findViewById<TextView>(R.id.tv_money_num)
        tvConfirm = view.findViewById<TextView>(R.id.tv_withdraw_confirm)
        tvConfirm.setOnClickListener {
            // A rejected tap returns before the sound and the dismiss, so nothing happens at all.
            if(UtilFastClickAbort.isFastClick()) return@setOnClickListener
            SoundPoolManager.showSound(R.raw.tap_button)
            dismiss()
        }
        animationView = view.findViewById<ImageView>(R.id.firework_show)

    }

    fun show(parent: View, moneyNum: Double) {
        SoundPoolManager.showSound(R.raw.success)
        // Double.toString sets the format: 0.3 shows "0.3", 1.0 shows "1.0", and 1.0E7 or larger
        // appears in exponent form.
        tvMoneyNum.text = moneyNum.toString()
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        SoundPoolManager.showSound(R.raw.firework_show)
        UtilView.showFireworkView(animationView)
    }
}
