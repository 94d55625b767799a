/*
 * Stand-in for the new-user guide library com.app.hubert.guide (NewbieGuide), which can't be had:
 * a guide page is a dimmed layer over the activity with a frame around the highlighted view and
 * the page's own layout on top. A label is shown once per install, as the library does.
 */
package com.app.hubert.guide

import android.app.Activity
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.GuidePage

object NewbieGuide {
    @JvmStatic
    fun with(activity: Activity?): Builder = Builder(activity)

    class Builder(private val activity: Activity?) {
        private var label = ""
        private val pages = mutableListOf<GuidePage>()

        fun setLabel(label: String): Builder = apply { this.label = label }

        fun addGuidePage(page: GuidePage): Builder = apply { pages.add(page) }

        fun show(): Controller? {
            val act = activity ?: return null
            val shown = act.getSharedPreferences("NewbieGuide", Activity.MODE_PRIVATE)
            // An unset label is the empty key here and passes, whereas NewbieGuide throws
            // IllegalArgumentException asking for setLabel.
            if (pages.isEmpty() || shown.getBoolean(label, false)) return null
            shown.edit().putBoolean(label, true).apply()
            return Controller(act, pages).also { it.show() }
        }
    }
}
