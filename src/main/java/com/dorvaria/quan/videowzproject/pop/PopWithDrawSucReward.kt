/*
 * Shows a coin reward after a withdrawal with a firework sound and animation, and logs an
 * interstitial_location event with position withdraw_result on each show. The close and get
 * controls behave the same way: they ignore fast taps, play the tap sound, dismiss, and then track
 * different event names so the two choices can be told apart. Neither control does anything else
 * here.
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
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.dorvaria.quan.videowzproject.utils.UtilView
import com.shortvideo.djll.R

class PopWithDrawSucReward(context: Context) : PopBase(context) {
    private val animationView: ImageView
    private val tvCoinNum: TextView

    init {
        setBackgroundDrawable(null)
        val view = LayoutInflater.from(context).inflate(R.layout.pop_withdraw_suc_reward, null)
        contentView = view
        animationView = view.findViewById<ImageView>(R.id.firework_show)
        tvCoinNum = view.findViewById<TextView>(R.id.tv_withdraw_suc_coin_reward)
        view.findViewById<View>(R.id.iv_withdraw_suc_reward_close).setOnClickListener {
            // The guard comes before the sound and tracking, so a rejected tap also logs no event.
            if(UtilFastClickAbort.isFastClick()) return@setOnClickListener
            SoundPoolManager.showSound(R.raw.tap_button)
            dismiss()
            UtilEvent.trackEvent("click_withdraw_reward_close")
        }
        view.findViewById<View>(R.id.iv_withdraw_suc_reward_get).setOnClickListener {
            if(UtilFastClickAbort.isFastClick()) return@setOnClickListener
            SoundPoolManager.showSound(R.raw.tap_button)
            dismiss()
            UtilEvent.trackEvent("click_withdraw_reward_get")
        }
    }

    fun show(parent: View, coinNum: Int) {
        // Integer division truncates toward zero: 250 shows "+2元", 99 shows "+0元", and -150 shows
        // "+-1元".
        tvCoinNum.text = "+${coinNum / 100}元"
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
        SoundPoolManager.showSound(R.raw.firework_show)
        UtilView.showFireworkView(animationView)

        // This is logged after the popup is placed, once per show call.
        UtilEvent.trackEvent("interstitial_location", "position", "withdraw_result")
    }
}
