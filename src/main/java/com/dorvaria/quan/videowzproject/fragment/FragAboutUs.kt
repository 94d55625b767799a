/*
 * A full-screen about page whose close holder, and the back key by clicking that holder, plays a
 * tap sound and posts FRAG_HIDE_ABOUT_US for an observer to remove it.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.shortvideo.djll.R
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.constant.ConstantFrag

class FragAboutUs(layout: Int = com.shortvideo.djll.R.layout.frag_about_us) : FragmentBase(layout) {


    companion object {
        /**
         * The bundle is empty because the page reads no arguments.
         */
        fun newInstance(): FragAboutUs {
            val bundle = Bundle()
            val instance = FragAboutUs()
            instance.arguments = bundle
            return instance
        }
    }

    override fun lazyLoad() {
        // swallow clicks on the background
        requireView().findViewById<ConstraintLayout>(R.id.root).setOnClickListener { }
        requireView().findViewById<View>(R.id.v_close_holder).setOnClickListener {
            SoundPoolManager.showSound(com.shortvideo.djll.R.raw.tap_button)
            // The page does not remove itself; postValue hands the key to the fragment-operation
            // LiveData, and the null-safe calls skip the post when either object is null.
            vmFragOpera?.fragOperaLiveData?.postValue(ConstantFrag.FRAG_HIDE_ABOUT_US)
        }

        // The version shown is fixed text, not read from the installed package.
        requireView().findViewById<TextView>(R.id.tv_version).text =
            String.format("版本号:V%s", "1.0.6")
    }

    override fun getData() {

    }

    override fun onKeyCodeBack(): Boolean {
        // Reuses the close listener so back behaves exactly like tapping close.
        requireView().findViewById<View>(R.id.v_close_holder).performClick()
        return true
    }
        override fun statusBar() {
    }

    override fun showView(type: String, oj: Any) {
    }
}
