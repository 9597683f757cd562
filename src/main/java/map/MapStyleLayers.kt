/*
 * Extension functions on the Mapbox Style that register GeoJSON sources, bitmap images, and symbol
 * or line layers for landmarks, plan routes and nodes, memo markers, time popups, text labels and
 * offline-area outlines. In the usual flow a source or image function pushes features and bitmaps
 * into the style, and a layer function later binds a layer to the same source id. Those layers
 * read per-feature properties such as "image-id", "icon-image", "rotate", "offset" and "sort", so
 * feature builders and layers must agree on these keys. Some functions update an existing
 * GeoJsonSource in place and create it only when missing, while others call addSource
 * unconditionally and expect the id to be absent. Ids starting with "cymefen-" are later swept by
 * removeCymefenLayers.
 */
package map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.Style
import app.db2.DbLandmark
import app.db2.DbLandmarkType
import app.db2.DbMap
import app.db2.DbMapLabel
import app.db2.DbMapLine
import jp.co.cymefen.util.DensityUtils
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import jp.co.cymefen.domain.entity.ArrivedPoint
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.MemoMarker
import jp.co.cymefen.domain.entity.RouteNode
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.util.DrawableUtils
import jp.co.cymefen.util.MapLayers
import jp.co.cymefen.util.TrackSnapper
import jp.co.cymefen.view.customview.TimePopupView
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerAbove
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.getLayer
import logging.AppLogger
import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolZOrder
import res.ColorIds
import app.res.DrawableIds
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.getSource
import java.util.Calendar
import java.util.HashMap
import java.util.TreeMap
import java.util.concurrent.TimeUnit

/**
 * Builds the features through buildLandmarkFeatures, which also registers each visible landmark
 * type's image on this style as a side effect. The source is added unconditionally, so sourceId
 * must not already exist.
 */
fun Style.addLandmarkSource(
  context: Context,
  sourceId: String,
  landmarks: List<DbLandmark>?,
  landmarkTypes: List<DbLandmarkType>?,
) {
  addSource(
    GeoJsonSource.Builder(sourceId)
      .featureCollection(buildLandmarkFeatures(this, context, landmarks, landmarkTypes))
      .build()
  )
}

/**
 * Binds to the fixed "cymefen-plan-symbol-source" that updatePlanLandmarkSource fills. That
 * function writes the landmark type id as a string into "landmark-id", which matches the image
 * names registered by addLandmarkImage.
 */
fun Style.addLandmarkSymbolLayer() {
  val symbol = SymbolLayer("cymefen-plan-landmark-layer", "cymefen-plan-symbol-source").apply {
    iconImage(Expression.get("landmark-id"))
    iconAllowOverlap(true)
    // Exponential base 1 makes the interpolation linear between stops. For example, zoom 11 gives
    // 0.5 and zoom 15 gives 0.9. Zooms below 10 stay at 0.4 and zooms above 16 stay at 1.0.
    iconOpacity(Expression.interpolate {
      exponential { literal(1.0) }
      zoom()
      stop { literal(10.0); literal(0.4) }
      stop { literal(12.0); literal(0.6) }
      stop { literal(14.0); literal(0.8) }
      stop { literal(16.0); literal(1.0) }
    })
  }
  addLayer(symbol)
}

/**
 * factor scales every opacity stop and also the exponential base, so only factor 1.0 keeps linear
 * interpolation. With factor 1.0, zoom 13 gives 0.8.
 */
fun Style.addFadingSymbolLayer(layerId: String, sourceId: String, above: String? = null, factor: Double = 1.0) {
   val symbol = SymbolLayer(layerId, sourceId).apply {
     iconImage("{image-id}")
     iconAllowOverlap(true)
     iconOpacity(Expression.interpolate {
       exponential { literal(1.0 * factor) }
       zoom()
       stop { literal(10.0); literal(0.5 * factor) }
       stop { literal(12.0); literal(0.7 * factor) }
       stop { literal(14.0); literal(0.9 * factor) }
       stop { literal(16.0); literal(1.1 * factor) }
     })
   }
  // The layer is added only when its id is absent, so repeat calls leave the first layer and its
  // settings untouched.
  if (getLayer(layerId) == null) {
    addLayerBelow(symbol, above)
  }
}

/**
 * Reads the image name from "icon-image" and the angle from "rotate", which are the property keys
 * addLabelLayer writes. useMapRotation aligns the icon rotation to the map rather than leaving the
 * alignment unset.
 */
