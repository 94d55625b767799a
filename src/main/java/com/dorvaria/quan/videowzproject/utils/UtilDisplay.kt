/*
 * Sets window flags so content draws under a transparent status bar, and switches the status bar
 * icons between dark and light.
 */
package com.dorvaria.quan.videowzproject.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.Window

object UtilDisplay {

    //内容延伸到透明状态栏下
    fun displayFullScreen(window: Window) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    //dark 为 true 时状态栏文字为深色
    fun setAndroidNativeLightStatusBar(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (dark) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Clearing with and-inv removes only the light-status-bar bit and keeps the other
            // flags, such as those set by displayFullScreen.
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
