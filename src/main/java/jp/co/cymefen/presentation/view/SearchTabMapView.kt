/*
 * Shows a map with two switchable groups of tappable markers and reports taps, camera moves and
 * device-location results to a Callback. The summit group is plain and bookmarked summits from
 * vector tiles. The map group is maps from vector tiles plus a GeoJSON source of downloaded maps.
 * Once bind has loaded the style, initializeStyle adds the icons, sources and layers; until then
 * every method that reads the style skips its work. A tap is checked against the map, summit and
 * downloaded-map sources in that order, and the hit marker is redrawn enlarged in its own GeoJSON
 * source while a filter hides the original. isShowingSummit and selectedMarker are the shared
 * state that decides which layer filter is restored.
 */
package jp.co.cymefen.presentation.view

import N5.F_2 as Colors
import N5.G_2 as Dimens
import N5.H_2 as Drawables

import W5.Q_2 as MapUtil
import W5.g0_2 as PermissionUtil
import W5.n0_2 as BitmapUtil

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.location.Location
import android.util.AttributeSet
import android.view.Gravity

import androidx.core.content.ContextCompat

import com.google.android.gms.location.LocationServices
import com.google.gson.JsonObject
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.all
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.color
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.get
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.inExpression
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.literal
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.not
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.switchCase
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.toColor
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerAbove
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolZOrder
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.sources.TileSet
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.VectorSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.gestures.removeOnMapClickListener
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar

import d6.a as toLocation
import d6.b as dpToPx
import d6.e as animateTo
import d6.k as queryFeaturesAt
import d6.p as configureCameraDefaults
import d6.r as configureMapOptions

import e6.a_2 as CurrentLocationStore

import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.domain.usecase.H_2 as MapUseCase

import kotlin.math.max

/**
 * bind must be called first: it supplies the use case, preferences and callback and starts the
 * style load. onResume and onPause switch the location puck on and off, and onPause also saves the
 * camera centre that the next bind reads back into lastPoint. The click and camera listeners added
 * in bind are removed in onDetachedFromWindow.
 */
@Suppress("NAME_SHADOWING")
class SearchTabMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MapView(context, attrs, defStyle), OnMapClickListener, OnCameraChangeListener {

    /**
     * Null until bind; every use goes through ?., so events raised before bind are dropped.
     */
    private var callback: Callback? = null
    /**
     * Null until bind; with it missing, downloaded-map features and bound lookups are skipped, and
     * the M0 check in selectMapMarker counts as false.
     */
    private var mapUseCase: MapUseCase? = null
    /**
     * Read once in bind for lastPoint and written in onPause with the current camera centre.
     */
    private var preferenceRepository: PreferenceRepository? = null
    /**
     * Holds a location that arrived before the style loaded; the style-load callback in bind
     * animates to it.
     */
    private var currentLocation: Location? = null
    /**
     * Stamped each time the camera is sent to the device location; onCameraChanged compares it
     * with the clock to decide whether to call onCurrentLocationOutOfRange.
     */
    private var currentLocationTimeMillis: Long? = null
    /**
     * Saved camera centre from preferences, used by animateCameraToLastLatLng instead of the fixed
     * fallback point.
     */
    private var lastPoint: Point? = null
    /**
     * Captured once in setupMapboxMapSettings, so updateMapboxLogoMargin always adds to the
     * original margin and repeated calls don't stack the extra.
     */
    private var defaultLogoMarginLeft: Float? = null
    private var defaultAttributeMarginLeft: Float? = null
    /**
     * The marker currently drawn enlarged, or null. selectMarker sets it and resetSelectedMarker
     * clears it; its layer is the one whose filter is restored on deselect.
     */
    internal var selectedMarker: SelectedMarker? = null
    /**
     * One animator shared by selectMarker and deselectMarkerIfNeeded. Each of them replaces all
     * listeners before starting it, so the other's callbacks never fire on its run.
     */
    private val markerAnimator = ValueAnimator()
    /**
     * Which group is visible. The initial true matches initializeStyle, where the map layers start
     * filtered out and the summit layers have no filter. resetSelectedMarker and
     * resetMountainBookmark read it when they rebuild a filter.
     */
    private var isShowingSummit: Boolean = true
    /**
     * Held as a field so resetMountainBookmark can add this same configured layer back after
     * removing it. Symbols sort by the feature's "order" property and are drawn in source order.
     */
    private val bookmarkSummitLayer: SymbolLayer = SymbolLayer(LAYER_BOOKMARK_SUMMIT, SOURCE_BOOKMARK_SUMMITS).also {
        it.sourceLayer(SOURCE_LAYER_BOOKMARK_SUMMITS)
        it.iconImage(literal(IMAGE_SUMMIT_BOOKMARK))
        it.iconSize(0.5)
        it.iconOffset(listOf(0.0, -15.0))
        it.textField("{${ID_NAME_JP}}")
        it.textSize(12.0)
        it.textAnchor(TextAnchor.TOP)
        it.textOffset(listOf(0.0, 0.75))
        it.textColor(ContextCompat.getColor(context, Colors.X))
        it.textHaloColor(Color.WHITE)
        it.textHaloWidth(1.0)
        it.symbolSortKey(get("order"))
        it.symbolZOrder(SymbolZOrder.SOURCE)
    }

    /**
     * Does nothing when the map has no bound; otherwise draws the rectangle from the map's north,
     * south, west and east edges.
     */
    private fun showMapBoundsLayer(map: Map) {
        map.bound ?: return
        showMapBoundsLayer(map.north, map.south, map.west, map.east)
    }

    /**
     * Falls back to animateCameraToLastLatLng when permission is missing, when the last known
     * location is null, or when the request fails. A location that arrives before the style exists
     * is only stored in currentLocation, for bind's style callback to use.
     */
    @SuppressLint("MissingPermission")
    fun animateCameraToCurrentLocation() {
        if (!hasLocationPermission()) {
            animateCameraToLastLatLng()
            return
        }

        // Turns the puck on before the asynchronous lookup; this has an effect only once the style
        // exists.
        enableLocationComponentIfPossible()

        val locationProviderClient = LocationServices.getFusedLocationProviderClient(context)
        locationProviderClient.lastLocation
                .addOnSuccessListener { location ->
                    CurrentLocationStore.a(context).p(location)
                    if (getMapboxMap().getStyle() != null) {
                        if (location == null) {
                            animateCameraToLastLatLng()
                        } else {
                            animateCameraToCurrentLocation(location)
                        }
                    } else {
                        currentLocation = location
                    }
                }
                .addOnFailureListener {
                    animateCameraToLastLatLng()
                }
    }