fun Style.addRotatedIconLayer(layerId: String, sourceId: String, above: String? = null, useMapRotation: Boolean = false) {
  val symbol = SymbolLayer(layerId, sourceId).apply {
    if (useMapRotation) {
      iconRotationAlignment(IconRotationAlignment.MAP)
    }
    iconImage("{icon-image}")
    iconAnchor(IconAnchor.CENTER)
    iconRotate(Expression.get("rotate"))
    // Opacity climbs linearly from 0.5 at zoom 10 to 0.8 at zoom 16. For example, zoom 15 gives
    // 0.75.
    iconOpacity(Expression.interpolate {
      exponential { literal(1.0) }
      zoom()
      stop { literal(10.0); literal(0.5) }
      stop { literal(12.0); literal(0.6) }
      stop { literal(14.0); literal(0.7) }
      stop { literal(16.0); literal(0.8) }
    })
  }
  if (getLayer(layerId) == null) {
    addLayerBelow(symbol, above)
  }
}

/**
 * Added at the top of the stack with no existence check, so layerId must be new.
 */
fun Style.addSymbolLayer(layerId: String, sourceId: String) {
  val symbol = SymbolLayer(layerId, sourceId).apply {
    iconImage("{image-id}")
    iconAllowOverlap(true)
    textAllowOverlap(true)
  }
  addLayer(symbol)
}

/**
 * Uses the same round-cap line settings as createStyledLine, but inserts the layer directly below
 * the anchor id.
 */
fun Style.addStyledLineLayer(
  context: Context,
  layerId: String,
  sourceId: String,
  colorRes: Int = ColorIds.pending_plan_line,
  lineWidth: Double = 7.0,
  lineOpacity: Double = 1.0,
  above: String? = null,
) {
  val line = LineLayer(layerId, sourceId).apply {
    lineCap(LineCap.ROUND)
    lineJoin(LineJoin.ROUND)
    lineWidth(lineWidth)
    lineColor(ContextCompat.getColor(context, colorRes))
    lineOpacity(lineOpacity)
  }
  addLayerBelow(line, above)
}

/**
 * A non-null offset or textOffset applies to every symbol. When either is null, that value is read
 * from each feature's "offset" property instead. The feature's "sort" property orders symbols
 * where they collide.
 */
fun Style.addSymbolLayerWithOptions(
  layerId: String,
  sourceId: String,
  iconAnchor: IconAnchor = IconAnchor.BOTTOM,
  size: Double = 0.5,
  offset: List<Double>? = null,
  textOffset: Expression? = null,
  above: String? = null,
) {
  val symbol = SymbolLayer(layerId, sourceId).apply {
    iconImage("{image-id}")
    iconAllowOverlap(true)
    textAllowOverlap(true)
    iconAnchor(iconAnchor)
    iconSize(size)
    if (offset != null) {
      iconOffset(offset)
    } else {
      iconOffset(Expression.get("offset"))
    }
    if (textOffset != null) {
      textOffset(textOffset)
    } else {
      textOffset(Expression.get("offset"))
    }
    symbolSortKey(Expression.get("sort"))
    symbolZOrder(SymbolZOrder.AUTO)
  }
  addLayerBelow(symbol, above)
}

/**
 * Layers are removed before sources so that no remaining layer still refers to a source being
 * deleted. The gsi and trajectory-heatmap layer and source are kept.
 */
fun Style.removeCymefenLayers() {
  styleLayers.forEach { layer ->
    if (layer.id.startsWith("cymefen-") && layer.id != "cymefen-layer-gsi" && layer.id != "cymefen-layer-trajectory-heatmap") {
      removeStyleLayer(layer.id)
    }
  }
  styleSources.forEach { source ->
    if (source.id.startsWith("cymefen-") && source.id != "cymefen-source-gsi" && source.id != "cymefen-source-trajectory-heatmap") {
      removeStyleSource(source.id)
    }
  }
}

/**
 * The same prefix is matched on both layer ids and source ids, so premium sources must be named
 * with the layer prefix to be removed.
 */
fun Style.removePremiumLayers() {
  for (layer in styleLayers) {
    if (layer.id.startsWith("cymefen-premium-layer-")) {
      removeStyleLayer(layer.id)
    }
  }
  for (source in styleSources) {
    if (source.id.startsWith("cymefen-premium-layer-")) {
      removeStyleSource(source.id)
    }
  }
}

/**
 * Draws the rectangle as a five-point line whose last point repeats the first to close it. With
 * start as south/west and end as north/east, the corners run SW, NW, NE, SE, then back to SW.
 */
