/*
 * Shows a map with two mutually exclusive marker sets, aggregation circles with count labels or
 * per-map pins, plus an optional rectangle and the device location. onCreate requests the map, and
 * onMapReady stores it and loads the style. The style callback adds the layers and sources, draws
 * any data cached while no style existed, enables the location component and notifies the
 * Callback. drawAggregation and drawMap replace the GeoJSON of their own source and hide the other
 * set. Camera moves try, in order, the forced position, the device's last location, the saved
 * camera target and then a fixed default.
 */
package jp.co.cymefen.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity

import com.google.android.gms.location.LocationServices
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.annotations.Polygon
import com.mapbox.mapboxsdk.annotations.PolygonOptions
import com.mapbox.mapboxsdk.camera.b_2
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.location.k_2
import com.mapbox.mapboxsdk.location.l_2
import com.mapbox.mapboxsdk.maps.a0_2
import com.mapbox.mapboxsdk.maps.o_2
import com.mapbox.mapboxsdk.maps.s_2
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.layers.c_2
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Aggregation
import jp.co.cymefen.domain.entity.Map

import vc.e0_2
import vc.r0_2
import vc.x0_2
import vc.x_2

import wa.a_2

class AggregationMapboxView : PatchMapView, s_2, o_2.o_3, o_2.c_2 {

  /**
   * Receives map events; every method here may be called on a null callback field, in which case
   * the event is simply dropped.
   */
  interface Callback {
    fun onMapReady(mapboxMap: o_2)
    fun onLatLngSave(latLng: LatLng)
    fun onMapClick(point: LatLng)
    fun onCameraIdle()
  }

  /**
   * Saved camera target, written in onPause or setLastLatLng; it is the fallback when no device
   * location is available.
   */
  private var lastLatLng: LatLng? = null
  /**
   * When set, animateCameraToCurrentLocation goes here and skips the device location entirely.
   */
  private var forcedLatLng: LatLng? = null
  private var callback: Callback? = null
  private var mapboxMap: o_2? = null
  private var polygon: Polygon? = null
  /**
   * Data handed to drawAggregation before C() returned a style; replayed once the style has
   * loaded.
   */
  private var cachedAggregations: ArrayList<Aggregation>? = null
  private var cachedMaps: ArrayList<Map>? = null
  /**
   * Created at most once per lifetime of the view; onDestroy sets it back to null so a later
   * enable builds a new one.
   */
  private var locationComponent: k_2? = null

  constructor(context: Context) : this(context, null, 0)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

  @SuppressLint("MissingPermission")
  fun enableLocationComponentIfPossible() {
    val style = mapboxMap?.C()
    // Setup needs all four conditions; if any fails now, it is retried on the next onResume or
    // style load.
    if (e0_2.n0(mapboxMap) && hasLocationPermission() && locationComponent == null && style != null) {
      locationComponent = mapboxMap?.v()
      val locationComponentOptions = l_2.a(context, style).a()
      locationComponent?.s(locationComponentOptions)
      locationComponent?.U(true)
      locationComponent?.X(18)
      locationComponent?.t(context, R.style.CustomLocationLayer)
    }
    // Runs even when setup was skipped, so an already-built component is restarted on every
    // resume; onPause undoes this through M().
    locationComponent?.K()
  }

  /**
   * Replaces any current rectangle with one spanning the map's bounds; five points are passed
   * because the first corner is repeated to close the ring.
   */
  fun addMapPolygon(map: Map) {
    if (mapboxMap == null) {
      return
    }
    removeMapPolygon()
    polygon = mapboxMap?.i(PolygonOptions()
        .a(LatLng(map.north, map.east))
        .a(LatLng(map.north, map.west))
        .a(LatLng(map.south, map.west))
        .a(LatLng(map.south, map.east))
        .a(LatLng(map.north, map.east))
        .f(0.3f)
        .g(androidx.core.content.a_2.getColor(context, R.color.blue)))
  }

  fun removeMapPolygon() {
    val polygon = polygon
    if (polygon != null) {
      // The field still holds the removed polygon afterwards, so a second call passes the same
      // object to f0 again.
      mapboxMap?.f0(polygon)
    }
  }

  fun setCallback(callback: Callback) {
    this.callback = callback
  }

