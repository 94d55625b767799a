/*
 * Shows a home box popup from pop_lucky_bag with a get button and an underlined cancel link. show
 * stores the caller's from value, which both click events then log, and logs the view, reward and
 * interstitial location events. A tap that comes too soon is dropped by the fast-click guard;
 * otherwise it plays the tap sound, calls the matching IOnHomeBoxActionListener method and
 * dismisses.
 */
package com.dorvaria.quan.videowzproject.pop

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.dorvaria.quan.videowzproject.ad.AdLocalManager
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.net.UtilFastClickAbort
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.shortvideo.djll.R

class PopHomeBox(context: Context) : PopBase(context) {

    private val tvHomeBoxGet: LinearLayout
    private val tvHomeBoxNo: TextView

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_lucky_bag, null)
        this.contentView = contentView

        this.setBackgroundDrawable(null)
        tvHomeBoxGet = contentView.findViewById(R.id.iv_home_box_get)
        tvHomeBoxNo = contentView.findViewById(R.id.tv_home_box_cancel)

        // Assigning flags replaces any paint flags already set, leaving only the underline flag.
        tvHomeBoxNo.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        tvHomeBoxNo.setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) {
                return@setOnClickListener
            }
            // Cancel is logged as a reward_error with position home_box and code 505, alongside
            // its close event.
            UtilEvent.trackEvent("reward_error", "position", "home_box", "error_code", 505)
            UtilEvent.trackEvent("click_window_home_box_close", "from", eventFrom)

            SoundPoolManager.showSound(R.raw.tap_button)
            onHomeBoxActionListener?.onHomeBoxCancelClick()
            // The interstitial trigger record is made only when the popup was built with an
            // Activity context. It runs after the listener is called and before dismiss.
            if (context is Activity) {
                AdLocalManager.recordInterTriggerCondition(
                    "dramaUnlock_homeBoxReward",
                    context,
                    "home_box"
                )
            }
            dismiss()
        }
        tvHomeBoxGet.setOnClickListener {
            if (UtilFastClickAbort.isFastClick()) {
                return@setOnClickListener
            }
            UtilEvent.trackEvent("click_window_home_box_get", "from", eventFrom)

            SoundPoolManager.showSound(R.raw.tap_button)
            onHomeBoxActionListener?.onHomeBoxGetClick()
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    var onHomeBoxActionListener: IOnHomeBoxActionListener? = null
    /**
     * Set by show; click events logged before any call to show carry this initial value.
     */
    private var eventFrom = ""

    fun show(parent: View, from: String) {
        eventFrom = from
        UtilEvent.trackEvent("view_window_home_box", "from", from)
        UtilEvent.trackEvent("reward_location", "position", "home_box")
        UtilEvent.trackEvent("interstitial_location", "position", "home_box")

        this.showAtLocation(parent, Gravity.NO_GRAVITY, 0,0)
    }

    interface IOnHomeBoxActionListener {
        fun onHomeBoxGetClick()
        fun onHomeBoxCancelClick()
    }

}