fun Style.addOfflineAreaOutline(
  context: Context,
  startLatitude: Double,
  endLatitude: Double,
  startLongitude: Double,
  endLongitude: Double,
  above: String? = null,
) {
  val sourceId = "cymefen-offline-area-line-source"
  val line = LineString.fromLngLats(
    listOf(
      Point.fromLngLat(startLongitude, startLatitude),
      Point.fromLngLat(startLongitude, endLatitude),
      Point.fromLngLat(endLongitude, endLatitude),
      Point.fromLngLat(endLongitude, startLatitude),
      Point.fromLngLat(startLongitude, startLatitude)
    )
  )
  val source = GeoJsonSource.Builder(sourceId).geometry(line).build()
  val lineLayer = LineLayer("cymefen-offline-area-line-layer", sourceId).apply {
    lineCap(LineCap.ROUND)
    lineJoin(LineJoin.ROUND)
    lineWidth(2.0)
    lineOpacity(0.6)
    lineColor(ContextCompat.getColor(context, ColorIds.offline_area_line))
  }
  // Uses fixed ids and adds unconditionally, so removeOfflineAreaLayers has to run before the
  // outline is drawn again.
  addSource(source)
  addLayerBelow(lineLayer, above)
}

/**
 * Missing bounds become 0.0. For example, with only north null, the top edge is drawn at latitude
 * 0.
 */
fun Style.addMapOfflineAreaOutline(context: Context, map: DbMap) {
  addOfflineAreaOutline(
    context,
    map.south ?: 0.0,
    map.north ?: 0.0,
    map.west ?: 0.0,
    map.east ?: 0.0,
    null
  )
}

fun Style.removeOfflineAreaLayers() {
  removeStyleLayer("cymefen-offline-area-line-layer")
  removeStyleSource("cymefen-offline-area-line-source")
}

/**
 * Emits a single LineString feature and swaps each Coord into longitude-then-latitude order. The
 * default id is the source read by addPlanLineLayers. An existing source has its data replaced,
 * otherwise one is created.
 */
fun Style.addLineSource(sourceId: String = "cymefen-plan-line-source", coords: List<Coord>) {
  val points = coords.map { Point.fromLngLat(it.longitude, it.latitude) }
  val fc = FeatureCollection.fromFeatures(listOf(Feature.fromGeometry(LineString.fromLngLats(points))))
  val source = getSource(sourceId) as? GeoJsonSource
  if (source != null) {
    source.featureCollection(fc)
  } else {
    this.addSource(
      GeoJsonSource.Builder(sourceId).featureCollection(fc).build()
    )
  }
}

/**
 * Each DbMapLine becomes one LineString. pointsJson is parsed as an array of pairs whose index 0
 * is longitude and index 1 is latitude.
 */
fun Style.addGeoJsonLineSource(sourceId: String, lines: List<DbMapLine>) {
  val gson = Gson()
  val features = lines.map { line ->
    val coords = gson.fromJson(line.pointsJson, Array<DoubleArray>::class.java)
    val points = coords.map { Point.fromLngLat(it[0], it[1]) }
    Feature.fromGeometry(LineString.fromLngLats(points))
  }
  val fc = FeatureCollection.fromFeatures(features)
  val source = getSource(sourceId) as? GeoJsonSource
  if (source != null) {
    source.featureCollection(fc)
  } else {
    this.addSource(
      GeoJsonSource.Builder(sourceId).featureCollection(fc).build()
    )
  }
}

/**
 * Renders the duration bitmap under imageId and publishes exactly one point feature, so each
 * source shows at most one popup. The feature carries the point's hashCode under the caller-chosen
 * property name.
 */
fun Style.addTimePopupLayer(
  context: Context,
  layerId: String,
  sourceId: String,
  imageId: String,
  pointPropertyId: String,
  arrivedPoint: ArrivedPoint,
  predictionType: TimePopupView.Type,
  totalSeconds: Int
) {
  addImage(imageId, TimePopupView.createBitmap(context, totalSeconds, predictionType))
  val props = JsonObject().apply {
    addProperty(pointPropertyId, arrivedPoint.hashCode())
    addProperty("image-id", imageId)
  }
  val features = listOf(Feature.fromGeometry(Point.fromLngLat(arrivedPoint.longitude, arrivedPoint.latitude), props))
  val collection = FeatureCollection.fromFeatures(features)
  val source = getSource(sourceId) as GeoJsonSource?
  if (source != null) {
    source.featureCollection(collection)
  } else {
    this.addSource(
      GeoJsonSource.Builder(sourceId).featureCollection(collection).build()
    )
  }
  // Text offset shrinks from 1.0 at zoom 16 to 0 at zoom 17. For example, zoom 16.5 gives 0.5.
  val textOffset = Expression.interpolate {
    exponential { literal(1.0) }
    zoom()
    stop { literal(16.0); literal(1.0) }
    stop { literal(17.0); literal(0.0) }
  }
  // The layer is created only once, so later calls just replace the image and the source data.
  if (getLayer(layerId) == null) {
    addSymbolLayerWithOptions(layerId, sourceId, IconAnchor.CENTER, size = 1.0, offset = listOf(0.0, -30.0), textOffset = textOffset)
  }
}

