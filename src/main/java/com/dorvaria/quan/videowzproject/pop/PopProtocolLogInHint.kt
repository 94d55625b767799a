/*
 * Shows a login hint popup with an action button, a close icon and links to the terms of use and
 * the privacy policy. The action button and the close icon both dismiss the popup. Only the action
 * notifies the Context, and only when the Context implements IOnProtocolActionListener. The two
 * links open their pages through UtilCommon and leave the popup open.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.utils.UtilCommon
import com.shortvideo.djll.R

class PopProtocolLogInHint(context: Context) : PopBase(context) {
    init {
        setBackgroundDrawable(null)
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_login_hint, null)
        super.setContentView(contentView)
        contentView.findViewById<View>(R.id.tv_action).setOnClickListener(View.OnClickListener {
            // Each handler in this popup starts with the same isFastClick() check. It returns
            // before the sound or any other step when that check reports true.
            if (UtilFastClickAbort.isFastClick()) return@OnClickListener
            SoundPoolManager.showSound(R.raw.tap_button)
            dismiss()
            if (context is IOnProtocolActionListener) {
                context.onProtocolAction()
            }
        })
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener(View.OnClickListener {
            if (UtilFastClickAbort.isFastClick()) return@OnClickListener
            SoundPoolManager.showSound(R.raw.tap_button)
            dismiss()
        })
        // There is no dismiss here, so the popup stays open while the terms page is opened.
        contentView.findViewById<View>(R.id.tv_term_of_use).setOnClickListener(View.OnClickListener {
            if (UtilFastClickAbort.isFastClick()) return@OnClickListener
            SoundPoolManager.showSound(R.raw.tap_button)
            UtilCommon.openTermOfUse(context)
        })
        contentView.findViewById<View>(R.id.tv_privacy_policy)
            .setOnClickListener(View.OnClickListener {
                if (UtilFastClickAbort.isFastClick()) return@OnClickListener
                SoundPoolManager.showSound(R.raw.tap_button)
                UtilCommon.openPrivacy(context)
            })
    }

    fun show(parent: View) {
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }

    interface IOnProtocolActionListener {
        fun onProtocolAction()
    }
}