  /**
   * Keeps the current zoom but never less than 10: a current zoom of 6 moves to 10, while 14 stays
   * 14; a missing camera position counts as 0 and also becomes 10.
   */
  fun animateCameraIfPossible(latLng: LatLng) {
    if (mapboxMap == null) {
      return
    }

    var zoomLevel: Double = mapboxMap?.r()?.zoom ?: 0.0
    if (zoomLevel < 10.0f) {
      zoomLevel = 10.0.toDouble()
    }
    mapboxMap?.k(b_2.g(latLng, zoomLevel))
  }

  /**
   * Accepts the two layouts that createFeatureFromAggregation writes into its bounds property:
   * [lat, lon] centres at zoom 8.1, and [north, west, south, east] fits the box spanned by the two
   * corners; any other length does nothing.
   */
  fun animateCameraIfPossible(latLngs: DoubleArray?) {
    if (mapboxMap == null || latLngs == null) {
      return
    }

    if (latLngs.size == 2) {
      val latLng = LatLng(latLngs[0], latLngs[1])
      mapboxMap?.k(b_2.g(latLng, 8.1f.toDouble()))
    } else if (latLngs.size == 4) {
      val latLngBounds = LatLngBounds.b_2()
          .b(LatLng(latLngs[0], latLngs[1]))
          .b(LatLng(latLngs[2], latLngs[3]))
          .a()
      mapboxMap?.k(b_2.d(latLngBounds, 0))
    }
  }

  fun animateCameraToCurrentLocation() {
    if (mapboxMap == null) {
      return
    }

    val forcedLatLng = forcedLatLng
    if (forcedLatLng != null) {
      animateCameraIfPossible(forcedLatLng)
    } else {
      animateCameraToLastLocation()
    }
  }

  /**
   * Without a style the list is only cached; with a style but no registered source, the data is
   * dropped without caching.
   */
  fun drawAggregation(aggregations: ArrayList<Aggregation>?) {
    val style = mapboxMap?.C()
    if (style == null) {
      cachedAggregations = aggregations
      return
    }
    val source = style.n(AGGREGATION_SOURCE_ID) as GeoJsonSource? ?: return
    val features: MutableList<Feature> = ArrayList()
    // A null or empty list still replaces the source with an empty collection, which clears
    // earlier markers.
    aggregations?.let {
      if (it.isNotEmpty()) {
        for (aggregation in it) {
          val feature = createFeatureFromAggregation(aggregation)
          features.add(feature)
        }
      }
    }
    source.b(FeatureCollection.fromFeatures(features))
    // Showing aggregations hides the map pins, and drawMap does the reverse, so only one set is
    // visible at a time.
    setAggregationLayerVisibility(true)
    setMapLayerVisibility(false)
  }

  fun drawMap(maps: ArrayList<Map>?) {
    val style = mapboxMap?.C()
    if (style == null) {
      cachedMaps = maps;
      return;
    }
    val source = style.n(MAP_SOURCE_ID) as GeoJsonSource? ?: return
    val features: MutableList<Feature> = ArrayList()
    maps?.let {
      if (it.isNotEmpty()) {
        for (map in it) {
          // Downloaded wins over climbing, so a downloaded climbing map gets the downloaded pin.
          val feature: Feature = if (map.isDownloaded) {
            createFeatureFromMap(map, MARKER_ID_DOWNLOADED_MAP)
          } else if (map.isClimbingMap) {
            createFeatureFromMap(map, MARKER_ID_CLIMBING_MAP)
          } else {
            createFeatureFromMap(map, MARKER_ID_GENERAL_MAP)
          }
          features.add(feature)
        }
      }
    }
    source.b(FeatureCollection.fromFeatures(features))
    setMapLayerVisibility(true)
    setAggregationLayerVisibility(false)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    getMapAsync(this)
  }

  /**
   * c0 and e0 receive this view, mirroring the e and b calls in onMapReady, before the location
   * component is stopped and released.
   */
  override fun onDestroy() {
    mapboxMap?.c0(this)
    mapboxMap?.e0(this)
    disableLocationComponent()
    locationComponent = null
    super.onDestroy()
  }

  override fun onMapClick(point: LatLng): Boolean {
    callback?.onMapClick(point)
    // Returns true only when a callback was present to receive the click.
    return callback != null
  }

  override fun onMapReady(mapboxMap: o_2) {
    this.mapboxMap = mapboxMap
    mapboxMap.t0(a0_2.b_2()
      .f(MAPBOX_STYLE_URL)
    ) { style: a0_2 ->
      addAggregationLayerAndSource()
      addMapLayerAndSource()
      drawAggregationIfExistingCache()
      drawMapIfExistingCache()
      enableLocationComponentIfPossible()
      callback?.onMapReady(mapboxMap)
    }
    mapboxMap.e(this)
    mapboxMap.b(this)
    e0_2.Q(context, mapboxMap, 8388613, Gravity.BOTTOM, false)
  }

