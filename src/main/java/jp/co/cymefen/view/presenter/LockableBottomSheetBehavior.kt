/*
 * Extends BottomSheetBehavior with a swipeEnabled switch that gates all touch and nested-scroll
 * handling. Each override delegates to the base class only while the switch is on. Otherwise it
 * reports the event as not handled or does nothing, so the user cannot drag or fling the sheet.
 * State changes made in code still go through the base class, because only gesture entry points
 * are overridden.
 */
package jp.co.cymefen.view.presenter

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class LockableBottomSheetBehavior<V: View>: BottomSheetBehavior<V> {
    /**
     * Both constructors set this to true, so a new behavior starts with swiping enabled.
     */
    var swipeEnabled = false

    constructor(): super() {
        // Sheet offsets do not account for the system gesture inset at the bottom.
        setGestureInsetBottomIgnored(true)
        swipeEnabled = true
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        setGestureInsetBottomIgnored(true)
        swipeEnabled = true
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        // Returning false leaves the touch with the child views, so no drag starts.
        return if (swipeEnabled) super.onInterceptTouchEvent(parent, child, event) else false
    }

    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: V, target: View, velocityX: Float, velocityY: Float): Boolean {
        return if (swipeEnabled) super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY) else false
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (swipeEnabled) super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        // Declining here means nested scrolls from inner scrolling views never reach the sheet.
        return if (swipeEnabled) super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type) else false
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) {
        if (swipeEnabled) super.onStopNestedScroll(coordinatorLayout, child, target, type)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return if (swipeEnabled) super.onTouchEvent(parent, child, event) else false
    }
}
