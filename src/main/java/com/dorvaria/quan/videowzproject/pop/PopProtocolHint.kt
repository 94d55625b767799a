/*
 * Shows a follow-up popup with quit and review buttons. Each button closes the popup and then
 * reports the choice to the Context, if the Context implements IOnProtocolActionListener. show
 * places the popup at the top-left of the parent's window.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.shortvideo.djll.R

class PopProtocolHint(context: Context) : PopBase(context) {
    init {
        setBackgroundDrawable(null)
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_protocol_hint, null)
        super.setContentView(contentView)
        contentView.findViewById<View>(R.id.tv_protocol_quit)
            .setOnClickListener(View.OnClickListener {
                // A click flagged by isFastClick() is ignored entirely: no sound, no dismiss and
                // no callback.
                if (UtilFastClickAbort.isFastClick()) return@OnClickListener
                SoundPoolManager.showSound(R.raw.tap_button)
                // Dismissing first means the callback runs with the popup already closed. A
                // Context without the interface only gets the popup closed.
                dismiss()
                if (context is IOnProtocolActionListener) {
                    context.onProtocolQuit()
                }
            })
        contentView.findViewById<View>(R.id.tv_protocol_review)
            .setOnClickListener(View.OnClickListener {
                if (UtilFastClickAbort.isFastClick()) return@OnClickListener
                SoundPoolManager.showSound(R.raw.tap_button)
                dismiss()
                if (context is IOnProtocolActionListener) {
                    context.onProtocolReview()
                }
            })
    }

    fun show(parent: View) {
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }

    interface IOnProtocolActionListener {
        fun onProtocolQuit()
        fun onProtocolReview()
    }
}
