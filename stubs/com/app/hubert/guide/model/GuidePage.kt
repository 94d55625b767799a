/*
 * Stand-in for com.app.hubert.guide.model.GuidePage of the NewbieGuide library: one guide page,
 * its highlighted views, its layout and whether a tap anywhere closes it.
 */
package com.app.hubert.guide.model

import android.view.View
import com.app.hubert.guide.listener.OnLayoutInflatedListener

class GuidePage {
    internal val highLights = mutableListOf<View>()
    internal var layoutRes = 0
    internal var everywhereCancelable = true
    internal var onLayoutInflatedListener: OnLayoutInflatedListener? = null

    fun addHighLight(view: View): GuidePage = apply { highLights.add(view) }

    fun setLayoutRes(layoutRes: Int): GuidePage = apply { this.layoutRes = layoutRes }

    fun setEverywhereCancelable(cancelable: Boolean): GuidePage = apply { everywhereCancelable = cancelable }

    fun setOnLayoutInflatedListener(listener: OnLayoutInflatedListener): GuidePage =
        apply { onLayoutInflatedListener = listener }

    companion object {
        @JvmStatic
        fun newInstance() = GuidePage()
    }
}
