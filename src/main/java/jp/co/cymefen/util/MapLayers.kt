/*
 * Turns route, landmark and memo-marker data into Mapbox style sources, layers and GeoJSON feature
 * collections, and installs an HTTP interceptor for map network requests. The route builders parse
 * each line's JSON coordinate pairs into LineSegments and group them into LineLayerBuilder
 * instances keyed by a composed layer name. They then call buildFeatures on every builder, so each
 * one exposes a finished FeatureCollection together with its paint Value. Paint widths come from
 * makeWidthExpression and colors from colorToRgba. Marker selection keeps state across calls in
 * pinnedMarkerIds, which compareMarkers reads to favour markers kept by the previous selection.
 */
package jp.co.cymefen.util

import app.map.addSymbolLayer
import app.res.ColorRes
import app.res.DrawableIds
import android.content.Context
import android.graphics.Color
import app.db2.DbMapLine
import app.db2.DbMemo
import app.db2.DbMemoMarker
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.mapbox.bindgen.Value
import com.mapbox.common.HttpRequest
import com.mapbox.common.HttpRequestOrResponse
import com.mapbox.common.HttpResponse
import com.mapbox.common.HttpServiceFactory
import com.mapbox.common.HttpServiceInterceptorInterface
import com.mapbox.common.HttpServiceInterceptorRequestContinuation
import com.mapbox.common.HttpServiceInterceptorResponseContinuation
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import jp.co.cymefen.domain.entity.response.BadgeLandmarkStatus
import jp.co.cymefen.domain.entity.response.BadgeLandmarkStatusType
import jp.co.cymefen.util.MapLayers.LineLayerBuilder.LineSegment
import kotlin.math.pow

object MapLayers {
  /**
   * Ids kept by the last selectVisibleMarkerIds call that had markers; compareMarkers ranks these
   * above unpinned markers with equal likes, so a kept marker wins ties on the next call.
   */
  private val pinnedMarkerIds: MutableList<Long?> = arrayListOf()
  /**
   * 2^15 × 40 = 1,310,720; selectVisibleMarkerIds halves this once per zoom level to get its
   * spacing threshold.
   */
  private val WORLD_SIZE = (2.0.pow(15.0)).toInt() * 40

  /**
   * Registers an AuthHeaderInterceptor holding the token through HttpServiceFactory, so it must
   * run before the map requests that need the added headers.
   */
  fun installHttpInterceptor(accessToken: String?) {
    HttpServiceFactory.setHttpServiceInterceptor(AuthHeaderInterceptor(accessToken))
  }

  /**
   * Passes responses through unchanged and rewrites only requests; a null token leaves off the API
   * headers, but the cache header and the timeout still apply.
   */
  class AuthHeaderInterceptor(private val mAccessToken: String?) :
    HttpServiceInterceptorInterface {
    override fun onRequest(
      request: HttpRequest,
      continuation: HttpServiceInterceptorRequestContinuation
    ) {
      val headers = request.headers
      // max-age is counted in seconds under HTTP caching rules, so 2592000 allows reuse for 30
      // days.
      if (request.url.startsWith("https://mapdata.example/")) {
        headers["Cache-Control"] = "max-age=2592000"
      }
      if (request.url.startsWith("https://api.example/v3/") && mAccessToken != null) {
        headers["Authorization"] = "Bearer $mAccessToken"
        // Sends only the language code of the default locale, for example "ja" for a Japanese
        // Japan locale.
        headers["X-Cymefen-Locale"] = Locale.getDefault().language
      }
      // The edited header map goes back in through toBuilder, and every request, whether it
      // matches either prefix or not, gets the timeout of 60.
      val newRequest = request.toBuilder().timeout(60).headers(headers).build()
      continuation.run(HttpRequestOrResponse(newRequest))
    }

    override fun onResponse(
      response: HttpResponse,
      continuation: HttpServiceInterceptorResponseContinuation
    ) {
      continuation.run(response)
    }
  }

