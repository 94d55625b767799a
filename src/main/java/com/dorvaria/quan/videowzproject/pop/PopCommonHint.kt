/*
 * Reusable full-screen hint popup with a title, content text and one action button. show stores an
 * action position, fills in the texts, optionally adjusts the content margins and displays the
 * popup. The action button passes the stored position to iPopBtnActionListener but leaves the
 * popup open, while the close view dismisses it.
 */
package com.dorvaria.quan.videowzproject.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvaria.quan.videowzproject.appInterface.IPopBtnActionListener
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.shortvideo.djll.R

class PopCommonHint(context: Context): PopBase(context) {
    private val tvTitle: TextView
    private val tvContent: TextView
    var iPopBtnActionListener:IPopBtnActionListener? = null
    /**
     * Holds the value from the latest show call until the next one replaces it.
     */
    private var actionPosition:String = ""

    init {
        setBackgroundDrawable(null)
        val view = LayoutInflater.from(context).inflate(R.layout.pop_common_hint, null)
        tvTitle = view.findViewById(R.id.tv_title)
        tvContent = view.findViewById(R.id.tv_content)
        contentView = view
        view.findViewById<View>(R.id.v_close).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            dismiss()
        }
        view.findViewById<View>(R.id.tv_action).setOnClickListener {
            SoundPoolManager.showSound(R.raw.tap_button)
            iPopBtnActionListener?.onPopActionClick(actionPosition)
        }
    }

    fun show(parent:View,title:String,content:CharSequence,actionPosition:String,marginTop:Int=-1,marginBottom:Int=-1) {
        this.actionPosition = actionPosition
        tvTitle.text = title
        tvContent.text = content
        // A value of -1 keeps the current margin. A margin once set is never reset, so it carries
        // into later show calls unless it is passed again.
        if (marginTop!=-1 && tvContent.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = tvContent.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin =marginTop
        }
        if (marginBottom!=-1 && tvContent.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = tvContent.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin =marginBottom
        }
        showAtLocation(parent,Gravity.NO_GRAVITY,0,0)
    }
}
