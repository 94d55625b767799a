/*
 * Shows an exit-confirmation popup from pop_exit. Each button tap passes a fast-click guard, plays
 * the tap sound, logs an event and reports its tag to the listener. Only confirm then dismisses
 * the popup, so cancel leaves closing it to the listener.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.shortvideo.djll.R

class PopExit(context: Context) : PopBase(context) {
    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_exit, null)
        this.contentView = contentView
        this.setBackgroundDrawable(null)

        contentView.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) {
                return@setOnClickListener
            }
            SoundPoolManager.showSound(R.raw.tap_button)
            UtilEvent.trackEvent("pop_exit_click_cancel")
            iPopBtnActionListener?.onPopActionClick("tv_cancel")
        }

        contentView.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) {
                return@setOnClickListener
            }
            SoundPoolManager.showSound(R.raw.tap_button)
            UtilEvent.trackEvent("pop_exit_click_confirm")
            iPopBtnActionListener?.onPopActionClick("tv_confirm")
            this.dismiss()
        }
    }

    /**
     * Its null initializer runs after init. The click handlers read it only at tap time, so it can
     * be set at any point before a tap.
     */
    var iPopBtnActionListener : IPopBtnActionListener? = null

    fun showExit(parent: View) {
        UtilEvent.trackEvent("pop_exit_show")
        // Gravity.NO_GRAVITY with offsets 0,0 places the window at the top-left of parent's
        // window.
        this.showAtLocation(parent, Gravity.NO_GRAVITY, 0,0)
    }


}
