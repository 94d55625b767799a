/*
 * show and hide set VISIBLE and GONE. The JvmName renames avoid a JVM signature clash, since the
 * extension View.show() and show(view) would both compile to show(View).
 */
package com.dorvaria.quan.videowzproject.extension

import android.view.View

object ExtensionView {
    fun View.show() {
        visibility = View.VISIBLE
    }

    fun View.hide() {
        visibility = View.GONE
    }

    @JvmName("showView")
    fun show(view: View) = view.show()

    @JvmName("hideView")
    fun hide(view: View) = view.hide()
}
