// Stand-in for the Mapbox Maps SDK (com.mapbox.maps), which the registry does not serve:
// the map of a MapView. It renders nothing; it keeps the camera (clamped to its bounds), loads
// an empty style for any style URI, tells its subscribers when the camera moves or a style has
// loaded, converts between screen pixels and coordinates with the Web Mercator projection of the
// camera, and answers feature queries from the GeoJSON sources of the style's visible layers.
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.Expected
import com.mapbox.common.Cancelable
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiLineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh

class MapboxMap internal constructor(internal val mapView: MapView) {
    private val handler = Handler(Looper.getMainLooper())
    private var camera = CameraState(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0)
    private var minZoom = 0.0
    private var maxZoom = 22.0
    private var minPitch = 0.0
    private var maxPitch = 85.0
    private var loadedStyle: Style? = null
    private var loadingStyle: Style? = null
    private val cameraChangedCallbacks = CopyOnWriteArrayList<CameraChangedCallback>()
    private val mapLoadedCallbacks = CopyOnWriteArrayList<MapLoadedCallback>()
    private val mapLoadingErrorCallbacks = CopyOnWriteArrayList<MapLoadingErrorCallback>()

    val cameraState: CameraState get() = camera

    var styleURI: String? = null
        private set

    /** The loaded style, or null while a style is loading. */
    fun getStyle(): Style? = loadedStyle

    val style: Style? @JvmName("styleOrNull") get() = loadedStyle

    fun isStyleLoaded(): Boolean = loadedStyle != null

    /** Starts an empty style for the URI; it is loaded, and the callback runs, on the main thread. */
    fun loadStyle(style: String, onStyleLoaded: Style.OnStyleLoaded) {
        styleURI = style
        loadedStyle = null
        val loading = Style()
        loadingStyle = loading
        handler.post {
            if (loadingStyle === loading) {
                loadedStyle = loading
                onStyleLoaded.onStyleLoaded(loading)
                val now = Date()
                mapLoadedCallbacks.forEach { it.run(MapLoaded(EventTimeInterval(now, now))) }
            }
        }
    }

    fun setCamera(cameraOptions: CameraOptions) {
        camera = resolve(cameraOptions)
        cameraChangedCallbacks.forEach { it.run(CameraChanged(camera, Date())) }
        mapView.onCameraChanged()
    }

    /** Bounds that the options leave out keep their values; the camera is held inside them. */
    fun setBounds(options: CameraBoundsOptions) {
        minZoom = options.minZoom ?: minZoom
        maxZoom = options.maxZoom ?: maxZoom
        minPitch = options.minPitch ?: minPitch
        maxPitch = options.maxPitch ?: maxPitch
        setCamera(CameraOptions.Builder().build())
    }

    private fun resolve(options: CameraOptions) = CameraState(
        options.center ?: camera.center,
        options.padding ?: camera.padding,
        (options.zoom ?: camera.zoom).coerceIn(minZoom, maxZoom),
        options.bearing ?: camera.bearing,
        (options.pitch ?: camera.pitch).coerceIn(minPitch, maxPitch),
    )

    fun subscribeCameraChanged(callback: CameraChangedCallback): Cancelable = subscribe(cameraChangedCallbacks, callback)

    fun subscribeMapLoaded(callback: MapLoadedCallback): Cancelable = subscribe(mapLoadedCallbacks, callback)

    fun subscribeMapLoadingError(callback: MapLoadingErrorCallback): Cancelable = subscribe(mapLoadingErrorCallbacks, callback)

    private fun <T> subscribe(callbacks: MutableList<T>, callback: T): Cancelable {
        callbacks += callback
        return Cancelable { callbacks -= callback }
    }

    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate = toScreen(coordinate, camera)

    fun coordinateForPixel(pixel: ScreenCoordinate): Point = toMap(pixel, camera)

