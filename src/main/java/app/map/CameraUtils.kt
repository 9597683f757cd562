/*
 * Extension functions that move the Mapbox camera, query rendered features and switch a heatmap
 * layer. Camera requests go through two private builders: buildCameraOptions for a single centre,
 * and buildCameraForPoints for fitting several points. The animate variants pass the result to
 * easeTo, the jump variants pass it to setCamera, and the Int variants only convert padding to
 * Double. queryFeaturesAt hands its results to deliverQueriedFeatures. updateTrajectoryHeatmap
 * toggles the heatmap filter and, when the heatmap is shown with a DbMap, calls
 * updateTrajectoryHeatmapPolygon to limit it to that map's edges.
 */
package app.map

import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.HeatmapLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.gestures.gestures
import app.db2.DbMap
import jp.co.cymefen.util.DensityUtils
import kotlin.math.floor

/**
 * Only the bottom edge is inset: bottomPadding goes through DensityUtils.dpToPx before it becomes
 * the bottom value, and the other three edges stay 0.
 */
fun MapboxMap.moveCameraWithPadding(latitude: Double?, longitude: Double?, zoom: Double? = null, bottomPadding: Int = 0) {
    val insets = EdgeInsets(0.0, 0.0, DensityUtils.dpToPx(bottomPadding).toDouble(), 0.0)
    animateCamera(latitude = latitude, longitude = longitude, zoom = zoom, insets = insets)
}

fun MapboxMap.animateCamera(
    latitude: Double?,
    longitude: Double?,
    zoom: Double? = null,
    insets: EdgeInsets? = null,
    padding: Double? = null,
) {
    val options = buildCameraOptions(
        latitude = latitude,
        longitude = longitude,
        zoom = zoom,
        insets = insets,
        padding = padding,
    )
    // easeTo animates to these options; jumpToCamera builds the same options but applies them at
    // once with setCamera.
    easeTo(options)
}

fun MapboxMap.animateToPoints(
    points: List<Point>,
    topPadding: Double = 0.0,
    leftPadding: Double = 0.0,
    bottomPadding: Double = 0.0,
    rightPadding: Double = 0.0,
    fitAllPoints: Boolean = false,
) {
    // An empty list yields null here, so the camera is left where it is.
    buildCameraForPoints(this, points, topPadding, leftPadding, bottomPadding, rightPadding, fitAllPoints)
        ?.let { cameraOptions ->
            easeTo(cameraOptions)
        }
}

fun MapboxMap.animateToPointsInt(
    points: List<Point>,
    topPadding: Int = 0,
    leftPadding: Int = 0,
    bottomPadding: Int = 0,
    rightPadding: Int = 0,
    fitAllPoints: Boolean = false,
) {
    animateToPoints(
        points = points,
        topPadding = topPadding.toDouble(),
        leftPadding = leftPadding.toDouble(),
        bottomPadding = bottomPadding.toDouble(),
        rightPadding = rightPadding.toDouble(),
        fitAllPoints = fitAllPoints,
    )
}

@Suppress("LongParameterList")
private fun buildCameraForPoints(
    map: MapboxMap,
    points: List<Point>,
    topPadding: Double,
    leftPadding: Double,
    bottomPadding: Double,
    rightPadding: Double,
    fitAllPoints: Boolean,
): CameraOptions? {
    // This padding is used only in the multi-point branch; a single point is centred at zoom 13.0
    // with no padding.
    val padding = EdgeInsets(topPadding, leftPadding, bottomPadding, rightPadding)
    return when {
        points.isEmpty() -> null

        points.size == 1 -> {
            val point = points.first()
            buildCameraOptions(
                latitude = point.latitude(),
                longitude = point.longitude(),
                zoom = 13.0,
            )
        }

        else -> {
            // Sample 12 evenly spaced points plus the last one when there are many points
            val pointsToFit = if (points.size < 12 || fitAllPoints) {
                points
            } else {
                val sampledPoints = mutableListOf<Point>()
                // Example: 30 points give step floor(30 / 12) = 2, so indexes 0, 2, …, 22 are
                // taken and then the last point, index 29, for 13 points. With exactly 12 points
                // the step is 1, and the last point is added twice.
                val step = floor(points.size / 12.0f).toInt()
                repeat(12) { index ->
                    sampledPoints.add(points[index * step])
                }
                sampledPoints.add(points.last())
                sampledPoints
            }
            // No centre or zoom is preset here; cameraForCoordinates works out the camera from
            // pointsToFit and padding, and maxZoom and offset are left null.
            val cameraOptions = CameraOptions.Builder().build()
            map.cameraForCoordinates(
                coordinates = pointsToFit,
                camera = cameraOptions,
                coordinatesPadding = padding,
                maxZoom = null,
                offset = null,
            )
        }
    }
}