  override fun onPause() {
    super.onPause()
    mapboxMap?.let {
      // Stores the camera target so a later fallback can return here, and hands it to the callback
      // for saving.
      lastLatLng = it.r()?.target
      lastLatLng?.let { latLng: LatLng -> callback?.onLatLngSave(latLng) }
    }
    disableLocationComponent()
  }

  override fun onResume() {
    super.onResume()
    enableLocationComponentIfPossible()
  }

  override fun onCameraIdle() {
    if (callback != null) {
      callback!!.onCameraIdle()
    }
  }

  private fun disableLocationComponent() {
    locationComponent?.M()
  }

  @SuppressLint("MissingPermission")
  private fun animateCameraToLastLocation() {
    // Without permission, the device location is skipped and the fallback chain starts at the
    // saved target.
    if (!hasLocationPermission()) {
      animateCameraToLocation(null)
      return
    }
    val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    fusedLocationProviderClient.lastLocation
        .addOnSuccessListener { location: Location? -> animateCameraToLocation(location) }
        .addOnFailureListener { animateCameraToLocation(null) }
  }

  private fun animateCameraToLocation(location: Location?) {
    val lastLatLng = lastLatLng
    if (location != null) {
      animateCameraIfPossible(LatLng(location.latitude, location.longitude))
    } else if (lastLatLng != null && !x_2.k(lastLatLng)) {
      animateCameraIfPossible(lastLatLng)
    } else {
      animateCameraIfPossible(TOKYO_STATION)
    }
  }

  private fun hasLocationPermission(): Boolean {
    return r0_2.g(context, r0_2.d())
  }

  /**
   * Clears both caches, so if maps were also cached, they are discarded and the aggregations win;
   * onMapReady runs this before drawMapIfExistingCache.
   */
  private fun drawAggregationIfExistingCache() {
    if (cachedAggregations != null) {
      drawAggregation(cachedAggregations)
      cachedMaps = null
      cachedAggregations = null
    }
  }

  private fun drawMapIfExistingCache() {
    if (cachedMaps != null) {
      drawMap(cachedMaps)
      cachedAggregations = null
      cachedMaps = null
    }
  }

  private fun setAggregationLayerVisibility(isVisible: Boolean) {
    val style = mapboxMap?.C() ?: return
    val visibility = if (isVisible) "visible" else "none"
    val circleLayer: Layer? = style.k(AGGREGATION_CIRCLE_LAYER)
    val labelLayer: Layer? = style.k(AGGREGATION_LABEL_LAYER)
    circleLayer?.g(c_2.U(visibility))
    labelLayer?.g(c_2.U(visibility))
  }

  private fun setMapLayerVisibility(isVisible: Boolean) {
    val style = mapboxMap?.C() ?: return
    val visibility = if (isVisible) "visible" else "none"
    val mapLayer: Layer? = style.k(MAP_LAYER)
    mapLayer?.g(c_2.U(visibility))
  }

  private fun addAggregationLayerAndSource() {
    val style = mapboxMap?.C() ?: return

    val circleLayer: Layer = CircleLayer(AGGREGATION_CIRCLE_LAYER, AGGREGATION_SOURCE_ID)
    // Circle size is driven per feature by the size property written in
    // createFeatureFromAggregation.
    circleLayer.g(c_2.i(a_2.j(PROPERTY_SIZE)),
      c_2.c(androidx.core.content.a_2.getColor(context, R.color.ridge_key_color_cymefen_red)),
      c_2.l(2f),
      c_2.j(Color.WHITE))
    style.d(circleLayer)

    val labelLayer: Layer = SymbolLayer(AGGREGATION_LABEL_LAYER, AGGREGATION_SOURCE_ID)
    // The {text} token reads the text property of each feature, which holds the label built in
    // createFeatureFromAggregation.
    labelLayer.g(c_2.O("{text}"),
      c_2.T(16f),
      c_2.P(arrayOf("Open Sans Bold")),
      c_2.M(Color.WHITE))
    style.d(labelLayer)

    // The layers are added before their source; both refer to it only by AGGREGATION_SOURCE_ID.
    style.h(GeoJsonSource(AGGREGATION_SOURCE_ID))
  }

