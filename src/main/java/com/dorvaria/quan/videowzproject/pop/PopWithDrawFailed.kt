/*
 * Shows a failure message in a popup and lets the user close it with a confirm control, which
 * plays the tap sound first. The message is set before showAtLocation, so it is already in place
 * when the popup appears.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.shortvideo.djll.R

class PopWithDrawFailed(context: Context) : PopBase(context) {
    private val tvFailedContent: TextView

    init {
        setBackgroundDrawable(null)
        val view = LayoutInflater.from(context).inflate(R.layout.pop_withdraw_failed, null)
        contentView = view
        view.findViewById<View>(R.id.tv_withdraw_failed_confirm).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            dismiss()
        }
        tvFailedContent = view.findViewById<TextView>(R.id.tv_failed_content)
    }

    /**
     * Each call replaces the previous message, so one instance can be shown again with new text.
     */
    fun show(parent: View, failedContent: String) {
        tvFailedContent.text = failedContent
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }

}
