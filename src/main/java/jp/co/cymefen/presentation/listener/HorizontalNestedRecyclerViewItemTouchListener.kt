/*
 * Lets a horizontal RecyclerView nested in a scrolling parent share gestures with that parent.
 * ACTION_DOWN records the start point. On ACTION_MOVE, once horizontal travel reaches 10 pixels,
 * the parent may intercept if this list can't scroll further that way or if the drag is more
 * vertical than horizontal. Otherwise the parent is blocked and this list scrolls.
 */
package jp.co.cymefen.presentation.listener

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class HorizontalNestedRecyclerViewItemTouchListener : RecyclerView.OnItemTouchListener {
    private var downX = 0f
    private var downY = 0f

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
            }

            MotionEvent.ACTION_MOVE -> {
                // Small horizontal jitter decides nothing and leaves the parent's disallow state
                // as it was.
                if (abs(downX - e.x) < 10f) return false

                if (e.x < downX && !rv.canScrollHorizontally(1)) {
                    // Reached the right end: let the parent take the gesture
                    rv.parent.requestDisallowInterceptTouchEvent(false)
                } else if (e.x > downX && !rv.canScrollHorizontally(-1)) {
                    rv.parent.requestDisallowInterceptTouchEvent(false)
                } else if (abs(downX - e.x) < abs(downY - e.y)) {
                    rv.parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Horizontal drag the list can still follow: the parent is blocked, and false
                    // lets the RecyclerView scroll normally.
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                    return false
                }
                // Returning true sends the rest of the gesture to this listener's empty
                // onTouchEvent, so this list stops reacting and the parent can take over.
                return true
            }

            MotionEvent.ACTION_UP -> {
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
}