  /**
   * Makes at most two point features, the start from the first point and the end from the last,
   * each carrying an image-id, a sort key and an icon offset. An empty list gives an empty
   * collection. A one-point list gives both features at the same spot, and because their
   * coordinates then match, the end offset becomes [-8, 0] while the start stays at [0, 0].
   */
  fun buildEndpointMarkers(points: List<Point>): FeatureCollection {
    val features = mutableListOf<Feature>()
    val startPoint = points.firstOrNull()
    if (startPoint != null) {
      val startCoordinate = "cymefen-other-route-start-image"
      val startFeature = Feature.fromGeometry(startPoint).apply {
        properties()?.addProperty("image-id", startCoordinate)
        // The start gets sort 2 and the end gets sort 1, so the two features can be ordered by
        // this property.
        properties()?.addProperty("sort", 2)
        properties()?.add("offset", createOffsetArray(false, 0f))
      }
      features.add(startFeature)
    }
    val endPoint = points.lastOrNull()
    if (endPoint != null) {
      val endCoordinate = "cymefen-other-route-end-image"
      val endFeature = Feature.fromGeometry(endPoint).apply {
        properties()?.addProperty("image-id", endCoordinate)
        properties()?.addProperty("sort", 1)
        val isSameLatAndLng =
          startPoint?.latitude() == endPoint.latitude() && startPoint?.longitude() == endPoint.longitude()
        properties()?.add(
          "offset",
          createOffsetArray(isSameLatAndLng, 0f)
        )
      }
      features.add(endFeature)
    }
    return FeatureCollection.fromFeatures(features)
  }

  /**
   * Rebuilds the landmark symbol layer from scratch. It registers the three icons once per style
   * and removes any earlier layer and source with the fixed ids. It then adds the layer, followed
   * by a new GeoJSON source with one point per landmark. It returns without touching the layer
   * when no style is loaded or when any icon bitmap comes back null.
   */
  fun updateLandmarkLayer(
    context: Context,
    mapboxMap: MapboxMap,
    badgeLandmarkStatuses: List<BadgeLandmarkStatus>
  ) {
    val style = mapboxMap.getStyle() ?: return
    val landmarkImageId = "cymefen-landmark"
    if (style.getStyleImage(landmarkImageId) == null) {
      val bitmap = BitmapUtil.drawableToBitmap(context, DrawableIds.landmark) ?: return
      style.addImage(landmarkImageId, bitmap)
    }
    val pendingLandmarkImageId = "cymefen-pending_landmark"
    if (style.getStyleImage(pendingLandmarkImageId) == null) {
      val bitmap =
        BitmapUtil.drawableToBitmap(context, DrawableIds.landmarkPending) ?: return
      style.addImage(pendingLandmarkImageId, bitmap)
    }
    val completedLandmarkImageId = "cymefen-completed_landmark"
    if (style.getStyleImage(completedLandmarkImageId) == null) {
      val bitmap =
        BitmapUtil.drawableToBitmap(context, DrawableIds.landmarkCompleted) ?: return
      style.addImage(completedLandmarkImageId, bitmap)
    }
    val landmarkLayerId = "cymefen-landmark-layer"
    val landmarkSourceId = "cymefen-landmark-source"
    // Removing both first lets each call replace the previous landmark data under the same ids.
    style.removeStyleLayer(landmarkLayerId)
    style.removeStyleSource(landmarkSourceId)
    style.addSymbolLayer(
      landmarkLayerId,
      landmarkSourceId,
      iconSize = 0.5
    )
    val landmarkFeatures = mutableListOf<Feature>()
    // Booleans sort false before true, so the order is INELIGIBLE, then CLIMBED, with NOT_CLIMBED
    // last; the features keep this order in the source.
    val statusOrder = compareBy<BadgeLandmarkStatus> { it.status == BadgeLandmarkStatusType.NOT_CLIMBED }
    for (landmark in badgeLandmarkStatuses.sortedWith(statusOrder.thenBy {
      it.status == BadgeLandmarkStatusType.CLIMBED
    })) {
      val properties = JsonObject()
      // Any status other than these three is dropped, because the else branch skips that landmark.
      when (landmark.status) {
        BadgeLandmarkStatusType.NOT_CLIMBED -> {
          properties.addProperty("image-id", landmarkImageId)
        }

        BadgeLandmarkStatusType.INELIGIBLE -> {
          properties.addProperty("image-id", pendingLandmarkImageId)
        }

        BadgeLandmarkStatusType.CLIMBED -> {
          properties.addProperty("image-id", completedLandmarkImageId)
        }

        else -> continue
      }
      properties.addProperty("landmark-id", landmark.id)
      // GeoJSON points take longitude first, so the order here is lng, lat.
      val feature = Feature.fromGeometry(
        Point.fromLngLat(landmark.longitude, landmark.latitude),
        properties
      )
      landmarkFeatures.add(feature)
    }
    val landmarkCollection = FeatureCollection.fromFeatures(landmarkFeatures)
    val geoJsonSourceBuilder = GeoJsonSource.Builder(landmarkSourceId)
    val source = geoJsonSourceBuilder.featureCollection(landmarkCollection).build()
    style.addSource(source)
  }

