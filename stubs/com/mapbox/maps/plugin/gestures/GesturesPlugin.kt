// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.plugin.gestures), which the registry does not
// serve: the gestures of the map view. The served gestures library detects them; a tap is handed
// to the click listeners as a coordinate, a drag pans the camera, a pinch zooms it and a twist
// turns it (each while that gesture is enabled), each after the listeners of that gesture are told.
package com.mapbox.maps.plugin.gestures

import android.view.MotionEvent
import com.mapbox.android.gestures.AndroidGesturesManager
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.RotateGestureDetector
import com.mapbox.android.gestures.StandardGestureDetector
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.log2

/**
 * A gestures manager built on the view's context turns touch events into taps, drags, pinches and
 * twists; a tap becomes a map coordinate offered to click listeners until one returns true, and
 * the others change the camera directly with no animation. Double-tap zoom, pitch and fling, which
 * the SDK handles, are not detected here.
 */
fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}

interface OnMoveListener {
    fun onMoveBegin(detector: MoveGestureDetector)

    /** True when the listener has handled the move, so the map does not pan. */
    fun onMove(detector: MoveGestureDetector): Boolean

    fun onMoveEnd(detector: MoveGestureDetector)
}

interface OnScaleListener {
    fun onScaleBegin(detector: StandardScaleGestureDetector)

    fun onScale(detector: StandardScaleGestureDetector)

    fun onScaleEnd(detector: StandardScaleGestureDetector)
}

interface OnRotateListener {
    fun onRotateBegin(detector: RotateGestureDetector)

    fun onRotate(detector: RotateGestureDetector)

    fun onRotateEnd(detector: RotateGestureDetector)
}

class GesturesPlugin internal constructor(private val mapView: MapView) {
    var scrollEnabled = true
    var pinchToZoomEnabled = true
    var rotateEnabled = true
    var pitchEnabled = true
    /** Whether a pinch also pans the map; the stand-in's pinch only zooms, so it never pans. */
    var pinchScrollEnabled = true
    private val clickListeners = CopyOnWriteArrayList<OnMapClickListener>()
    private val moveListeners = CopyOnWriteArrayList<OnMoveListener>()
    private val scaleListeners = CopyOnWriteArrayList<OnScaleListener>()
    private val rotateListeners = CopyOnWriteArrayList<OnRotateListener>()
    private val map: MapboxMap get() = mapView.mapboxMap