  private fun addMapLayerAndSource() {
    val style = mapboxMap?.C() ?: return

    // These image ids are the values drawMap stores in each feature's image-id property, which the
    // {image-id} token of the map layer then looks up.
    style.a(MARKER_ID_CLIMBING_MAP, x0_2.a(context, R.drawable.ic_vc_marker_mountain_white))
    style.a(MARKER_ID_DOWNLOADED_MAP, x0_2.a(context, R.drawable.ic_vc_marker_check_filled))
    style.a(MARKER_ID_GENERAL_MAP, x0_2.a(context, R.drawable.ic_vc_marker_general))

    val mapLayer: Layer = SymbolLayer(MAP_LAYER, MAP_SOURCE_ID)
    mapLayer.g(c_2.r("{image-id}"),
      c_2.o(true),
      c_2.u(arrayOf(0f, -21f)))
    style.d(mapLayer)

    style.h(GeoJsonSource(MAP_SOURCE_ID))
  }

  private fun createFeatureFromAggregation(aggregation: Aggregation): Feature {
    val properties = JsonObject()
    val bounds = JsonArray()
    // A single item stores only its point, while a cluster stores its bounding box; these are the
    // 2- and 4-element layouts read by animateCameraIfPossible(DoubleArray).
    if (aggregation.count == 1) {
      bounds.add(aggregation.latitude)
      bounds.add(aggregation.longitude)
    } else {
      bounds.add(aggregation.north)
      bounds.add(aggregation.west)
      bounds.add(aggregation.south)
      bounds.add(aggregation.east)
    }
    properties.add(PROPERTY_BOUNDS, bounds)
    // Labels and sizes step with the count: 7 shows "7" at 20, 47 keeps its first digit and shows
    // "40+" at 26, and 250 shows "100+" at 32. Counts of zero or below also take the first branch.
    if (aggregation.count < 10) {
      properties.addProperty(PROPERTY_TEXT, aggregation.count.toString())
      properties.addProperty(PROPERTY_SIZE, 20f)
    } else if (aggregation.count < 100) {
      val count = aggregation.count.toString().substring(0, 1)
      properties.addProperty(PROPERTY_TEXT, "$count" + "0" + "+")
      properties.addProperty(PROPERTY_SIZE, 26f)
    } else {
      properties.addProperty(PROPERTY_TEXT, "100+")
      properties.addProperty(PROPERTY_SIZE, 32f)
    }

    // Point.fromLngLat takes longitude first, the reverse of LatLng.
    return Feature.fromGeometry(Point.fromLngLat(aggregation.longitude, aggregation.latitude), properties)
  }

  private fun createFeatureFromMap(map: Map, iconId: String): Feature {
    val properties = JsonObject()
    properties.addProperty(PROPERTY_MAP_ID, map.id)
    properties.addProperty(PROPERTY_IMAGE_ID, iconId)

    return Feature.fromGeometry(Point.fromLngLat(map.longitude, map.latitude), properties)
  }

  fun setLastLatLng(lastLatLng: LatLng?) {
    this.lastLatLng = lastLatLng
  }

  /**
   * Passing null restores the normal device-location path.
   */
  fun setForcedLatLng(forcedLatLng: LatLng?) {
    this.forcedLatLng = forcedLatLng
  }

  companion object {
    private val TOKYO_STATION: LatLng = LatLng(35.681382, 139.766084)
    const val MAP_LAYER_ZOOM_LEVEL = 8f

    private const val MAPBOX_STYLE_URL = "mapbox://styles/example-account/STYLE_ID_PLACEHOLDER"

    private const val AGGREGATION_SOURCE_ID = "cymefen-aggregation-source"
    private const val AGGREGATION_CIRCLE_LAYER = "cymefen-aggregation-circle-layer"
    private const val AGGREGATION_LABEL_LAYER = "cymefen-aggregation-label-layer"
    private const val MAP_SOURCE_ID = "cymefen-map-source"
    private const val MAP_LAYER = "cymefen-map-layer"

    private const val MARKER_ID_CLIMBING_MAP = "pin-map-climbing"
    private const val MARKER_ID_DOWNLOADED_MAP = "pin-map-downloaded"
    private const val MARKER_ID_GENERAL_MAP = "pin-map-general"

    private const val PROPERTY_BOUNDS = "bounds"
    private const val PROPERTY_TEXT = "text"
    private const val PROPERTY_SIZE = "size"
    private const val PROPERTY_MAP_ID = "id"
    private const val PROPERTY_IMAGE_ID = "image-id"
  }
}