/**
 * Checkpoints without a landmark are dropped. A null list yields an empty collection, which clears
 * an existing source.
 */
fun Style.updatePlanLandmarkSource(checkpoints: List<Checkpoint>?) {
  val landmarkCheckpoints = checkpoints?.filter { it.landmark != null } ?: emptyList()
  val features = landmarkCheckpoints.map {
    val landmark = it.landmark!!
    val props = JsonObject().apply {
      addProperty("landmark-id", landmark.landmarkTypeId.toString())
      addProperty("id", landmark.id)
    }
    Feature.fromGeometry(Point.fromLngLat(landmark.longitude, landmark.latitude), props)
  }
  val fc = FeatureCollection.fromFeatures(features)
  val source = getSource("cymefen-plan-symbol-source") as? GeoJsonSource
  if (source != null) {
    source.featureCollection(fc)
  } else {
    addSource(
      GeoJsonSource.Builder("cymefen-plan-symbol-source").featureCollection(fc).build()
    )
  }
}

/**
 * arrivedPoint.time must be non-null. The time is turned into seconds since midnight in the
 * Calendar's default time zone. For example, 14:05:30 gives 50400 + 300 + 30 = 50730.
 */
fun Style.addArrivedTimeLayer(context: Context, arrivedPoint: ArrivedPoint) {
  val calendar = Calendar.getInstance().apply { time = arrivedPoint.time!! }
  val seconds = TimeUnit.HOURS.toSeconds(calendar.get(Calendar.HOUR_OF_DAY).toLong()) +
    TimeUnit.MINUTES.toSeconds(calendar.get(Calendar.MINUTE).toLong()) +
    calendar.get(Calendar.SECOND)
  val total = seconds.toInt()
  addImage("cymefen-arrived-time", TimePopupView.createBitmap(context, total, TimePopupView.Type.ARRIVED_TIME))
  val props = JsonObject().apply {
    addProperty("arrived-time-id", arrivedPoint.hashCode())
    addProperty("image-id", "cymefen-arrived-time")
  }
  val fc = FeatureCollection.fromFeatures(listOf(Feature.fromGeometry(Point.fromLngLat(arrivedPoint.longitude, arrivedPoint.latitude), props)))
  // Follows the same update-or-create and create-layer-once pattern as addTimePopupLayer, using
  // fixed arrived-time ids.
  val source = getSource("cymefen-arrived-time-source") as GeoJsonSource?
  if (source != null) {
    source.featureCollection(fc)
  } else {
    addSource(
      GeoJsonSource.Builder("cymefen-arrived-time-source").featureCollection(fc).build()
    )
  }
  val textOffset = Expression.interpolate {
    exponential { literal(1.0) }
    zoom()
    stop { literal(16.0); literal(1.0) }
    stop { literal(17.0); literal(0.0) }
  }
  if (getLayer("cymefen-arrived-time-layer") == null) {
    addSymbolLayerWithOptions("cymefen-arrived-time-layer", "cymefen-arrived-time-source", IconAnchor.CENTER, size = 1.0, offset = listOf(0.0, -30.0), textOffset = textOffset)
  }
}

/**
 * Registers both node icons before the source is added, because buildPlanNodeFeatures emits
 * features naming both. addSource is unconditional, so the route-node source must not already
 * exist.
 */
fun Style.addPlanRouteNodeSource(context: Context, routeNodes: List<RouteNode>?) {
  addImage("cymefen-plan-pending-route-node", DrawableUtils.loadBitmap(context, DrawableIds.map_plan_route_node_pending))
  addImage("cymefen-plan-selected-route-node", DrawableUtils.loadBitmap(context, DrawableIds.map_plan_route_node_selected))
  val fc = buildPlanNodeFeatures(routeNodes)
  this.addSource(
    GeoJsonSource.Builder("cymefen-plan-route-node-source").featureCollection(fc).build()
  )
}

/**
 * Each node has a pending and a selected feature at the same point, and this layer draws whichever
 * icon each feature's "image-id" names.
 */
fun Style.addPlanRouteNodeLayer() {
  val symbol = SymbolLayer("cymefen-plan-route-node", "cymefen-plan-route-node-source").apply {
    iconImage("{image-id}")
    iconAllowOverlap(true)
    iconOpacity(Expression.interpolate {
      exponential { literal(1.0) }
      zoom()
      stop { literal(10.0); literal(0.19) }
      stop { literal(12.0); literal(0.26599999999999996) }
      stop { literal(14.0); literal(0.342) }
      stop { literal(16.0); literal(0.41800000000000004) }
    })
  }
  addLayer(symbol)
}

/**
 * Fixes the ids and popup type for the plan prediction popup and passes the rest through.
 */
