/*
 * Spreads spacingPx across each grid row by column, so every cell loses the same total horizontal
 * inset and the insets of two neighbours add up to one full gap.
 */
package com.zaldedex.trttelevizyon.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing for a grid: every cell gets the same gap on each side, and the outer edges get the
 * full spacing too. spanCount must match the GridLayoutManager's span count.
 */
class GridItemDecoration(private val spacingPx: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed or not yet bound has no adapter position, so it gets no offsets.
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // With spacingPx 12 and spanCount 3, column 0 gets 12 left and 4 right, column 1 gets 8
        // and 8, and column 2 gets 4 and 12. Each cell loses 16, and each inner gap is 12.
        outRect.left = spacingPx - column * spacingPx / spanCount
        outRect.right = (column + 1) * spacingPx / spanCount
        // Only the first row gets a top inset. Every row gets a bottom one, so rows are also one
        // spacing apart.
        if (position < spanCount) outRect.top = spacingPx
        outRect.bottom = spacingPx
    }
}
