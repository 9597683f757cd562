/*
 * A Mapbox MapView that stops the scroll containers and pull-to-refresh layout around it from
 * taking over its touch gestures. The owner registers any of a ScrollView, NestedScrollView or
 * SwipeRefreshLayout through the setters. On each touch-down, dispatchTouchEvent asks the scroll
 * parents not to intercept and turns refresh off. On up or cancel it restores both.
 * setInterceptTouchEvent(true) instead makes the map refuse touches, and
 * getCoordinateBoundsForCamera reports the area the camera currently shows.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mapbox.maps.MapView
import com.mapbox.maps.toCameraOptions

open class MapViewInScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MapView(context, attrs, defStyleAttr) {

    private var scrollView: ScrollView? = null
    private var nestedScrollView: NestedScrollView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * When true, touches are turned away before the lock logic runs, so the map does not pan and
     * the containers keep their normal behaviour.
     */
    private var interceptTouchEvent: Boolean = false

    fun setScrollView(scrollView: ScrollView) {
        this.scrollView = scrollView
    }

    fun setNestedScrollView(nestedScrollView: NestedScrollView) {
        this.nestedScrollView = nestedScrollView
    }

    fun setSwipeRefreshLayout(swipeRefreshLayout: SwipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout
    }

    fun setInterceptTouchEvent(interceptTouchEvent: Boolean) {
        this.interceptTouchEvent = interceptTouchEvent
    }

    /**
     * Any container left unregistered is skipped through the null-safe calls. The refresh layout
     * is switched off rather than asked, so a downward drag on the map cannot start a refresh.
     */
    private fun disallowInterceptTouchEvent(disabled: Boolean) {
        scrollView?.requestDisallowInterceptTouchEvent(disabled)
        nestedScrollView?.requestDisallowInterceptTouchEvent(disabled)
        swipeRefreshLayout?.isEnabled = !disabled
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (interceptTouchEvent) {
            // Returning false tells the parent this view did not consume the event, so the parent
            // may handle the gesture itself.
            return false
        }
        when (ev.action) {
            // UP or CANCEL releases the lock once the gesture ends.
            MotionEvent.ACTION_DOWN -> disallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> disallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The result is ordered [west longitude, north latitude, east longitude, south latitude],
     * taken from the northwest and southeast corners of the current camera bounds.
     */
    fun getCoordinateBoundsForCamera(): DoubleArray {
        val cameraState = mapboxMap.cameraState
        val coordinateBounds = mapboxMap.coordinateBoundsForCamera(cameraState.toCameraOptions())
        val arr = DoubleArray(4)
        arr[0] = coordinateBounds.northwest().longitude()
        arr[1] = coordinateBounds.northwest().latitude()
        arr[2] = coordinateBounds.southeast().longitude()
        arr[3] = coordinateBounds.southeast().latitude()
        return arr
    }
}