private fun buildCameraOptions(
    latitude: Double?,
    longitude: Double?,
    zoom: Double? = null,
    insets: EdgeInsets? = null,
    padding: Double? = null,
): CameraOptions {
    // A null latitude or longitude becomes 0.0. insets takes precedence over padding; a lone
    // padding value becomes equal insets on all sides, so 16.0 gives (16, 16, 16, 16). With
    // neither set, padding is null.
    return CameraOptions.Builder()
        .center(
            Point.fromLngLat(
                longitude ?: 0.0,
                latitude ?: 0.0
            )
        )
        .zoom(zoom)
        .padding(insets ?: padding?.let { pixel -> EdgeInsets(pixel, pixel, pixel, pixel) })
        .build()
}

/** Lets the user turn and tilt the map with gestures, or not; by default neither, so the map stays north-up and flat. */
fun MapboxMap.updateMapInteractions(rotate: Boolean = false, pitch: Boolean = false) {
    gestures.rotateEnabled = rotate
    gestures.pitchEnabled = pitch
}

/**
 * Returns false when the style is null or when no layer has this id.
 */
fun MapboxMap.hasStyleLayer(layerId: String): Boolean = style?.styleLayers?.find { it.id == layerId } != null

// Function to query the feature at a specific LatLng on the map
fun MapboxMap.queryFeaturesAt(
    point: Point,
    layerIds: List<String>? = null,
    isSamePoint: Boolean = true,
    callback: (List<QueriedFeature>) -> Unit
) {
    // Get the screen coordinates from the point
    val screenCoordinate = pixelForCoordinate(point)

    // Define a box around the tap point (adjust the box size as needed)
    val renderedQueryGeometry = if (isSamePoint) {
        // When isSamePoint is set, only the single pixel is queried. Otherwise a 50 by 50 pixel
        // box centred on that pixel is used; for example, (100, 200) gives corners (75, 175) and
        // (125, 225).
        RenderedQueryGeometry(screenCoordinate)
    } else {
        val boxSize = 25.0 // Adjust this value for a larger or smaller area
        val screenBox = ScreenBox(
            ScreenCoordinate(screenCoordinate.x - boxSize, screenCoordinate.y - boxSize), // Top-left corner
            ScreenCoordinate(screenCoordinate.x + boxSize, screenCoordinate.y + boxSize)  // Bottom-right corner
        )
        RenderedQueryGeometry(screenBox)
    }

    // Query rendered features within the specified box
    val renderedQueryOptions = RenderedQueryOptions(
        layerIds = layerIds,
        filter = null
    )

    // Results reach callback only through this lambda, by way of deliverQueriedFeatures.
    queryRenderedFeatures(
        renderedQueryGeometry,
        renderedQueryOptions,
        ) { expected ->
            deliverQueriedFeatures(callback, expected)
        }
}

private fun deliverQueriedFeatures(
    callback: (List<QueriedFeature>) -> Unit,
    expectedQueriedFeatures: Expected<String, List<QueriedRenderedFeature>>,
) {
    // An error result has no value, so the callback gets an empty list. Otherwise each
    // QueriedRenderedFeature is unwrapped to its queriedFeature.
    val queriedFeatures = expectedQueriedFeatures.value?.map { queriedRenderedFeature ->
        queriedRenderedFeature.queriedFeature
    } ?: listOf()
    callback(queriedFeatures)
}

fun MapboxMap.jumpToCamera(
    latitude: Double?,
    longitude: Double?,
    zoom: Double? = null,
    insets: EdgeInsets? = null,
    padding: Double? = null,
) {
    val cameraOption = buildCameraOptions(
        latitude = latitude,
        longitude = longitude,
        zoom = zoom,
        insets = insets,
        padding = padding,
    )
    setCamera(cameraOption)
}

fun MapboxMap.jumpToPointsUniform(
    points: List<Point>,
    padding: Double,
) {
    // The same padding is used on all four sides. fitAllPoints stays false, so 12 or more points
    // are sampled.
    jumpToPoints(points, padding, padding, padding, padding)
}

