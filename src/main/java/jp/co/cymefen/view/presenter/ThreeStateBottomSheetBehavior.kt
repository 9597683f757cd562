/*
 * Places a CoordinatorLayout child as a bottom sheet that rests at one of three tops: parentHeight
 * minus collapsedHeight, halfExpandedHeight or expandedHeight. Touches pass through
 * onInterceptTouchEvent and onTouchEvent into a ViewDragHelper that is created on the first
 * layout. On release, onViewReleased passes the vertical velocity to settleBottomSheet, which
 * picks a resting state, and startSettlingAnimation slides the sheet there while SettleRunnable
 * advances the slide each frame. parentHeight, viewRef and dragHelper are filled by onLayoutChild,
 * and setStateInternal reports each state change to callback.
 */
package jp.co.cymefen.view.presenter

import androidx.core.math.MathUtils
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import androidx.annotation.IntDef
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * The constructor value is the visible height when collapsed; it is read again at each layout,
 * clamp and settle.
 */
class ThreeStateBottomSheetBehavior<V : View>(var collapsedHeight: Int) : CoordinatorLayout.Behavior<V>() {

    fun interface Callback {
        /**
         * Called when the state of the bottom sheet changes.
         *
         * @param newState new state (one of COLLAPSED, HALF_EXPANDED, DRAGGING, SETTLING or EXPANDED).
         */
        fun onStateChanged(@State newState: Int)
    }

    // 現在のステータス
    private var currentState: Int = STATE_COLLAPSED

    // フルサイズ時の高さ
    var expandedHeight: Int = 0

    // 半分のサイズ時の高さ
    var halfExpandedHeight: Int = 0

    // スワイプが可能かどうかのフラグ
    var swipeEnabled = true

    /**
     * Pointer of the current gesture's ACTION_DOWN; cleared on up, cancel and every new down.
     */
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    /**
     * False when the gesture began outside the sheet or while it was hidden; it returns to true at
     * that gesture's ACTION_UP or ACTION_CANCEL, and onTouchEvent returns it to decide whether to
     * keep consuming events.
     */
    private var acceptTouches = true
    var callback: Callback? = null
    /**
     * Created once, in the first onLayoutChild; touch paths check isInitialized before relying on
     * it.
     */
    private lateinit var dragHelper: ViewDragHelper
    /**
     * Y of the ACTION_DOWN seen in onInterceptTouchEvent; onTouchEvent measures touch slop from
     * it.
     */
    private var initialTouchY = 0

    /**
     * Refreshed on every layout; every target top is derived from it.
     */
    private var parentHeight = 0
    /**
     * When true, onInterceptTouchEvent marks the gesture as not accepted and does not take the
     * touch stream.
     */
    var forceToInterceptTouchEvent = false

    private var velocityTracker: VelocityTracker? = null
    /**
     * Weak, so the behavior does not keep the sheet view alive; it is set in onLayoutChild and is
     * the only view tryCaptureView normally accepts.
     */
    private var viewRef: WeakReference<View>? = null

    @State
    var state: Int
        get() = currentState
        set(value) {
            // Assigning the current state does nothing and fires no callback.
            if (currentState == value) return
            val ref = viewRef
            if (ref == null) {
                // Without a laid out view only the resting states can be stored directly
                if (value == STATE_EXPANDED || value == STATE_HALF_EXPANDED || value == STATE_COLLAPSED) {
                    // Stored without a callback; the next onLayoutChild places the view at this
                    // state's offset.
                    currentState = value
                }
                return
            }
            ref.get()?.let { view ->
                if (view.parent != null && view.parent.isLayoutRequested && view.isAttachedToWindow) {
                    view.post { startSettlingAnimation(view, value) }
                } else {
                    startSettlingAnimation(view, value)
                }
            }
        }

    private fun exceedsTouchSlop(initalY: Int, currentY: Int): Boolean {
        return abs(initalY - currentY) >= dragHelper.touchSlop
    }

    /**
     * Also releases the tracker, so the next event obtains a fresh one.
     */
    private fun resetVelocityTracker() {
        activePointerId = MotionEvent.INVALID_POINTER_ID
        velocityTracker?.recycle()
        velocityTracker = null
    }

    /**
     * Notifies only on a real change, so settling to the state already held reports nothing.
     */
    private fun setStateInternal(@State state: Int) {
        if (currentState == state) return
        currentState = state
        callback?.onStateChanged(state)
    }

