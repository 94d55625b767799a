/*
 * Stand-in for the danmaku view of the library com.xujiaji.dmlib2 (DMSurfaceView), which can't be
 * had: a plain frame in which each view handed to the controller runs from the right edge to the
 * left on one of a few rows and is then removed. The controller has the two members the app calls,
 * add and destroy.
 */
package com.xujiaji.dmlib2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

class DMSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val controller: Controller? = Controller()

    inner class Controller {
        private var nextRow = 0

        /** Stops the danmaku on screen: every running item is removed. */
        fun destroy() {
            for (i in 0 until childCount) getChildAt(i).animate().cancel()
            removeAllViews()
        }

        /** Adds one danmaku item; it crosses the view from right to left in 6 s. */
        fun add(item: View) {
            val rowHeight = (32 * resources.displayMetrics.density).toInt()
            val rows = (height / rowHeight).coerceAtLeast(1)
            val row = nextRow++ % rows
            addView(item, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            item.translationY = (row * rowHeight).toFloat()
            item.translationX = width.toFloat()
            item.animate().translationX(-width.toFloat()).setDuration(6000).setInterpolator(LinearInterpolator())
                .withEndAction { removeView(item) }.start()
        }
    }
}
