/*
 * Adapts LinearSnapHelper to a GravityDelegate built once from the constructor's gravity,
 * last-item flag and listener. Attaching, the distance to the final snap and the choice of snap
 * view all go through that delegate, so snapping follows its rules rather than LinearSnapHelper's
 * centring.
 */
package com.zaldedex.trttelevizyon.utils

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

class GravitySnapHelper @JvmOverloads constructor(
    gravity: Int,
    enableSnapLastItem: Boolean = false,
    snapListener: SnapListener? = null
) : LinearSnapHelper() {

    private val delegate = GravityDelegate(gravity, enableSnapLastItem, snapListener)

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // The delegate gets the RecyclerView (null when detaching) before super attaches the
        // helper itself, so both are bound to the same view.
        delegate.attachToRecyclerView(recyclerView)
        super.attachToRecyclerView(recyclerView)
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray? {
        // Whatever the delegate returns, including null, goes straight back to LinearSnapHelper's
        // scroll logic.
        return delegate.calculateDistanceToFinalSnap(layoutManager, targetView)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        return delegate.findSnapView(layoutManager)
    }

    fun enableLastItemSnap(snap: Boolean) {
        // Changes the last-item setting on the existing delegate, so it applies without
        // re-attaching the helper.
        delegate.enableLastItemSnap(snap)
    }

    interface SnapListener {
        fun onSnap(position: Int)
    }

}
