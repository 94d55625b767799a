/*
 * Reacts to ActivityHome's bottom tabs: selecting a tab bolds its custom label and runs that tab's
 * side effects, unselecting unbolds it, and reselecting may scroll. The 短剧 tab keeps its state in
 * its own label: onTabSelected may rename it 顶部, onTabUnselected renames it back, and
 * onTabReselected takes 顶部 as the cue to scroll the drama list. The tab bar colour and the button
 * sounds are also set on every selection.
 */
package com.dorvaria.quan.videowzproject.activity

import android.graphics.Color
import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import com.dorvaria.quan.videowzproject.component.SoundPoolManager
import com.dorvaria.quan.videowzproject.extension.ExtensionView
import com.dorvaria.quan.videowzproject.spf.SPFUserData
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.google.android.material.tabs.TabLayout
import com.shortvideo.djll.R

class HomeTabSelectedListener(private val home : ActivityHome) : TabLayout.OnTabSelectedListener{
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A tab without a custom view gives null here, so every label check fails: the bar goes
        // transparent and the tap sound plays.
        val tvName = tab?.customView?.findViewById<TextView>(R.id.tv_tab_home)

        tvName?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        // Tabs are matched by their visible label text, so changing a label string breaks these
        // checks.
        if (tvName?.text == "赚钱") {
            // The task tab records that the user has tapped it, hides the task hint icon on the
            // home screen and passes "bottom_tab" to UtilEvent.setTempTaskFromVariable.
            SPFUserData.userHaveTapTask = true
            val iv = home.findViewById<ImageView>(R.id.iv_task_action)
            ExtensionView.hide(iv)
            UtilEvent.setTempTaskFromVariable("bottom_tab")
        }

        // While isDramaTabShowUp is set, the selected 短剧 tab shows 顶部; onTabUnselected restores
        // the label and onTabReselected checks for it.
        if (tvName?.text == "短剧") {
            if (home.isDramaTabShowUp) {
                tvName.text = "顶部"
            }
        }

        // Only the 发现 tab gets a black bar; every other selection resets it to transparent.
        if (tvName?.text == "发现") {
            home.findViewById<TabLayout>(R.id.tl_home).setBackgroundColor(Color.parseColor("#000000"))
        }else {
            home.findViewById<TabLayout>(R.id.tl_home).setBackgroundColor(Color.TRANSPARENT)
        }

        // 提现 plays its own sound instead of the tap sound, and it plays even while isTabFirstInit
        // is set.
        if (tvName?.text == "提现") {
            SoundPoolManager.showSound(R.raw.tixian)
        } else {
            // No tap sound while isTabFirstInit is set, so the initial selection stays silent.
            if (!home.isTabFirstInit) SoundPoolManager.showSound(R.raw.tap_button)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val tvName = tab?.customView?.findViewById<TextView>(R.id.tv_tab_home)
        tvName?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

        if (tvName?.text == "顶部") {
            tvName.text = "短剧"
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        val tvName = tab?.customView?.findViewById<TextView>(R.id.tv_tab_home)
        if (tvName?.text == "顶部") {
            // Reselecting the relabelled tab scrolls the drama list.
            home.scrollRvDrama()
        }
    }
}