  /**
   * Groups DbMapLines into layers keyed by prefix, color, lineType and stroke width. Every layer
   * is painted with the single color argument, so mapLine.color only splits lines into separate
   * layers. Dashed lines use dashLine as their width and all others use pointLine. While a track
   * is selected, each Solid line is also put into a second layer keyed by selectedTrackId and
   * painted with dualLineColor. Null or empty input returns an empty map.
   */
  fun buildColoredRouteLayers(
    prefix: String,
    selectedTrackId: String?,
    lines: List<DbMapLine>?,
    pointLine: Double,
    dashLine: Double,
    color: Int,
    dualLineColor: Int
  ): HashMap<String, LineLayerBuilder> {
    val lineLayers: HashMap<String, LineLayerBuilder> = hashMapOf()
    if (lines.isNullOrEmpty()) {
      return lineLayers
    }
    val gson = Gson()
    for (mapLine in lines) {
      val points = mapLine.pointsJson
      // pointsJson must be an array of [longitude, latitude] pairs; a null result or an empty
      // array skips the line.
      val coordinates: Array<DoubleArray> = gson.fromJson(points, Array<DoubleArray>::class.java)
        ?.takeUnless { it.isEmpty() } ?: continue
      val properties = JsonObject().apply {
        addProperty("id", mapLine.mapLineId)
      }
      val line = LineSegment(
        coordinates.map { Point.fromLngLat(it[0], it[1]) },
        properties
      )
      val appearance = "Solid"
      val isDashed = mapLine.lineType == "Dashed"
      val strokeSize = if (isDashed) dashLine else pointLine
      val colorName = mapLine.color ?: ""
      // Example: prefix "route-", color "blue", Dashed and dashLine 3.0 give
      // "route-blue-Dashed-3.0"; the Double prints with its decimal, and a null color adds
      // nothing.
      val baseLayerName = "$prefix$colorName-${mapLine.lineType}-$strokeSize"
      if (lineLayers.containsKey(baseLayerName)) {
        lineLayers[baseLayerName]?.addLine(line)
      } else {
        // Paint is built only by the first line that creates a key; later lines with the same key
        // just join that layer.
        val paintProperties = hashMapOf<String, Value>().apply {
          if (isDashed) {
            put(
              "line-dasharray",
              Value(listOf(Value(0.01), Value(2.0)))
            )
          }
          put("line-cap", Value(LineCap.ROUND.value))
          put("line-join", Value(LineJoin.ROUND.value))
          // With a selected track, a Solid base line drops its constant 2.5. For strokeSize 4.0
          // this gives widths of 2.0 at zoom 10 and 3.2 at zoom 16 instead of 4.5 and 5.7, while
          // the selected layer keeps the full width.
          put(
            "line-width",
            makeWidthExpression(
              defaultSize = if (selectedTrackId != null && mapLine.lineType == appearance) 0.0 else 2.5,
              defaultSize2X = strokeSize
            )
          )
          put("line-color", Value(colorToRgba(color)))
        }
        lineLayers[baseLayerName] = LineLayerBuilder(Value(paintProperties), line)
      }
      if (selectedTrackId != null && mapLine.lineType == appearance) {
        // The same LineSegment object is added here and to the base layer, so both layers draw
        // identical geometry and properties.
        val selectedLayerName = "$selectedTrackId$colorName-${mapLine.lineType}-$strokeSize"
        if (lineLayers.containsKey(selectedLayerName)) {
          lineLayers[selectedLayerName]?.addLine(line)
        } else {
          val dualLineLayer = hashMapOf<String, Value>().apply {
            put("line-cap", Value(LineCap.ROUND.value))
            put("line-join", Value(LineJoin.ROUND.value))
            put(
              "line-width",
              makeWidthExpression(
                defaultSize = 2.5,
                defaultSize2X = strokeSize
              )
            )
            put("line-color", Value(colorToRgba(dualLineColor)))
          }
          lineLayers[selectedLayerName] = LineLayerBuilder(Value(dualLineLayer), line)
        }
      }
    }
    // Features exist only after buildFeatures; a builder that is not built here would expose an
    // empty collection.
    for ((_, lineLayer) in lineLayers) {
      lineLayer.buildFeatures()
    }
    return lineLayers
  }