    /** The smallest bounds that hold the whole view for a camera. */
    fun coordinateBoundsForCamera(camera: CameraOptions): CoordinateBounds {
        val state = resolve(camera)
        val corners = listOf(0.0 to 0.0, mapView.width.toDouble() to 0.0, 0.0 to mapView.height.toDouble(), mapView.width.toDouble() to mapView.height.toDouble())
            .map { (x, y) -> toMap(ScreenCoordinate(x, y), state) }
        return CoordinateBounds(
            Point.fromLngLat(corners.minOf { it.longitude() }, corners.minOf { it.latitude() }),
            Point.fromLngLat(corners.maxOf { it.longitude() }, corners.maxOf { it.latitude() }),
        )
    }

    /**
     * The camera that shows all the coordinates inside the view less the padding, at the highest
     * zoom that does, but not above maxZoom or the camera bounds. Bearing and pitch come from the
     * camera given.
     */
    fun cameraForCoordinates(
        coordinates: List<Point>,
        camera: CameraOptions,
        coordinatesPadding: EdgeInsets?,
        maxZoom: Double?,
        offset: ScreenCoordinate?,
    ): CameraOptions {
        if (coordinates.isEmpty()) {
            return camera
        }
        val padding = coordinatesPadding ?: EdgeInsets(0.0, 0.0, 0.0, 0.0)
        val xs = coordinates.map { worldX(it.longitude(), 0.0) }
        val ys = coordinates.map { worldY(it.latitude(), 0.0) }
        val width = mapView.width - padding.left - padding.right
        val height = mapView.height - padding.top - padding.bottom
        val limit = min(maxZoom ?: this.maxZoom, this.maxZoom)
        val zoom = if (width <= 0 || height <= 0) {
            camera.zoom ?: this.camera.zoom
        } else {
            min(limit, log2(min(width / (xs.max() - xs.min()), height / (ys.max() - ys.min())))).coerceAtLeast(minZoom)
        }
        // The middle of the coordinates goes to the middle of the padded area.
        val scale = 2.0.pow(zoom)
        val centerX = (xs.max() + xs.min()) / 2 * scale - (padding.left - padding.right) / 2 - (offset?.x ?: 0.0)
        val centerY = (ys.max() + ys.min()) / 2 * scale - (padding.top - padding.bottom) / 2 - (offset?.y ?: 0.0)
        return CameraOptions.Builder()
            .center(Point.fromLngLat(longitude(centerX, zoom), latitude(centerY, zoom)))
            .zoom(zoom)
            .bearing(camera.bearing ?: this.camera.bearing)
            .pitch(camera.pitch ?: this.camera.pitch)
            .padding(camera.padding)
            .build()
    }

    /**
     * The features of the GeoJSON sources under a screen point (within a small touch margin) or
     * inside a box, from the top layer down, leaving out hidden layers and features that the
     * layer's filter or the query's filter rule out. The callback runs on the main thread.
     */
    fun queryRenderedFeatures(
        geometry: RenderedQueryGeometry,
        options: RenderedQueryOptions,
        callback: QueryRenderedFeaturesCallback,
    ): Cancelable {
        val style = loadedStyle
        val result: Expected<String, List<QueriedRenderedFeature>> =
            if (style == null) Expected.failure("The style is not loaded") else Expected.success(query(style, geometry, options))
        var canceled = false
        handler.post { if (!canceled) callback.run(result) }
        return Cancelable { canceled = true }
    }

    private fun query(style: Style, geometry: RenderedQueryGeometry, options: RenderedQueryOptions): List<QueriedRenderedFeature> {
        val margin = TOUCH_MARGIN_DP * mapView.resources.displayMetrics.density
        val box = geometry.screenBox ?: geometry.screenCoordinate!!.let {
            ScreenBox(ScreenCoordinate(it.x - margin, it.y - margin), ScreenCoordinate(it.x + margin, it.y + margin))
        }
        val found = mutableListOf<QueriedRenderedFeature>()
        for (layer in style.layersFromTop()) {
            if (layer.properties["visibility"] == "none" || options.layerIds?.contains(layer.layerId) == false) {
                continue
            }
            val source = layer.sourceId?.let { style.source(it) } as? GeoJsonSource ?: continue
            val filters = listOfNotNull(layer.properties["filter"] as? Expression, options.filter as? Expression)
            for (feature in source.features()) {
                if (filters.none { it.evaluate(feature, camera.zoom) == false } && hits(feature.geometry(), box)) {
                    found += QueriedRenderedFeature(QueriedFeature(feature, source.sourceId, null), listOf(layer.layerId))
                }
            }
        }
        return found
    }