fun Style.addPlanPredictionTime(context: Context, arrivedPoint: ArrivedPoint, totalSeconds: Int) {
  addTimePopupLayer(
    context,
    "cymefen-plan-prediction-time-layer",
    "cymefen-plan-prediction-time-source",
    "cymefen-plan-prediction-time",
    "plan-prediction-time-id",
    arrivedPoint,
    TimePopupView.Type.PLAN_PREDICTION_TIME,
    totalSeconds
  )
}

/**
 * Passes the same string as both the layer id and the source id.
 */
fun Style.addRouteSearchPredictionTime(context: Context, arrivedPoint: ArrivedPoint, totalSeconds: Int) {
  addTimePopupLayer(
    context,
    "cymefen-route-search-result-prediction-time-layer",
    "cymefen-route-search-result-prediction-time-layer",
    "cymefen-route-search-result-prediction-time",
    "route-search-result-prediction-time-id",
    arrivedPoint,
    TimePopupView.Type.ROUTE_SEARCH_PREDICTION_TIME,
    totalSeconds
  )
}

/**
 * The image id is the overlap prefix joined to the category. Only the categories "caution" and
 * "review_and_tweet" have images from addOverlapMarkerImages. A non-null fallback overrides each
 * coordinate of the marker. A null marker yields a feature at (0,0) with no "image-id".
 */
fun Style.addMemoOverlapFeature(memoMarker: MemoMarker?, fallback: Point? = null) {
  val props = JsonObject()
  val point = if (memoMarker != null) {
    props.addProperty("image-id", "cymefen-map-marker-overlap${memoMarker.category}")
    Point.fromLngLat(fallback?.longitude() ?: memoMarker.longitude, fallback?.latitude() ?: memoMarker.latitude)
  } else {
    Point.fromLngLat(0.0, 0.0)
  }
  val feature = Feature.fromGeometry(point, props)
  // An existing source has its data replaced by this single feature, so at most one overlap marker
  // is shown.
  val source = getSource("cymefen-memo-overlap-source") as? GeoJsonSource
  if (source != null) {
    source.feature(feature)
  } else {
    addSource(
      GeoJsonSource.Builder("cymefen-memo-overlap-source").feature(feature).build()
    )
  }
}

/**
 * These ids must equal the prefix-plus-category strings built in addMemoOverlapFeature.
 */
fun Style.addOverlapMarkerImages(context: Context) {
  val caution =
    BitmapFactory.decodeResource(context.resources, DrawableIds.pin_point_overlap_caution)
  addImage("cymefen-map-marker-overlapcaution", caution)
  val review =
    BitmapFactory.decodeResource(context.resources, DrawableIds.pin_point_overlap_review_and_tweet)
  addImage("cymefen-map-marker-overlapreview_and_tweet", review)
}

fun Style.addLandmarkImages(context: Context, landmarkTypes: List<DbLandmarkType>?, landmarkTypeIds: LongArray) {
  landmarkTypeIds.forEach { addLandmarkImage(context, landmarkTypes, it) }
}

/**
 * Skips loading when an image with this type id is already in the style, so repeated calls for the
 * same type cost nothing. The bitmap's density is set before the image is registered.
 */
fun Style.addLandmarkImage(context: Context, landmarkTypes: List<DbLandmarkType>?, landmarkTypeId: Long) {
  if (getStyleImage("$landmarkTypeId") == null) {
    val bitmap = DrawableUtils.loadBitmapForId(context, landmarkTypes, landmarkTypeId)
    bitmap.density = 480
    addImage("$landmarkTypeId", bitmap)
  }
}

/**
 * With no markers, the function returns before any image or source is added, so
 * "cymefen-memo-source" is absent afterwards. The feature builder also rewrites each marker's
 * coordinates in place.
 */
fun Style.addMemoMarkers(context: Context, map: DbMap?, storedMarkers: List<DbLandmark>?, memoMarkers: List<MemoMarker>?) {
  if (memoMarkers.isNullOrEmpty()) {
    return
  }
  val caution =
    BitmapFactory.decodeResource(context.resources, DrawableIds.pin_point_caution)
  addImage("cymefen-map-markercaution", caution)
  val review =
    BitmapFactory.decodeResource(context.resources, DrawableIds.pin_point_review_and_tweet)
  addImage("cymefen-map-markerreview_and_tweet", review)
  val fc = buildMemoFeatures(map, storedMarkers, memoMarkers)
  addSource(
    GeoJsonSource.Builder("cymefen-memo-source").featureCollection(fc).build()
  )
}

/**
 * Uses the fading symbol layer with factor 1.0 and no anchor layer.
 */
fun Style.addMemoOverlapLayer() {
  addFadingSymbolLayer("cymefen-memo-overlap-layer", "cymefen-memo-overlap-source")
}