  /**
   * Works like buildColoredRouteLayers, but the color comes from each line. The width comes from
   * cumulativeDown, or from trafficVolume for prefixes containing "35" while a track is selected.
   * The highlight layer is made only for Solid lines whose color resolves to the default route
   * color.
   */
  fun buildStyledRouteLayers(
    context: Context,
    prefix: String,
    selectedTrackId: String?,
    lines: List<DbMapLine>?
  ): HashMap<String, LineLayerBuilder> {
    val lineLayers: HashMap<String, LineLayerBuilder> = hashMapOf()
    if (lines.isNullOrEmpty()) {
      return lineLayers
    }
    val gson = Gson()
    // Integer.toHexString gives lowercase ARGB hex with no leading zeros, so it matches
    // mapLine.color only when colors are stored in that same form.
    val defaultStrokeColor = Integer.toHexString(context.getColor(ColorRes.routeLine))
    for (mapLine in lines) {
      val points = mapLine.pointsJson
      val coordinates: Array<DoubleArray> =
        gson.fromJson(points, Array<DoubleArray>::class.java)?.takeUnless { it.isEmpty() } ?: continue
      val properties = JsonObject().apply {
        addProperty("id", mapLine.mapLineId)
      }
      val line = LineSegment(
        coordinates.map { Point.fromLngLat(it[0], it[1]) },
        properties
      )
      // A null cumulativeDown counts as width 0.0.
      var strokeSize = (mapLine.cumulativeDown ?: 0).toDouble()
      val defaultSize: Double
      // Line weight only varies for these layers while a track is selected
      if (prefix.contains("35") && selectedTrackId != null) {
        // Example: trafficVolume "high" gives strokeSize 4.0 and defaultSize 2.5, so the layer id
        // ends in "-4.0"; any other value, null included, uses 2.5 and 2.0.
        when (mapLine.trafficVolume) {
          "high" -> {
            strokeSize = 4.0
            defaultSize = 2.5
          }

          "low" -> {
            strokeSize = 1.0
            defaultSize = 1.0
          }

          else -> {
            strokeSize = 2.5
            defaultSize = 2.0
          }
        }
      } else {
        defaultSize = 2.5
      }
      val colorName = mapLine.color
      // The literal "ffff0000" is swapped for the theme color, while a null color becomes that
      // literal itself and therefore does not count as the default color for selectedTrack.
      val strokeColor = if (colorName == "ffff0000") defaultStrokeColor else mapLine.color ?: "ffff0000"
      val selectedTrack =
        selectedTrackId != null && strokeColor == defaultStrokeColor && mapLine.lineType == "Solid"
      val isDashed = mapLine.lineType == "Dashed"
      val baseLayerId = "$prefix$strokeColor-${mapLine.lineType}-$strokeSize"
      if (lineLayers.containsKey(baseLayerId)) {
        lineLayers[baseLayerId]?.addLine(line)
      } else {
        val baseLayerProperties = hashMapOf<String, Value>().apply {
          if (isDashed) {
            put(
              "line-dasharray",
              Value(listOf(Value(0.01), Value(2.0)))
            )
          }
          put("line-cap", Value(LineCap.ROUND.value))
          put("line-join", Value(LineJoin.ROUND.value))
          put(
            "line-width",
            makeWidthExpression(
              defaultSize = if (selectedTrack) 0.0 else defaultSize,
              defaultSize2X = strokeSize
            )
          )
          // Color.parseColor throws on text that is not a valid hex color, and in that case
          // Color.RED is used.
          try {
            put("line-color", Value(colorToRgba(Color.parseColor("#$strokeColor"))))
          } catch (e: Exception) {
            put("line-color", Value(colorToRgba(Color.RED)))
          }
        }
        lineLayers[baseLayerId] = LineLayerBuilder(Value(baseLayerProperties), line)
      }
      if (selectedTrack) {
        val selectedLayerId = "$selectedTrackId$strokeColor-${mapLine.lineType}-$strokeSize"
        if (lineLayers.containsKey(selectedLayerId)) {
          lineLayers[selectedLayerId]?.addLine(line)
        } else {
          val selectedLayerProperties = hashMapOf<String, Value>().apply {
            put("line-cap", Value(LineCap.ROUND.value))
            put("line-join", Value(LineJoin.ROUND.value))
            put(
              "line-width",
              makeWidthExpression(
                defaultSize = defaultSize,
                defaultSize2X = strokeSize
              )
            )
            put("line-color", Value(colorToRgba(context.getColor(ColorRes.routeLineSelected))))
          }
          lineLayers[selectedLayerId] = LineLayerBuilder(Value(selectedLayerProperties), line)
        }
      }
    }
    for ((_, lineLayer) in lineLayers) {
      lineLayer.buildFeatures()
    }
    return lineLayers
  }