    private fun hits(geometry: Geometry?, box: ScreenBox): Boolean {
        val center = ScreenCoordinate((box.min.x + box.max.x) / 2, (box.min.y + box.max.y) / 2)
        val reach = min(box.max.x - box.min.x, box.max.y - box.min.y) / 2
        return when (geometry) {
            is Point -> pixelForCoordinate(geometry).let { it.x in box.min.x..box.max.x && it.y in box.min.y..box.max.y }
            is LineString -> nearLine(geometry.coordinates(), center, reach)
            is MultiLineString -> geometry.coordinates().any { nearLine(it, center, reach) }
            is Polygon -> geometry.containsPoint(coordinateForPixel(center))
            else -> false
        }
    }

    private fun nearLine(points: List<Point>, center: ScreenCoordinate, reach: Double): Boolean =
        points.map { pixelForCoordinate(it) }.zipWithNext().any { (a, b) ->
            val length = hypot(b.x - a.x, b.y - a.y)
            val t = if (length == 0.0) 0.0 else (((center.x - a.x) * (b.x - a.x) + (center.y - a.y) * (b.y - a.y)) / (length * length)).coerceIn(0.0, 1.0)
            hypot(a.x + t * (b.x - a.x) - center.x, a.y + t * (b.y - a.y) - center.y) <= reach
        }

    /** The screen point that the camera's center is shown at: the middle of the view less the padding. */
    private fun focus(padding: EdgeInsets) =
        ScreenCoordinate((mapView.width + padding.left - padding.right) / 2, (mapView.height + padding.top - padding.bottom) / 2)

    private fun toScreen(point: Point, state: CameraState): ScreenCoordinate {
        val dx = worldX(point.longitude(), state.zoom) - worldX(state.center.longitude(), state.zoom)
        val dy = worldY(point.latitude(), state.zoom) - worldY(state.center.latitude(), state.zoom)
        val angle = Math.toRadians(-state.bearing)
        val focus = focus(state.padding)
        return ScreenCoordinate(focus.x + dx * cos(angle) - dy * sin(angle), focus.y + dx * sin(angle) + dy * cos(angle))
    }

    private fun toMap(pixel: ScreenCoordinate, state: CameraState): Point {
        val focus = focus(state.padding)
        val angle = Math.toRadians(state.bearing)
        val sx = pixel.x - focus.x
        val sy = pixel.y - focus.y
        val x = worldX(state.center.longitude(), state.zoom) + sx * cos(angle) - sy * sin(angle)
        val y = worldY(state.center.latitude(), state.zoom) + sx * sin(angle) + sy * cos(angle)
        return Point.fromLngLat(longitude(x, state.zoom), latitude(y, state.zoom))
    }

    private companion object {
        const val TILE_SIZE = 512.0
        const val MAX_LATITUDE = 85.051128779806604
        const val TOUCH_MARGIN_DP = 12.0

        fun worldSize(zoom: Double) = TILE_SIZE * 2.0.pow(zoom)

        fun worldX(longitude: Double, zoom: Double) = (longitude + 180.0) / 360.0 * worldSize(zoom)

        fun worldY(latitude: Double, zoom: Double): Double {
            val s = sin(Math.toRadians(latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE)))
            return (0.5 - ln((1 + s) / (1 - s)) / (4 * PI)) * worldSize(zoom)
        }

        fun longitude(x: Double, zoom: Double) = x / worldSize(zoom) * 360.0 - 180.0

        fun latitude(y: Double, zoom: Double) = Math.toDegrees(atan(sinh(PI - 2 * PI * y / worldSize(zoom))))
    }
}
