/*
 * Shared base for the full-screen popups: it sets the animation, full-size bounds and no clipping,
 * and it reports every dismiss call to onDismissListener.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.ViewGroup
import android.widget.PopupWindow
import com.shortvideo.djll.R

open class PopBase(val context: Context):PopupWindow(context) {

    var onDismissListener: IOnDismissListener? = null
     init {
         isClippingEnabled = false
         animationStyle = R.style.anim_popupWindow
        width  = ViewGroup.LayoutParams.MATCH_PARENT
        height  = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun dismiss() {
        // The listener fires after the window closes, on each call to dismiss.
        super.dismiss()
        onDismissListener?.onPopDismiss()
    }

    interface IOnDismissListener {
        fun onPopDismiss()
    }

}
