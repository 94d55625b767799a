/*
 * Adds 80dp of bottom padding to the adapter's last item only, for example 240px at density 3.
 */
package com.dorvaria.quan.videowzproject.component

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves room under the last item, so the bottom tab bar does not cover it.
 */
class ItemDecorationBottomOffset : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The position is checked on every layout, so the padding moves to the new last item when
        // items are appended.
        if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.bottom = (80 * view.resources.displayMetrics.density).toInt()
        }
    }
}