  /**
   * Builds the [x, y] JSON array used as an icon offset: x is -8 when shifting and 0 otherwise,
   * and y defaults to -18. buildEndpointMarkers passes 0 for y.
   */
  fun createOffsetArray(isShiftCenterX: Boolean, shiftY: Float = -18f): JsonElement {
    val offsetArray = JsonArray()
    offsetArray.add(if (isShiftCenterX) -8f else 0f)
    offsetArray.add(shiftY)
    return offsetArray
  }

  /**
   * Puts every parseable line into one builder under the fixed key "cymefen-plan-touchable-line",
   * with one shared paint.
   */
  fun buildPlanTouchableLayer(
    context: Context,
    lines: List<DbMapLine>?
  ): HashMap<String, LineLayerBuilder> {
    val lineLayers: HashMap<String, LineLayerBuilder> = hashMapOf()
    if (lines.isNullOrEmpty()) {
      return lineLayers
    }
    val gson = Gson()
    val builder = hashMapOf<String, Value>().apply {
      put("line-cap", Value(LineCap.ROUND.value))
      put("line-join", Value(LineJoin.ROUND.value))
      // The width uses the first line's cumulativeDown for all lines, even when that first line is
      // later skipped for having no coordinates.
      put(
        "line-width",
        makeWidthExpression(
          defaultSize = 2.0,
          defaultSize2X = (lines.first().cumulativeDown ?: 0).toDouble()
        )
      )
      put("line-color", Value(colorToRgba(context.getColor(ColorRes.planTouchableLine))))
    }
    val lineLayer = LineLayerBuilder(Value(builder))
    for (mapLine in lines) {
      val points = mapLine.pointsJson
      val coordinates: Array<DoubleArray> =
        gson.fromJson(points, Array<DoubleArray>::class.java)?.takeUnless { it.isEmpty() } ?: continue
      val properties = JsonObject().apply { addProperty("id", mapLine.mapLineId) }
      val line = LineSegment(
        coordinates.map { Point.fromLngLat(it[0], it[1]) },
        properties
      )
      lineLayer.addLine(line)
    }
    lineLayer.buildFeatures()
    lineLayers["cymefen-plan-touchable-line"] = lineLayer
    return lineLayers
  }