    /**
     * Returns without drawing when the style or the bounds source is missing, so nothing is shown
     * before initializeStyle has run.
     */
    private fun showMapBoundsLayer(north: Double, south: Double, west: Double, east: Double) {
        val style = getMapboxMap().getStyle() ?: return

        val source = style.getSource(SOURCE_MAP_BOUNDS) as? GeoJsonSource ?: return
        // The ring runs NW, SW, SE, NE and back to NW; the repeated first point closes it. For
        // north 36, south 35, west 138 and east 139 the corners are (138,36), (138,35), (139,35),
        // (139,36) and (138,36).
        val point1 = Point.fromLngLat(west, north)
        val point2 = Point.fromLngLat(west, south)
        val point3 = Point.fromLngLat(east, south)
        val point4 = Point.fromLngLat(east, north)
        val point5 = Point.fromLngLat(west, north)
        val geometry = Polygon.fromLngLats(listOf(listOf(point1, point2, point3, point4, point5)))
        source.geometry(geometry)

        // Sets the fill and line filters to true; hideMapBoundsLayer later sets them back to
        // false.
        visibleMapBoundsLayer(true)
    }

    /**
     * Reports the location and zoom to the callback before moving the camera. It also stamps
     * currentLocationTimeMillis, so later camera changes can be timed against this moment.
     */
    private fun animateCameraToCurrentLocation(location: Location) {
        val zoomLevel = getAnimateZoomLevel()
        callback?.onCurrentLocationObtained(location, zoomLevel)

        currentLocationTimeMillis = System.currentTimeMillis()

        val point = Point.fromLngLat(location.longitude, location.latitude)
        animateCamera(point, zoomLevel)
    }

    private fun animateCamera(point: Point, zoomLevel: Double) {
        // Passes latitude, longitude and zoom to animateTo, in that order.
        getMapboxMap().animateTo(point.latitude(), point.longitude(), zoomLevel)
    }

    /**
     * Scales the enlarged icon and lifts it so its base stays in place. At value 1 the size is 0.5
     * and the y offset is -15. At value 2 the size is 1.0 and the y offset is (1 × -7.5) - 15 =
     * -22.5.
     */
    private fun animateLayerIconSize(layer: SymbolLayer, value: Float) {
        val style = getMapboxMap().getStyle() ?: return

        style.setStyleLayerProperty(layer.layerId, "icon-size", Value((0.5f * value).toDouble()))
        style.setStyleLayerProperty(layer.layerId, "icon-offset", Value(listOf(Value(0.0), Value(((value - 1f) * -7.5f + -15.0f).toDouble()))))
    }

    /**
     * Selects a tapped downloaded map with animateCamera false and reports only its id and name.
     * When mapUseCase?.y(mapId) is non-null, it draws bounds from n(), q(), t() and e() as north,
     * south, west and east, each defaulting to 0.0. It returns false, leaving the tap unhandled,
     * when the style, feature, id or name is missing.
     */
    private fun consumeDownloadedMapClick(feature: List<QueriedFeature>): Boolean {
        val style = getMapboxMap().getStyle() ?: return false

        val feature = feature.firstOrNull { it.source == SOURCE_DOWNLOADED_MAP }?.feature ?: return false
        val mapId = feature.id()?.toLong() ?: return false
        val isClimbingMap = feature.getBooleanProperty(ID_IS_CLIMBING_MAP) ?: false
        val point = feature.geometry() as Point
        val name = feature.getStringProperty(ID_NAME_JP) ?: return false

        val layer = style.getLayer(LAYER_DOWNLOADED_MAP) as SymbolLayer
        selectMarker(layer, mapId, false, isClimbingMap, false, point, IMAGE_MAP_DOWNLOADED, name, Colors.X, false)

        val map = Map(id = mapId, name = name)
        callback?.onDownloadedMapClicked(map)

        mapUseCase?.y(mapId)?.let { map ->
            showMapBoundsLayer(map.n() ?: 0.0, map.q() ?: 0.0, map.t() ?: 0.0, map.e() ?: 0.0)
        }

        return true
    }

    /**
     * Takes the first feature from the maps source. The icon mirrors the layer's own switchCase on
     * is_climbing_map, so the enlarged copy matches the original.
     */
    private fun consumeMapClick(feature: List<QueriedFeature>): Boolean {
        val style = getMapboxMap().getStyle() ?: return false

        val feature = feature.firstOrNull { it.source == SOURCE_MAPS }?.feature ?: return false

        val layer = style.getLayer(LAYER_MAP) as? SymbolLayer ?: return false

        val mapId = feature.id()?.toLong() ?: return false
        val point = feature.geometry() as Point? ?: return false

        // An unnamed feature still counts as a hit here, with an empty label.
        val name = feature.getStringProperty(ID_NAME_JP) ?: ""
        val isClimbingMap = feature.getBooleanProperty(ID_IS_CLIMBING_MAP) ?: false

        val imageId = if (isClimbingMap) IMAGE_MAP_CLIMBING else IMAGE_MAP

        selectMarker(layer, mapId, false, isClimbingMap, false, point, imageId, name, Colors.X, false)
        // coord is [longitude, latitude], the order selectMapMarker reads back from Map.coord.
        val map = Map(id = mapId, name = name, coord = listOf(point.longitude(), point.latitude()))
        callback?.onMapClicked(map)

        return true
    }

