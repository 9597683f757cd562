/*
 * Decides during a drag whether a horizontal RecyclerView nested in a scrolling parent keeps the
 * gesture or gives it up. ACTION_DOWN records where the touch started. On ACTION_MOVE, drags of
 * less than 10 px horizontally are ignored. If the list cannot scroll further in the drag
 * direction, or the vertical distance is larger than the horizontal one, the parent may intercept
 * and the method returns true. Otherwise the parent is blocked and the list scrolls.
 */
package jp.co.cymefen.view.listener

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
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                // Horizontal movement under 10 px leaves the parent's intercept state as it was.
                if (abs(downX - e.x) < 10) return false
                // A smaller x means the finger moves left, so the check is whether the content can
                // still scroll toward its end (direction 1).
                return if (e.x < downX) {
                    if (!rv.canScrollHorizontally(1)) {
                        rv.parent.requestDisallowInterceptTouchEvent(false)
                        true
                    } else {
                        // 縦scrollかもなのでどう働くか不明
                        if (abs(downX - e.x) < abs(downY - e.y)) {
                            rv.parent.requestDisallowInterceptTouchEvent(false)
                            true
                        } else {
                            rv.parent.requestDisallowInterceptTouchEvent(true)
                            false
                        }
                    }
                } else {
                    if (!rv.canScrollHorizontally(-1)) {
                        rv.parent.requestDisallowInterceptTouchEvent(false)
                        true
                    } else {
                        // 縦scrollかもなのでどう働くか不明
                        if (abs(downX - e.x) < abs(downY - e.y)) {
                            rv.parent.requestDisallowInterceptTouchEvent(false)
                            true
                        } else {
                            rv.parent.requestDisallowInterceptTouchEvent(true)
                            false
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                return false
            }
        }

        return false
    }

    /**
     * After onInterceptTouchEvent returns true, RecyclerView sends the rest of the gesture here,
     * and this method does nothing with it.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