  /**
   * Chooses which memo markers to show at a zoom level. It drops markers whose groupKey has no
   * memos and ranks the rest with compareMarkers. It then walks them in rank order, keeping a
   * marker only when no already kept marker lies within the zoom-dependent threshold. The kept ids
   * replace pinnedMarkerIds. Null or empty markers return an empty list and leave pinnedMarkerIds
   * as it was.
   */
  fun selectVisibleMarkerIds(
    markers: List<DbMemoMarker>?,
    dbMemoMap: Map<String, List<DbMemo>>,
    zoom: Double
  ): List<Long> {
    val finalMarkerIds = arrayListOf<Long>()

    if (!markers.isNullOrEmpty()) {
      val markers = markers.filter { marker ->
        dbMemoMap[marker.groupKey]?.let { isNonEmpty(it.size) } == true
      }.toMutableList()
      markers.sortWith { marker1, marker2 -> compareMarkers(dbMemoMap, marker1, marker2) }
      // The threshold halves with each zoom step. Zoom 14 gives 1,310,720 / 16384 = 80, doubled to
      // 160. Zoom 15 gives 40 × 1.5 = 60, and zoom 16 gives 20 unchanged.
      val pixelInDegree = WORLD_SIZE / (2.0.pow(zoom))
      val basePixelInDegree = when {
        zoom <= 14 -> pixelInDegree * 2
        zoom < 16 -> pixelInDegree * 1.5
        else -> pixelInDegree
      }
      for (index in markers.indices) {
        val marker = markers[index]
        // Markers without an id are never kept, and since contains() never matches their null id,
        // they also never block later markers.
        val id = marker.id ?: continue
        var isOutOfRange: Boolean = true
        // Skip a marker that lies too close to an already selected, higher-ranked one
        for (previousIndex in 0 until index) {
          val anotherMarker = markers[previousIndex]
          if (!finalMarkerIds.contains(anotherMarker.id)) {
            continue
          }
          // Missing coordinates count as 0.0.
          val latitude1 = marker.latitude ?: 0.0
          val longitude1 = marker.longitude ?: 0.0
          val latitude2 = anotherMarker.latitude ?: 0.0
          val longitude2 = anotherMarker.longitude ?: 0.0
          // The value from CoordinateDistanceUtils.distanceMeters is compared directly to the
          // threshold; a distance equal to it still counts as out of range.
          val isCloseX =
            CoordinateDistanceUtils.distanceMeters(
              latitude1,
              longitude1,
              latitude2,
              longitude2
            ) < basePixelInDegree
          if (isCloseX) {
            isOutOfRange = false
            break
          }
        }
        if (isOutOfRange) {
          finalMarkerIds.add(id)
        }
      }
      pinnedMarkerIds.clear()
      pinnedMarkerIds.addAll(finalMarkerIds)
    }
    return finalMarkerIds
  }

  /**
   * Sort order, where the first difference wins: a caution marker goes before a review_and_tweet
   * one, a rule that applies only to that exact pair. After that come more total likes, then
   * membership in pinnedMarkerIds, then the newest postedAt. Equal on all of these gives 0, and
   * sortWith is stable, so input order remains.
   */
  private fun compareMarkers(
    dbMemoMap: Map<String, List<DbMemo>>,
    marker1: DbMemoMarker,
    marker2: DbMemoMarker
  ): Int {
    if (marker1.category == "caution" && marker2.category == "review_and_tweet") {
      return -1
    }
    if (marker2.category == "caution" && marker1.category == "review_and_tweet") {
      return 1
    }
    // A null likeCount counts as 0; for example, likes of 3, null and 2 sum to 5.
    val likesA = dbMemoMap[marker1.groupKey].orEmpty().sumOf { it.likeCount ?: 0 }
    val likesB = dbMemoMap[marker2.groupKey].orEmpty().sumOf { it.likeCount ?: 0 }
    if (likesA > likesB) {
      return -1
    }
    if (likesA < likesB) {
      return 1
    }
    val aIsPinned = pinnedMarkerIds.contains(marker1.id)
    val bIsPinned = pinnedMarkerIds.contains(marker2.id)
    if (aIsPinned && !bIsPinned) {
      return -1
    }
    if (!aIsPinned && bIsPinned) {
      return 1
    }
    val datesA = dbMemoMap[marker1.groupKey].orEmpty().mapNotNull { it.postedAt }
    val datesB = dbMemoMap[marker2.groupKey].orEmpty().mapNotNull { it.postedAt }
    // Negative dates are raised to 0, and a group with no dates gets 0, so it ranks with the
    // oldest.
    val maxDateA = datesA.maxOrNull()?.coerceAtLeast(0L) ?: 0L
    val maxDateB = datesB.maxOrNull()?.coerceAtLeast(0L) ?: 0L
    if (maxDateA > maxDateB) {
      return -1
    }
    if (maxDateA < maxDateB) {
      return 1
    }
    return 0
  }

  private fun isNonEmpty(size: Int): Boolean {
    return size != 0
  }

