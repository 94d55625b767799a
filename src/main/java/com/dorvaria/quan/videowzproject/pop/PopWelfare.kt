/*
 * Builds a popup with a title, a breathing-animated button and an underlined text link, and
 * reports taps on either one to an optional listener together with the scene string from the
 * latest show call. A button tap reports "getReward" and closes the popup. A link tap reports
 * "little" and leaves the popup open. Until show first runs, taps report the initial scene value.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorvaria.quan.videowzproject.utils.UtilView
import com.shortvideo.djll.R

class PopWelfare(context: Context) : PopBase(context) {
    var listener: IPopWelfareListener? = null

    /**
     * Overwritten by each show call and attached to every listener callback.
     */
    private var scene = ""
    private val ivBtn: ImageView
    private val tvTitle: TextView
    private val tv1: TextView

    init {
        isOutsideTouchable = false
        setBackgroundDrawable(null)
        val inflate = LayoutInflater.from(context).inflate(R.layout.pop_welfare, null)
        contentView = inflate
        animationStyle = 0

        tvTitle = inflate.findViewById(R.id.tv_title)

        ivBtn = inflate.findViewById(R.id.iv_btn)
        ivBtn.setOnClickListener {
            listener?.onPopWelfareClick("getReward",scene)
            dismiss()
        }

        tv1 = inflate.findViewById(R.id.tv_1)
        val span = SpannableString("只领0.01元").apply {
            // The span runs from index 0 to length, so the whole label is underlined.
            setSpan(UnderlineSpan(), 0, length, 0)
        }
        tv1.text = span
        // This handler does not dismiss the popup, unlike the button handler.
        tv1.setOnClickListener {
            listener?.onPopWelfareClick("little",scene)
        }
    }

    fun show(title:String, scene: String, parent: View) {
        UtilView.animationBreath(ivBtn)
        this.scene = scene
        tvTitle.text = title
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0)
    }
}
