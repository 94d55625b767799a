/*
 * Holds a full-screen cover over ActivityHome for SPFAppConfig.splashHoldTime seconds, then asks
 * the home activity to check for an upgrade and the user's status before removing the cover. The
 * delay is converted to milliseconds, so the default of 1 waits 1000 ms and a stored 1.5 waits
 * 1500 ms.
 */
package com.dorvaria.quan.videowzproject.fragment

import android.os.Bundle
import android.view.View
import com.dorvaria.quan.videowzproject.activity.ActivityHome
import com.dorvaria.quan.videowzproject.base.FragmentBase
import com.dorvaria.quan.videowzproject.spf.SPFAppConfig
import com.shortvideo.djll.R

/**
 * Covers home while it starts; then runs the upgrade and new-user checks and removes itself.
 */
class FragSplash : FragmentBase(R.layout.frag_splash) {

    companion object {
        fun newInstance(): FragSplash {
            val instance = FragSplash()
            instance.arguments = Bundle()
            return instance
        }
    }

    override fun lazyLoad() {
        // swallow clicks on the pages below
        requireView().findViewById<View>(R.id.root).setOnClickListener { }
        requireView().postDelayed({
            // If the fragment is no longer attached, or its host is not an ActivityHome, both the
            // checks and the removal are skipped.
            val home = activity as? ActivityHome ?: return@postDelayed
            home.checkUpgradeConfig(false)
            home.checkUserStatus()
            removeFullScreenFrag(FragSplash::class.java.name)
        }, (SPFAppConfig.splashHoldTime * 1000).toLong())
    }

    override fun getData() {
    }

    override fun statusBar() {
    }

    override fun onKeyCodeBack(): Boolean = false

    override fun showView(type: String, oj: Any) {
    }
}