    /**
     * Picks a target from the release velocity and the top. Example: parentHeight 1000,
     * collapsedHeight 200, halfExpandedHeight 500, expandedHeight 900 give tops 800, 500 and 100.
     * A downward release at top 600 compares 100 with 200 and goes to HALF_EXPANDED. A still
     * release at top 300 ties, 200 against 200, and the strict comparison picks HALF_EXPANDED.
     */
    private fun settleBottomSheet(child: View, yvel: Float) {

        val currentBottom = parentHeight - collapsedHeight
        val halfBottom = parentHeight - halfExpandedHeight
        val currentTop = child.top
        val targetState: Int

        // Upward fling: below the half line it stops at half, otherwise it opens fully.
        if (yvel < 0) {
            if (currentTop > halfBottom) {
                targetState = STATE_HALF_EXPANDED
            } else {
                targetState = STATE_EXPANDED
            }
        } else if (yvel > 0) {
            if (abs(currentTop - halfBottom) < abs(currentTop - currentBottom)) {
                targetState = STATE_HALF_EXPANDED
            } else {
                targetState = STATE_COLLAPSED
            }
        } else {
            if (currentTop < halfBottom) {
                if (abs(currentTop - (parentHeight - expandedHeight)) < abs(currentTop - halfBottom)) {
                    targetState = STATE_EXPANDED
                } else {
                    targetState = STATE_HALF_EXPANDED
                }
            } else {
                if ((abs(currentTop - halfBottom)) < abs(currentTop - currentBottom)) {
                    targetState = STATE_HALF_EXPANDED
                } else {
                    targetState = STATE_COLLAPSED
                }
            }
        }

        startSettlingAnimation(child, targetState)
    }

    /**
     * Only the three resting states have a top; DRAGGING or SETTLING as a target returns without
     * any change.
     */
    private fun startSettlingAnimation(child: View, @State state: Int) {

        val currentBottom = parentHeight - collapsedHeight
        val expandedBottom = parentHeight - expandedHeight
        val halfBottom = parentHeight - halfExpandedHeight

        val top = when (state) {
            STATE_COLLAPSED -> currentBottom
            STATE_HALF_EXPANDED -> halfBottom
            STATE_EXPANDED -> expandedBottom
            else -> return
        }
        if (dragHelper.smoothSlideViewTo(child, child.left, top)) {
            setStateInternal(STATE_SETTLING)
            // smoothSlideViewTo returned true, so the view still has to move; SettleRunnable steps
            // it and sets the final state when it stops.
            child.postOnAnimation(SettleRunnable(child, state))
        } else {
            // The view is already at the target top, so the state is set at once.
            setStateInternal(state)
        }

    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (!swipeEnabled) return false

        // Clearing acceptTouches here also makes the coming ACTION_UP or ACTION_CANCEL return
        // false and reset it.
        if (!child.isShown || forceToInterceptTouchEvent) {
            acceptTouches = false
            return false
        }

        val action = event.actionMasked

        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            resetVelocityTracker()
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(event)

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = event.getPointerId(event.actionIndex)
                initialTouchY = event.y.toInt()
                // The gesture is accepted only if it has a valid pointer and starts inside the
                // sheet.
                acceptTouches =
                    activePointerId != MotionEvent.INVALID_POINTER_ID
                            && parent.isPointInChildBounds(child, event.x.toInt(), initialTouchY)
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                activePointerId = MotionEvent.INVALID_POINTER_ID
                // A rejected gesture ends here, and acceptTouches is restored for the next one.
                if (!acceptTouches) {
                    acceptTouches = true
                    return false
                }
            }

