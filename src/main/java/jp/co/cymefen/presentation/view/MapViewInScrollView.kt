/*
 * MapView that can sit inside scrolling containers. On touch-down it blocks interception by any
 * registered ScrollView or NestedScrollView and disables a registered SwipeRefreshLayout, then
 * restores them on up or cancel. Each container is optional and set by its setter, and only those
 * set are affected. A flag makes the view refuse all touches, and a helper returns the camera's
 * visible bounds as a flat array.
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

open class MapViewInScrollView : MapView {

    /**
     * When true, dispatchTouchEvent returns false for every event, so the map gets no gestures and
     * the containers are left as they are.
     */
    private var interceptTouchEvent = false

    private var scrollView: ScrollView? = null
    private var nestedScrollView: NestedScrollView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setInterceptTouchEvent(interceptTouchEvent: Boolean) {
        this.interceptTouchEvent = interceptTouchEvent
    }

    fun setScrollView(scrollView: ScrollView) {
        this.scrollView = scrollView
    }

    fun setNestedScrollView(nestedScrollView: NestedScrollView) {
        this.nestedScrollView = nestedScrollView
    }

    fun setSwipeRefreshLayout(swipeRefreshLayout: SwipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (interceptTouchEvent) {
            return false
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Only ACTION_DOWN sets the lock; MOVE and other actions leave it in place until
                // the gesture ends.
                disallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // ACTION_UP or ACTION_CANCEL releases the lock once the gesture ends.
                disallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    // Keeps the surrounding scroll containers from taking over gestures while the map is touched
    private fun disallowInterceptTouchEvent(by: Boolean) {
        scrollView?.requestDisallowInterceptTouchEvent(by)
        nestedScrollView?.requestDisallowInterceptTouchEvent(by)
        swipeRefreshLayout?.let {
            // SwipeRefreshLayout is disabled rather than asked, so pull-to-refresh stays off until
            // the gesture ends.
            it.isEnabled = !by
        }
    }

    fun getCoordinateBoundsForCamera(): DoubleArray {
        // Bounds come from the current camera state, so they reflect what the map shows at the
        // moment of the call.
        val bound = mapboxMap.coordinateBoundsForCamera(mapboxMap.cameraState.toCameraOptions())
        // Order is west longitude, north latitude, east longitude, south latitude, e.g. [139.0,
        // 36.0, 140.0, 35.0].
        return doubleArrayOf(
            bound.northwest().longitude(),
            bound.northwest().latitude(),
            bound.southeast().longitude(),
            bound.southeast().latitude()
        )
    }

}
