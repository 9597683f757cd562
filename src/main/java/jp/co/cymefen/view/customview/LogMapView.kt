/*
 * Draws the activity-log map: a Mapbox MapView that loads a downloaded or default style, builds
 * route, label, landmark, memo, plan and arrival-time layers on it, and passes taps, drags and
 * rotations back to a Callback. bind must run first because it fills the lateinit callback and use
 * cases; loadMap then starts loadStyle, and when the style arrives onStyleLoaded creates the fixed
 * layer stack, places the camera and reports onMapReadied. drawLayersAsync, run once a style
 * exists, fills the per-layer sources that those layers read. Fields such as shownMap, layers,
 * plan and cameraMode are shared by many methods, and most draw methods do nothing while no style
 * is loaded. Throttled event subjects turn camera moves and rotations into memo, label and compass
 * updates, and onDetachedFromWindow removes the listeners and subscriptions.
 */
package jp.co.cymefen.view.customview

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.RotateGestureDetector
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.OnRotateListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMoveListener
import com.mapbox.maps.plugin.gestures.addOnRotateListener
import com.mapbox.maps.plugin.gestures.removeOnMapClickListener
import com.mapbox.maps.plugin.gestures.removeOnMoveListener
import com.mapbox.maps.plugin.gestures.removeOnRotateListener
import app.analytics.AppAnalytics
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import bus.EventSubject
import bus.RxBus
import com.google.gson.Gson
import com.mapbox.common.Cancelable
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ImageHolder
import com.mapbox.maps.MapView
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.PuckBearing
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.DefaultLocationProvider
import com.mapbox.maps.plugin.locationcomponent.LocationCompassCalibrationListener
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorBearingChangedListener
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.toCameraOptions
import app.ui.binding.DetailBinding2
import app.ui.binding.ImageCaptionBinding
import jp.co.cymefen.util.dp
import event.MemoMarkerSelectedEvent
import com.mapbox.maps.extension.style.expressions.dsl.generated.literal
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerAt
import com.mapbox.maps.extension.style.layers.generated.BackgroundLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.ArrivedPoint
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.RouteSearchUseCase
import jp.co.cymefen.domain.usecase.PlanProgressCalculator
import jp.co.cymefen.util.BitmapUtil
import jp.co.cymefen.util.AngleCalculator
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.util.MapLayers
import jp.co.cymefen.util.MapPointAdjuster
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.util.UiUtil
import jp.co.cymefen.util.setLogoAndAttributionMargin
import jp.co.cymefen.util.setScaleBarMarginTop
import jp.co.cymefen.view.activity.LandmarkDetailActivity
import jp.co.cymefen.view.customview.annotation.GroupLocationSharingAvatarPinViewAnnotation
import jp.co.cymefen.view.customview.annotation.LandmarkViewAnnotation
import jp.co.cymefen.view.model.CameraMode
import app.db2.DbLandmark
import app.db2.DbLandmarkType
import app.db2.DbMap
import app.db2.DbLayer
import app.db2.DbMemo
import app.db2.DbMemoMarker
import app.db2.DbModelCourse
import app.db2.DbOtherTrack
import map.addArrivedTimeLayer
import map.addLabelLayer
import map.addLandmarkSource
import map.addStyledLineLayer
import mapextension.addMapStyleLayers
import map.addMemoMarkers
import map.addPlanLineLayers
import map.addPlanPredictionTime
import map.addLineSource
import map.addRotatedIconLayer
import map.addSymbolLayerWithOptions
import map.addRouteSearchPredictionTime
import map.addOverlapMarkerImages
import map.addFadingSymbolLayer
import map.addMemoOverlapLayer
import map.addSymbolLayer
import map.addLayersFromMap
import map.removePremiumLayers
import mapextension.applyMapSettings
import app.map.jumpToPoints
import app.map.hasStyleLayer
import map.logStyleLayers
import app.map.queryFeaturesAt
import mapextension.removeMapLabelLayers
import mapextension.removeMapLandmarkLayers
import map.addMemoOverlapFeature
import app.map.jumpToCamera
import app.map.updateTrajectoryHeatmap
import resources.R
import jp.co.cymefen.viewmodel.LogViewModel
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 活動記録 Map
 */
class LogMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MapView(context, attrs, defStyle), OnMapClickListener, OnMoveListener, OnRotateListener,
    LandmarkViewAnnotation.Callback {

    /**
     * Events sent to the host: taps on badges, popups and pins, readiness of the map and its
     * layers, location and camera-mode changes, and the current bearing.
     */
    interface Callback {
        fun onClickConfirmRouteSearchResultPlan()
        fun onClickConfirmPlan()
        fun onClickPredictionTime()
        fun onClickArrivedTime()

        fun onClickRouteSearch(dbLandmark: DbLandmark)
        fun onClickGroupLocationSharingAvatarPin()

        fun onMapReadied()
        fun onMapReadyFailed(throwable: Throwable)
        fun onMapLayersReadied()
        fun onMapClick()
        fun onFirstPuttingMyMarker(location: Location)

        fun onClickMemoMarker(dbMemoMarker: DbMemoMarker)

        fun onCompassCalibrationNeeded()

        fun onCameraModeChanged(cameraMode: CameraMode)
        fun onCameraRotated(bearing: Double)
    }

    /**
     * Set in bind, which has to run before loadMap and before any listener here can call back.
     */
    private lateinit var callback: Callback

    private var lastLocation: Location? = null
    private var lastCameraZoom = 0.0

    private var me: User? = null
    /**
     * The map on screen; null means no map, which selects the default style and start coordinates
     * in loadStyle and skips the per-map drawing.
     */
    private var shownMap: DbMap? = null
    /**
     * Coordinates to frame after the style loads; when non-null the first location fix drops to
     * NO_FOLLOW instead of following.
     */
    private var shownCoords: List<Coord>? = null
    /**
     * Kept even when no style is loaded yet, so addPlanSource can still draw it when
     * drawLayersAsync runs later.
     */
    private var plan: Plan? = null
    private var planCoords: List<Coord>? = null
    /**
     * Layers of shownMap with their display flags; every per-layer style id is built from these
     * ids, and updateLayerVisibility replaces entries by copy.
     */
    private var layers: List<DbLayer> = ArrayList()
    /**
     * Derived from the style URL; allows rotation gestures and heading-follow mode, and stops
     * moveTo from forcing north up.
     */
    private var isVectorMap = false
    /**
     * Passed into landmark popups and used to pick the logo top margin.
     */
    private var isSaving = false

    /**
     * True until the first location fix after each style load; loadStyle resets it so every newly
     * loaded map gets one initial camera decision.
     */
    private var isFirstPuttingMyMarker = true

    private lateinit var mapUseCase: MapUseCase
    private lateinit var memoUseCase: MemoUseCase
    private lateinit var arrivalTimePredictionUseCase: PlanProgressCalculator
    private lateinit var offlineRouteSearchUseCase: RouteSearchUseCase
    private lateinit var preferenceRepository: PreferenceRepository
    private lateinit var localDbRepository: LocalDbRepository

    /**
     * Created in bind and disposed and nulled on detach; loadMap adds its throttled subscriptions
     * through a safe call, so nothing is subscribed while it is null.
     */
    private var disposables: io.reactivex.rxjava3.disposables.CompositeDisposable? = null
    /**
     * Camera-changed subscription from loadStyle, cancelled in onDetachedFromWindow.
     */
    private var cameraChangedCancelable: Cancelable? = null

    /**
     * Readable by the host, changed only inside the view; starts in FOLLOW_LOCATION.
     */
    var cameraMode = CameraMode.FOLLOW_LOCATION
        private set
    /**
     * Bearing saved when entering heading mode and restored when changeCameraMode leaves it.
     */
    private var lastFollowModeBearing = 0.0
    /**
     * Heading the last rotation animation aimed at; onHeadingChanged measures each new heading
     * against it.
     */
    private var lastHeading = 0.0

    /**
     * Touch-down position used by onTouchEvent to measure how far a drag has gone.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f

    /**
     * Binding of the open landmark popup, or null when none is open; the tap checks clear it
     * before testing features.
     */
    private var landmarkViewAnnotationBinding: DetailBinding2? = null
    private var groupMemberViewAnnotationBindings: List<ImageCaptionBinding>? = null

    /**
     * Pulsed on camera changes and rotate gestures; loadMap throttles these subjects into memo,
     * label and compass updates.
     */
    private val updateMemoOnCameraMoveEvent = EventSubject()
    private val updateLabelOnCameraRotateEvent = EventSubject()
    private val updateCompassOnCameraRotateEvent = EventSubject()

    // NOTE: keyはmapIdとdbMapLayerIdの組み合わせ
    private val mapLabelIdAndRotationsCache = mutableMapOf<String, List<Pair<Long, Float>>>()

    /**
     * Feeds puck heading updates into the stepped rotation; added only by enableCompassEngine and
     * removed by disableCompassEngine.
     */
    private val bearingChangedListener = OnIndicatorBearingChangedListener { bearing -> onHeadingChanged(bearing) }
    private val compassCalibrationListener = LocationCompassCalibrationListener { callback.onCompassCalibrationNeeded() }
    /**
     * Holds the running heading animation; a non-zero size means one is in progress, and after
     * dispose it is replaced, not reused.
     */
    private var headingDisposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Memo lists by marker id, filled lazily by getDbMemoListByDbMemoMarkerId; nothing in this
     * class removes entries.
     */
    private val dbMemoListCache = mutableMapOf<Long, List<DbMemo>>()

    /**
     * False from loadStyle until onStyleLoaded finishes; location handling and group pins wait for
     * it.
     */
    private var isMapReadied = false

    companion object {
        /**
         * Drag distance in pixels beyond which a touch move leaves follow mode.
         */
        private val MAP_MOVE_THRESHOLD_PX = 5.dp

        /**
         * Inclusive on both ends, so a value equal to min or max counts as inside.
         */
        private fun isInRange(d: Double, min: Double, max: Double): Boolean {
            return min <= d && d <= max
        }
    }

    /**
     * Must precede loadMap, changeMap and every draw call, since those read the lateinit fields;
     * it also creates the container that loadMap adds subscriptions to. The compass ornament and
     * pitch gestures are turned off, and bearing changes are reported through onCameraRotated
     * instead.
     */
    fun bind(callback: Callback,
             me: User?,
             mapUseCase: MapUseCase,
             memoUseCase: MemoUseCase,
             arrivalTimePredictionUseCase: PlanProgressCalculator,
             offlineRouteSearchUseCase: RouteSearchUseCase,
             preferenceRepository: PreferenceRepository,
             localDbRepository: LocalDbRepository
    ) {
        this.callback = callback

        this.mapUseCase = mapUseCase
        this.memoUseCase = memoUseCase
        this.arrivalTimePredictionUseCase = arrivalTimePredictionUseCase
        this.offlineRouteSearchUseCase = offlineRouteSearchUseCase
        this.preferenceRepository = preferenceRepository
        this.localDbRepository = localDbRepository

        disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

        this.me = me
        compass.enabled = false
        gestures.pitchEnabled = false
    }

    /**
     * Looks the map up by id and delegates; when coords are given they are framed instead of the
     * map's own center.
     */
    fun loadMap(mapId: Long, coords: List<Coord>?) {
        val dbMap = mapUseCase.getDbMap(mapId)
        loadMap(dbMap, coords)
    }

    /**
     * Wraps a single coordinate in a list, so a one-point request centers at zoom 15 rather than
     * fitting bounds.
     */
    fun loadMap(shownMap: DbMap? = null, shownCoord: Coord?) {
        loadMap(shownMap, if (shownCoord != null) listOf(shownCoord) else null)
    }

    /**
     * Remembers what to show, decides vector or raster from the downloaded style URL and starts
     * the style load. It then subscribes three throttled handlers: memo filtering and label
     * rotation at most once per 400 ms, compass bearing once per 50 ms, each keeping only the last
     * pulse of a window.
     */
    private fun loadMap(shownMap: DbMap? = null, shownCoords: List<Coord>?) {
        this.shownMap = shownMap
        this.shownCoords = shownCoords

        isVectorMap = jp.co.cymefen.domain.entity.Map.isVectorMap(shownMap?.downloadedStyleUrl)

        loadStyle()

        // With throttleLast, five camera pulses inside one 400 ms window give a single
        // updateMemoLayerVisibility call at the window's end, delivered on the main thread.
        disposables?.add(updateMemoOnCameraMoveEvent.asObservable()
            .throttleLast(400L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateMemoLayerVisibility() }
        )
        disposables?.add(updateLabelOnCameraRotateEvent.asObservable()
            .throttleLast(400L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateLabelCameraRotate() }
        )
        disposables?.add(updateCompassOnCameraRotateEvent.asObservable()
            .throttleLast(50L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateCompassCameraRotate() }
        )
    }

    /**
     * Resets per-style state and asks Mapbox for the style; the layer setup waits for
     * onStyleLoaded. The location puck is switched off here and switched back on at the end of
     * onStyleLoaded.
     */
    private fun loadStyle() {
        location.enabled = false

        // Only vector styles may rotate; raster maps keep north up.
        gestures.rotateEnabled = isVectorMap
        setScaleBarMarginTop(UiUtil.getDefaultScaleBarMarginTop(context))
        applyLogoAttribution()
        isMapReadied = false
        isFirstPuttingMyMarker = true

        // With no map there are no per-map layers; this list drives every per-layer id built
        // afterwards.
        layers = if (isNoMap()) arrayListOf() else mapUseCase.getLayers(shownMap?.id ?: 0L)

        mapboxMap.applyMapSettings(isVectorMap)

        // These three listeners are removed in onDetachedFromWindow; the camera subscription only
        // pulses the memo throttle.
        mapboxMap.addOnMapClickListener(this)
        mapboxMap.addOnMoveListener(this)
        mapboxMap.addOnRotateListener(this)
        cameraChangedCancelable = mapboxMap.subscribeCameraChanged { updateMemoOnCameraMoveEvent.emit(Unit) }

        // With a map the camera jumps to 0,0 at zoom 10 here; onStyleLoaded then moves it to the
        // requested coordinates or the map center.
        mapboxMap.jumpToCamera(latitude = if (isNoMap()) 35.681382 else 0.0, longitude = if (isNoMap()) 139.766084 else 0.0, zoom = 10.0)
        // A map without downloadedStyleUrl falls back to the same style used when no map is shown.
        val styleId = if (isNoMap()) "mapbox://styles/example-account/example-style-id" else shownMap?.downloadedStyleUrl ?: "mapbox://styles/example-account/example-style-id"
        mapboxMap.loadStyle(styleId) { onStyleLoaded() }
    }

    /**
     * Switches map in place: leaves follow mode when location permission is granted and reloads
     * the style, which rebuilds every layer. shownCoords is not touched, so onStyleLoaded frames
     * whatever coordinates were last set.
     */
    fun changeMap(mapId: Long) {
        val dbMap = mapUseCase.getDbMap(mapId)
        shownMap = dbMap
        isVectorMap = jp.co.cymefen.domain.entity.Map.isVectorMap(shownMap?.downloadedStyleUrl)

        disableFollowCameraMode()
        loadStyle()
    }

    /**
     * Replaces the whole my-route line with the given points; does nothing until the style and the
     * source made by addMyRoutesSourceAndLayer exist.
     */
    fun drawMyRoutes(points: List<Point>) {
        val style = mapboxMap.getStyle() ?: return
        val source = style.getSource("cymefen-my-route-source") as GeoJsonSource? ?: return

        val line = LineString.fromLngLats(points)
        source.geometry(line)
    }

    /**
     * A track point with null latitude or longitude is placed at 0.0 on that axis rather than
     * dropped.
     */
    fun showOtherRoutes(dbOtherTrackList: List<DbOtherTrack>) {
        val coords = dbOtherTrackList.map {
            Point.fromLngLat(it.longitude ?: 0.0, it.latitude ?: 0.0)
        }.toMutableList()
        drawOtherRoutes(coords)
    }

    /**
     * Fills the other-route sources with start and end markers plus the line; null or empty input
     * empties both sources instead.
     */
    private fun drawOtherRoutes(coords: List<Point>?) {
        val style = mapboxMap.getStyle() ?: return
        val symbolSource = style.getSource("cymefen-other-route-icon-source") as GeoJsonSource? ?: return
        val lineSource = style.getSource("cymefen-other-route-line-source") as GeoJsonSource? ?: return

        if (coords != null && coords.isNotEmpty()) {
            symbolSource.featureCollection(MapLayers.buildEndpointMarkers(coords))

            val line = LineString.fromLngLats(coords)
            lineSource.geometry(line)
        } else {
            val emptySymbolsFeatureCollection = FeatureCollection.fromFeatures(emptyList())
            symbolSource.featureCollection(emptySymbolsFeatureCollection)

            val emptyLinesFeatureCollection = FeatureCollection.fromFeatures(emptyList())
            lineSource.featureCollection(emptyLinesFeatureCollection)
        }
    }

    /**
     * Parses tracksJson as an array of [longitude, latitude] pairs, e.g. [[10.0,20.0],[10.5,20.5]]
     * gives a two-point line starting at lng 10.0, lat 20.0. Null or empty text, or an empty
     * array, empties the model-course sources.
     */
    fun drawModelCourse(routeDetail: DbModelCourse?) {
        val style = mapboxMap.getStyle() ?: return
        val symbolSource = style.getSource("cymefen-model-course-icon-source") as GeoJsonSource? ?: return
        val lineSource = style.getSource("cymefen-model-course-line-source") as GeoJsonSource? ?: return

        val coordString = routeDetail?.tracksJson
        val coordPoints = if (coordString.isNullOrEmpty()) null else Gson().fromJson(routeDetail?.tracksJson, Array<DoubleArray>::class.java)
        if (!coordPoints.isNullOrEmpty()) {
            val coords = mutableListOf<Point>()
            for (coord in coordPoints) {
                coords.add(Point.fromLngLat(coord[0], coord[1]))
            }

            symbolSource.featureCollection(MapLayers.buildEndpointMarkers(coords))

            val line = LineString.fromLngLats(coords)
            lineSource.geometry(line)
        } else {
            val emptySymbolsFeatureCollection = FeatureCollection.fromFeatures(emptyList())
            symbolSource.featureCollection(emptySymbolsFeatureCollection)

            val emptyLinesFeatureCollection = FeatureCollection.fromFeatures(emptyList())
            lineSource.featureCollection(emptyLinesFeatureCollection)
        }
    }

    /**
     * Suspends while per-layer route geometry is built on Dispatchers.Default, then adds it and
     * the other sources on the caller's context. onStyleLoaded must have run: routes are placed
     * relative to base-layer, and the label, landmark and plan layers created there receive their
     * sources here.
     */
    suspend fun drawLayersAsync() {
        val style = mapboxMap.getStyle() ?: return

        val geojsons = mutableListOf<HashMap<String, MapLayers.LineLayerBuilder>>()
        if (shownMap != null) {
            withContext(Dispatchers.Default) {
                for (layer in layers) {
                    // Must match the prefix built in updateLayerVisibility exactly, or toggling a
                    // layer misses its route layers.
                    val baseId = String.format(Locale.US, "cymefen-layer%d-", layer.id)
                    // Only layer id 35 gets a line-cap id; every other layer passes null.
                    val lineCapId = if (layer.id == 35L) "${baseId}cymefen-line-cap-" else null

                    val dbTrajectories = mapUseCase.getMapLines(shownMap?.id ?: 0L, layer.id)
                    geojsons.add(MapLayers.buildStyledRouteLayers(context, baseId, lineCapId, dbTrajectories))
                }
            }
        }
        for (geojson in geojsons) {
            // Inserted relative to the base-layer background added in onStyleLoaded, which must
            // already exist.
            style.addLayersFromMap(geojson, "base-layer", true)
        }

        addLayerLabelSources()
        addLayerRotatableLabelSources()
        addLayerLandmarkSources()
        addPlanSource()

        // Memo markers are skipped when no map is shown and for maps whose isDownloaded is false.
        if (shownMap != null && !isPreview()) {
            val dbMemoMarkers = mapUseCase.getDbMemoMarkers(shownMap?.id ?: 0L)
            // Builds a marker-id to memo-list map through the cache; markers without an id are
            // dropped.
            val dbMemoListByDbMemoMarkerId = dbMemoMarkers
                .mapNotNull { dbMemoMarker ->
                    val dbMemoMarkerId = dbMemoMarker.id
                    dbMemoMarkerId?.let { markerId ->
                        markerId to getDbMemoListByDbMemoMarkerId(markerId)
                    }
                }
                .toMap<Long?, List<DbMemo>>()

            style.addMemoMarkers(
                context,
                shownMap,
                mapUseCase.getDbLandmarks(shownMap?.id ?: 0L, null),
                memoUseCase.toMemoMarkers(dbMemoMarkers, dbMemoListByDbMemoMarkerId)
            )
        }

        style.addOverlapMarkerImages(context)

        // Applies each layer's saved display flag now that its style layers exist, then pulses the
        // memo subject once so the first memo filter runs without waiting for a camera move.
        updateLayersVisibility()
        updateMemoOnCameraMoveEvent.emit(Unit)

        // Reported only after all sources and markers have been added.
        callback.onMapLayersReadied()

        style.logStyleLayers("drawLayersAsync")
    }

    /**
     * Stores the plan first, so a later drawLayersAsync can still draw it when no style is loaded
     * yet; then removes the previous plan layers and sources and re-adds them for a non-null plan.
     * A deprecated plan gets neither lines nor a line source.
     */
    fun drawPlanIfNeeded(plan: Plan?, planCoords: List<Coord>?) {
        this.plan = plan
        this.planCoords = planCoords

        val style = mapboxMap.getStyle() ?: return
        style.removeStyleLayer("cymefen-plan-line-layer")
        style.removeStyleLayer("cymefen-plan-line-layer-cap")
        style.removeStyleSource("cymefen-plan-line-source")
        style.removeStyleSource("cymefen-plan-symbol-source")

        if (plan == null) return

        if (!plan.isDeprecated) {
            // Plan lines are positioned with reference to the other-route line layer, so that
            // layer must already exist.
            style.addPlanLineLayers(context, "cymefen-other-route-line-layer")
        }

        addPlanSource()
    }

    fun drawPlanPredictionTimeIfNeeded(location: Location?) {
        drawPlanPredictionTimeIfNeeded(if (location != null) Coord(location.latitude, location.longitude) else null)
    }

    /**
     * Redraws the prediction-time badge for the next checkpoint not yet reached. It needs a style,
     * a plan and a shown map; once past those checks the old badge is always removed, and
     * route-search-result plans stop there with no badge.
     */
    fun drawPlanPredictionTimeIfNeeded(lastLocation: Coord?) {
        val style = mapboxMap.getStyle() ?: return
        val plan = plan ?: return
        val mapId = shownMap?.id ?: return
        val activityId = preferenceRepository.getLastSaveActivity()

        style.removeStyleLayer("cymefen-plan-prediction-time-layer")
        style.removeStyleSource("cymefen-plan-prediction-time-source")
        style.removeStyleImage("cymefen-plan-prediction-time")

        if (plan.isRouteSearchResultPlan()) return

        // The saved activity's tracks, the map's layer-35 lines and the arrived points are passed
        // unchanged to the calculator.
        val dbTracks = localDbRepository.getDbTracksByDbActivityTimeAsc(activityId)
        val mapTracks = mapUseCase.getMapLines(mapId, 35L)
        val remoteTrajectories = mapUseCase.getArrivedPoints()

        val arrivedTimes = arrivalTimePredictionUseCase.calcCheckpointArrivedDates(plan.checkpointWithMultiplier,remoteTrajectories)
        val predictionTimes = arrivalTimePredictionUseCase.predictArrivalTimes(plan.checkpointWithMultiplier, remoteTrajectories, arrivedTimes,dbTracks, mapTracks, lastLocation)

        // arrivedのないチェックポイントのうち、prediction timeがある最初のものを探す
        var predictionIndex: Int? = null
        // For arrivedTimes [t0, null, null] and predictionTimes [null, null, 900] the loop skips
        // index 0 (arrived) and 1 (no prediction) and picks 2; no match leaves the map without a
        // badge.
        for (i in 0 until predictionTimes.size) {
            if (arrivedTimes[i] == null && predictionTimes[i] != null) {
                predictionIndex = i
                break
            }
        }
        if (predictionIndex == null) return

        val predictionPoint = plan.checkpointWithMultiplier[predictionIndex].toArrivedPoint()

        // prediction timeがどのランドマークの位置かを特定する
        val predictionCheckpoint = plan.checkpointWithMultiplier[predictionIndex]
        // The badge is drawn only when the checkpoint's landmark is linked to this map; otherwise
        // the method ends after removing the old badge.
        val dbLandmark = localDbRepository.getDbLandmarkMapListByMapId(mapId)
            .find { dbLandmarkMap -> (predictionCheckpoint.landmark?.id == dbLandmarkMap.dbLandmarkId) }
            ?.let { dbLandmarkMap ->
                mapUseCase.getDbLandmark(dbLandmarkMap.dbLandmarkId)
            }

        if (dbLandmark == null) {
            return
        }
        // Non-null is guaranteed by the selection loop; the predicted value is truncated to Int.
        style.addPlanPredictionTime(context, predictionPoint, predictionTimes[predictionIndex]!!.toInt())
    }

    // プランポリライン表示用
    private fun addPlanSource() {
        // Returns quietly until a style, a plan and planCoords all exist; both drawPlanIfNeeded
        // and drawLayersAsync call it.
        val style = mapboxMap.getStyle() ?: return
        val plan = plan ?: return
        val planCoords = planCoords ?: return

        // NOTE: 前回のものを消してから作成する
        style.removeStyleSource("cymefen-plan-line-source")
        style.removeStyleSource("cymefen-plan-symbol-source")

        // NOTE: deprecatedなプランはルートを追加しない
        if (!plan.isDeprecated) {
            style.addLineSource(coords = planCoords)
        }
    }

    /**
     * Creates one label source per layer with that layer's labels for shownMap;
     * addLayerLabelLayers in onStyleLoaded creates the layer under the same source id.
     */
    private fun addLayerLabelSources() {
        if (shownMap == null) return

        val style = mapboxMap.getStyle() ?: return
        for (layer in layers) {
            val sourceId = String.format(Locale.US, "cymefen-layer%d-label-source", layer.id)
            style.addLabelLayer(context, sourceId, mapUseCase.getMapLabels(shownMap?.id ?: 0L, layer.id), isVectorMap)
        }
    }

    /**
     * Layer and source ids must mirror addLayerLabelSources; these labels do not turn with the
     * map.
     */
    private fun addLayerLabelLayers() {
        val style = mapboxMap.getStyle() ?: return
        for (layer in layers) {
            val layerId = String.format(Locale.US, "cymefen-layer%d-label-layer", layer.id)
            val sourceId = String.format(Locale.US, "cymefen-layer%d-label-source", layer.id)
            style.addRotatedIconLayer(layerId, sourceId)
        }
    }

    /**
     * Same labels as addLayerLabelSources, built with the rotatable flag into a separate source.
     */
    private fun addLayerRotatableLabelSources() {
        if (shownMap == null) return

        val style = mapboxMap.getStyle() ?: return
        for (layer in layers) {
            val sourceId = String.format(Locale.US, "cymefen-layer%d-rotatable-label-source", layer.id)
            style.addLabelLayer(context, sourceId, mapUseCase.getMapLabels(shownMap?.id ?: 0L, layer.id), isVectorMap, true)
        }
    }

    /**
     * Turns with the map; updateLabelCameraRotate later filters this layer by signed label id.
     */
    private fun addLayerRotatableLabelLayers() {
        val style = mapboxMap.getStyle() ?: return
        for (layer in layers) {
            val layerId = String.format(Locale.US, "cymefen-layer%d-rotatable-label-layer", layer.id)
            val sourceId = String.format(Locale.US, "cymefen-layer%d-rotatable-label-source", layer.id)
            style.addRotatedIconLayer(layerId, sourceId, useMapRotation = true)
        }
    }

    /**
     * One landmark source per layer, built with all landmark types; consumeAsLandmarksClick
     * recognizes taps by these source ids.
     */
    private fun addLayerLandmarkSources() {
        if (shownMap == null) return

        val style = mapboxMap.getStyle() ?: return
        for (layer in layers) {
            val sourceId = String.format(Locale.US, "cymefen-layer%d-landmark-source", layer.id)
            val dbLandmarks = mapUseCase.getDbLandmarks(shownMap?.id ?: 0L, layer.id)
            style.addLandmarkSource(context, sourceId, dbLandmarks, mapUseCase.getAllLandmarkTypes())
        }
    }

    /**
     * Ids must mirror addLayerLandmarkSources.
     */
    private fun addLayerLandmarkLayers() {
        val style = mapboxMap.getStyle() ?: return
        for (layer in layers) {
            val layerId = String.format(Locale.US, "cymefen-layer%d-landmark-layer", layer.id)
            val sourceId = String.format(Locale.US, "cymefen-layer%d-landmark-source", layer.id)
            style.addSymbolLayer(layerId, sourceId)
        }
    }

    /**
     * The cap line (width 7) is added first and the main line (width 5) above it, leaving a border
     * of (7 - 5) / 2 = 1 on each side.
     */
    private fun addMyRoutesSourceAndLayer() {
        val style = mapboxMap.getStyle() ?: return
        style.addSource(GeoJsonSource.Builder("cymefen-my-route-source").build())
        style.addStyledLineLayer(context, "cymefen-my-route-cap-layer", "cymefen-my-route-source", R.color.route_line_cap, lineWidth = 7.0)
        style.addStyledLineLayer(context, "cymefen-my-route-layer", "cymefen-my-route-source", R.color.route_line, lineWidth = 5.0, above = "cymefen-my-route-cap-layer")
    }

    /**
     * Drawn at half opacity; drawOtherRoutes fills its source.
     */
    private fun addOtherRouteLineSourceAndLayer() {
        val style = mapboxMap.getStyle() ?: return
        style.addSource(GeoJsonSource.Builder("cymefen-other-route-line-source").build())
        style.addStyledLineLayer(context, "cymefen-other-route-line-layer", "cymefen-other-route-line-source", R.color.route_line, lineOpacity = 0.5)
    }

    /**
     * Both marker images are registered before the symbol layer that shows them; a drawable that
     * converts to null throws at the !!.
     */
    private fun addOtherRouteIconSourceAndLayer() {
        val style = mapboxMap.getStyle() ?: return
        style.addImage("cymefen-other-route-start-image", BitmapUtil.drawableToBitmap(context, R.drawable.icon_route_start)!!)
        style.addImage("cymefen-other-route-end-image", BitmapUtil.drawableToBitmap(context, R.drawable.icon_route_end)!!)

        style.addSource(GeoJsonSource.Builder("cymefen-other-route-icon-source").build())
        style.addSymbolLayerWithOptions("cymefen-other-route-icon-layer", "cymefen-other-route-icon-source")
    }

    /**
     * Drawn at half opacity in the model-course colour; drawModelCourse fills its source.
     */
    private fun addModelCourseLineSourceAndLayer() {
        val style = mapboxMap.getStyle() ?: return
        style.addSource(GeoJsonSource.Builder("cymefen-model-course-line-source").build())
        style.addStyledLineLayer(context, "cymefen-model-course-line-layer", "cymefen-model-course-line-source", R.color.model_course_line, lineOpacity = 0.5)
    }

    /**
     * Uses the same start and end drawables as other routes, registered under model-course image
     * names.
     */
    private fun addModelCourseIconSourceAndLayer() {
        val style = mapboxMap.getStyle() ?: return
        style.addImage("cymefen-model-course-start-image", BitmapUtil.drawableToBitmap(context, R.drawable.icon_route_start)!!)
        style.addImage("cymefen-model-course-end-image", BitmapUtil.drawableToBitmap(context, R.drawable.icon_route_end)!!)

        style.addSource(GeoJsonSource.Builder("cymefen-model-course-icon-source").build())
        style.addSymbolLayerWithOptions("cymefen-model-course-icon-layer", "cymefen-model-course-icon-source")
    }

    /**
     * Re-applies every layer's stored flag; a null display counts as hidden and a null id becomes
     * 0.
     */
    private fun updateLayersVisibility() {
        for (layer in layers) {
            updateLayerVisibility(layer.id ?: 0L, layer.display ?: false)
        }
    }

    /**
     * Records the flag in layers first, even without a style, so a later updateLayersVisibility
     * restores it; then sets a constant filter on matching symbol and line layers. A literal true
     * keeps every feature, false hides them all.
     */
    fun updateLayerVisibility(dbMapLayerId: Long, isVisible: Boolean) {
        layers = layers.map { layer ->
            if (layer.id == dbMapLayerId) layer.copy(display = isVisible) else layer
        }

        val style = mapboxMap.getStyle() ?: return
        // The trailing dash keeps prefixes apart: id 3 gives a prefix ending in layer3-, which
        // matches layer3-label-layer but not layer35-label-layer.
        val baseId = String.format(Locale.US, "cymefen-layer%d-", dbMapLayerId)
        for (style_layer in style.styleLayers) {
            if (style_layer.id.startsWith(baseId)) {
                // Layers of any other type keep their filter.
                when (val layer = style.getLayer(style_layer.id)) {
                    is SymbolLayer -> {
                        layer.filter(Expression.all(
                            Expression.literal(isVisible)
                        ))
                    }
                    is LineLayer -> {
                        layer.filter(Expression.all(
                            Expression.literal(isVisible)
                        ))
                    }
                }
            }
        }
    }

    fun isMapReadied(): Boolean {
        return isMapReadied
    }

    /**
     * False when no map is shown.
     */
    fun isInMapBounds(location: Location): Boolean {
        return isInMapBounds(shownMap, location.latitude, location.longitude)
    }

    /**
     * Missing bounds become 0.0. With south 10.0, north 11.0, west 20.0, east 21.0, a fix at 10.5,
     * 20.5 passes both axes; with south and north swapped the second isInRange call still accepts
     * it.
     */
    private fun isInMapBounds(dbMap: DbMap?, latitude: Double, longitude: Double): Boolean {
        dbMap ?: return false

        val minLatitude = dbMap.south
        val maxLatitude = dbMap.north
        val maxLongitude = dbMap.east
        val minLongitude = dbMap.west

        // NOTE: 範囲の大小の向きはどちらでもよい
        val isInLatitude = isInRange(latitude, minLatitude ?: 0.0, maxLatitude ?: 0.0) ||
            isInRange(latitude, maxLatitude ?: 0.0, minLatitude ?: 0.0)
        val isInLongitude = isInRange(longitude, minLongitude ?: 0.0, maxLongitude ?: 0.0) ||
            isInRange(longitude, maxLongitude ?: 0.0, minLongitude ?: 0.0)
        return isInLongitude && isInLatitude
    }

    /**
     * Re-applies the puck settings, which check permission and preview again.
     */
    fun onResume() {
        enableTrackingMyLocation()
    }

    /**
     * Hides the puck until onResume.
     */
    fun onPause() {
        disableTrackingMyLocation()
    }

    /**
     * Builds the fixed layer stack from bottom to top, then places the camera and marks the map
     * ready. Premium layers are removed for a user who is not premium; with me null they stay.
     */
    private fun onStyleLoaded() {
        val style = mapboxMap.getStyle() ?: return

        me?.let { me ->
            if (!me.isPremium()) {
                style.removePremiumLayers()
            }
        }

        // background-layer goes to index 0 under everything; base-layer is appended on top of the
        // style and is the anchor drawLayersAsync inserts routes against.
        style.addLayerAt(BackgroundLayer("background-layer").backgroundColor(-1), 0)
        style.addLayer(BackgroundLayer("base-layer").backgroundColor(0))
        updateHeatmapLayerVisibility()
        shownMap?.let { map ->
            style.addMapStyleLayers(context, map)
        }

        addOtherRouteLineSourceAndLayer()
        addModelCourseLineSourceAndLayer()
        addMyRoutesSourceAndLayer()
        // The memo layer references my-route-layer, so addMyRoutesSourceAndLayer has to run before
        // it.
        style.addFadingSymbolLayer("cymefen-memo-layer", "cymefen-memo-source", "cymefen-my-route-layer")

        addLayerLandmarkLayers()
        addOtherRouteIconSourceAndLayer()
        addModelCourseIconSourceAndLayer()

        // Rotatable labels are added before fixed ones, so the fixed labels are drawn above them.
        addLayerRotatableLabelLayers()
        addLayerLabelLayers()
        style.addMemoOverlapLayer()

        // NOTE: ユーザーアイコンは最前面に
        enableTrackingMyLocation()

        // Explicit coordinates win over the map center: one point centers at zoom 15, several are
        // fitted after a short delay, and an empty list leaves the camera where loadStyle put it.
        val shownCoords = shownCoords
        if (shownCoords != null) {
            val shownPoints = shownCoords.map { Point.fromLngLat(it.longitude, it.latitude) }
            if (shownPoints.size == 1) {
                val shownPoint = shownPoints[0]
                moveTo(shownPoint.latitude(), shownPoint.longitude())
            } else if (shownPoints.isNotEmpty()) {
                moveTo(shownPoints)
            }
        } else if (shownMap != null) {
            moveTo(shownMap?.latitude ?: 0.0, shownMap?.longitude ?: 0.0)
        }

        // Set before the callback so the host can immediately use methods that check isMapReadied.
        isMapReadied = true
        callback.onMapReadied()
    }

    /**
     * The feature query answers asynchronously and the private overload handles the result; the
     * click is always reported as consumed.
     */
    override fun onMapClick(point: Point): Boolean {
        mapboxMap.queryFeaturesAt(point) { features ->
            onMapClick(point, features)
        }
        return true
    }

    /**
     * Tries targets in a fixed order: prediction badge, arrived badge, route-search badge,
     * landmark, memo marker, then empty map. Several checks clear the landmark popup, so
     * alreadyOpened is read before them; callback.onMapClick fires only when no popup was open at
     * tap time.
     */
    private fun onMapClick(point: Point, features: List<QueriedFeature>) {
        val alreadyOpened = landmarkViewAnnotationBinding == null
        // Both time badges respond only below zoom 16, e.g. at 15.5 but not at 16.0.
        val enabledPredictionTime = mapUseCase.isArrivalTimePredictionEnabled() && mapboxMap.cameraState.zoom < 16.0
        val isRouteSearchResultLayerShown = preferenceRepository.getRouteSearchResultPlan() != null
        when {
            enabledPredictionTime && consumeAsTargetFeatureClick(features, "plan-prediction-time-id") -> {
                // NOTE: 本日の予測到着時刻をタッチ
                disableFollowCameraMode()
                callback.onClickPredictionTime()
            }
            enabledPredictionTime && consumeAsTargetFeatureClick(features, "arrived-time-id") -> {
                // NOTE: 本日の登ったことによる到着時刻をタッチ
                disableFollowCameraMode()
                callback.onClickArrivedTime()
            }
            isRouteSearchResultLayerShown && consumeAsTargetFeatureClick(features, "route-search-result-prediction-time-id") -> {
                // NOTE: ルート検索結果地点の本日の予測到着時刻をタッチ
                disableFollowCameraMode()
                callback.onClickPredictionTime()
            }
            consumeAsLandmarksClick(features) -> {
                // NOTE: ランドマークをタッチ
                disableFollowCameraMode()
                deselectMemoMarker()
                // Offsets the tapped point by the popup height and margins given here before
                // flying to it.
                val moveLatLng = MapPointAdjuster.adjustCoordinateForPadding(
                    point.latitude(),
                    point.longitude(),
                    mapboxMap,
                    width,
                    height,
                    300.dp,
                    context.resources.getDimension(R.dimen.logo_margin_top_saving).toInt(),
                    context.resources.getDimension(R.dimen.scale_bar_margin_left).toInt(),
                    48.dp,
                    16.dp
                )
                animateTo(moveLatLng.latitude(), moveLatLng.longitude())
            }
            consumeAsMemoMarkerClick(features) -> {
                // NOTE: メモマーカーをタッチ
                disableFollowCameraMode()
                // Memo taps use their own padding, with 40 percent of the view height in one slot,
                // e.g. 800 px tall gives 320.
                val moveLatLng = MapPointAdjuster.adjustCoordinateForPadding(
                    point.latitude(),
                    point.longitude(),
                    mapboxMap,
                    width,
                    height,
                    0,
                    (height * 0.4f).toInt(),
                    56.dp,
                    56.dp,
                    32.dp
                )
                animateTo(moveLatLng.latitude(), moveLatLng.longitude())
            }
            else -> {
                deselectMemoMarker()
                if (alreadyOpened) {
                    callback.onMapClick()
                }
            }
        }
    }

    /**
     * Tries each layer's landmark source in layer order; the first layer with a hit opens its
     * popup and stops the search.
     */
    private fun consumeAsLandmarksClick(features: List<QueriedFeature>): Boolean {
        removeAllLandmarkViewAnnotations()

        val layerIdsToConsume = mutableListOf<String>()
        for (layer in layers) {
            val sourceId = String.format(Locale.US, "cymefen-layer%d-landmark-source", layer.id)
            layerIdsToConsume.add(sourceId)
        }
        for (sourceId in layerIdsToConsume.toList()) {
            if (consumeAsLandmarkClick(features, sourceId)) {
                return true
            }
        }

        return false
    }

    /**
     * Opens the popup for the first queried feature from the given source id (named layerId here).
     * It returns false with no popup when the feature has no landmark-id or the landmark or its
     * type cannot be found.
     */
    private fun consumeAsLandmarkClick(features: List<QueriedFeature>, layerId: String): Boolean {
        val feature = features.firstOrNull { f -> f.source == layerId }?.feature ?: return false

        val landmarkId = feature.getNumberProperty("landmark-id")?.toLong() ?: return false
        val dbLandmark = mapUseCase.getDbLandmark(landmarkId) ?: return false

        val typeId = dbLandmark.landmarkTypeId
        val dbLandmarkType = mapUseCase.getLandmarkType(typeId ?: 0L) ?: return false

        // Previews never offer offline route search.
        val offlineFlag = if (isPreview()) false else  offlineRouteSearchUseCase.canAddLandmark(dbLandmark)
        val routeSearchStatus = LandmarkViewAnnotation.RouteSearchStatus(
            offlineFlag,
            preferenceRepository.isPremium(),
            preferenceRepository.getRouteSearchRemainingFreeUseNumber(),
        )

        // A feature without point geometry puts the popup at 0,0.
        val point = feature.geometry() as Point? ?: Point.fromLngLat(0.0, 0.0)
        landmarkViewAnnotationBinding = LandmarkViewAnnotation.addLogLandmarkViewAnnotation(
            this,
            point,
            this,
            dbLandmark,
            dbLandmarkType,
            plan,
            isSaving,
            routeSearchStatus,
        )

        return true
    }

    /**
     * Picks the first queried feature carrying memo-marker-id, builds its memo model through the
     * cache, highlights it in the overlap layer, logs an analytics event and tells the host.
     */
    private fun consumeAsMemoMarkerClick(features: List<QueriedFeature>): Boolean {
        val feature = features.firstOrNull {
            it.feature.hasProperty("memo-marker-id")
        }?.feature ?: return false

        val memoMarkerId = feature.getNumberProperty("memo-marker-id")?.toLong() ?: return false
        val dbMemoMarker = mapUseCase.getDbMemoMarker(memoMarkerId) ?: return false

        val dbMemoMarkerId = dbMemoMarker.id
        val ourMemo = memoUseCase.toMemoMarker(dbMemoMarker, getDbMemoListByDbMemoMarkerId(dbMemoMarkerId ?: 0L))
        val point = feature.geometry() as Point?

        AppAnalytics.getInstance(context).logEvent("x_memo_marker_click")
        removeAllLandmarkViewAnnotations()
        mapboxMap.getStyle()?.let { style ->
            style.addMemoOverlapFeature(ourMemo, point)
        }

        callback.onClickMemoMarker(dbMemoMarker)

        return true
    }

    // NOTE: クリックした座標の上に targetFeatureId の情報をもつ Feature があれば true
    //       そうでなければ false を返す
    private fun consumeAsTargetFeatureClick(features: List<QueriedFeature>?, targetFeatureId: String): Boolean {
        // The landmark popup is cleared even when nothing matches; a null or empty list is a miss.
        removeAllLandmarkViewAnnotations()

        if (features == null || features.isEmpty()) {
            return false
        }

        val feature = features.find { f ->
            f.feature.hasProperty(targetFeatureId)
        }

        if (feature != null) {
            return true
        }

        return false
    }

    /**
     * Empty lists are cached too, so a marker without memos is queried only once per view
     * instance.
     */
    private fun getDbMemoListByDbMemoMarkerId(dbMemoMarkerId: Long): List<DbMemo> {
        return if (dbMemoListCache.containsKey(dbMemoMarkerId)) {
            dbMemoListCache[dbMemoMarkerId] ?: emptyList()
        } else {
            val dbMemoList = localDbRepository.getDbMemoListByDbMemoMarkerId(dbMemoMarkerId)
            dbMemoListCache[dbMemoMarkerId] = dbMemoList
            dbMemoList
        }
    }

    /**
     * Before the map is ready only lastLocation changes. The first fix after a style load, or a
     * forced call, decides the mode: outside the shown map's bounds, or with coordinates to show,
     * it drops to NO_FOLLOW; otherwise it follows and flies there at zoom 15. Later fixes move the
     * camera only while following.
     */
    fun onLocationChanged(location: Location?, forced: Boolean = false) {
        if (location == null) return

        lastLocation = location

        if (isMapReadied && (isFirstPuttingMyMarker || forced)) {
            isFirstPuttingMyMarker = false

            // With no map shown and no coordinates the condition is false, so the camera follows
            // the user.
            if ((shownMap != null && !isInMapBounds(location)) || shownCoords != null) {
                disableFollowCameraMode()
            } else {
                cameraMode = CameraMode.FOLLOW_LOCATION
                callback.onCameraModeChanged(cameraMode)
                animateTo(location.latitude, location.longitude, true)
            }

            callback.onFirstPuttingMyMarker(location)
        } else if (isMapReadied && isFollowingLocationMode()) {
            animateTo(location)
        }
    }

    fun animateTo(location: Location?) {
        location ?: return
        animateTo(location.latitude, location.longitude, false)
    }

    /**
     * flyTo animates; zoom becomes 15 only when setDefaultZoom is true, otherwise the current zoom
     * is kept.
     */
    fun animateTo(latitude: Double, longitude: Double, setDefaultZoom: Boolean = false) {
        val builder = CameraOptions.Builder()
        if (setDefaultZoom) {
            builder.zoom(15.0)
        }
        val cameraOption = builder.center(Point.fromLngLat(longitude, latitude))
            .build()
        mapboxMap.flyTo(cameraOption)
    }

    override fun onMoveBegin(detector: MoveGestureDetector) {
    }

    override fun onMove(detector: MoveGestureDetector): Boolean {
        return false
    }

    override fun onMoveEnd(detector: MoveGestureDetector) {
        lastCameraZoom = mapboxMap.cameraState.zoom
    }

    override fun onRotateBegin(detector: RotateGestureDetector) {
    }

    /**
     * Each rotate step pulses both subjects; the throttles cut this to one label refilter per 400
     * ms and one bearing report per 50 ms.
     */
    override fun onRotate(detector: RotateGestureDetector) {
        updateLabelOnCameraRotateEvent.emit(Unit)
        updateCompassOnCameraRotateEvent.emit(Unit)
    }

    override fun onRotateEnd(detector: RotateGestureDetector) {
    }

    //---- UI Controls

    fun onClickCompass() {
        // A compass tap leaves heading mode for plain follow and always animates back to bearing
        // 0.
        if (cameraMode == CameraMode.FOLLOW_LOCATION_HEADING) {
            cameraMode = CameraMode.FOLLOW_LOCATION
            disableCompassEngine()
            callback.onCameraModeChanged(cameraMode)
        }
        updateCameraBearing(0.0)
    }

    /**
     * Cycles NO_FOLLOW to FOLLOW_LOCATION to FOLLOW_LOCATION_HEADING and back to FOLLOW_LOCATION;
     * raster maps go from FOLLOW_LOCATION to NO_FOLLOW. Without location permission nothing
     * changes and false is returned.
     */
    fun changeCameraMode(): Boolean {
        if (!hasLocationPermission()) return false

        when (cameraMode) {
            CameraMode.NO_FOLLOW -> {
                cameraMode = CameraMode.FOLLOW_LOCATION
                // Only this branch returns true, and it returns before onCameraModeChanged, so
                // this switch sends no callback.
                return true
            }
            CameraMode.FOLLOW_LOCATION -> {
                // Raster maps cannot rotate, so they never enter heading mode.
                if (isVectorMap) {
                    cameraMode = CameraMode.FOLLOW_LOCATION_HEADING
                    lastFollowModeBearing = mapboxMap.cameraState.bearing
                    lastHeading = lastFollowModeBearing

                    enableCompassEngine()
                } else {
                    disableFollowCameraMode()
                }
            }
            CameraMode.FOLLOW_LOCATION_HEADING -> {
                cameraMode = CameraMode.FOLLOW_LOCATION
                disableCompassEngine()
                updateCameraBearing(lastFollowModeBearing)
            }
        }

        callback.onCameraModeChanged(cameraMode)

        return false
    }

    /**
     * Animated changes use flyTo, others setCamera; the host receives the target bearing straight
     * away in both cases, before any animation ends.
     */
    internal fun updateCameraBearing(bearing: Double, animated: Boolean = true) {
        val cameraOption = CameraOptions.Builder().bearing(bearing).build()
        if (animated) {
            mapboxMap.flyTo(cameraOption)
        } else {
            mapboxMap.setCamera(cameraOption)
        }
        callback.onCameraRotated(bearing)
    }

    /**
     * Follow needs location permission at call time, in either follow mode.
     */
    private fun isFollowingLocationMode(): Boolean {
        return hasLocationPermission() &&
            (cameraMode == CameraMode.FOLLOW_LOCATION || cameraMode == CameraMode.FOLLOW_LOCATION_HEADING)
    }

    /**
     * Stops both following and heading tracking and tells the host; taps, drags, changeMap and the
     * first fix all route through here.
     */
    private fun disableFollowCameraMode() {
        // NOTE: ロケーション未許可のとき
        if (!hasLocationPermission()) return

        cameraMode = CameraMode.NO_FOLLOW

        disableCompassEngine()

        callback.onCameraModeChanged(cameraMode)
    }

    /**
     * Cancels any running rotation and makes a fresh container, since a disposed one cannot take
     * new work, then removes before adding the bearing listener so it is never registered twice. A
     * null provider skips the calibration listener.
     */
    private fun enableCompassEngine() {
        headingDisposables.dispose()
        headingDisposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
        location.removeOnIndicatorBearingChangedListener(bearingChangedListener)
        location.addOnIndicatorBearingChangedListener(bearingChangedListener)
        val compassEngine = location.getLocationProvider() as DefaultLocationProvider?
        compassEngine?.addOnCompassCalibrationListener(compassCalibrationListener)
    }

    /**
     * Leaves headingDisposables disposed; enableCompassEngine replaces it on the next entry into
     * heading mode.
     */
    private fun disableCompassEngine() {
        headingDisposables.dispose()
        location.removeOnIndicatorBearingChangedListener(bearingChangedListener)
        val compassEngine = location.getLocationProvider() as DefaultLocationProvider?
        compassEngine?.removeCompassCalibrationListener(compassCalibrationListener)
    }

    /**
     * Ignores a raw change under 2 degrees and any heading arriving while an animation still runs.
     * Otherwise it splits the turn into 12 bearings emitted 16 ms apart, the last at 11 × 16 = 176
     * ms.
     */
    private fun onHeadingChanged(heading: Double) {
        if (abs(lastHeading - heading) < 2 || headingDisposables.size() != 0) {
            return
        }
        val steps = mutableListOf<Double>()

        // angleDifference supplies direction and size; counter-clockwise turns are negated.
        val headingDiffAndDirection = AngleCalculator.instance.angleDifference(lastHeading, heading)
        val clockWise = headingDiffAndDirection.first as Boolean
        val headingDiff = headingDiffAndDirection.second as Double

        val headingDiffFixed = (if (clockWise) headingDiff else -1 * headingDiff)

        // NOTE: 12ステップに分けて回転させる
        for (i in 1..12) {
            steps.add(lastHeading + headingDiffFixed / 12 * i)
        }

        // lastHeading moves to the target before the animation ends, so the next check compares
        // against where the camera is turning to.
        lastHeading = heading
        // onComplete clears the container, bringing its size back to 0 so the next heading is
        // accepted; errors are only logged.
        headingDisposables.add(
            Observable.intervalRange(0, steps.size.toLong(), 0, 16, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { index: Long -> updateCameraBearing(steps[index.toInt()], false) },
                    { throwable: Throwable -> Timber.e(throwable) },
                    { headingDisposables.clear() }
                )
        )
    }

    private fun hasLocationPermission(): Boolean {
        return PermissionHelper.arePermissionsGranted(context, PermissionHelper.locationPermissions)
    }

    /**
     * updateSettings may throw IllegalArgumentException; it is logged and not rethrown.
     */
    private fun enableTrackingMyLocation() {
        try {
            location.updateSettings { enableTrackingMyLocation(this) }
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
    }

    private fun enableTrackingMyLocation(settings: LocationComponentSettings.Builder) {
        // The puck stays hidden without permission and for previews.
        settings.enabled = hasLocationPermission() && !isPreview()
        settings.pulsingEnabled = true
        settings.locationPuck = LocationPuck2D(
            bearingImage = ImageHolder.from(R.drawable.mapbox_user_puck_icon),
            shadowImage = ImageHolder.from(R.drawable.mapbox_user_stroke_icon),
            topImage = ImageHolder.from(R.drawable.mapbox_user_puck_icon_without_bearing),
        )
        settings.puckBearingEnabled = true
        // The puck's bearing image follows the device heading.
        settings.puckBearing = PuckBearing.HEADING
    }

    private fun disableTrackingMyLocation() {
        location.enabled = false
    }

    /**
     * Only the pulsing flag changes; the other puck settings stay as set.
     */
    fun startPulse() {
        try {
            location.updateSettings { startPulse(this) }
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
    }

    fun stopPulse() {
        try {
            location.updateSettings { stopPulse(this) }
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
    }

    private fun startPulse(settings: LocationComponentSettings.Builder) {
        settings.pulsingEnabled = true
    }

    private fun stopPulse(settings: LocationComponentSettings.Builder) {
        settings.pulsingEnabled = false
    }

    /**
     * Always zoom 15 and applied at once; raster maps are also forced north up and the host is
     * told bearing 0.
     */
    private fun moveTo(latitude: Double, longitude: Double) {
        val builder = CameraOptions.Builder().center(Point.fromLngLat(longitude, latitude)).zoom(15.0)
        if (!isVectorMap) {
            builder.bearing(0.0)
            callback.onCameraRotated(0.0)
        }
        mapboxMap.setCamera(builder.build())
    }

    /**
     * Fits all points after a 100 ms delay on the main thread; the left padding comes from the
     * scale-bar top-margin dimension and paddingBottom is passed twice.
     */
    fun moveTo(coordinates: List<Point>) {
        val paddingTop = 80.dp.toDouble()
        val paddingBottom = 56.dp.toDouble()
        val paddingLeft = context.resources.getDimension(R.dimen.scale_bar_margin_top).toDouble()

        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            mapboxMap.jumpToPoints(coordinates, paddingTop, paddingBottom, paddingLeft, paddingBottom)
        }, 100)
    }

    private fun isNoMap(): Boolean {
        return shownMap == null
    }

    /**
     * True only when a map is shown and its isDownloaded is false; no map, or a null flag, is not
     * a preview.
     */
    private fun isPreview(): Boolean {
        return shownMap?.isDownloaded == false
    }

    fun hasHeatmapLayer(): Boolean {
        return mapboxMap.hasStyleLayer("cymefen-layer-trajectory-heatmap")
    }

    /**
     * Reads the heatmap preference on every call; onStyleLoaded and fixLayersForPreview also call
     * it.
     */
    fun updateHeatmapLayerVisibility() {
        mapboxMap.updateTrajectoryHeatmap(preferenceRepository.isEnableHeatmapLayer(), shownMap)
    }

    /**
     * Refilters the rotatable labels of each displayed layer for the current bearing, choosing per
     * label between its id and the negated id. Hidden layers keep their previous filter, and each
     * layer's label rotations come from the cache.
     */
    private fun updateLabelCameraRotate() {
        val style = mapboxMap.getStyle() ?: return

        if (shownMap == null) return

        val bearing = mapboxMap.cameraState.bearing

        for (layer in layers) {
            if (layer.display == null || layer.display == false) {
                continue
            }

            val mapLabelIdAndRotations = getMapLabelIdAndRotationsByIds(shownMap?.id ?: 0L, layer.id)

            val rotatedMapLabelIds = mutableListOf<Any>()
            mapLabelIdAndRotations.forEach { mapLabelIdAndRotation ->
                var newRotate = bearing + (-1 * Math.toDegrees(mapLabelIdAndRotation.second.toDouble()))
                while (newRotate < 0) {
                    newRotate += 360
                }
                while (newRotate > 360) {
                    newRotate -= 360
                }

                // NOTE: 逆さまになるラベルはidを負にして区別する
                if (90 < newRotate && newRotate < 270) {
                    rotatedMapLabelIds.add(-1 * mapLabelIdAndRotation.first)
                } else {
                    rotatedMapLabelIds.add(mapLabelIdAndRotation.first)
                }
            }

            val rotableLabelLayerId = String.format(Locale.US, "cymefen-layer%d-rotatable-label-layer", layer.id)
            // Only features whose id property equals one of the listed signed ids stay visible.
            val rotatableLabelLayer = style.getLayer(rotableLabelLayerId) as SymbolLayer?
            rotatableLabelLayer?.filter(Expression.inExpression(
                Expression.get(literal("id")),
                literal(rotatedMapLabelIds.toList()),
            ))
        }
    }

    /**
     * Reports the current bearing to the host; with no map shown nothing is sent.
     */
    private fun updateCompassCameraRotate() {
        if (shownMap == null) return

        val bearing = mapboxMap.cameraState.bearing
        callback.onCameraRotated(bearing)
    }

    /**
     * Filters the memo layer to the ids chosen by MapLayers.selectVisibleMarkerIds among markers
     * inside the camera's current bounds, using the memo display setting and zoom. Markers outside
     * those bounds stay hidden until the next camera pulse refilters.
     */
    fun updateMemoLayerVisibility() {
        val style = mapboxMap.getStyle() ?: return
        if (shownMap == null) return

        val memoLayer = style.getLayer("cymefen-memo-layer") as SymbolLayer? ?: return

        val cameraState = mapboxMap.cameraState
        val visibleBounds = mapboxMap.coordinateBoundsForCamera(cameraState.toCameraOptions())
        val dbMemoMarkers = mapUseCase.getDbMemoMarkersInBounds(shownMap?.id ?: 0L, mapUseCase.getMemoDisplaySetting(), visibleBounds.south(), visibleBounds.north(), visibleBounds.west(), visibleBounds.east())
        val dbMemoListByDbMemoMarkerId = dbMemoMarkers
            .mapNotNull { dbMemoMarker ->
                val dbMemoMarkerId = dbMemoMarker.id
                dbMemoMarkerId?.let { markerId ->
                    markerId to getDbMemoListByDbMemoMarkerId(markerId)
                }
            }
            .toMap()
        // Memo-list keys are converted to strings before being handed to selectVisibleMarkerIds.
        val memoMarkerIds = MapLayers.selectVisibleMarkerIds(dbMemoMarkers, dbMemoListByDbMemoMarkerId.mapKeys { it.key.toString() }, mapboxMap.cameraState.zoom)

        memoLayer.filter(
            Expression.inExpression(
                Expression.get(literal("memo-marker-id")),
                literal(memoMarkerIds.toList()),
            )
        )
    }

    /**
     * Reloads layers, removes the map label and landmark layers, and recreates them together with
     * the map style layers; their sources are not rebuilt here.
     */
    fun fixLayersForPreview()  {
        val style = mapboxMap.getStyle() ?: return

        layers = if (isNoMap()) arrayListOf() else mapUseCase.getLayers(shownMap?.id ?: 0L)
        style.removeMapLabelLayers()
        style.removeMapLandmarkLayers()

        updateHeatmapLayerVisibility()
        shownMap?.let { map ->
            style.addMapStyleLayers(context, map)
        }
        addLayerRotatableLabelLayers()
        addLayerLabelLayers()
        addLayerLandmarkLayers()
    }

    /**
     * Draws one arrived-time badge for the latest arrival. Consecutive arrived points at the same
     * location with the same day of month collapse to the first of the run, and only the last
     * survivor is drawn; route-search-result plans get no badge.
     */
    fun drawArrivedTimeIfNeeded() {
        val style = mapboxMap.getStyle() ?: return
        val shownMap = shownMap ?: return

        style.removeStyleLayer("cymefen-arrived-time-layer")
        style.removeStyleSource("cymefen-arrived-time-source")
        style.removeStyleImage("cymefen-arrived-time")

        if (plan?.isRouteSearchResultPlan() == true) return

        val dbTrajectories = mapUseCase.getArrivedPoints()
        val arrivedPoints = mutableListOf<ArrivedPoint>()
        val startDateCalendar = Calendar.getInstance()
        val endDateCalendar = Calendar.getInstance()
        // Points A (day 3, 10:00), B (day 3, 11:00), B (day 3, 12:00) keep [A, B 11:00], so the
        // badge shows B at 11:00; the day check compares only DAY_OF_MONTH.
        for (i in dbTrajectories.indices) {
            if (i == 0) {
                arrivedPoints.add(dbTrajectories[i])
                continue
            }
            startDateCalendar.time = dbTrajectories[i - 1].time
            val startDateDayOfMonth = startDateCalendar[Calendar.DAY_OF_MONTH]
            endDateCalendar.time = dbTrajectories[i].time
            val endDateDayOfMonth = endDateCalendar[Calendar.DAY_OF_MONTH]
            if (!dbTrajectories[i - 1].isSameLocation(dbTrajectories[i]) || startDateDayOfMonth != endDateDayOfMonth) {
                arrivedPoints.add(dbTrajectories[i])
            }
        }

        if (arrivedPoints.isEmpty()) return

        // NOTE: 最後の到着地点のみ処理する
        val arrivedPoint = arrivedPoints[arrivedPoints.size - 1]
        // Drawn when the point's landmark is linked to this map or when the point has no landmark;
        // a landmark not linked to this map suppresses the badge.
        val dbLandmark = localDbRepository.getDbLandmarkMapListByMapId(shownMap.id ?: 0L)
            .find { dbLandmarkMap -> arrivedPoint.landmarkId == dbLandmarkMap.dbLandmarkId }
            ?.let { dbLandmarkMap -> mapUseCase.getDbLandmark(dbLandmarkMap.dbLandmarkId) }

        if (dbLandmark == null && arrivedPoint.landmarkId != null) {
            return
        }

        style.addArrivedTimeLayer(context, arrivedPoint)
    }

    /**
     * Draws the destination badge only for route-search-result plans, from the last checkpoint's
     * landmark and arrivalTimeSeconds; for other plans the old badge is just removed.
     */
    fun drawRouteSearchResultPredictionTimeIfNeeded() {
        val style = mapboxMap.getStyle() ?: return

        style.removeStyleLayer("cymefen-route-search-result-prediction-time-layer")
        style.removeStyleSource("cymefen-route-search-result-prediction-time-layer")
        style.removeStyleImage("cymefen-route-search-result-prediction-time")

        if (plan?.isRouteSearchResultPlan() != true) return

        val lastCheckpoint = plan?.checkpoints?.lastOrNull() ?: return
        val lastLandmark = lastCheckpoint.landmark ?: return

        val dateTime = lastCheckpoint.arrivalTimeSeconds
        val dbArrivedTime = ArrivedPoint.from(lastLandmark)

        style.addRouteSearchPredictionTime(context, dbArrivedTime, dateTime)
    }

    /**
     * Rebuilds every group-member pin from scratch; nothing is drawn before the map is ready.
     */
    fun drawGroupMemberViewAnnotations(mapItems: List<LogViewModel.GroupLocationSharingMapItem>) {
        if (!isMapReadied) {
            return
        }
        removeAllGroupMemberViewAnnotations()

        // Members without a location track, or marked invisible, get no pin; a pin tap only
        // notifies the host.
        val bindings = mapItems.mapNotNull { item ->
            val location = item.locationTrack ?: return@mapNotNull null
            if (!item.isVisible) {
                return@mapNotNull null
            }
            val point = Point.fromLngLat(location.longitude, location.latitude)
            GroupLocationSharingAvatarPinViewAnnotation.addViewAnnotation(
                this,
                point,
                item.user,
                { callback.onClickGroupLocationSharingAvatarPin() },
            )
        }

        groupMemberViewAnnotationBindings = bindings
    }

    /**
     * Rebuilds the landmark popup only when it already shows this landmark, refreshing its
     * route-search status and plan.
     */
    fun updateRouteSearchDestinationLandmarkMarkerIfAlreadyOpened(landmark: DbLandmark) {
        if (!LandmarkViewAnnotation.isLandmarkMarkerSelected(landmarkViewAnnotationBinding, landmark.id)) {
            return
        }

        removeAllLandmarkViewAnnotations()
        val lng = landmark.longitude ?: 0.0
        val lat = landmark.latitude ?: 0.0
        val point = Point.fromLngLat(lng, lat)

        // A missing landmark type leaves the popup closed, since it was removed just above.
        val landmarkType = localDbRepository.getDbLandmarkType(landmark.landmarkTypeId ?: 0L) ?: return

        val enabled = if (isPreview()) false else offlineRouteSearchUseCase.canAddLandmark(landmark)
        val status = LandmarkViewAnnotation.RouteSearchStatus(
            enabled,
            preferenceRepository.isPremium(),
            preferenceRepository.getRouteSearchRemainingFreeUseNumber(),
        )
        landmarkViewAnnotationBinding = LandmarkViewAnnotation.addLogLandmarkViewAnnotation(
            this,
            point,
            this,
            landmark,
            landmarkType,
            plan,
            isSaving,
            status,
        )
    }

    /**
     * Caches label rotations under a key like 12-3 for map 12, layer 3; a null layer id gives
     * 12-null. Entries are never removed here.
     */
    private fun getMapLabelIdAndRotationsByIds(
        mapId: Long,
        dbMapLayerId: Long?,
    ): List<Pair<Long, Float>> {
        val memoId = "$mapId-$dbMapLayerId"
        return if (mapLabelIdAndRotationsCache.containsKey(memoId)) {
            mapLabelIdAndRotationsCache[memoId] ?: emptyList()
        } else {
            val mapLabelIdAndRotations = mapUseCase.getMapLabelIdAndRotations(mapId, dbMapLayerId)
            mapLabelIdAndRotationsCache[memoId] = mapLabelIdAndRotations
            mapLabelIdAndRotations
        }
    }

    /**
     * Redraws only when a prediction badge is already on the map, so it never makes one appear.
     */
    fun updatePredictionTimeIfNeeded(location: Location?) {
        val style = mapboxMap.getStyle()
        style ?: return
        style.getLayer("cymefen-plan-prediction-time-layer") ?: return

        drawPlanPredictionTimeIfNeeded(location)
    }

    fun updateScaleBarMarginTop(marginTop: Int) {
        setScaleBarMarginTop(marginTop)
    }

    /**
     * Removes the arrived, plan-prediction and route-search badges together.
     */
    fun hideArrivedTimeAndPredictionTime() {
        val style = mapboxMap.getStyle() ?: return

        style.removeStyleLayer("cymefen-arrived-time-layer")
        style.removeStyleSource("cymefen-arrived-time-source")
        style.removeStyleImage("cymefen-arrived-time")

        style.removeStyleLayer("cymefen-plan-prediction-time-layer")
        style.removeStyleSource("cymefen-plan-prediction-time-source")
        style.removeStyleImage("cymefen-plan-prediction-time")

        style.removeStyleLayer("cymefen-route-search-result-prediction-time-layer")
        style.removeStyleSource("cymefen-route-search-result-prediction-time-layer")
        style.removeStyleImage("cymefen-route-search-result-prediction-time")
    }

    /**
     * Without a loaded style nothing changes and the plan is kept.
     */
    fun hidePlan() {
        val style = mapboxMap.getStyle() ?: return

        plan = null
        planCoords = null
        style.removeStyleLayer("cymefen-plan-line-layer")
        style.removeStyleLayer("cymefen-plan-line-layer-cap")
        style.removeStyleSource("cymefen-plan-line-source")
        style.removeStyleSource("cymefen-plan-symbol-source")
    }

    /**
     * Sets the overlap feature to null and posts an empty MemoMarkerSelectedEvent on RxBus.
     */
    fun deselectMemoMarker() {
        val style = mapboxMap.getStyle() ?: return
        style.addMemoOverlapFeature(null)
        RxBus.getInstance().post(MemoMarkerSelectedEvent())
    }

    /**
     * Forwards the landmark popup's button to the host.
     */
    override fun onClickConfirmPlan() {
        callback.onClickConfirmPlan()
    }

    override fun onClickConfirmRouteSearchResultPlan() {
        callback.onClickConfirmRouteSearchResultPlan()
    }

    /**
     * Re-applies the logo margin, which depends on isSaving.
     */
    fun setSaving(saving: Boolean) {
        isSaving = saving
        applyLogoAttribution()
    }

    /**
     * Previews pass a null top margin; otherwise the saving or normal dimension is used.
     */
    private fun applyLogoAttribution() {
        val topMargin = when {
            isPreview() -> null
            isSaving -> context.resources.getDimension(R.dimen.logo_margin_top_saving).toInt()
            else -> context.resources.getDimension(R.dimen.logo_margin_top).toInt()
        }
        setLogoAndAttributionMargin(topMargin = topMargin)
    }

    /**
     * Opens a popup for a landmark by id once the style is loaded; a missing landmark or type
     * leaves no popup.
     */
    fun showLandmarkPopupIfNeeded(landmarkId: Long) {
        val landmark = mapUseCase.getDbLandmark(landmarkId) ?: return
        if (!mapboxMap.isStyleLoaded()) {
            return
        }

        val point = Point.fromLngLat(
            landmark.longitude ?: 0.0,
            landmark.latitude ?: 0.0
        )
        removeAllLandmarkViewAnnotations()
        val landmarkType = localDbRepository.getDbLandmarkType(landmark.landmarkTypeId ?: 0L) ?: return

        // Route search is always off here, and no plan is passed to the popup.
        val status = LandmarkViewAnnotation.RouteSearchStatus(
            false,
            preferenceRepository.isPremium(),
            preferenceRepository.getRouteSearchRemainingFreeUseNumber(),
        )

        landmarkViewAnnotationBinding = LandmarkViewAnnotation.addLogLandmarkViewAnnotation(
            this,
            point,
            this,
            landmark,
            landmarkType,
            null,
            isSaving,
            status,
        )
    }

    fun hideLandmarkPopup() {
        removeAllLandmarkViewAnnotations()
    }

    /**
     * Removes each pin through the view annotation manager and forgets the bindings.
     */
    private fun removeAllGroupMemberViewAnnotations() {
        groupMemberViewAnnotationBindings?.forEach {
            GroupLocationSharingAvatarPinViewAnnotation.remove(viewAnnotationManager, it)
        }
        groupMemberViewAnnotationBindings = null
    }

    private fun removeAllLandmarkViewAnnotations() {
        LandmarkViewAnnotation.remove(viewAnnotationManager, landmarkViewAnnotationBinding)
        landmarkViewAnnotationBinding = null
    }

    /**
     * Records the touch-down point; on a move in either follow mode, a drag beyond
     * MAP_MOVE_THRESHOLD_PX leaves follow mode. The event always reaches MapView so panning still
     * works.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Already not following, so there is nothing to cancel.
                if (cameraMode == CameraMode.NO_FOLLOW) {
                    return super.onTouchEvent(event)
                }

                val diffX = touchDownX - event.x
                val diffY = touchDownY - event.y
                // Down at (100, 100) and move to (103, 104) gives sqrt(9 + 16) = 5 px, which must
                // exceed the threshold to stop following.
                if (sqrt((diffX * diffX + diffY * diffY).toDouble()) > MAP_MOVE_THRESHOLD_PX) {
                    disableFollowCameraMode()
                }
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Opens the landmark detail screen with a Landmark built from the row and its type.
     */
    override fun onClickLandmarkDetail(dbLandmark: DbLandmark, dbLandmarkType: DbLandmarkType?) {
        context.startActivity(LandmarkDetailActivity.createIntent(context,
            Landmark.fromDbLandmark(dbLandmark, dbLandmarkType)))
    }

    /**
     * Opens an external map app at the landmark; a missing name becomes an empty string, and any
     * exception is logged.
     */
    override fun onClickLandmarkOpenGoogleMap(dbLandmark: DbLandmark) {
        try {
            AppSettingsLauncher.openMapApp(
                context,
                dbLandmark.name ?: "",
                dbLandmark.latitude ?: 0.0,
                dbLandmark.longitude ?: 0.0,
            )
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Forwards the popup's route-search request to the host.
     */
    override fun onClickLandmarkRouteSearch(dbLandmark: DbLandmark) {
        callback.onClickRouteSearch(dbLandmark)
    }

    /**
     * Removes popups and pins, stops heading tracking, disposes the throttled subscriptions and
     * unregisters listeners; a new bind is needed before loadMap can subscribe again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        removeAllLandmarkViewAnnotations()
        removeAllGroupMemberViewAnnotations()
        disableCompassEngine()
        disposables?.dispose()
        disposables = null
        mapboxMap.removeOnMapClickListener(this)
        mapboxMap.removeOnMoveListener(this)
        mapboxMap.removeOnRotateListener(this)
        cameraChangedCancelable?.cancel()
    }
}
