/*
 * Supplies the two answers a snap needs: findSnapView picks the view to settle on, and
 * calculateDistanceToFinalSnap gives the scroll that lines that view's chosen edge up with the
 * list's padded edge. Both read the gravity through snapsToStart. The optional scroll listener
 * runs findSnapView again whenever scrolling goes idle and reports the position only when it
 * differs from the last one reported.
 */
package com.zaldedex.trttelevizyon.utils

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a linear list to its start (START/TOP) or end (END/BOTTOM) edge: the edge item snaps in
 * when at least half of it shows, else the next one does. Unless enableSnapLastItem is set, no
 * snap happens once the last item is fully visible. snapListener hears each new snapped position.
 */
class GravityDelegate(
    private val gravity: Int,
    private var enableSnapLastItem: Boolean,
    private val snapListener: GravitySnapHelper.SnapListener?
) {

    /**
     * Starts at NO_POSITION, so the first idle snap is always reported; nothing resets it
     * afterwards.
     */
    private var lastSnappedPosition = RecyclerView.NO_POSITION

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only the idle state counts, so a fling reports where it settles, not the items it
            // passes on the way.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            val layoutManager = recyclerView.layoutManager ?: return
            val view = findSnapView(layoutManager) ?: return
            val position = recyclerView.getChildAdapterPosition(view)
            if (position != RecyclerView.NO_POSITION && position != lastSnappedPosition) {
                lastSnappedPosition = position
                snapListener?.onSnap(position)
            }
        }
    }

    /**
     * Any other gravity, CENTER included, is treated as the end edge.
     */
    private val snapsToStart: Boolean
        get() = gravity == Gravity.START || gravity == Gravity.TOP

    fun attachToRecyclerView(recyclerView: RecyclerView?) {
        if (snapListener != null) recyclerView?.addOnScrollListener(scrollListener)
    }

    fun enableLastItemSnap(snap: Boolean) {
        enableSnapLastItem = snap
    }

    /**
     * Example, horizontal with START gravity and 16 px padding: a view whose decorated start is at
     * 40 px gives out[0] = 24. The axis that does not scroll stays 0.
     */
    fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distance(targetView, OrientationHelper.createHorizontalHelper(layoutManager))
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distance(targetView, OrientationHelper.createVerticalHelper(layoutManager))
        }
        return out
    }

    fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager !is LinearLayoutManager) return null
        val helper = if (layoutManager.canScrollHorizontally()) OrientationHelper.createHorizontalHelper(layoutManager)
        else OrientationHelper.createVerticalHelper(layoutManager)
        val edge = if (snapsToStart) layoutManager.findFirstVisibleItemPosition() else layoutManager.findLastVisibleItemPosition()
        if (edge == RecyclerView.NO_POSITION) return null
        // For end gravity the end reached last is position 0, so a fully visible first item counts
        // as the last item shown.
        val lastItemShown = if (snapsToStart) layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
        else layoutManager.findFirstCompletelyVisibleItemPosition() == 0
        if (lastItemShown && !enableSnapLastItem) return null
        val child = layoutManager.findViewByPosition(edge) ?: return null
        // Example with START gravity and padding 0: a 200 px item ending at 120 shows 120 px, and
        // 240 >= 200 keeps it. If it ends at 90, 180 < 200 and edge + 1 is picked.
        val shown = if (snapsToStart) helper.getDecoratedEnd(child) - helper.startAfterPadding
        else helper.endAfterPadding - helper.getDecoratedStart(child)
        return if (shown * 2 >= helper.getDecoratedMeasurement(child) || lastItemShown) child
        else layoutManager.findViewByPosition(if (snapsToStart) edge + 1 else edge - 1)
    }

    /**
     * The result is in signed pixels: negative when the view's edge sits before the padded edge,
     * so the scroll goes backward.
     */
    private fun distance(view: View, helper: OrientationHelper): Int =
        if (snapsToStart) helper.getDecoratedStart(view) - helper.startAfterPadding
        else helper.getDecoratedEnd(view) - helper.endAfterPadding
}
