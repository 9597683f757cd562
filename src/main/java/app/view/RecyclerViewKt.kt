/*
 * Scrolls a RecyclerView to a position with a LinearSmoothScroller whose single snap preference
 * applies to both axes. Nothing happens while no layout manager is set.
 */
package app.view

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.smoothScrollToPositionWithSnap(position: Int, snapPreference: Int = LinearSmoothScroller.SNAP_TO_START) {
    val smoothScroller = object : LinearSmoothScroller(context) {
        override fun getHorizontalSnapPreference(): Int = snapPreference
        override fun getVerticalSnapPreference(): Int = snapPreference
    }
    smoothScroller.targetPosition = position
    layoutManager?.startSmoothScroll(smoothScroller)
}
