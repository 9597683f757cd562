/*
 * Places a NestedScrollableHostRelativeLayout under a recording FrameLayout inside ViewPager2's
 * inner view. The host wraps a HorizontalScrollView 200 px wide with 1000 px of content, so the
 * list can scroll forward but, from its start, not back. DOWN and MOVE pairs are fed straight to
 * onInterceptTouchEvent, and the test checks each value the host passes to
 * requestDisallowInterceptTouchEvent.
 */
package jp.co.cymefen.view.customview

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A sideways list inside a sideways pager keeps the gesture while it can still scroll that way. */
@RunWith(RobolectricTestRunner::class)
class NestedScrollableHostTest {
    private val app = RuntimeEnvironment.getApplication()
    private val disallowed = mutableListOf<Boolean>()
    /**
     * Records each request instead of passing it up, so the list shows exactly what the host asked
     * for, in order.
     */
    private val parent = object : FrameLayout(app) {
        override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            disallowed += disallowIntercept
        }
    }
    private val host = NestedScrollableHostRelativeLayout(app)
    private val list = HorizontalScrollView(app).apply { addView(View(app).apply { minimumWidth = 1000 }) }

    init {
        (ViewPager2(app).getChildAt(0) as android.view.ViewGroup).addView(parent)
        parent.addView(host)
        host.addView(list, 200, 100)
        host.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        host.layout(0, 0, 200, 100)
    }

    private fun touch(action: Int, x: Float, y: Float) = host.onInterceptTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    @Test
    fun aParallelDragKeepsTheGestureWhileTheListCanScrollAndAPerpendicularOneLetsItGo() {
        touch(MotionEvent.ACTION_DOWN, 150f, 50f)
        // A 100 px leftward drag drifting 2 px down is horizontal and scrolls the list forward, so
        // the host keeps the gesture: true on down, true on move.
        touch(MotionEvent.ACTION_MOVE, 50f, 52f)
        assertEquals(listOf(true, true), disallowed)

        disallowed.clear()
        touch(MotionEvent.ACTION_DOWN, 100f, 10f)
        // A drag of 2 px across and 80 px down is mostly vertical, so after the down's true the
        // move releases the gesture with false.
        touch(MotionEvent.ACTION_MOVE, 102f, 90f)
        assertEquals(listOf(true, false), disallowed)

        disallowed.clear()
        touch(MotionEvent.ACTION_DOWN, 50f, 50f)
        // A rightward drag would scroll the list back, but its scroll position is still 0, so the
        // move gives the gesture up.
        touch(MotionEvent.ACTION_MOVE, 150f, 50f)
        assertEquals("the list stands at its start: a drag back is the pager's", listOf(true, false), disallowed)
    }
}
