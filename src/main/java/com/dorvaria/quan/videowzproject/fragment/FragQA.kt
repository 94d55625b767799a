/*
 * Fragment showing the frag_qa layout whose only control is a close holder. After lazyLoad wires
 * v_close_holder, a tap plays the button sound and removes this fragment through
 * removeSubFragBySelf. The back key is routed through the same click and reported as handled.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes

import com.shortvideo.djll.R
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.component.SoundPoolManager

class FragQA(@LayoutRes layoutRes: Int = com.shortvideo.djll.R.layout.frag_qa) : FragmentBase(layoutRes) {

    companion object {
        fun newInstance(): FragQA {
            val arg = Bundle()
            val frag = FragQA().apply {
                arguments = arg
            }
            return frag
        }
    }

    override fun getData() = Unit

    override fun showView(type: String, oj: Any) = Unit

    override fun statusBar() = Unit

    override fun lazyLoad() {
        requireView().findViewById<View>(R.id.v_close_holder).setOnClickListener {
            SoundPoolManager.showSound(com.shortvideo.djll.R.raw.tap_button)
            removeSubFragBySelf(this)
        }
    }

    override fun onKeyCodeBack(): Boolean {
        // Before lazyLoad has set the listener, this click does nothing, yet back is still
        // consumed.
        requireView().findViewById<View>(R.id.v_close_holder).performClick()
        return true
    }
}