    private fun consumeSummitClick(feature: List<QueriedFeature>): Boolean {
        val style = getMapboxMap().getStyle() ?: return false

        // Plain summit features are read first when both sources are hit. isBookmark depends only
        // on whether a bookmark feature was hit, and it picks the layer, icon and colour.
        val summitFeature = feature.firstOrNull { it.source == SOURCE_SUMMITS }?.feature
        val bookmarkedSummitFeature = feature.firstOrNull { it.source == SOURCE_BOOKMARK_SUMMITS }?.feature
        val feature = summitFeature ?: bookmarkedSummitFeature ?: return false
        val isBookmark = bookmarkedSummitFeature != null

        val layer = style.getLayer(if (isBookmark) LAYER_BOOKMARK_SUMMIT else LAYER_SUMMIT) as? SymbolLayer ?: return false
        val summitId = feature.id()?.toLong() ?: return false
        val point = feature.geometry() as Point? ?: return false

        val name = feature.getStringProperty(ID_NAME_JP) ?: ""
        val isRouteAvailable = feature.getBooleanProperty(ID_IS_ROUTE_AVAILABLE) ?: false
        val altitude = feature.getNumberProperty(ID_ALTITUDE)?.toFloat() ?: 0f
        val primaryMapId = feature.getNumberProperty(ID_PRIMARY_MAP_ID)?.toLong()

        // Bookmark status outranks route status. A bookmarked summit without a route still gets
        // IMAGE_SUMMIT_BOOKMARK and Colors.X; an unbookmarked one without a route gets
        // IMAGE_SUMMIT_NO_ROUTE and Colors.Z.
        val imageId = if (isBookmark) IMAGE_SUMMIT_BOOKMARK else if (isRouteAvailable) IMAGE_SUMMIT else IMAGE_SUMMIT_NO_ROUTE

        val colorId = if (isBookmark) Colors.X else if (isRouteAvailable) Colors.Y else Colors.Z

        // With animateCamera false only the camera centre moves; the zoom is kept.
        selectMarker(layer, summitId, true, false, isRouteAvailable, point, imageId, name, colorId, false)
        // The Summit carries only what the tile feature has: the three lists are empty, and
        // primaryMapId, when present, becomes a Map built from that id alone.
        val summit = Summit(summitId, name, altitude, listOf(point.longitude(), point.latitude()), emptyList(), emptyList(), emptyList(), isRouteAvailable, primaryMapId?.let { Map(it) }, null, null, null, null)
        callback?.onSummitClicked(summit)

        return true
    }

    // A timestamp query parameter keeps the tiles from being served from cache
    private fun createTileSet(baseUrl: String, isLocatable: Boolean = false): TileSet {
        // Only the bookmark source passes true, so every call from resetMountainBookmark yields a
        // different URL, while the summit source keeps its plain template.
        val url = if (isLocatable) baseUrl + "?cb=" + System.currentTimeMillis() else baseUrl
        // Both tile sources share this zoom range of 4 to 13.
        return TileSet.Builder("3.0.0", listOf(url)).maxZoom(13).minZoom(4).build()
    }

    private fun disableLocationComponent() {
        location.enabled = false
    }

    /**
     * Needs both permission and a loaded style. It is called from bind's style callback, onResume
     * and animateCameraToCurrentLocation, so whichever of these runs once both conditions hold
     * turns the puck on.
     */
    @SuppressLint("MissingPermission")
    private fun enableLocationComponentIfPossible() {
        if (hasLocationPermission() && getMapboxMap().getStyle() != null) {
            location.updateSettings {
                this.enabled = true
                this.pulsingEnabled = false
                this.locationPuck = LocationPuck2D(topImage = ContextCompat.getDrawable(context, Drawables.n3), shadowImage = ContextCompat.getDrawable(context, Drawables.o3))
            }
        }
    }

    /**
     * Never zooms out. At zoom 7 it returns 10 (LOCATION_ZOOM_LEVEL); at zoom 14 it keeps 14.
     */
    private fun getAnimateZoomLevel(): Double {
        val currentZoom = getMapboxMap().cameraState.zoom
        return max(currentZoom, LOCATION_ZOOM_LEVEL)
    }

    private fun hasLocationPermission(): Boolean {
        // Its result gates both location entry points, animateCameraToCurrentLocation and
        // enableLocationComponentIfPossible.
        return PermissionUtil.g(context, PermissionUtil.d())
    }