/**
 * The cap line is added first and is 2 wider than the base. Since the base is stacked on top,
 * about 1 width unit of cap colour shows on each side as an outline.
 */
fun Style.addPendingPlanLines(context: Context) {
  val layerName = "cymefen-pending-plan-line-layer"
  val baseLine = createStyledLine(
    context,
    layerName,
    "cymefen-pending-plan-line-source",
    ColorIds.pending_plan_line,
    lineWidth = 5.0,
    lineOpacity = 1.0
  )
  val capLine = createStyledLine(
    context,
    "cymefen-pending-plan-line-layer-cap",
    "cymefen-pending-plan-line-source",
    ColorIds.pending_plan_line_cap,
    lineWidth = 7.0,
    lineOpacity = 1.0
  )
  addLayer(capLine)
  addLayer(baseLine)
}

/**
 * Uses the same 7/5 width pairing as the pending lines, but positions the pair relative to an
 * anchor layer.
 */
fun Style.addPlanLineLayers(context: Context, above: String? = null) {
  val layerName = "cymefen-plan-line-layer"
  val baseLine = createStyledLine(
    context,
    layerName,
    "cymefen-plan-line-source",
    ColorIds.plan_line,
    lineWidth = 5.0,
    lineOpacity = 1.0
  )
  val capLine = createStyledLine(
    context,
    "cymefen-plan-line-layer-cap",
    "cymefen-plan-line-source",
    ColorIds.plan_line_cap,
    lineWidth = 7.0,
    lineOpacity = 1.0
  )
  // The base line goes above the anchor, and then the cap goes below the base line.
  addLayerAbove(baseLine, above)
  // baseLine must already be in the style at this point, because its id is the anchor for the cap.
  addLayerBelow(capLine, layerName)
}

/**
 * Builds the layer without adding it, so the caller decides where it goes in the stack.
 */
private fun createStyledLine(
  context: Context,
  id: String,
  sourceId: String,
  colorRes: Int,
  lineWidth: Double,
  lineOpacity: Double
): LineLayer {
  return LineLayer(id, sourceId).apply {
    lineCap(LineCap.ROUND)
    lineJoin(LineJoin.ROUND)
    lineWidth(lineWidth)
    lineColor(ContextCompat.getColor(context, colorRes))
    lineOpacity(lineOpacity)
  }
}

/**
 * Writes one header line with the tag, then each layer id with its index in styleLayers.
 */
fun Style.logStyleLayers(tag: String) {
  AppLogger.logger.log("Layers:%s", tag)
  styleLayers.forEachIndexed { i, layer ->
    AppLogger.logger.log("Layer (%d): %s", i, layer.id)
  }
}

/**
 * A landmark is skipped when its type is not found, the type id is null, or visible is explicitly
 * false; a null visible still counts as shown. Missing coordinates fall back to 0.0. The type
 * lookup is a linear search for each landmark.
 */
private fun buildLandmarkFeatures(
  style: Style,
  context: Context,
  landmarks: List<DbLandmark>?,
  landmarkTypes: List<DbLandmarkType>?
): FeatureCollection {
  val features = mutableListOf<Feature>()
  landmarks?.forEach { landmark ->
    val type = landmarkTypes?.firstOrNull { t -> t.id == landmark.landmarkTypeId }
    if (type?.id != null && type.visible != false) {
      val lng = landmark.longitude ?: 0.0
      val lat = landmark.latitude ?: 0.0
      val point = Point.fromLngLat(lng, lat)
      val props = JsonObject().apply {
        addProperty("image-id", type.id)
        addProperty("landmark-id", landmark.id)
        addProperty("visible", type.visible)
      }
      features += Feature.fromGeometry(point, props)
      // Registers the type's image while building the features, so the style already holds every
      // icon name referenced once the source exists.
      style.addLandmarkImage(context, landmarkTypes, type.id!!)
    }
  }
  return FeatureCollection.fromFeatures(features)
}

/**
 * Markers with no memos are dropped. Each kept marker is snapped through a TrackSnapper built from
 * the map and its landmarks, and the returned coordinate is written back into the MemoMarker. That
 * changes the caller's objects, and a later call starts from the already-snapped positions.
 */
private fun buildMemoFeatures(
  map: DbMap?,
  mapTracks: List<DbLandmark>?,
  memoMarkers: List<MemoMarker>
): FeatureCollection {
  val snapper = TrackSnapper(map, mapTracks)
  val features = memoMarkers
    .filter { it.memos.size.isNotZero() }
    .map { marker ->
      val props = JsonObject().apply {
        addProperty("image-id", "cymefen-map-marker${marker.category}")
        addProperty("memo-marker-id", marker.id)
        addProperty("category", marker.category)
      }
      val coord = snapper.snapToTrack(marker.latitude, marker.longitude)
      marker.latitude = coord.latitude
      marker.longitude = coord.longitude
      Feature.fromGeometry(Point.fromLngLat(marker.longitude, marker.latitude), props)
    }
  return FeatureCollection.fromFeatures(features)
}

