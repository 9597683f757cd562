/*
 * Decides whether the nearest ViewPager2 above the host may take over a touch gesture, based on
 * the host's first child. Pass each touch event the host intercepts to handleInterceptTouchEvent.
 * On a down event it records where the gesture starts and blocks interception by the parents. On
 * each move it compares the travel with the touch slop, then lets the pager take gestures that run
 * across its axis or along it where the child cannot scroll. Only the start coordinates are kept
 * between events; the pager and the child are looked up again on each call.
 */
package jp.co.cymefen.view.customview

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

/*
 * This layout assists when you need nested Views that scroll in the same direction
 */

internal class NestedScrollableHost(private val host: ViewGroup) {
    /**
     * Distance in pixels that a move must exceed, after the scaling below, before any direction is
     * decided.
     */
    private val touchSlop = ViewConfiguration.get(host.context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f
    /**
     * Walks up the parent chain on every read and gives null when no ViewPager2 encloses the host.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v = host.parent
            while (v != null && v !is ViewPager2) {
                v = v.parent
            }
            return v as ViewPager2?
        }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // Content scrolls opposite to the finger, so a negative delta asks about the positive
        // direction; a delta of zero gives direction 0.
        val direction = -sign(delta).toInt()
        // 0 and 1 match ViewPager2's horizontal and vertical orientation values, and a missing
        // child counts as unable to scroll.
        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private val child: View?
        get() {
            return if (host.childCount > 0) host.getChildAt(0) else null
        }

    fun handleInterceptTouchEvent(ev: MotionEvent) {
        val orientation = parentViewPager?.orientation ?: return
        // Probing both directions with unit deltas means a child that cannot scroll at all never
        // holds the pager back.
        if (canChildScroll(orientation, -1f) || canChildScroll(orientation, 1f)) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                initialX = ev.x
                initialY = ev.y
                // Blocks interception at once, so the pager cannot claim the gesture before its
                // direction is known.
                host.parent.requestDisallowInterceptTouchEvent(true)
            } else if (ev.action == MotionEvent.ACTION_MOVE) {
                val dx = ev.x - initialX
                val dy = ev.y - initialY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // The component along the pager's axis is halved, so the pager needs twice the
                // travel to win. With a horizontal pager, dx 40 and dy 30 give 20 against 30,
                // which counts as perpendicular.
                val scaledDx = dx.absoluteValue * (if (isVpHorizontal) .5f else 1f)
                val scaledDy = dy.absoluteValue * (if (isVpHorizontal) 1f else .5f)
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // True when the larger scaled component lies across the pager's axis.
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        // Gesture is perpendicular, allow all parents to intercept
                        host.parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Gesture is parallel, query child if movement in that direction is possible
                        if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                            // Child can scroll, disallow all parents to intercept
                            host.parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // Child cannot scroll, allow all parents to intercept
                            host.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }
}