    /**
     * Runs once from bind's style callback. Layers stack in the order they are added: maps,
     * summits, bookmarks, downloaded maps, then the enlarged icon and text on top.
     */
    private fun initializeStyle() {
        val style = getMapboxMap().getStyle() ?: return

        // These ids are the names the layers' iconImage expressions and the "image-id" feature
        // properties refer to.
        style.addImage(IMAGE_MAP, BitmapUtil.a(context, Drawables.s1))
        style.addImage(IMAGE_MAP_CLIMBING, BitmapUtil.a(context, Drawables.z1))
        style.addImage(IMAGE_MAP_DOWNLOADED, BitmapUtil.a(context, Drawables.v1))
        style.addImage(IMAGE_SUMMIT, BitmapUtil.a(context, Drawables.E1))
        style.addImage(IMAGE_SUMMIT_NO_ROUTE, BitmapUtil.a(context, Drawables.D1))
        style.addImage(IMAGE_SUMMIT_BOOKMARK, BitmapUtil.a(context, Drawables.t1))

        style.addSource(
            VectorSource.Builder(SOURCE_MAPS)
                .url(MAPS_URL)
                .build()
        )
        style.addSource(
            VectorSource.Builder(SOURCE_SUMMITS)
                .tileSet(createTileSet(SUMMITS_MVT_URL))
                .build()
        )
        // This source is volatile and uses the cache-busted tile URL, the same settings
        // resetMountainBookmark uses when it rebuilds it.
        style.addSource(
            VectorSource.Builder(SOURCE_BOOKMARK_SUMMITS)
                .tileSet(createTileSet(BOOKMARK_SUMMITS_MVT_URL, isLocatable = true))
                .volatile(true)
                .build()
        )

        // The fill and line layers share the GeoJSON bounds source added below it. That source
        // starts empty until showMapBoundsLayer gives it a polygon.
        style.addLayer(
            FillLayer(LAYER_MAP_BOUNDS_FILL, SOURCE_MAP_BOUNDS)
                .fillOpacity(0.2)
                .fillColor(ContextCompat.getColor(context, Colors.U))
        )
        style.addLayer(
            LineLayer(LAYER_MAP_BOUNDS_LINE, SOURCE_MAP_BOUNDS)
                .lineCap(LineCap.ROUND)
                .lineJoin(LineJoin.ROUND)
                .lineWidth(2.0)
                .lineColor(ContextCompat.getColor(context, Colors.U))
        )
        style.addSource(GeoJsonSource.Builder(SOURCE_MAP_BOUNDS).build())

        // The map layer starts filtered to false, hidden, because summits are the initial group.
        SymbolLayer(LAYER_MAP, SOURCE_MAPS).also {
            it.sourceLayer(SOURCE_LAYER_MAPS)
            it.iconImage(switchCase(get(ID_IS_CLIMBING_MAP), literal(IMAGE_MAP_CLIMBING), literal(IMAGE_MAP)))
            it.iconSize(0.5)
            it.iconOffset(listOf(0.0, -15.0))
            it.textField("{${ID_NAME_JP}}")
            it.textSize(12.0)
            it.textAnchor(TextAnchor.TOP)
            it.textOffset(listOf(0.0, 0.75))
            it.textColor(ContextCompat.getColor(context, Colors.X))
            it.textHaloColor(Color.WHITE)
            it.textHaloWidth(1.0)
            it.symbolSortKey(get("order"))
            it.symbolZOrder(SymbolZOrder.SOURCE)
            it.filter(all(literal(false)))
        }.let { style.addLayer(it) }

        // No filter, so summits are visible from the start. The text colour switch uses the same
        // Colors.Y and Colors.Z that consumeSummitClick gives the enlarged copy.
        SymbolLayer(LAYER_SUMMIT, SOURCE_SUMMITS).also {
            it.sourceLayer(SOURCE_LAYER_SUMMITS)
            it.iconImage(switchCase(get(ID_IS_ROUTE_AVAILABLE), literal(IMAGE_SUMMIT), literal(IMAGE_SUMMIT_NO_ROUTE)))
            it.iconSize(0.5)
            it.iconOffset(listOf(0.0, -15.0))
            it.textField("{${ID_NAME_JP}}")
            it.textSize(12.0)
            it.textAnchor(TextAnchor.TOP)
            it.textOffset(listOf(0.0, 0.75))
            it.textColor(switchCase(get(ID_IS_ROUTE_AVAILABLE), color(ContextCompat.getColor(context, Colors.Y)), color(ContextCompat.getColor(context, Colors.Z))))
            it.textHaloColor(Color.WHITE)
            it.textHaloWidth(1.0)
            it.symbolSortKey(get("order"))
            it.symbolZOrder(SymbolZOrder.SOURCE)
        }.let { style.addLayer(it) }
        // Added after the summit layer so bookmarks draw above it; resetMountainBookmark restores
        // that position with addLayerAbove.
        style.addLayer(bookmarkSummitLayer)

        // The icon comes from each feature's "image-id" property, which resetDownloadedMapSource
        // writes. The layer starts hidden together with the map group.
        SymbolLayer(LAYER_DOWNLOADED_MAP, SOURCE_DOWNLOADED_MAP).also {
            it.iconImage(get("image-id"))
            it.iconSize(0.5)
            it.iconOffset(listOf(0.0, -15.0))
            it.iconAllowOverlap(true)
            it.textField("{${ID_NAME_JP}}")
            it.textSize(12.0)
            it.textAnchor(TextAnchor.TOP)
            it.textOffset(listOf(0.0, 0.75))
            it.textColor(ContextCompat.getColor(context, Colors.X))
            it.textColor(ContextCompat.getColor(context, Colors.X))
            it.textHaloColor(Color.WHITE)
            it.textHaloWidth(1.0)
            it.filter(all(literal(false)))
        }.let { style.addLayer(it) }
        style.addSource(GeoJsonSource.Builder(SOURCE_DOWNLOADED_MAP).build())

        // Must follow the addSource above, or the source lookup inside returns early and the
        // downloaded maps stay empty.
        resetDownloadedMapSource()

        // The enlarged icon and text layers go last so the selected marker draws above every other
        // marker. They read the enlarged-marker source, which stays empty until selectMarker fills
        // it.
        style.addLayer(SymbolLayer(LAYER_ENLARGED_MARKER_ICON, SOURCE_ENLARGED_MARKER).also {
            it.iconImage(get("image-id"))
            it.iconSize(0.5)
            it.iconOffset(listOf(0.0, -15.0))
            it.iconAllowOverlap(true)
        })
        style.addLayer(SymbolLayer(LAYER_ENLARGED_MARKER_TEXT, SOURCE_ENLARGED_MARKER).also {
            it.textField("{${ID_NAME_JP}}")
            it.textSize(12.0)
            it.textAnchor(TextAnchor.TOP)
            it.textOffset(listOf(0.0, 0.75))
            // The colour is read per feature from the text_color string that
            // setGeoJsonToMarkerSource writes.
            it.textColor(toColor(get(ID_TEXT_COLOR)))
            it.textHaloColor(Color.WHITE)
            it.textHaloWidth(1.0)
            it.textAllowOverlap(true)
        })
        style.addSource(GeoJsonSource.Builder(SOURCE_ENLARGED_MARKER).build())
    }

    /**
     * Restores the group filter on the previous marker's layer, replacing hidingMarker. For a
     * summit marker while summits are shown, isSummit == isShowingSummit is true and the layer
     * stays visible. If the view switched to maps before the deselect finished, it is false and
     * the layer stays hidden.
     */
    private fun resetSelectedMarker() {
        this.selectedMarker?.let {
            it.layer.filter(all(literal(it.isSummit == isShowingSummit)))
        }
        this.selectedMarker = null
    }