/**
 * Used by the memo filter to keep markers whose memo count is nonzero.
 */
private fun Int.isNotZero(): Boolean = (this != 0)

/**
 * Draws each label's text into a bitmap, registers it as a style image, and emits a point feature
 * with "icon-image" and "rotate" for addRotatedIconLayer to read. No layer is added here.
 * hasRotation true keeps labels that are rotated or carry a marker character, and false keeps the
 * rest, so calling once with each value splits the labels between two sources.
 */
fun Style.addLabelLayer(
  context: Context,
  sourceId: String,
  labels: List<DbMapLabel>?,
  excludeBox: Boolean,
  hasRotation: Boolean = false
) {
  if (labels.isNullOrEmpty()) {
    return
  }

  val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    typeface = Typeface.DEFAULT_BOLD
    textAlign = Paint.Align.LEFT
  }
  // The white stroke paint draws a halo behind the coloured text. Its stroke width is half of 4
  // dp.
  val paddingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    typeface = Typeface.DEFAULT_BOLD
    color = Color.WHITE
    textAlign = Paint.Align.LEFT
    style = Paint.Style.STROKE
    strokeWidth = DensityUtils.dpToPx(4) / 2f
  }
  // Converts label sizes with the display density. For example, size 12 at density 3 gives 36 px,
  // which becomes 45 after the 1.25 factor below.
  val srcScale = context.resources.displayMetrics.density
  // Scaling both axes by -1 turns a bitmap 180 degrees.
  val reverseMatrix = Matrix().apply { preScale(-1f, -1f) }
  // Identical text, size and colour share one bitmap and image name. The cache lives only for this
  // call, so images from earlier calls are added again.
  val bitmapCache = HashMap<String, Bitmap>()
  val features = mutableListOf<Feature>()

  labels.forEach { label ->
    val name = label.name
    if (name.isNullOrEmpty()) return@forEach

    var textSize = (label.size ?: 0f) * srcScale
    val altText = label.name ?: ""
    val rotation = label.rotation ?: 0f

    val conditionMet = if (hasRotation) {
      rotation != 0f || altText.startsWith("\uff1c") || altText.endsWith("\uff1e")
    } else {
      rotation == 0f && !altText.startsWith("\uff1c") && !altText.endsWith("\uff1e")
    }
    if (!conditionMet) return@forEach

    // Every leading or trailing marker character is replaced by an arrow glyph sequence with a
    // separating space. Each replacement adds two characters to the length checked below.
    var text = altText
      .replace("\uff1e", " \u25b6\ufe0e", ignoreCase = false)
      .replace("\uff1c", "\u25c0\ufe0e ", ignoreCase = false)
    // Moves the arrow to the opposite end for the upside-down copy. A text ending with the
    // right-arrow sequence loses every such sequence and gains the left-arrow sequence at the
    // front, and the reverse applies to the left-arrow prefix.
    val reversedText = when {
      text.endsWith(" \u25b6\ufe0e") -> "\u25c0\ufe0e ${text.replace(" \u25b6\ufe0e", "", ignoreCase = false)}"
      text.startsWith("\u25c0\ufe0e ") -> text.replace("\u25c0\ufe0e ", "", ignoreCase = false) + " \u25b6\ufe0e"
      else -> text
    }

    // Texts longer than 25 characters drop 3 from the size before scaling. For example, size 12 at
    // density 2 becomes 18 px instead of 24.
    if (text.length > 25) {
      textSize = ((label.size ?: 0f) - 3) * srcScale
    }
    textPaint.textSize = textSize * 1.25f
    paddingPaint.textSize = textSize * 1.25f

    try {
      // Colours are stored as hex without '#'. One specific value is swapped for another, and
      // anything that fails to parse, including a null colour, becomes Color.RED.
      textPaint.color = Color.parseColor(if (label.color == "ffff0000") "#ffcf0010" else "#" + label.color)
    } catch (e: Exception) {
      textPaint.color = Color.RED
    }

    val point = Point.fromLngLat(label.longitude ?: 0.0, label.latitude ?: 0.0)
    // The key uses the size after any reduction and the raw colour string. The image name is this
    // key prefixed with "label-".
    val textProps = "$text-$textSize-${label.color}"
    if (!bitmapCache.containsKey(textProps)) {
      val bmp = DisplayHelper.createTextBitmap(textPaint, paddingPaint, text)
      bitmapCache[textProps] = bmp
      addImage("label-$textProps", bmp)
    }

    val props = JsonObject().apply {
      addProperty("id", label.id)
      addProperty("icon-image", "label-$textProps")
      // Rotation is stored in radians and converted to degrees for the icon. For example, 1.5708
      // becomes about 90.
      addProperty("rotate", Math.toDegrees(rotation.toDouble()).toFloat())
    }
    features += Feature.fromGeometry(point, props)

    // Upside-down copy with the arrow direction swapped, shown when the map is turned around
    if (excludeBox && (rotation != 0f || text.startsWith("\u25c0\ufe0e ") || text.endsWith(" \u25b6\ufe0e"))) {
      // The copy's bitmap is drawn from reversedText and then turned 180 degrees. Its feature id
      // is the negated label id, so 42 becomes -42.
      val reversedProps = "reversed-$text-$textSize-${label.color}"
      if (!bitmapCache.containsKey(reversedProps)) {
        val bitmap = DisplayHelper.createTextBitmap(textPaint, paddingPaint, reversedText)
        val reversedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, reverseMatrix, false)
        bitmapCache[reversedProps] = reversedBitmap
        addImage("label-$reversedProps", reversedBitmap)
      }
      val reversedFeatureProps = JsonObject().apply {
        addProperty("id", -(label.id ?: 0L))
        addProperty("icon-image", "label-$reversedProps")
        addProperty("rotate", Math.toDegrees(rotation.toDouble()).toFloat())
      }
      features += Feature.fromGeometry(point, reversedFeatureProps)
    }
  }

  val fc = FeatureCollection.fromFeatures(features)
  // The source is added unconditionally, so each sourceId can be used only once per style.
  val source = GeoJsonSource.Builder(sourceId).featureCollection(fc).build()
  addSource(source)
}