            else -> {}
        }

        // Return whether the drag helper intercepted the event.
        return acceptTouches && (::dragHelper.isInitialized) && dragHelper.shouldInterceptTouchEvent(event)
    }

    /**
     * The parent's layout resets the child's position, so the sheet offset is applied again on
     * every pass.
     */
    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        val savedTop = child.top

        // First let the parent lay it out
        parent.onLayoutChild(child, layoutDirection)

        // Record layout variables
        parentHeight = parent.height
        // Offset the bottom sheet
        val top = when (state) {
            // Restores the pre-layout top, so a drag or slide in progress is not moved by the
            // layout.
            STATE_DRAGGING, STATE_SETTLING -> savedTop - child.top
            // The offset is added to where the parent placed the child; with parentHeight 1000 and
            // expandedHeight 900, a child placed at 0 ends with top 100.
            STATE_EXPANDED -> parentHeight - expandedHeight
            STATE_HALF_EXPANDED -> parentHeight - halfExpandedHeight
            STATE_COLLAPSED -> parentHeight - collapsedHeight
            else -> null
        }
        if (top != null) {
            ViewCompat.offsetTopAndBottom(child, top)
        }

        // Keep a reference to the bottom sheet
        viewRef = WeakReference(child)

        if (!::dragHelper.isInitialized) {
            dragHelper = ViewDragHelper.create(parent, dragCallback)
        }
        return true
    }

    /**
     * With swipeEnabled false, this and the other nested-scroll callbacks refuse or ignore the
     * scroll; otherwise they defer to the base Behavior.
     */
    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: V, target: View, velocityX: Float, velocityY: Float): Boolean {
        return if (!swipeEnabled) false else super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (!swipeEnabled) return
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        return if (!swipeEnabled) false else super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) {
        if (!swipeEnabled) return
        super.onStopNestedScroll(coordinatorLayout, child, target, type)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (!swipeEnabled) return false
        if (!child.isShown) {
            return false
        }

        val action = event.actionMasked
        // A new ACTION_DOWN during a drag is consumed without reaching the drag helper.
        if (state == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true
        }

        if ((::dragHelper.isInitialized)) {
            dragHelper.processTouchEvent(event)
        }

        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            resetVelocityTracker()
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(event)

        if ((acceptTouches && MotionEvent.ACTION_MOVE == action && exceedsTouchSlop(
                initialTouchY,
                event.y.toInt()
            ))
        ) {
            // Captures the sheet directly once the finger moves a slop's distance from the initial
            // Y.
            dragHelper.captureChildView(child, event.getPointerId(event.actionIndex))
        }

        // Returning acceptTouches keeps the rest of an accepted gesture coming here.
        return acceptTouches
    }

    private inner class SettleRunnable(private val view: View, @field:State @param:State private val state: Int) : Runnable {

        override fun run() {
            // Reposts itself each animation frame until the helper's slide finishes, then reports
            // the target state.
            if (dragHelper.continueSettling(true)) {
                view.postOnAnimation(this)
            } else {
                setStateInternal(state)
            }
        }

    }

    private val dragCallback: ViewDragHelper.Callback = object : ViewDragHelper.Callback() {
        // Refuses a second capture during a drag, lets a finger grab the sheet mid-slide, and
        // otherwise captures only the tracked sheet.
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            if (state == STATE_DRAGGING) {
                return false
            }

            // The drag helper is still settling a view
            if (dragHelper.viewDragState == ViewDragHelper.STATE_SETTLING) {
                return true
            }

            return viewRef?.get() == child
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {

        }

        // Only the drag start is reported from here; SETTLING and the resting states come from
        // startSettlingAnimation and SettleRunnable.
        override fun onViewDragStateChanged(state: Int) {
            // The drag helper reports that a view is being dragged
            if (state == 1) {
                setStateInternal(STATE_DRAGGING)
            }
        }

        // Keeps the top between the expanded and collapsed tops; with tops 100 and 800, a drag to
        // 50 stays at 100.
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            val currentBottom = parentHeight - collapsedHeight
            val expandedBottom = parentHeight - expandedHeight

            return MathUtils.clamp(top, expandedBottom, currentBottom)
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Horizontal movement is pinned to the current left.
            return child.left
        }

        override fun onViewReleased(child: View, xvel: Float, yvel: Float) {
            settleBottomSheet(child, yvel)
        }

        override fun getViewVerticalDragRange(child: View): Int {
            // The collapsed top is the vertical range reported to the drag helper, e.g. 800 for
            // parentHeight 1000 and collapsedHeight 200.
            return (parentHeight - collapsedHeight)
        }
    }

    companion object {
        /**
         * DRAGGING and SETTLING are passing states; EXPANDED, HALF_EXPANDED and COLLAPSED are the
         * resting states that have a top.
         */
        const val STATE_DRAGGING = 1
        const val STATE_SETTLING = 2
        const val STATE_EXPANDED = 3
        const val STATE_HALF_EXPANDED = 4
        const val STATE_COLLAPSED = 5

        @IntDef(
            STATE_DRAGGING,
            STATE_SETTLING,
            STATE_EXPANDED,
            STATE_HALF_EXPANDED,
            STATE_COLLAPSED
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class State
    }

    init {
        setStateInternal(STATE_COLLAPSED)
    }
}