@Suppress("LongParameterList")
fun MapboxMap.jumpToPoints(
    points: List<Point>,
    topPadding: Double = 0.0,
    leftPadding: Double = 0.0,
    bottomPadding: Double = 0.0,
    rightPadding: Double = 0.0,
    fitAllPoints: Boolean = false,
) {
    buildCameraForPoints(this, points, topPadding, leftPadding, bottomPadding, rightPadding, fitAllPoints)
        ?.let { cameraOptions ->
            setCamera(cameraOptions)
        }
}

@Suppress("LongParameterList")
fun MapboxMap.jumpToPointsInt(
    points: List<Point>,
    topPadding: Int,
    leftPadding: Int,
    bottomPadding: Int,
    rightPadding: Int,
    fitAllPoints: Boolean,
) {
    jumpToPoints(
        points = points,
        topPadding = topPadding.toDouble(),
        leftPadding = leftPadding.toDouble(),
        bottomPadding = bottomPadding.toDouble(),
        rightPadding = rightPadding.toDouble(),
        fitAllPoints = fitAllPoints,
    )
}

/**
 * Limits the heatmap to the rectangle set by dbMap's west, south, east and north, and any null
 * edge becomes 0.0. In this code it is called only from updateTrajectoryHeatmap, after the show
 * filter has been set.
 */
private fun updateTrajectoryHeatmapPolygon(map: MapboxMap, dbMap: DbMap) {
    map.style?.let { style ->
        val layer = style.styleLayers.find { layer ->
            layer.id == "cymefen-layer-trajectory-heatmap"
        } ?: return
        // The layer is found by id in styleLayers and then fetched with getLayer. If either step
        // finds nothing, the function ends quietly, and a layer that is not a HeatmapLayer is left
        // untouched.
        val styleLayer = style.getLayer(layer.id) ?: return
        if (styleLayer is HeatmapLayer) {
            val topLeftPoint = Point.fromLngLat(dbMap.west ?: 0.0, dbMap.north ?: 0.0)
            val bottomLeftPoint = Point.fromLngLat(dbMap.west ?: 0.0, dbMap.south ?: 0.0)
            val bottomRightPoint = Point.fromLngLat(dbMap.east ?: 0.0, dbMap.south ?: 0.0)
            val topRightPoint = Point.fromLngLat(dbMap.east ?: 0.0, dbMap.north ?: 0.0)
            // The ring goes top-left, bottom-left, bottom-right, top-right and back to top-left,
            // because a GeoJSON polygon ring must be closed.
            val polygon = Polygon.fromLngLats(
                listOf(
                    listOf(
                        topLeftPoint,
                        bottomLeftPoint,
                        bottomRightPoint,
                        topRightPoint,
                        topLeftPoint,
                    )
                )
            )
            // This replaces the layer's current filter, including the literal show filter that
            // updateTrajectoryHeatmap has just set.
            styleLayer.filter(Expression.within(polygon))
        }
    }
}

fun MapboxMap.setCameraBounds(
    forPhoto: Boolean = false,
    enableMinZoomSetting: Boolean = false,
) {
    // Example: forPhoto true with enableMinZoomSetting false gives zoom bounds from 10.0 to 16.99.
    // forPhoto false with enableMinZoomSetting true gives a max of 18.0 and sets no min here.
    val builder = CameraBoundsOptions.Builder()
    if (forPhoto) {
        builder.maxZoom(16.99)
    } else {
        builder.maxZoom(18.0)
    }
    if (!enableMinZoomSetting) {
        builder.minZoom(10.0)
    }
    val bounds = builder.build()
    setBounds(bounds)
}

// 表示の変更
fun MapboxMap.updateTrajectoryHeatmap(isShow: Boolean, dbMap: DbMap? = null) {
    style?.let { style ->
        val layer = style.styleLayers.find { layer ->
            layer.id == "cymefen-layer-trajectory-heatmap"
        } ?: return
        // Returns quietly if the style, the layer, or the layer in HeatmapLayer form is missing.
        val styleLayer = style.getLayer(layer.id) ?: return
        if (styleLayer is HeatmapLayer) {
            // A literal true filter lets every feature pass and false hides them all. When the
            // heatmap is shown with a dbMap, the polygon filter set next replaces this one.
            styleLayer.filter(Expression.all(Expression.literal(isShow)))
            if (isShow && dbMap != null) {
                updateTrajectoryHeatmapPolygon(this, dbMap)
            }
        }
    }
}
