/*
 * Map view that stops the surrounding ScrollView, NestedScrollView and SwipeRefreshLayout from
 * taking a gesture while a finger is on the map. Callers register whichever containers they have
 * through the setters. A touch down blocks them, and an up or cancel releases them.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class MapboxViewInScrollView : PatchMapView {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var scrollView: ScrollView? = null
    private var nestedScrollView: NestedScrollView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * When true, every touch event is refused before it reaches the map, and the containers are
     * left as they are.
     */
    var interceptTouchEvent = false

    fun setScrollView(scrollView: ScrollView) {
        this.scrollView = scrollView
    }

    fun setNestedScrollView(nestedScrollView: NestedScrollView) {
        this.nestedScrollView = nestedScrollView
    }

    fun setSwipeRefreshLayout(swipeRefreshLayout: SwipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout
    }

    /**
     * Each container is optional, and unset ones are skipped. The refresh layout is disabled
     * rather than asked, so it cannot start a refresh while the map is held.
     */
    private fun disallowInterceptTouchEvent(disallow: Boolean) {
        scrollView?.requestDisallowInterceptTouchEvent(disallow)
        nestedScrollView?.requestDisallowInterceptTouchEvent(disallow)
        swipeRefreshLayout?.isEnabled = !disallow
    }

    /**
     * ACTION_CANCEL hands the containers back just as ACTION_UP does, so a gesture cancelled by
     * a parent does not leave them blocked.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Returning false marks the event as not handled, so the map receives no part of the
        // gesture.
        if (interceptTouchEvent) return false
        // Keep the surrounding scroll containers from taking over the gesture while the map is touched
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> disallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> disallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }
}