    /**
     * Shows a marker enlarged by copying it into the enlarged-marker source, moving the camera and
     * growing the icon. The original is hidden only when the animation starts.
     */
    private fun selectMarker(layer: SymbolLayer, id: Long, isSummit: Boolean, isClimbingMap: Boolean, isRouteAvailable: Boolean, point: Point, imageId: String, name: String, colorId: Int, animateCamera: Boolean) {
        // Runs before the style checks, so the previous marker's layer filter is restored even if
        // the rest of the method bails out.
        resetSelectedMarker()

        val style = getMapboxMap().getStyle() ?: return
        val markerDetailSource = style.getSource(SOURCE_ENLARGED_MARKER) as? GeoJsonSource ?: return
        val markerIconLayer = style.getLayer(LAYER_ENLARGED_MARKER_ICON) as? SymbolLayer ?: return
        val markerTextLayer = style.getLayer(LAYER_ENLARGED_MARKER_TEXT) as? SymbolLayer ?: return

        setGeoJsonToMarkerSource(markerDetailSource, point, imageId, name, colorId)

        // For a summit without a route at zoom 11, the zoom becomes max(11, 13) = 13; for a map it
        // becomes max(11, 10) = 11.
        val cameraOptions = if (animateCamera) {
            val isNoRoutePinMode = isSummit && imageId == IMAGE_SUMMIT_NO_ROUTE
            val zoomLevel = max(getMapboxMap().cameraState.zoom, if (isNoRoutePinMode) NO_ROUTE_SUMMIT_PIN_ZOOM_LEVEL else PIN_ZOOM_LEVEL)
            CameraOptions.Builder().center(point).zoom(zoomLevel).build()
        } else {
            // The centre comes from MapUtil.a, given the point, the map, the view width and
            // height, 0 and four dp values; the zoom is left unchanged.
            val center = MapUtil.a(point.latitude(), point.longitude(), getMapboxMap(), width, height, 0, 300.dpToPx(), 48.dpToPx(), 60.dpToPx(), 16.dpToPx())
            CameraOptions.Builder().center(center).build()
        }
        getMapboxMap().flyTo(cameraOptions)

        // Set before start(), so onAnimationStart hides this id on the new marker's layer.
        selectedMarker = SelectedMarker(id = id, isSummit = isSummit, isClimbingMap = isClimbingMap, isRouteAvailable = isRouteAvailable, layer = layer, longitude = point.longitude(), latitude = point.latitude(), name = name)

        // Grows from value 1 to 2 over 200 ms; each frame goes through animateLayerIconSize.
        markerAnimator.setObjectValues(1f, 2f)
        markerAnimator.duration = 200
        // Clears the deselect listeners as well. Otherwise its onAnimationEnd would reset the new
        // selection and hide the enlarged layers.
        markerAnimator.removeAllUpdateListeners()
        markerAnimator.addUpdateListener { animator -> animateLayerIconSize(markerIconLayer, animator.animatedValue as Float) }
        markerAnimator.removeAllListeners()
        markerAnimator.addListener(object : Animator.AnimatorListener {

            override fun onAnimationCancel(animator: Animator) = Unit

            override fun onAnimationEnd(animator: Animator) = Unit

            override fun onAnimationRepeat(animator: Animator) = Unit

            // Reveals the enlarged copy and hides the original together, so the marker doesn't
            // appear twice or vanish.
            override fun onAnimationStart(animator: Animator) {
                markerIconLayer.filter(all(literal(true)))
                markerTextLayer.filter(all(literal(true)))
                // Hide the original marker while its enlarged copy is shown
                selectedMarker?.layer?.filter(hidingMarker(id))
            }
        })
        markerAnimator.start()
    }

    /** A filter that hides the marker with this id, while its enlarged copy is shown. */
    private fun hidingMarker(id: Long) = not(inExpression {
        // Compares the feature property named "id" against a one-element list. With id 42, every
        // feature whose "id" property isn't 42 passes.
        get { literal("id") }
        literal(longArrayOf(id).toList())
    })

    /**
     * Replaces the whole enlarged-marker source with a single point feature, so only one marker is
     * ever enlarged.
     */
    private fun setGeoJsonToMarkerSource(markerDetailSource: GeoJsonSource, point: Point, imageId: String, name: String, colorId: Int) {
        val properties = JsonObject().apply {
            addProperty("image-id", imageId)
            addProperty(ID_NAME_JP, name)
            val color = ContextCompat.getColor(context, colorId)
            // Alpha is dropped and RGB is written as six hex digits, so 0xFF336699 becomes
            // "#336699".
            addProperty(ID_TEXT_COLOR, String.format("#%06X", 0xFFFFFF and color))
        }
        val feature = Feature.fromGeometry(point, properties)
        val geoJson = FeatureCollection.fromFeature(feature)
        markerDetailSource.featureCollection(geoJson)
    }

    /**
     * Moves the logo and attribution to the bottom-start corner. It records their default left
     * margins before updateMapboxLogoMargin adds to them.
     */
    private fun setupMapboxMapSettings() {
        logo.position = Gravity.START or Gravity.BOTTOM
        attribution.position = Gravity.START or Gravity.BOTTOM

        defaultLogoMarginLeft = logo.marginLeft
        defaultAttributeMarginLeft = attribution.marginLeft

        val marginBottom = context.resources.getDimension(Dimens.A).toInt()
        updateMapboxLogoMargin(marginBottom)
    }

    /**
     * Downloaded maps follow the map group. Replacing these filters also drops any hidingMarker
     * filter, which is why showOnlyMapLayer and showOnlySummitLayer deselect first.
     */
    private fun showSummitOrMapLayer(shouldShowSummit: Boolean) {
        val style = getMapboxMap().getStyle() ?: return
        isShowingSummit = shouldShowSummit
        (style.getLayer(LAYER_MAP) as? SymbolLayer)?.filter(all(literal(!shouldShowSummit)))
        (style.getLayer(LAYER_DOWNLOADED_MAP) as? SymbolLayer)?.filter(all(literal(!shouldShowSummit)))
        (style.getLayer(LAYER_SUMMIT) as? SymbolLayer)?.filter(all(literal(shouldShowSummit)))
        (style.getLayer(LAYER_BOOKMARK_SUMMIT) as? SymbolLayer)?.filter(all(literal(shouldShowSummit)))
    }

    /**
     * Toggles both bounds layers through their filters; the polygon stays in the source.
     */
    private fun visibleMapBoundsLayer(isVisible: Boolean) {
        val style = getMapboxMap().getStyle() ?: return
        (style.getLayer(LAYER_MAP_BOUNDS_LINE) as? LineLayer)?.filter(all(literal(isVisible)))
        (style.getLayer(LAYER_MAP_BOUNDS_FILL) as? FillLayer)?.filter(all(literal(isVisible)))
    }