    private val manager = AndroidGesturesManager(mapView.context).apply {
        setStandardGestureListener(object : StandardGestureDetector.SimpleStandardOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                val point = map.coordinateForPixel(ScreenCoordinate(e.x.toDouble(), e.y.toDouble()))
                return clickListeners.any { it.onMapClick(point) }
            }
        })
        setMoveGestureListener(object : MoveGestureDetector.OnMoveGestureListener {
            override fun onMoveBegin(detector: MoveGestureDetector): Boolean {
                if (scrollEnabled) {
                    moveListeners.forEach { it.onMoveBegin(detector) }
                }
                return scrollEnabled
            }

            override fun onMove(detector: MoveGestureDetector, distanceX: Float, distanceY: Float): Boolean {
                if (moveListeners.none { it.onMove(detector) }) {
                    val focus = map.pixelForCoordinate(map.cameraState.center)
                    map.setCamera(CameraOptions.Builder().center(map.coordinateForPixel(ScreenCoordinate(focus.x + distanceX, focus.y + distanceY))).build())
                }
                return true
            }

            override fun onMoveEnd(detector: MoveGestureDetector, velocityX: Float, velocityY: Float) {
                moveListeners.forEach { it.onMoveEnd(detector) }
            }
        })
        setStandardScaleGestureListener(object : StandardScaleGestureDetector.StandardOnScaleGestureListener {
            override fun onScaleBegin(detector: StandardScaleGestureDetector): Boolean {
                if (pinchToZoomEnabled) {
                    scaleListeners.forEach { it.onScaleBegin(detector) }
                }
                return pinchToZoomEnabled
            }

            override fun onScale(detector: StandardScaleGestureDetector): Boolean {
                // Zoom changes by the base-2 log of the scale factor, so a factor of 2 between two
                // updates adds one zoom level; the camera's center stays put, whereas the SDK
                // zooms about the pinch's focal point.
                map.setCamera(CameraOptions.Builder().zoom(map.cameraState.zoom + log2(detector.scaleFactor.toDouble())).build())
                scaleListeners.forEach { it.onScale(detector) }
                return true
            }

            override fun onScaleEnd(detector: StandardScaleGestureDetector, velocityX: Float, velocityY: Float) {
                scaleListeners.forEach { it.onScaleEnd(detector) }
            }
        })
        setRotateGestureListener(object : RotateGestureDetector.OnRotateGestureListener {
            override fun onRotateBegin(detector: RotateGestureDetector): Boolean {
                if (rotateEnabled) {
                    rotateListeners.forEach { it.onRotateBegin(detector) }
                }
                return rotateEnabled
            }

            override fun onRotate(detector: RotateGestureDetector, rotationDegreesSinceLast: Float, rotationDegreesSinceFirst: Float): Boolean {
                // Turns about the camera's center rather than about the fingers' focus, as the SDK
                // does.
                map.setCamera(CameraOptions.Builder().bearing(map.cameraState.bearing - rotationDegreesSinceLast).build())
                rotateListeners.forEach { it.onRotate(detector) }
                return true
            }

            override fun onRotateEnd(detector: RotateGestureDetector, velocityX: Float, velocityY: Float, angularVelocity: Float) {
                rotateListeners.forEach { it.onRotateEnd(detector) }
            }
        })
    }

    internal fun onTouchEvent(event: MotionEvent): Boolean = manager.onTouchEvent(event) || event.actionMasked == MotionEvent.ACTION_DOWN

    fun addOnMapClickListener(listener: OnMapClickListener) {
        clickListeners += listener
    }

    fun removeOnMapClickListener(listener: OnMapClickListener) {
        clickListeners -= listener
    }

    fun addOnMoveListener(listener: OnMoveListener) {
        moveListeners += listener
    }

    fun removeOnMoveListener(listener: OnMoveListener) {
        moveListeners -= listener
    }

    fun addOnScaleListener(listener: OnScaleListener) {
        scaleListeners += listener
    }

    fun removeOnScaleListener(listener: OnScaleListener) {
        scaleListeners -= listener
    }

    fun addOnRotateListener(listener: OnRotateListener) {
        rotateListeners += listener
    }

    fun removeOnRotateListener(listener: OnRotateListener) {
        rotateListeners -= listener
    }
}

val MapView.gestures: GesturesPlugin get() = gesturesPlugin

val MapboxMap.gestures: GesturesPlugin get() = mapView.gesturesPlugin

fun MapboxMap.addOnMapClickListener(listener: OnMapClickListener) = gestures.addOnMapClickListener(listener)

fun MapboxMap.removeOnMapClickListener(listener: OnMapClickListener) = gestures.removeOnMapClickListener(listener)

fun MapboxMap.addOnMoveListener(listener: OnMoveListener) = gestures.addOnMoveListener(listener)

fun MapboxMap.removeOnMoveListener(listener: OnMoveListener) = gestures.removeOnMoveListener(listener)

fun MapboxMap.addOnScaleListener(listener: OnScaleListener) = gestures.addOnScaleListener(listener)

fun MapboxMap.removeOnScaleListener(listener: OnScaleListener) = gestures.removeOnScaleListener(listener)

fun MapboxMap.addOnRotateListener(listener: OnRotateListener) = gestures.addOnRotateListener(listener)

fun MapboxMap.removeOnRotateListener(listener: OnRotateListener) = gestures.removeOnRotateListener(listener)
