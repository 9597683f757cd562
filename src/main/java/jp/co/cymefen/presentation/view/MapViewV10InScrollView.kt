/*
 * Mapbox map view that can sit inside scrolling containers without them taking over its gestures.
 * On the first touch down it tells any registered ScrollView or NestedScrollView not to intercept
 * and disables a registered SwipeRefreshLayout, then undoes this on up or cancel. Containers left
 * unregistered are skipped. Setting the intercept flag makes the view refuse all touch events.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mapbox.maps.MapView
import com.mapbox.maps.toCameraOptions

class MapViewV10InScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MapView(context, attrs, defStyleAttr) {

    private var scrollView: ScrollView? = null
    private var nestedScrollView: NestedScrollView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * While true, dispatchTouchEvent returns false for every event, so the map handles no gestures
     * and the parents are not blocked.
     */
    private var interceptTouchEvent: Boolean = false

    // Keeps the surrounding scroll containers from stealing map gestures while a touch is in progress
    private fun disallowInterceptTouchEvent(value: Boolean) {
        if (scrollView != null) {
            scrollView!!.requestDisallowInterceptTouchEvent(value)
        }
        if (nestedScrollView != null) {
            nestedScrollView!!.requestDisallowInterceptTouchEvent(value)
        }
        if (swipeRefreshLayout != null) {
            // Refresh is off from down to up or cancel, so a vertical drag on the map cannot start
            // a pull-to-refresh.
            swipeRefreshLayout!!.isEnabled = !value
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (interceptTouchEvent) {
            false
        } else {
            // Secondary pointer actions match neither branch, so parents stay blocked through a
            // multi-finger gesture.
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    disallowInterceptTouchEvent(true)
                }
                // ACTION_UP or ACTION_CANCEL releases the parents and re-enables the
                // SwipeRefreshLayout.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    disallowInterceptTouchEvent(false)
                }
            }
            super.dispatchTouchEvent(ev)
        }
    }

    /**
     * Returns west longitude, north latitude, east longitude, south latitude of the area the
     * current camera shows.
     */
    fun getCoordinateBoundsForCamera(): DoubleArray {
        val cameraState = getMapboxMap().cameraState
        val coordinateBounds = getMapboxMap().coordinateBoundsForCamera(cameraState.toCameraOptions())

        return doubleArrayOf(
            coordinateBounds.northwest().longitude(),
            coordinateBounds.northwest().latitude(),
            coordinateBounds.southeast().longitude(),
            coordinateBounds.southeast().latitude()
        )
    }

    fun setNestedScrollView(nestedScrollView: NestedScrollView) {
        this.nestedScrollView = nestedScrollView
    }

    fun setScrollView(scrollView: ScrollView) {
        this.scrollView = scrollView
    }

    fun setSwipeRefreshLayout(swipeRefreshLayout: SwipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout
    }

    /**
     * Read on each dispatched event, so a change applies from the next touch event.
     */
    fun setInterceptTouchEvent(interceptTouchEvent: Boolean) {
        this.interceptTouchEvent = interceptTouchEvent
    }
}