    /**
     * Uses lastPoint with getAnimateZoomLevel. Without a saved point, it uses a fixed point at
     * zoom 15.
     */
    fun animateCameraToLastLatLng() {
        val lastLatLng = lastPoint?.let { it to getAnimateZoomLevel() }
                ?: (Point.fromLngLat(139.766084, 35.681382) to 15.0)
        val point = lastLatLng.first
        val zoomLevel = lastLatLng.second

        // This is reported as onCurrentLocationObtainFailed on every path that reaches here,
        // including the case where permission is missing.
        callback?.onCurrentLocationObtainFailed(point.toLocation(), zoomLevel)
        animateCamera(point, zoomLevel)
    }

    fun bind(mapUseCase: MapUseCase, preferenceRepository: PreferenceRepository, callback: Callback) {
        this.mapUseCase = mapUseCase
        this.preferenceRepository = preferenceRepository
        this.callback = callback
        // Read before the style loads, so a failed location lookup can already fall back to it.
        lastPoint = preferenceRepository.getLastStartTabCameraPoint()

        scalebar.enabled = false

        compass.enabled = false

        gestures.rotateEnabled = false
        gestures.pitchEnabled = false
        setupMapboxMapSettings()

        getMapboxMap().addOnMapClickListener(this)
        getMapboxMap().addOnCameraChangeListener(this)

        getMapboxMap().configureMapOptions(enabled = true)
        getMapboxMap().configureCameraDefaults(0.0, 0.0)

        // initializeStyle runs first because the location puck, the onMapReady listeners and the
        // pending-location animation all depend on the layers and sources existing.
        getMapboxMap().loadStyleUri("mapbox://styles/example-user/STYLE_ID_PLACEHOLDER") {
            initializeStyle()
            enableLocationComponentIfPossible()
            callback.onMapReady()

            currentLocation?.let { animateCameraToCurrentLocation(it) }
        }
    }

    /**
     * Reverses the selection animation. The selection is cleared and the enlarged layers are
     * hidden only when it ends.
     */
    fun deselectMarkerIfNeeded() {
        if (this.selectedMarker == null) return

        val style = getMapboxMap().getStyle() ?: return
        val markerIconLayer = style.getLayer(LAYER_ENLARGED_MARKER_ICON) as? SymbolLayer ?: return
        val markerTextLayer = style.getLayer(LAYER_ENLARGED_MARKER_TEXT) as? SymbolLayer ?: return

        // Shrinks the icon from value 2 back to 1 over 200 ms.
        markerAnimator.setObjectValues(2f, 1f)
        markerAnimator.duration = 200
        markerAnimator.removeAllUpdateListeners()
        markerAnimator.addUpdateListener { animator -> animateLayerIconSize(markerIconLayer, animator.animatedValue as Float) }
        markerAnimator.removeAllListeners()
        markerAnimator.addListener(object : Animator.AnimatorListener {

            override fun onAnimationCancel(animator: Animator) = Unit

            // resetSelectedMarker runs before the enlarged layers are hidden, so the original
            // marker is restored as its copy disappears.
            override fun onAnimationEnd(animator: Animator) {
                resetSelectedMarker()
                markerIconLayer.filter(all(literal(false)))
                markerTextLayer.filter(all(literal(false)))
            }

            override fun onAnimationRepeat(animator: Animator) = Unit

            override fun onAnimationStart(animator: Animator) = Unit
        })
        markerAnimator.start()
    }

    fun hideMapBoundsLayer() = visibleMapBoundsLayer(false)

    /**
     * True once the style has loaded, which is also when the style-reading methods stop skipping
     * their work.
     */
    fun isMapReadied() = getMapboxMap().getStyle() != null

    /**
     * Reports onCurrentLocationOutOfRange on every camera change once more than 400 ms have passed
     * since the last current-location animation; before any such animation it is never reported.
     * Every change also reports the camera centre and zoom.
     */
    override fun onCameraChanged(eventData: CameraChangedEventData) {
        val currentLocationTimeMillis = currentLocationTimeMillis
        if (currentLocationTimeMillis != null && currentLocationTimeMillis + 400 < System.currentTimeMillis()) {
            callback?.onCurrentLocationOutOfRange()
        }

        val cameraState = getMapboxMap().cameraState
        callback?.onScreenLocationChanged(cameraState.center.toLocation(), cameraState.zoom)
    }

    /**
     * Turns the puck off and removes the two listeners that bind added.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        disableLocationComponent()

        getMapboxMap().removeOnMapClickListener(this)
        getMapboxMap().removeOnCameraChangeListener(this)
    }

    /**
     * Always returns true. The feature query completes asynchronously, so the outcome is handled
     * inside its callback.
     */
    override fun onMapClick(point: Point): Boolean {
        getMapboxMap().queryFeaturesAt(point) { feature ->
            val consumed = consumeMapClick(feature) || consumeSummitClick(feature) || consumeDownloadedMapClick(feature)
            // A tap on empty map clears the selection and hides the bounds.
            if (!consumed) {
                callback?.onMapClickUnconsumed()
                deselectMarkerIfNeeded()
                hideMapBoundsLayer()
            }
        }
        return true
    }

    /**
     * Saves the camera centre that the next bind reads back into lastPoint.
     */
    fun onPause() {
        disableLocationComponent()
        preferenceRepository?.setLastStartTabCameraPoint(getMapboxMap().cameraState.center)
    }

    fun onResume() = enableLocationComponentIfPossible()

