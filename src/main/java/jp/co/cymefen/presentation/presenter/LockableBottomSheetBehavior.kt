/*
 * Bottom sheet behaviour whose drag and nested-scroll handling can be switched off through
 * swipeEnabled, while the sheet's state can still be set in code. Each touch and nested-scroll
 * hook forwards to BottomSheetBehavior only when swipeEnabled is true, and otherwise reports the
 * event as not handled. Both constructors ignore the bottom gesture inset and turn swiping on.
 */
package jp.co.cymefen.presentation.presenter

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

class LockableBottomSheetBehavior<V : View?> : BottomSheetBehavior<V> {
    /**
     * Becomes true in either constructor; set it to false to lock the sheet against gestures.
     */
    var swipeEnabled: Boolean = false

    constructor() {
        setGestureInsetBottomIgnored(true)
        swipeEnabled = true
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context, attrs
    ) {
        setGestureInsetBottomIgnored(true)
        swipeEnabled = true
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V & Any, event: MotionEvent): Boolean {
        // Returning false leaves the touches to the sheet's children instead of starting a drag.
        return if (swipeEnabled) super.onInterceptTouchEvent(parent, child, event) else false
    }

    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: V & Any, target: View, velocityX: Float, velocityY: Float): Boolean {
        return if (swipeEnabled) super.onNestedPreFling(
            coordinatorLayout,
            child,
            target,
            velocityX,
            velocityY
        ) else false
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: V & Any, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // When locked, consumed is left untouched, so the scrolling child keeps the whole dy.
        if (swipeEnabled) super.onNestedPreScroll(
            coordinatorLayout,
            child,
            target,
            dx,
            dy,
            consumed,
            type
        )
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V & Any, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        // Declining the nested scroll means the later nested callbacks for this gesture are not
        // routed to this behaviour.
        return if (swipeEnabled) super.onStartNestedScroll(
            coordinatorLayout,
            child,
            directTargetChild,
            target,
            axes,
            type
        ) else false
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V & Any, target: View, type: Int) {
        if (swipeEnabled) super.onStopNestedScroll(coordinatorLayout, child, target, type)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V & Any, event: MotionEvent): Boolean {
        return if (swipeEnabled) super.onTouchEvent(parent, child, event) else false
    }
}
