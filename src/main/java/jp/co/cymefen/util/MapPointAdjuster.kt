package jp.co.cymefen.util

import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.toCameraOptions

object MapPointAdjuster {

    /**
     * Returns the coordinate to move the camera to so the marker stays inside the padded visible
     * area. If the marker already fits, the result is the current camera center.
     */
    fun adjustCoordinateForPadding(
        latitude: Double,
        longitude: Double,
        mapboxMap: MapboxMap,
        mapWidth: Int,
        mapHeight: Int,
        top: Int,
        bottom: Int,
        markerWidth: Int,
        markerHeight: Int,
        offset: Int,
    ): Point {
        val point = Point.fromLngLat(longitude, latitude)
        val screenPointForTarget = mapboxMap.pixelForCoordinate(point)
        // Starts from the current camera center in screen pixels and shifts it by however far the
        // marker spills past an edge.
        val cameraCenter = mapboxMap.coordinateBoundsForCamera(mapboxMap.cameraState.toCameraOptions()).center()
        val screenPointForTargetAfterTransition = mapboxMap.pixelForCoordinate(cameraCenter)
        val adjustedScreenPoint = android.graphics.Point(screenPointForTargetAfterTransition.x.toInt(), screenPointForTargetAfterTransition.y.toInt())
        when {
            // The horizontal margin is half the marker width plus offset, because the marker is
            // centered on its point. Example: with width 40 and offset 10, any x below 30 pans
            // left.
            screenPointForTarget.x < (markerWidth / 2 + offset) -> {
                // We need to pan left, so we need a smaller x-coordinate
                adjustedScreenPoint.x -= Math.abs(screenPointForTarget.x - (markerWidth / 2 + offset)).toInt()
            }
            screenPointForTarget.x > (mapWidth - markerWidth / 2 - offset) -> {
                // We need to pan right, so we need a bigger x-coordinate
                adjustedScreenPoint.x += Math.abs(screenPointForTarget.x - (mapWidth - markerWidth / 2 - offset)).toInt()
            }
        }
        when {
            // The marker sits above its point, so the top needs its full height plus the top
            // inset.
            screenPointForTarget.y < (top + markerHeight + offset) -> {
                // We need to pan up, so we need a smaller y-coordinate
                adjustedScreenPoint.y -= Math.abs(screenPointForTarget.y - (top + markerHeight + offset)).toInt()
            }
            // The bottom margin uses only the bottom inset, since the marker does not extend below
            // its point.
            screenPointForTarget.y > (mapHeight - bottom - offset) -> {
                // We need to pan down, so we need a bigger y-coordinate
                adjustedScreenPoint.y += Math.abs(screenPointForTarget.y - (mapHeight - bottom - offset)).toInt()
            }
        }

        val targetPoint = mapboxMap.coordinateForPixel(ScreenCoordinate(adjustedScreenPoint.x.toDouble(), adjustedScreenPoint.y.toDouble()))
        return targetPoint
    }
}