    /**
     * Rebuilds the downloaded-map source from every item of mapUseCase?.L(), then refreshes the
     * enlarged copy if the selected marker is a map. This keeps its icon in step with download
     * status.
     */
    fun resetDownloadedMapSource(selectedMap: Map? = null) {
        val style = getMapboxMap().getStyle() ?: return
        val source = style.getSource(SOURCE_DOWNLOADED_MAP) as? GeoJsonSource ?: return

        val downloadedMaps: MutableList<Feature> = mutableListOf()
        mapUseCase?.L()?.forEach { map ->
            val properties = JsonObject().apply {
                addProperty("id", map.f())
                addProperty("image-id", IMAGE_MAP_DOWNLOADED)
                addProperty(ID_NAME_JP, map.m())
            }
            // i() is used as longitude and g() as latitude, each defaulting to 0.0. The feature id
            // is the string form of f(), which is also stored as the "id" property that
            // hidingMarker matches.
            downloadedMaps += Feature.fromGeometry(Point.fromLngLat(map.i()?.toDouble() ?: 0.0, map.g()?.toDouble() ?: 0.0), properties, "${map.f()}")
        }
        val geoJson = FeatureCollection.fromFeatures(downloadedMaps)
        source.featureCollection(geoJson)

        val selectedMarker = this.selectedMarker ?: return
        // With selectedMap given, only that same map, when selected, switches to the downloaded
        // icon, using selectedMap's own coordinates and name.
        if (selectedMap != null) {
            if (selectedMarker.isSummit) return
            if (selectedMarker.id != selectedMap.id) return
            val markerDetailSource = style.getSource(SOURCE_ENLARGED_MARKER) as? GeoJsonSource ?: return
            val point = Point.fromLngLat(selectedMap.longitude, selectedMap.latitude)
            setGeoJsonToMarkerSource(markerDetailSource, point, IMAGE_MAP_DOWNLOADED, selectedMap.name, Colors.X)
        } else {
            if (selectedMarker.isSummit) return
            val markerDetailSource = style.getSource(SOURCE_ENLARGED_MARKER) as? GeoJsonSource ?: return
            val point = Point.fromLngLat(selectedMarker.longitude, selectedMarker.latitude)
            val imageId = if (selectedMarker.isClimbingMap) IMAGE_MAP_CLIMBING else IMAGE_MAP
            setGeoJsonToMarkerSource(markerDetailSource, point, imageId, selectedMarker.name, Colors.X)
        }
    }

    /**
     * Rebuilds the bookmark source and layer so the tiles are fetched again under a new
     * timestamped URL. It then restores the layer's filter and updates the enlarged copy if the
     * changed summit is selected.
     */
    fun resetMountainBookmark(selectedSummitId: Long, newBookmarkStatus: Boolean) {
        val style = getMapboxMap().getStyle() ?: return
        // The layer is removed before its source because a source still used by a layer can't be
        // removed.
        style.removeStyleLayer(LAYER_BOOKMARK_SUMMIT)
        style.removeStyleSource(SOURCE_BOOKMARK_SUMMITS)
        style.addSource(
            VectorSource.Builder(SOURCE_BOOKMARK_SUMMITS)
                .tileSet(createTileSet(BOOKMARK_SUMMITS_MVT_URL, isLocatable = true))
                .volatile(true)
                .build()
        )
        // Puts the layer back above the summit layer, where initializeStyle first placed it.
        style.addLayerAbove(bookmarkSummitLayer, LAYER_SUMMIT)
        val selected = this.selectedMarker
        // The check goes by layerId, so it matches whichever SymbolLayer object was stored for the
        // bookmark layer. It keeps the selected bookmark hidden behind its enlarged copy.
        if (selected != null && selected.layer.layerId == LAYER_BOOKMARK_SUMMIT) {
            bookmarkSummitLayer.filter(hidingMarker(selected.id))
        } else {
            bookmarkSummitLayer.filter(all(literal(isShowingSummit)))
        }

        // Only a selected summit with the same id gets a new enlarged icon and colour.
        val selectedMarker = selected ?: return
        if (!selectedMarker.isSummit) return
        if (selectedMarker.id != selectedSummitId) return
        val markerDetailSource = style.getSource(SOURCE_ENLARGED_MARKER) as? GeoJsonSource ?: return
        val point = Point.fromLngLat(selectedMarker.longitude, selectedMarker.latitude)
        // The same precedence as consumeSummitClick: bookmarked first, then route available, then
        // no route.
        val imageId = if (newBookmarkStatus) IMAGE_SUMMIT_BOOKMARK else if (selectedMarker.isRouteAvailable) IMAGE_SUMMIT else IMAGE_SUMMIT_NO_ROUTE
        val colorId = if (newBookmarkStatus) Colors.X else if (selectedMarker.isRouteAvailable) Colors.Y else Colors.Z
        setGeoJsonToMarkerSource(markerDetailSource, point, imageId, selectedMarker.name, colorId)
    }

    /**
     * Selects a map from outside the view and zooms to at least PIN_ZOOM_LEVEL. It returns early
     * when coord is null; coord[0] is longitude and coord[1] latitude.
     */
    fun selectMapMarker(map: Map) {
        val style = getMapboxMap().getStyle() ?: return
        val layer = style.getLayer(LAYER_MAP) as? SymbolLayer ?: return
        val coord = map.coord ?: return
        val point = Point.fromLngLat(coord[0], coord[1])
        // The downloaded icon is used when mapUseCase?.M0(map.id) returns true; otherwise the
        // climbing or plain icon. The layer is LAYER_MAP in every case.
        val imageId = if (mapUseCase?.M0(map.id) == true) IMAGE_MAP_DOWNLOADED else if (map.isClimbingMap) IMAGE_MAP_CLIMBING else IMAGE_MAP
        selectMarker(layer, map.id, false, map.isClimbingMap, false, point, imageId, map.name, Colors.X, true)
        showMapBoundsLayer(map)
    }

    /**
     * Always uses the summit layer and never the bookmark icon. The camera zooms to at least 10,
     * or 13 for a summit without a route.
     */
    fun selectSummitMarker(summit: Summit) {
        val style = getMapboxMap().getStyle() ?: return
        val layer = style.getLayer(LAYER_SUMMIT) as? SymbolLayer ?: return
        val point = Point.fromLngLat(summit.longitude, summit.latitude)
        val imageId = if (summit.isRouteAvailable) IMAGE_SUMMIT else IMAGE_SUMMIT_NO_ROUTE
        val colorId: Int = if (summit.isRouteAvailable) Colors.Y else Colors.Z
        selectMarker(layer, summit.id, true, false, summit.isRouteAvailable, point, imageId, summit.name, colorId, true)
    }

    /**
     * Draws bounds only when the selected marker is this map and the map has a bound; otherwise it
     * does nothing.
     */
    fun showMapBoundsLayerIfMarkerSelected(map: Map) {
        val selectedMarker = this.selectedMarker ?: return
        if (selectedMarker.isSummit) return
        if (selectedMarker.id != map.id) return
        map.bound ?: return

        showMapBoundsLayer(map.north, map.south, map.west, map.east)
    }

