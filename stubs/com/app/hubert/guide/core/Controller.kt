/*
 * Stand-in for com.app.hubert.guide.core.Controller of the NewbieGuide library: shows the guide
 * pages one after another over the activity's content and removes them.
 */
package com.app.hubert.guide.core

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.app.hubert.guide.model.GuidePage

class Controller(private val activity: Activity, private val pages: List<GuidePage>) {
    private var current = -1
    private var layer: FrameLayout? = null

    internal fun show() = showPage(0)

    /** Removes the page on screen and shows the next one, if any. */
    fun remove() {
        // Unlike NewbieGuide's Controller.remove(), which takes the whole guide off, this stub's
        // remove() only drops the page on screen and then shows the next page, if there is one.
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        layer?.let { content.removeView(it) }
        layer = null
        if (current + 1 < pages.size) showPage(current + 1)
    }

    private fun showPage(index: Int) {
        current = index
        val page = pages[index]
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val layer = HighlightLayer(activity, page)
        if (page.layoutRes != 0) {
            val v = LayoutInflater.from(activity).inflate(page.layoutRes, layer, false)
            layer.addView(v)
            page.onLayoutInflatedListener?.onLayoutInflated(v, this)
        }
        if (page.everywhereCancelable) layer.setOnClickListener { remove() }
        content.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        this.layer = layer
    }

    /** The dimmed layer with a frame drawn round each highlighted view. */
    private class HighlightLayer(activity: Activity, private val page: GuidePage) : FrameLayout(activity) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.WHITE
            strokeWidth = 3 * resources.displayMetrics.density
        }

        init {
            setBackgroundColor(0xB3000000.toInt())
            setWillNotDraw(false)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val origin = IntArray(2).also { getLocationOnScreen(it) }
            for (v in page.highLights) {
                val at = IntArray(2).also { v.getLocationOnScreen(it) }
                val left = (at[0] - origin[0]).toFloat()
                val top = (at[1] - origin[1]).toFloat()
                // Here each highlighted view stays dimmed and only gets a white frame drawn round
                // it. NewbieGuide instead clears the dim background over the highlighted areas, so
                // those views show through undimmed.
                canvas.drawRoundRect(RectF(left, top, left + v.width, top + v.height), 12f, 12f, paint)
            }
        }
    }
}
