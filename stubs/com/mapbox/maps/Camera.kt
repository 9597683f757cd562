// Stand-in for the Mapbox Maps SDK (com.mapbox.maps), which the registry does not serve:
// the camera of the map, its bounds, and the screen and map coordinates it converts between.
package com.mapbox.maps

import com.mapbox.geojson.Point

/**
 * Unlike the SDK's CameraOptions, this stub has no anchor, so camera options here cannot name a
 * screen point to zoom or rotate around.
 */
class CameraOptions private constructor(
    val center: Point?,
    val padding: EdgeInsets?,
    val zoom: Double?,
    val bearing: Double?,
    val pitch: Double?,
) {
    class Builder {
        private var center: Point? = null
        private var padding: EdgeInsets? = null
        private var zoom: Double? = null
        private var bearing: Double? = null
        private var pitch: Double? = null

        fun center(center: Point?) = apply { this.center = center }

        fun padding(padding: EdgeInsets?) = apply { this.padding = padding }

        fun zoom(zoom: Double?) = apply { this.zoom = zoom }

        fun bearing(bearing: Double?) = apply { this.bearing = bearing }

        fun pitch(pitch: Double?) = apply { this.pitch = pitch }

        fun build() = CameraOptions(center, padding, zoom, bearing, pitch)
    }
}

class CameraState(val center: Point, val padding: EdgeInsets, val zoom: Double, val bearing: Double, val pitch: Double)

fun CameraState.toCameraOptions(): CameraOptions =
    CameraOptions.Builder().center(center).padding(padding).zoom(zoom).bearing(bearing).pitch(pitch).build()

data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

data class ScreenCoordinate(val x: Double, val y: Double)

class ScreenBox(val min: ScreenCoordinate, val max: ScreenCoordinate)

class CoordinateBounds(private val southwest: Point, private val northeast: Point) {
    fun southwest(): Point = southwest

    fun northeast(): Point = northeast

    fun northwest(): Point = Point.fromLngLat(southwest.longitude(), northeast.latitude())

    fun southeast(): Point = Point.fromLngLat(northeast.longitude(), southwest.latitude())

    fun south(): Double = southwest.latitude()

    fun west(): Double = southwest.longitude()

    fun north(): Double = northeast.latitude()

    fun east(): Double = northeast.longitude()

    fun center(): Point = Point.fromLngLat(
        (southwest.longitude() + northeast.longitude()) / 2,
        (southwest.latitude() + northeast.latitude()) / 2,
    )
}

/**
 * Unlike the SDK's CameraBoundsOptions, this stub takes no coordinate bounds to keep the camera
 * in, only zoom and pitch limits.
 */
class CameraBoundsOptions private constructor(val minZoom: Double?, val maxZoom: Double?, val minPitch: Double?, val maxPitch: Double?) {
    class Builder {
        private var minZoom: Double? = null
        private var maxZoom: Double? = null
        private var minPitch: Double? = null
        private var maxPitch: Double? = null

        fun minZoom(minZoom: Double?) = apply { this.minZoom = minZoom }

        fun maxZoom(maxZoom: Double?) = apply { this.maxZoom = maxZoom }

        fun minPitch(minPitch: Double?) = apply { this.minPitch = minPitch }

        fun maxPitch(maxPitch: Double?) = apply { this.maxPitch = maxPitch }

        fun build() = CameraBoundsOptions(minZoom, maxZoom, minPitch, maxPitch)
    }
}