    /**
     * Only a summit selection is cleared. A selected map stays selected, and its bounds stay
     * drawn.
     */
    fun showOnlyMapLayer() {
        when (selectedMarker?.layer?.layerId) {
            LAYER_SUMMIT -> deselectMarkerIfNeeded()
            LAYER_BOOKMARK_SUMMIT -> deselectMarkerIfNeeded()
        }
        showSummitOrMapLayer(shouldShowSummit = false)
    }

    /**
     * A map selection is cleared and its bounds hidden before the summit group is shown.
     */
    fun showOnlySummitLayer() {
        when (selectedMarker?.layer?.layerId) {
            LAYER_MAP -> {
                deselectMarkerIfNeeded()
                hideMapBoundsLayer()
            }
            LAYER_DOWNLOADED_MAP -> {
                deselectMarkerIfNeeded()
                hideMapBoundsLayer()
            }
        }
        showSummitOrMapLayer(shouldShowSummit = true)
    }

    /**
     * Adds 12 dp to the default left margins and to the given bottom margin. With a default left
     * of 8 and an extra of 36 px, the left margin becomes 44.
     */
    fun updateMapboxLogoMargin(marginBottom: Int) {
        val marginTop = 12.dpToPx().toFloat()
        logo.marginLeft = defaultLogoMarginLeft.let { it ?: 0f } + marginTop
        logo.marginBottom = marginBottom + marginTop
        attribution.marginLeft = defaultAttributeMarginLeft.let { it ?: 0f } + marginTop
        attribution.marginBottom = marginBottom + marginTop
    }

    /**
     * Holds what is needed to restore the original layer's filter and to rebuild the enlarged copy
     * later without the tile feature.
     */
    data class SelectedMarker(
        val id: Long,
        val isSummit: Boolean,
        val isClimbingMap: Boolean,
        val isRouteAvailable: Boolean,
        val layer: SymbolLayer,
        val longitude: Double,
        val latitude: Double,
        val name: String
    )

    /**
     * Receives every event this view reports. A click handler first selects the marker and then
     * calls the matching method.
     */
    interface Callback {
        fun onCurrentLocationObtainFailed(currentLatLng: Location, zoomLevel: Double)
        fun onCurrentLocationObtained(currentLatLng: Location, zoomLevel: Double)
        fun onCurrentLocationOutOfRange()
        fun onDownloadedMapClicked(map: Map)
        fun onMapClickUnconsumed()
        fun onMapClicked(map: Map)
        fun onMapReady()
        fun onScreenLocationChanged(currentLatLng: Location, zoomLevel: Double)
        fun onSummitClicked(summit: Summit)
    }

    /**
     * ID_ values are feature property keys read from tiles and written into GeoJSON features.
     * LAYER_ and SOURCE_ values are style ids, and SOURCE_LAYER_ values are layer names inside the
     * vector tiles.
     */
    companion object {
        private const val BOOKMARK_SUMMITS_MVT_URL = "https://api.trailmaps.example/v3/my/xyz/{z}/{x}/{y}/bookmark_summits.mvt"

        private const val ID_ALTITUDE = "altitude"
        private const val ID_IS_CLIMBING_MAP = "is_climbing_map"
        private const val ID_IS_ROUTE_AVAILABLE = "is_route_available"
        private const val ID_NAME_JP = "name_ja"
        private const val ID_PRIMARY_MAP_ID = "primary_map_id"
        private const val ID_TEXT_COLOR = "text_color"
        private const val IMAGE_MAP = "cymefen-image-map"
        private const val IMAGE_MAP_CLIMBING = "cymefen-image-map-climbing"
        private const val IMAGE_MAP_DOWNLOADED = "cymefen-image-map-downloaded"
        private const val IMAGE_SUMMIT = "cymefen-image-summit"
        private const val IMAGE_SUMMIT_BOOKMARK = "cymefen-image-summit-bookmark"
        private const val IMAGE_SUMMIT_NO_ROUTE = "cymefen-image-summit-no-route"
        private const val LAYER_BOOKMARK_SUMMIT = "cymefen-layer-bookmark-summit"
        private const val LAYER_DOWNLOADED_MAP = "cymefen-layer-downloaded-map"
        private const val LAYER_ENLARGED_MARKER_ICON = "cymefen-layer-enlarged-marker-icon"
        private const val LAYER_ENLARGED_MARKER_TEXT = "cymefen-layer-enlarged-marker-text"
        private const val LAYER_MAP = "cymefen-layer-map"
        private const val LAYER_MAP_BOUNDS_FILL = "cymefen-layer-map-bounds-fill"
        private const val LAYER_MAP_BOUNDS_LINE = "cymefen-layer-map-bounds-line"
        private const val LAYER_SUMMIT = "cymefen-layer-summit"
        /**
         * Minimum zoom when showing the device location or the saved point.
         */
        private const val LOCATION_ZOOM_LEVEL = 10.0
        private const val MAPS_URL = "https://api.trailmaps.example/v3/xyz/map"
        /**
         * A summit without a route is pinned at zoom 13 or closer; other pins use 10.
         */
        private const val NO_ROUTE_SUMMIT_PIN_ZOOM_LEVEL = 13.0
        private const val PIN_ZOOM_LEVEL = 10.0
        private const val SOURCE_BOOKMARK_SUMMITS = "cymefen-source-bookmark-summits"
        private const val SOURCE_DOWNLOADED_MAP = "cymefen-source-downloaded-map"
        private const val SOURCE_ENLARGED_MARKER = "cymefen-source-enlarged-marker"
        private const val SOURCE_LAYER_BOOKMARK_SUMMITS = "bookmark_summits"
        private const val SOURCE_LAYER_MAPS = "maps"
        private const val SOURCE_LAYER_SUMMITS = "summits"
        private const val SOURCE_MAPS = "cymefen-source-maps"
        private const val SOURCE_MAP_BOUNDS = "cymefen-source-map-bounds"
        private const val SOURCE_SUMMITS = "cymefen-source-summits"
        private const val SUMMITS_MVT_URL = "https://api.trailmaps.example/v3/xyz/{z}/{x}/{y}/summits.mvt"
    }
}