/**
 * Emits every node twice, first all as pending and then all as selected, each pointing at the
 * matching icon. coord[0] is taken as longitude and coord[1] as latitude.
 */
private fun buildPlanNodeFeatures(routeNodes: List<RouteNode>?): FeatureCollection {
  if (routeNodes.isNullOrEmpty()) return FeatureCollection.fromFeatures(emptyList())
  val iconStatus = listOf<kotlin.Pair<String, String>>(
    "cymefen-plan-pending-route-node" to "pending",
    "cymefen-plan-selected-route-node" to "selected"
  )
  val features = mutableListOf<Feature>()
  for (i in 0 until 2) {
    val pair = iconStatus[i]
    for (node in routeNodes) {
      val props = JsonObject().apply {
        addProperty("image-id", pair.first)
        addProperty("id", node.id)
        addProperty("status", pair.second)
      }
      // continue here skips a node without coordinates in the current pass only. Such a node is
      // skipped in both passes.
      val coord = node.coord ?: continue
      val point = Point.fromLngLat(coord[0], coord[1])
      features += Feature.fromGeometry(point, props)
    }
  }
  return FeatureCollection.fromFeatures(features)
}

/**
 * Sources are visited in comparator order. Line-cap keys come first when excludeCaps is false and
 * last when it is true, and other keys sort lexically. In every placement mode the caps end up
 * stacked above the other lines. For example, with no onTop, addLayer appends at the top, so caps
 * added last sit highest. Each layer id is its source id plus "-layer".
 */
fun Style.addLayersFromMap(
  map: HashMap<String, MapLayers.LineLayerBuilder>?,
  onTop: String? = null,
  excludeCaps: Boolean = false
) {
  if (map == null) return
  // Line-cap sources go after the others when excludeCaps is set, before them otherwise
  val cmp = { o1: String, o2: String ->
    if (o1.contains("cymefen-line-cap-") && !o2.contains("cymefen-line-cap-")) {
      if (excludeCaps) 1 else -1
    } else if (o2.contains("cymefen-line-cap-") && !o1.contains("cymefen-line-cap-")) {
      if (excludeCaps) -1 else 1
    } else {
      o1.compareTo(o2)
    }
  }
  val builders = TreeMap<String, MapLayers.LineLayerBuilder>(cmp).apply { this.putAll(map) }
  for (entry in builders.entries) {
    val sourceId = entry.key
    val value = entry.value
    val source = GeoJsonSource.Builder(sourceId).featureCollection(value.collection).build()
    addSource(source)
    val layer = LineLayer("${source.sourceId}-layer", source.sourceId)
    // Inserting directly above onTop pushes earlier entries upward, while inserting directly below
    // onTop leaves each later entry above the earlier ones. Both orders stack the caps on top.
    if (onTop == null) {
      addLayer(layer)
    } else {
      if (excludeCaps) {
        addLayerBelow(layer, onTop)
      } else {
        addLayerAbove(layer, onTop)
      }
    }
    // Paint properties are applied by layer id after insertion, so the layer must already be in
    // the style.
    setStyleLayerProperties("${source.sourceId}-layer", value.paint)
  }
}
