/*
 * Splits hSpace among the columns so that every cell gets the same total horizontal inset.
 */
package com.dorvaria.quan.videowzproject.component

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps in a grid of [spanCount] columns: [hSpace] between columns, [vSpace] between rows,
 * [top] above the first row.
 */
class ItemDecorationGrid(private val spanCount: Int, private val hSpace: Int, private val vSpace: Int, private val top: Int = 0) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // For example, with spanCount 3 and hSpace 30 the columns get left/right insets of 0/20,
        // 10/10 and 20/0. Each cell's insets sum to 20, and neighbouring cells are 30 apart.
        outRect.left = column * hSpace / spanCount
        outRect.right = hSpace - (column + 1) * hSpace / spanCount
        outRect.top = if (position >= spanCount) vSpace else top
    }
}