  /**
   * Turns an ARGB int into a CSS rgba() string. Example: 0x80FF0000 gives red 255, green 0, blue 0
   * and alpha 128/255 ≈ 0.50196, printed as "rgba(255, 0, 0, 0.502)".
   */
  private fun colorToRgba(color: Int): String {
    val red = color shr 16 and 0xFF
    val green = color shr 8 and 0xFF
    val blue = color and 0xFF
    // Masking with 0xFF after the shift keeps alpha in 0..255, even though an opaque color is a
    // negative Int.
    val alpha = color shr 24 and 0xFF
    // Locale.US keeps the decimal separator a dot; the pattern allows at most three decimals and
    // drops trailing zeros, so an opaque alpha prints as "1".
    val nf = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
    nf.applyPattern("#.###")
    val strAlpha: String = nf.format(alpha / 255.0f)
    return String.format(Locale.US, "rgba(%d, %d, %d, %s)", red, green, blue, strAlpha)
  }

  // Width grows with zoom: defaultSize2X is scaled per stop, defaultSize is added as is
  private fun makeWidthExpression(defaultSize: Double, defaultSize2X: Double): Expression {
    // Exponential base 1 makes interpolation linear between stops; Mapbox holds the zoom 10 value
    // below zoom 10 and the zoom 16 value above zoom 16.
    return Expression.interpolate {
      exponential {
        literal(1.0)
      }
      zoom()
      stop {
        addStopAt10(defaultSize, defaultSize2X)
      }
      stop {
        addStopAt12Wrapper(defaultSize, defaultSize2X)
      }
      stop {
        addStopAt14(defaultSize, defaultSize2X)
      }
      stop {
        addStopAt16(defaultSize, defaultSize2X)
      }
    }
  }

  /**
   * Zoom 16 stop: the width is 0.8 × defaultSize2X + defaultSize, so 2.5 and 2.5 give 4.5.
   */
  private fun Expression.ExpressionBuilder.addStopAt16(
    defaultSize: Double,
    defaultSize2X: Double
  ) {
    literal(16.0)
    literal(defaultSize2X * 0.8 + defaultSize)
  }

  /**
   * Zoom 14 stop, using a factor of 0.7 on defaultSize2X.
   */
  private fun Expression.ExpressionBuilder.addStopAt14(
    defaultSize: Double,
    defaultSize2X: Double
  ) {
    literal(14.0)
    literal(defaultSize2X * 0.7 + defaultSize)
  }

  /**
   * Zoom 12 stop, using a factor of 0.6 on defaultSize2X.
   */
  private fun Expression.ExpressionBuilder.addStopAt12Wrapper(
    defaultSize: Double,
    defaultSize2X: Double
  ) {
    literal(12.0)
    literal(defaultSize2X * 0.6 + defaultSize)
  }

  /**
   * Zoom 10 stop, using a factor of 0.5, the thinnest of the four.
   */
  private fun Expression.ExpressionBuilder.addStopAt10(
    defaultSize: Double,
    defaultSize2X: Double
  ) {
    literal(10.0)
    literal(defaultSize2X * 0.5 + defaultSize)
  }

  /**
   * Collects the LineSegments for one layer together with its paint Value. collection is refreshed
   * only by buildFeatures, so lines added afterwards appear only after it runs again.
   */
  class LineLayerBuilder(val paint: Value, line: LineSegment? = null) {
    private var lines: ArrayList<LineSegment> = arrayListOf()
    var collection: FeatureCollection = FeatureCollection.fromFeatures(emptyList())
      private set

    init {
      if (line != null) {
        lines.add(line)
      }
    }

    fun addLine(line: LineSegment) {
      lines.add(line)
    }

    fun buildFeatures() {
      // Each segment becomes one LineString feature carrying that segment's own properties object.
      val features = lines.map { line ->
        Feature.fromGeometry(LineString.fromLngLats(line.coordinates), line.properties)
      }
      collection = FeatureCollection.fromFeatures(features)
    }

    /**
     * Coordinates are GeoJSON longitude-latitude points, and the builders in this object put the
     * map line id under "id" in properties.
     */
    class LineSegment(val coordinates: List<Point>, val properties: JsonObject)
  }
}
