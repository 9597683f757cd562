/*
 * Shows a Mapbox map for an activity log and draws the app's data over it: map-defined lines,
 * labels and landmarks, the user's track, other and model-course routes, memos, plans, and arrival
 * or prediction times. Callers must call bind first and then loadMap. loadStyle loads a style URI,
 * onStyleLoaded adds the sources and layers in draw order, and drawLayersAsync then fills the
 * per-layer sources off the main thread. Taps go through onMapClick, which queries features and
 * runs one handler in priority order, while camera moves and rotations feed debounced subjects
 * that refresh memo and label filters. The camera mode (no follow, follow location, follow with
 * heading) is kept in cameraMode and changed by location updates, touches and the compass button.
 */
package jp.co.cymefen.presentation.view

import N5.R
import Q5.DbLandmark
import Q5.DbLandmarkType
import Q5.DbMap
import Q5.DbMemo
import Q5.DbMemoMarker
import Q5.DbModelCourse
import Q5.DbOtherTrack
import Q5.DbTrackPoint
import Q5.MapLayer
import W5.AngleDiffHelper
import W5.GeoJsonFactory
import W5.GoogleMapLauncher
import W5.ImageFactory
import W5.LineLayerSet
import W5.MapPermissionChecker
import W5.MapViewUtil
import W5.setLogoMargin
import W5.setScaleBarMargin
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.RotateGestureDetector
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.MapView
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData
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
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.OnRotateListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMoveListener
import com.mapbox.maps.plugin.gestures.addOnRotateListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.gestures.removeOnMapClickListener
import com.mapbox.maps.plugin.gestures.removeOnMoveListener
import com.mapbox.maps.plugin.gestures.removeOnRotateListener
import com.mapbox.maps.plugin.locationcomponent.DefaultLocationProvider
import com.mapbox.maps.plugin.locationcomponent.LocationCompassCalibrationListener
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorBearingChangedListener
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.locationcomponent.location2
import com.mapbox.maps.toCameraOptions
import d6.addArrivedTime
import d6.addCircleLayer
import d6.addIconLayer
import d6.addLabelLayer
import d6.addLabelSource
import d6.addLandmarkSource
import d6.addLineLayer
import d6.addLineLayerSet
import d6.addMapStyle
import d6.addMemoLayer
import d6.addPlanLayers
import d6.addPlanPredictionTime
import d6.addPlanSources
import d6.addRouteSearchResultPredictionTime
import d6.clearPreviewLayers
import d6.clearPreviewSources
import d6.dpToPx
import d6.fitCameraToPoints
import d6.isReady
import d6.moveCameraTo
import d6.queryFeaturesAt
import d6.removeMemoLayers
import d6.selectMemoMarker
import d6.setupMap
import e6.AnalyticsHelper
import h6.EventBus
import h6.EventSubject
import i6.MemoDeselectedEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ArrivalTimePredictionUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.OfflineRouteSearchUseCase
import jp.co.cymefen.presentation.activity.LandmarkDetailActivity
import jp.co.cymefen.presentation.activity.WebViewActivity
import jp.co.cymefen.presentation.model.CameraMode
import jp.co.cymefen.presentation.view.annotation.GroupLocationSharingAvatarPinViewAnnotation
import jp.co.cymefen.presentation.view.annotation.LandmarkViewAnnotation
import jp.co.cymefen.presentation.view.annotation.LandmarkViewAnnotation.RouteSearchStatus
import jp.co.cymefen.presentation.viewmodel.LogViewModel
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.sqrt
import timber.log.Timber

/**
 * Acts as its own map click, move, camera-change and rotate listener and as the landmark popup's
 * callback, so those events arrive as the override methods further down.
 */
class LogMapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : MapView(context, attrs, defStyle),
    OnMapClickListener,
    OnMoveListener,
    OnCameraChangeListener,
    OnRotateListener,
    LandmarkViewAnnotation.Callback {
    /**
     * Events this view reports to its host; they are raised from map listeners, the compass
     * engine, location updates and the popup callbacks.
     */
    interface Callback {
        fun onMapReadied()
        fun onClickMemoMarker(memoMarker: DbMemoMarker)
        fun onClickArrivedTime()
        fun onClickPredictionTime()
        fun onClickConfirmPlan()
        fun onClickConfirmRouteSearchResultPlan()
        fun onClickRouteSearch(landmark: DbLandmark)
        fun onClickGroupLocationSharingAvatarPin()
        fun onCompassCalibrationNeeded()
        fun onFirstPuttingMyMarker(location: Location)
        fun onCameraModeChanged(cameraMode: CameraMode)
        fun onCameraRotated(rotation: Double)
        fun onMapClick()
        fun onMapReadyFailed(error: Throwable)
        fun onMapLayersReadied()
    }

    /**
     * Set only in bind; reading it earlier throws UninitializedPropertyAccessException, as do the
     * other lateinit fields below.
     */
    private lateinit var callback: Callback

    private lateinit var localDbRepository: LocalDbRepository
    /**
     * Holds the debounced camera subscriptions made in loadMap; created in bind, disposed and set
     * to null on detach, after which the safe-call adds in loadMap do nothing.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * True until the first location fix after a style load has positioned the camera; loadStyle
     * sets it back to true.
     */
    private var isFirstPuttingMyMarker = true

    private var shownMap: DbMap? = null
    private var plan: Plan? = null
    /**
     * Stored by drawPlanIfNeeded so addPlanSource can rebuild the plan source once drawLayersAsync
     * finishes.
     */
    private var planCoords: List<Coord>? = null
    /**
     * Coordinates to frame when the style finishes loading; when set, the first location fix stops
     * following instead of flying to the user.
     */
    private var shownCoords: List<Coord>? = null
    private var me: User? = null
    /**
     * True for a vector style URL; it allows rotation gestures and heading mode, and keeps the
     * bearing in moveTo.
     */
    private var isVectorMap = false

    private lateinit var mapUseCase: MapUseCase

    private lateinit var memoUseCase: MemoUseCase
    private lateinit var arrivalTimePredictionUseCase: ArrivalTimePredictionUseCase
    private lateinit var offlineRouteSearchUseCase: OfflineRouteSearchUseCase
    private lateinit var preferenceRepository: PreferenceRepository
    private var lastCameraZoom = 0.0
    /**
     * Layers of the shown map, reloaded in loadStyle and fixLayersForPreview; each id feeds the
     * per-layer source and layer names, and isVisible is changed in place by
     * updateLayerVisibility.
     */
    private var layers: List<MapLayer> = ArrayList()
    /**
     * Only this class changes it; changes are reported through onCameraModeChanged except the
     * NO_FOLLOW to FOLLOW_LOCATION step in changeCameraMode.
     */
    var cameraMode = CameraMode.FOLLOW_LOCATION
        private set
    private var groupMemberViewAnnotations: List<GroupLocationSharingAvatarPinViewAnnotation>? = null
    private var isMapReadied = false
    private var isSaving = false
    private var landmarkViewAnnotation: LandmarkViewAnnotation? = null
    /**
     * Emitted on every camera change; debounced 400 ms in loadMap before updateMemoLayerVisibility
     * runs on the main thread.
     */
    private val updateMemoOnCameraMoveEvent = EventSubject<Unit>()
    /**
     * Emitted on each rotate step; debounced 400 ms before the rotatable labels are flipped.
     */
    private val updateLabelOnCameraRotateEvent = EventSubject<Unit>()
    /**
     * Emitted on each rotate step; debounced only 50 ms so the compass follows rotation closely.
     */
    private val updateCompassOnCameraRotateEvent = EventSubject<Unit>()
    /**
     * Label id and rotation pairs per "mapId-layerId" key, so each rotation update does not query
     * the database again; nothing in this class clears it.
     */
    private val mapLabelIdAndRotationsCache: MutableMap<String, List<Pair<Long, Float>>> = LinkedHashMap()
    /**
     * Kept as fields so the same instances can be passed to the remove calls in
     * disableCompassEngine.
     */
    private val bearingChangedListener: OnIndicatorBearingChangedListener = OnIndicatorBearingChangedListener { bearing -> onHeadingChanged(bearing) }
    private val compassCalibrationListener: LocationCompassCalibrationListener = LocationCompassCalibrationListener { callback.onCompassCalibrationNeeded() }
    /**
     * Bearing captured when heading mode starts; changeCameraMode restores it when heading mode
     * ends.
     */
    private var lastFollowModeBearing = 0.0
    /**
     * Heading the camera last animated towards; onHeadingChanged measures new readings against it.
     */
    private var lastHeading = 0.0
    /**
     * Holds at most the one running heading animation; a non-zero size means an animation is in
     * progress.
     */
    private var headingDisposables = CompositeDisposable()
    /**
     * Memo lists per memo marker id, read lazily from the database and kept for the life of this
     * view.
     */
    private val dbMemoListCache: MutableMap<Long, List<DbMemo>> = HashMap()
    private var lastLocation: Location? = null
    /**
     * Touch-down position used by onTouchEvent to measure how far a drag has moved.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Must run before loadMap and any other method that touches the lateinit fields. It also
     * creates a fresh CompositeDisposable, so calling bind again after detach lets loadMap
     * subscribe again. The compass widget and pitch gestures are turned off here and not turned
     * back on anywhere in this class.
     */
    fun bind(
        callback: Callback, me: User?,
        mapUseCase: MapUseCase, memoUseCase: MemoUseCase, arrivalTimePredictionUseCase: ArrivalTimePredictionUseCase,
        offlineRouteSearchUseCase: OfflineRouteSearchUseCase,
        preferenceRepository: PreferenceRepository, localDbRepository: LocalDbRepository
    ) {
        this.callback = callback
        this.mapUseCase = mapUseCase
        this.memoUseCase = memoUseCase
        this.arrivalTimePredictionUseCase = arrivalTimePredictionUseCase
        this.offlineRouteSearchUseCase = offlineRouteSearchUseCase
        this.preferenceRepository = preferenceRepository
        this.localDbRepository = localDbRepository
        disposables = CompositeDisposable()
        this.me = me

        compass.enabled = false
        gestures.pitchEnabled = false
    }

    /**
     * The lookup may give null, which leads to the same no-map path as loadMap(null, …).
     */
    fun loadMap(mapId: Long, coords: List<Coord>?) {
        loadMap(mapUseCase.getDbMap(mapId), coords)
    }

    /**
     * Wraps a single coordinate in a list so onStyleLoaded centers on it; a null coordinate gives
     * no list at all.
     */
    fun loadMap(map: DbMap? = null, coord: Coord?) {
        loadMap(map, if (coord == null) null else listOf(coord))
    }

    /**
     * The three debounced subscriptions are added on every call; with disposables null (before
     * bind or after detach) none are made.
     */
    private fun loadMap(map: DbMap? = null, coords: List<Coord>?) {
        shownMap = map
        shownCoords = coords
        isVectorMap = jp.co.cymefen.domain.entity.Map.isVectorMap(map?.styleUrl)

        loadStyle()

        // debounce waits for 400 ms without a new event, so a continuous pan leads to one memo
        // query after it stops; observeOn runs the update on the main thread.
        disposables?.add(updateMemoOnCameraMoveEvent.observe()
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateMemoLayerVisibility() })

        disposables?.add(updateLabelOnCameraRotateEvent.observe()
            .debounce(400, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateLabelCameraRotate() })

        // The compass uses a shorter 50 ms window than the 400 ms used for memos and labels.
        disposables?.add(updateCompassOnCameraRotateEvent.observe()
            .debounce(50, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateCompassCameraRotate() })
    }

    fun isMapReadied(): Boolean {
        return isMapReadied
    }

    /**
     * True only for a shown map whose isDownloaded is false; a null map or a null flag counts as
     * not preview.
     */
    private fun isPreview(): Boolean {
        return shownMap?.isDownloaded == false
    }

    /**
     * Re-applies the logo margin, since applyLogoAttribution picks a different dimension while
     * saving.
     */
    fun setSaving(saving: Boolean) {
        isSaving = saving
        applyLogoAttribution()
    }

    /**
     * Unlike loadMap this keeps shownCoords and adds no subscriptions; follow mode is left before
     * the style reloads.
     */
    fun changeMap(mapId: Long) {
        val map = mapUseCase.getDbMap(mapId)
        shownMap = map
        isVectorMap = jp.co.cymefen.domain.entity.Map.isVectorMap(map?.styleUrl)
        disableFollowCameraMode()
        loadStyle()
    }

    /**
     * Puts the view back into a not-ready state and reloads the style; the rest of the setup
     * happens in onStyleLoaded once the URI has loaded. The location puck stays off until
     * onStyleLoaded enables it again, and rotation gestures are allowed only on vector maps.
     */
    private fun loadStyle() {
        location.enabled = false
        gestures.rotateEnabled = isVectorMap

        // マップスタイルのロゴやスケールバーの設定

        setScaleBarMargin(MapViewUtil.getScaleBarMarginTop(context))
        applyLogoAttribution()

        // 変数の初期化
        isMapReadied = false
        // Resetting these makes callers see the map as not ready until onStyleLoaded, and lets the
        // next location fix position the camera again.
        isFirstPuttingMyMarker = true

        // Layer ids drive the "cymefen-layer<id>-…" source and layer names used throughout this
        // class.
        layers = if (isNoMap) ArrayList() else mapUseCase.getDbMapLayerList(shownMap?.id ?: 0L)

        getMapboxMap().apply {

            // カメラ設定

            setupMap(isVectorMap)

            // リスナー設定

            addOnMapClickListener(this@LogMapView)
            addOnMoveListener(this@LogMapView)
            addOnCameraChangeListener(this@LogMapView)
            addOnRotateListener(this@LogMapView)

            // カメラ位置設定

            moveCameraTo(if (isNoMap) 35.681382 else 0.0, if (isNoMap) 139.766084 else 0.0, 10.0)

            // スタイル読み込み

            val styleUrl =
                if (isNoMap) DEFAULT_STYLE_URL else shownMap?.styleUrl ?: DEFAULT_STYLE_URL
            // Without a shown map, or with a map lacking a style URL, the default style is used;
            // onStyleLoaded runs only after the style has loaded.
            loadStyleUri(styleUrl) { onStyleLoaded() }
        }
    }

    /**
     * Preview maps pass null for the bottom margin; otherwise one of two dimensions is chosen by
     * isSaving.
     */
    private fun applyLogoAttribution() {
        val bottomMargin: Float? = when {
            isPreview() -> null
            isSaving -> this.context.resources.getDimension(R.dimen.s)
            else -> this.context.resources.getDimension(R.dimen.v)
        }
        setLogoMargin(bottomMargin = bottomMargin?.toInt())
    }

    /**
     * No shown map means the default style, a fixed starting camera position and an empty layer
     * list.
     */
    private val isNoMap: Boolean get() = shownMap == null

    /**
     * Builds the layer stack bottom to top: the white background forced to index 0, a transparent
     * base, the map's own style, routes, memos, landmarks, icons, labels and the memo overlap
     * circles last. Does nothing if the style is null. The camera is positioned afterwards, and
     * only then are isMapReadied set and onMapReadied called.
     */
    private fun onStyleLoaded() {
        getMapboxMap().getStyle()?.let { style ->

            if (me?.isPremium() == false) style.removeMemoLayers()

            // レイヤーを追加する
            style.addLayerAt(BackgroundLayer("background-layer").backgroundColor(Color.WHITE), 0)
            style.addLayer(BackgroundLayer("base-layer").backgroundColor(Color.TRANSPARENT))
            shownMap?.let { style.addMapStyle(this.context, it) }
            // Route, model-course and my-route lines go in before landmarks, icons and labels, so
            // points and text are drawn over the tracks.
            addOtherRouteLineSourceAndLayer()
            addModelCourseLineSourceAndLayer()
            addMyRoutesSourceAndLayer()
            // Memos are placed below the my-route cap layer, so they draw under the user's track.
            style.addMemoLayer("cymefen-memo-layer", "cymefen-memo-source", "cymefen-my-route-cap-layer")
            addLayerLandmarkLayers()
            addOtherRouteIconSourceAndLayer()
            addModelCourseIconSourceAndLayer()
            addLayerRotatableLabelLayers()
            addLayerLabelLayers()
            // Added last of these, so the memo overlap circles draw above the other layers added
            // here.
            style.addCircleLayer("cymefen-memo-overlap-layer", "cymefen-memo-overlap-source")

            // カメラを移動させる

            enableTrackingMyLocation()
            // One coordinate centers at zoom 15, two or more are fitted after a delay, and an
            // empty list leaves the camera alone; without coordinates the map's stored center is
            // used, and with neither the camera stays where loadStyle put it.
            val coords = shownCoords
            if (coords != null) {
                val points = coords.map { p: Coord ->
                    Point.fromLngLat(
                        p.longitude,
                        p.latitude
                    )
                }
                if (points.size == 1) {
                    val point = points[0]
                    moveTo(point.latitude(), point.longitude())
                } else if (points.isNotEmpty()) {
                    moveTo(points)
                }
            } else if (shownMap != null) {
                moveTo(
                    shownMap?.latitude ?: 0.0,
                    shownMap?.longitude ?: 0.0
                )
            }
            // Set only after every layer and camera step above, so callers that see it true can
            // rely on those sources and layers existing.
            isMapReadied = true
            callback.onMapReadied()
        }
    }

    /**
     * The puck shows only with location permission and outside preview. IllegalArgumentException
     * from the location plugin is logged and not rethrown.
     */
    private fun enableTrackingMyLocation() {
        try {
            location.updateSettings {
                enabled = hasLocationPermission() && !isPreview()
                pulsingEnabled = true
                locationPuck = LocationPuck2D(
                    topImage = ContextCompat.getDrawable(context, R.drawable.n3),
                    bearingImage = ContextCompat.getDrawable(context, R.drawable.m3),
                    shadowImage = ContextCompat.getDrawable(context, R.drawable.o3)
                )
            }
            location2.updateSettings2 { showAccuracyRing = true }
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
    }

    private fun disableTrackingMyLocation() {
        location.enabled = false
    }

    /**
     * Permission is checked too, so without it this is false even while cameraMode still names a
     * follow mode.
     */
    private fun isFollowingLocationMode(): Boolean {
        return hasLocationPermission() && (cameraMode == CameraMode.FOLLOW_LOCATION || cameraMode == CameraMode.FOLLOW_LOCATION_HEADING)
    }

    /**
     * Null locations are ignored; otherwise the camera pans without changing zoom.
     */
    fun animateTo(location: Location?) {
        if (location != null) {
            animateTo(location.latitude, location.longitude)
        }
    }

    fun isInMapBounds(location: Location): Boolean {
        return isInMapBounds(shownMap, location.latitude, location.longitude)
    }

    /**
     * Missing bounds default to 0.0. Each axis is tested in both orders, so the result does not
     * depend on which bound is larger: for north 35.0, south 36.0 and latitude 35.5, the second
     * isInRange call matches. A null map is never in bounds.
     */
    private fun isInMapBounds(map: DbMap?, latitude: Double, longitude: Double): Boolean {
        if (map == null) {
            return false
        }

        val north = map.north ?: 0.0
        val south = map.south ?: 0.0
        val east = map.east ?: 0.0
        val west = map.west ?: 0.0

        return (isInRange(latitude, north, south) || isInRange(latitude, south, north))
                && (isInRange(longitude, west, east) || isInRange(longitude, east, west))
    }

    /**
     * Stops the puck's pulsing; plugin errors are only logged, as in startPulse.
     */
    fun stopPulse() {
        try {
            location.updateSettings { pulsingEnabled = false }
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
    }

    fun startPulse() {
        try {
            location.updateSettings { pulsingEnabled = true }
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
        }
    }

    /**
     * Pairs with onPause; the puck is enabled again subject to the same permission and preview
     * checks.
     */
    fun onResume() {
        enableTrackingMyLocation()
    }

    fun onPause() {
        disableTrackingMyLocation()
    }

    /**
     * Swaps the preview layers for the stored ones without reloading the style: the layer list is
     * read again, preview layers and sources are cleared, and the map style, label and landmark
     * layers are added again. Their per-layer sources are added by drawLayersAsync, not here.
     */
    fun fixLayersForPreview() {
        getMapboxMap().getStyle()?.let { style ->
            layers = if (isNoMap) ArrayList() else mapUseCase.getDbMapLayerList(shownMap?.id ?: 0L)

            style.clearPreviewLayers()
            style.clearPreviewSources()

            shownMap?.let { style.addMapStyle(this@LogMapView.context, it) }
            addLayerRotatableLabelLayers()
            addLayerLabelLayers()
            addLayerLandmarkLayers()
        }
    }

    /**
     * Both layers read one source, so drawMyRoutes updates them with one geometry; the second is
     * wider (7 vs 5) and is passed the first layer's id as belowLayerId.
     */
    private fun addMyRoutesSourceAndLayer() {
        getMapboxMap().getStyle()?.let { style ->
            style.addSource(GeoJsonSource.Builder("cymefen-my-route-source").build())
            style.addLineLayer(
                this@LogMapView.context,
                "cymefen-my-route-layer",
                "cymefen-my-route-source",
                R.color.S,
                5.0
            )
            style.addLineLayer(
                this@LogMapView.context,
                "cymefen-my-route-cap-layer",
                "cymefen-my-route-source",
                R.color.T,
                7.0,
                belowLayerId = "cymefen-my-route-layer"
            )
        }
    }

    /**
     * Cycles the camera mode: NO_FOLLOW goes to FOLLOW_LOCATION; FOLLOW_LOCATION goes to
     * FOLLOW_LOCATION_HEADING on vector maps or to NO_FOLLOW on raster maps;
     * FOLLOW_LOCATION_HEADING goes back to FOLLOW_LOCATION with the saved bearing. Returns true
     * only for the first step, which returns before onCameraModeChanged. Without location
     * permission nothing changes and false is returned.
     */
    fun changeCameraMode(): Boolean {
        if (hasLocationPermission()) {
            when (cameraMode) {
                CameraMode.NO_FOLLOW -> {
                    cameraMode = CameraMode.FOLLOW_LOCATION
                    return true
                }
                CameraMode.FOLLOW_LOCATION -> if (isVectorMap) {
                    cameraMode = CameraMode.FOLLOW_LOCATION_HEADING
                    // Saving the bearing lets the exit from heading mode return to it, and seeding
                    // lastHeading makes the first compass reading be measured from the current
                    // camera bearing.
                    lastFollowModeBearing = getMapboxMap().cameraState.bearing
                    lastHeading = lastFollowModeBearing
                    enableCompassEngine()
                } else {
                    // Raster maps cannot rotate, so heading mode is skipped and following stops.
                    disableFollowCameraMode()
                }
                CameraMode.FOLLOW_LOCATION_HEADING -> {
                    cameraMode = CameraMode.FOLLOW_LOCATION
                    disableCompassEngine()
                    updateCameraBearing(lastFollowModeBearing)
                }
                else -> {}
            }
            callback.onCameraModeChanged(cameraMode)
        }
        return false
    }

    /**
     * Guarded by permission like changeCameraMode, so without it the mode stays as it is.
     */
    private fun disableFollowCameraMode() {
        if (hasLocationPermission()) {
            cameraMode = CameraMode.NO_FOLLOW
            disableCompassEngine()
            callback.onCameraModeChanged(cameraMode)
        }
    }

    private fun hasLocationPermission(): Boolean {
        return MapPermissionChecker.check(context, MapPermissionChecker.locationPermissions())
    }

    /**
     * A disposed CompositeDisposable disposes anything added later, so a new one is needed before
     * onHeadingChanged can add animations. The bearing listener is removed before it is added, so
     * repeated calls do not register it twice.
     */
    private fun enableCompassEngine() {
        headingDisposables.dispose()
        headingDisposables = CompositeDisposable()

        location.removeOnIndicatorBearingChangedListener(bearingChangedListener)
        location.addOnIndicatorBearingChangedListener(bearingChangedListener)

        val locationProvider = location.getLocationProvider() as DefaultLocationProvider?
        locationProvider?.addOnCompassCalibrationListener(compassCalibrationListener)
    }

    /**
     * Stops any running heading animation and removes both listeners; headingDisposables stays
     * disposed until enableCompassEngine replaces it.
     */
    private fun disableCompassEngine() {
        headingDisposables.dispose()

        location.removeOnIndicatorBearingChangedListener(bearingChangedListener)

        val locationProvider = location.getLocationProvider() as DefaultLocationProvider?
        locationProvider?.removeCompassCalibrationListener(compassCalibrationListener)
    }

    /**
     * Ignores changes under 2 degrees, and while an animation runs any new reading is dropped
     * without updating lastHeading. Otherwise the signed difference is split into 12 equal steps:
     * for lastHeading 10 and a signed difference of +24, the steps are 12, 14, … 34. intervalRange
     * emits indices 0 to 11 every 16 ms starting at once, each applied with setCamera, and
     * completion clears the container so the next reading can start a new animation.
     */
    private fun onHeadingChanged(heading: Double) {
        if (abs(lastHeading - heading) < 2.0) {
            return
        }
        // コンパスの値が変化した時は、12段階に分けてだんだんその差分だけカメラを回す
        if (headingDisposables.size() == 0) {
            val changeValues: MutableList<Double> = ArrayList()
            // diff gives a flag and a magnitude; the flag picks the sign of the step.
            val diffInfo = AngleDiffHelper.diff(lastHeading, heading).run {
                if (first) {
                    second.toDouble()
                } else {
                    second.toDouble() * -1
                }
            }
            for (i in 1..12) {
                changeValues.add(lastHeading + diffInfo / 12 * i)
            }
            lastHeading = heading
            headingDisposables.add(
                Observable.intervalRange(0, changeValues.size.toLong(), 0, 16, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { index -> updateCameraBearing(changeValues[index.toInt()], false) },
                        { e: Throwable -> Timber.e(e) },
                        { headingDisposables.clear() }
                    ))
        }
    }

    /**
     * Animated changes use flyTo and heading steps use setCamera; both report the bearing to the
     * host.
     */
    private fun updateCameraBearing(bearing: Double, animate: Boolean = true) {
        val cameraOptions = CameraOptions.Builder().bearing(bearing).build()
        if (animate) {
            getMapboxMap().flyTo(cameraOptions)
        } else {
            getMapboxMap().setCamera(cameraOptions)
        }
        callback.onCameraRotated(bearing)
    }

    /**
     * Tapping the compass leaves heading mode but keeps location following, and in every case
     * animates back to bearing 0.
     */
    fun onClickCompass() {
        if (cameraMode == CameraMode.FOLLOW_LOCATION_HEADING) {
            cameraMode = CameraMode.FOLLOW_LOCATION
            disableCompassEngine()
            callback.onCameraModeChanged(cameraMode)
        }
        updateCameraBearing(0.0)
    }

    /**
     * Zoom 15 is set only when zoom is true; otherwise the current zoom is kept.
     */
    fun animateTo(lat: Double, lng: Double, zoom: Boolean = false) {
        val cameraOptions = CameraOptions.Builder().apply {
            if (zoom) zoom(15.0)
        }.center(Point.fromLngLat(lng, lat)).build()
        getMapboxMap().flyTo(cameraOptions)
    }

    /**
     * Reports the current bearing for the compass; skipped when no map is shown.
     */
    private fun updateCompassCameraRotate() {
        if (shownMap == null) {
            return
        }
        val bearing = getMapboxMap().cameraState.bearing
        callback.onCameraRotated(bearing)
    }

    /**
     * Re-applies each layer's stored visibility, treating a null id as 0 and a null flag as
     * hidden.
     */
    private fun updateLayersVisibility() {
        layers.forEach {
            updateLayerVisibility(it.id ?: 0L, it.isVisible ?: false)
        }
    }

    /**
     * The stored flag is updated even without a style, so a later updateLayersVisibility applies
     * it. Each matching symbol or line layer gets a constant filter: literal true keeps all its
     * features and false hides them all; other layer types are left alone.
     */
    fun updateLayerVisibility(layerId: Long, visible: Boolean) {
        layers.forEach {
            if (it.id == layerId) {
                it.isVisible = visible
            }
        }
        val style = getMapboxMap().getStyle() ?: return
        // The prefix ends with "-" so that, for example, layer 3 does not match "cymefen-layer35-".
        val layerIdPrefix = String.format(Locale.US, "cymefen-layer%d-", layerId)
        for (info in style.styleLayers) {
            if (info.id.startsWith(layerIdPrefix)) {
                when (val layer = style.getLayer(info.id)) {
                    is SymbolLayer -> layer.filter(Expression.all(Expression.literal(visible)))
                    is LineLayer -> layer.filter(Expression.all(Expression.literal(visible)))
                    else -> {}
                }
            }
        }
    }

    /**
     * Flips rotatable labels so their text does not read upside down. For each visible layer,
     * every label's stored rotation in radians is converted to degrees, negated, added to the
     * camera bearing and wrapped into 0 to 360. Between 90 and 270 the label's negated id is kept,
     * otherwise its own id, and the layer shows only features whose id is in that list. Example: a
     * stored 0.5 rad (about 28.6°) with bearing 150 gives about 121.4, so the negated id is shown.
     */
    private fun updateLabelCameraRotate() {
        val style = getMapboxMap().getStyle() ?: return
        shownMap?.let { map ->
            val degree = getMapboxMap().cameraState.bearing
            layers.forEach { layer ->
                if (layer.isVisible == null || layer.isVisible == false) {
                    return@forEach
                }
                val list = getMapLabelIdAndRotationsByIds(map.id ?: 0L, layer.id)

                // 逆さまになるラベルは反転版（負のID）を表示する
                val filter: MutableList<Any> = ArrayList()
                list.forEach {
                    var rotation = -Math.toDegrees(it.second.toDouble()) + degree
                    // The loops bring back values more than one turn away; exactly 360 is left as
                    // is and counts as upright.
                    while (rotation < 0.0) {
                        rotation += 360.0
                    }
                    while (360.0 < rotation) {
                        rotation -= 360.0
                    }
                    filter.add(if (90.0 < rotation && rotation < 270.0) -it.first else it.first)
                }

                val layerId = String.format(Locale.US, "cymefen-layer%d-rotatable-label-layer", layer.id)
                val symbolLayer = style.getLayer(layerId) as SymbolLayer?
                symbolLayer?.filter(Expression.inExpression {
                    id()
                    literal(filter)
                })
            }
        }
    }

    /**
     * Layer and source ids share one per-layer pattern: a layer id of 3 gives a
     * "…layer3-rotatable-label-layer" reading "…layer3-rotatable-label-source".
     */
    private fun addLayerRotatableLabelLayers() {
        val style = getMapboxMap().getStyle() ?: return
        layers.forEach { layer ->
            val layerId = String.format(Locale.US, "cymefen-layer%d-rotatable-label-layer", layer.id)
            val sourceId = String.format(Locale.US, "cymefen-layer%d-rotatable-label-source", layer.id)
            style.addLabelLayer(layerId, sourceId, isRotatable = true)
        }
    }

    private fun addLayerLabelLayers() {
        val style = getMapboxMap().getStyle() ?: return
        layers.forEach { layer ->
            val layerId = String.format(Locale.US, "cymefen-layer%d-label-layer", layer.id)
            val sourceId = String.format(Locale.US, "cymefen-layer%d-label-source", layer.id)
            style.addLabelLayer(layerId, sourceId)
        }
    }

    private fun addLayerLandmarkLayers() {
        val style = getMapboxMap().getStyle() ?: return
        layers.forEach { layer ->
            val layerId = String.format(Locale.US, "cymefen-layer%d-landmark-layer", layer.id)
            val sourceId = String.format(Locale.US, "cymefen-layer%d-landmark-source", layer.id)
            style.addCircleLayer(layerId, sourceId)
        }
    }

    /**
     * Skipped without a shown map; each layer's labels are read from the database on the calling
     * thread, which is the main thread when called from drawLayersAsync.
     */
    private fun addLayerLabelSources() {
        val map = shownMap ?: return
        val style = getMapboxMap().getStyle() ?: return
        layers.forEach { layer ->
            val sourceId = String.format(Locale.US, "cymefen-layer%d-label-source", layer.id)
            style.addLabelSource(this@LogMapView.context, sourceId, mapUseCase.getDbMapLabelList(map.id ?: 0L, layer.id), isVectorMap)
        }
    }

    private fun addLayerLandmarkSources() {
        val map = shownMap ?: return
        val style = getMapboxMap().getStyle() ?: return
        layers.forEach { layer ->
            val sourceId = String.format(Locale.US, "cymefen-layer%d-landmark-source", layer.id)
            val landmarks = mapUseCase.getDbLandmarkList(map.id ?: 0L, layer.id)
            style.addLandmarkSource(this@LogMapView.context, sourceId, landmarks, mapUseCase.getDbLandmarkTypeList())
        }
    }

    /**
     * Reads the same label list as addLayerLabelSources but builds the source with isRotatable
     * set.
     */
    private fun addLayerRotatableLabelSources() {
        val map = shownMap ?: return
        val style = getMapboxMap().getStyle() ?: return
        layers.forEach { layer ->
            val sourceId = String.format(Locale.US, "cymefen-layer%d-rotatable-label-source", layer.id)
            style.addLabelSource(this@LogMapView.context, sourceId, mapUseCase.getDbMapLabelList(map.id ?: 0L, layer.id), isVectorMap, isRotatable = true)
        }
    }

    /**
     * Reads each layer's lines and builds their line layer sets on an io thread, then on the main
     * thread adds them and every dependent source in a fixed order, ending with
     * onMapLayersReadied. The caller's CompositeDisposable owns the work, so disposing it drops a
     * pending result. Does nothing without a style; with no shown map an empty list is emitted, so
     * per-layer sources are skipped but visibility, the memo refresh and the callback still run.
     * Errors are only logged, and the callback is then not called.
     */
    fun drawLayersAsync(disposables: CompositeDisposable) {
        val style = getMapboxMap().getStyle() ?: return
        val observable = Observable.create<List<LineLayerSet>> { emitter ->
            val lineLayerSets = ArrayList<LineLayerSet>()
            if (shownMap == null) {
                emitter.onNext(lineLayerSets)
                emitter.onComplete()
                return@create
            }
            for (layer in layers) {
                val idPrefix = String.format(Locale.US, "cymefen-layer%d-", layer.id)
                // レイヤー35のみ線の端（キャップ）も描画する
                val capIdPrefix = if (layer.id == 35L) idPrefix + "cymefen-line-cap-" else null
                val lines = mapUseCase.getDbMapLineList(shownMap?.id ?: 0L, layer.id)
                lineLayerSets.add(GeoJsonFactory.createLineLayerSet(context, idPrefix, capIdPrefix, lines))
            }
            emitter.onNext(lineLayerSets)
            emitter.onComplete()
        }
        disposables.add(observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ lineLayerSets ->
                lineLayerSets.forEach { style.addLineLayerSet(it) }
                // Sources are added after the line sets and before updateLayersVisibility, so the
                // visibility filters and the memo refresh run on the complete map.
                addLayerLandmarkSources()
                addLayerRotatableLabelSources()
                addLayerLabelSources()
                addPlanSource()
                updateLayersVisibility()
                updateMemoOnCameraMoveEvent.emit(Unit)
                callback.onMapLayersReadied()
            }, { e: Throwable -> Timber.e(e) }))
    }

    /**
     * Fits the camera to the points with 80 dp top padding, 56 dp on each side and a
     * dimension-based bottom padding, 100 ms later on the main looper.
     */
    fun moveTo(coordinates: List<Point>) {
        val paddingHorizontal = 56.dpToPx().toDouble()
        val paddingTop = 80.dpToPx().toDouble()
        val paddingBottom = this.context.resources.getDimension(R.dimen.w).toDouble()
        Handler(Looper.getMainLooper()).postDelayed({
            getMapboxMap().fitCameraToPoints(coordinates, paddingTop, paddingHorizontal, paddingBottom, paddingHorizontal)
        }, 100)
    }

    /**
     * Centers at zoom 15; on raster maps it also forces bearing 0 and tells the host, since
     * rotation is only enabled for vector maps.
     */
    private fun moveTo(lat: Double, lng: Double) {
        val cameraOptions = CameraOptions.Builder()
            .center(Point.fromLngLat(lng, lat))
            .zoom(15.0)
            .let {
                if (!isVectorMap) {
                    callback.onCameraRotated(0.0)
                    it.bearing(0.0)
                } else it
            }.build()
        getMapboxMap().setCamera(cameraOptions)
    }

    /**
     * Needs a style, a plan and its coordinates. Both plan sources are removed first so they are
     * replaced rather than added twice, and a deprecated plan gets no source.
     */
    private fun addPlanSource() {
        val style = getMapboxMap().getStyle() ?: return
        val plan = plan ?: return
        val planCoords = planCoords ?: return
        style.removeStyleSource("cymefen-plan-line-source")
        style.removeStyleSource("cymefen-plan-symbol-source")
        if (!plan.isDeprecated) {
            style.addPlanSources(planCoords = planCoords)
        }
    }

    /**
     * Stores the plan even without a style, so drawLayersAsync can add its source later. Otherwise
     * it clears the old plan layers and sources; a null plan stops there, a non-deprecated plan
     * gets its layers, passing the other-route line layer id, and then the source.
     */
    fun drawPlanIfNeeded(plan: Plan?, planCoords: List<Coord>?) {
        this.plan = plan
        this.planCoords = planCoords
        val style = getMapboxMap().getStyle() ?: return

        style.removeStyleLayer("cymefen-plan-line-layer")
        style.removeStyleLayer("cymefen-plan-line-layer-cap")
        style.removeStyleSource("cymefen-plan-line-source")
        style.removeStyleSource("cymefen-plan-symbol-source")
        if (plan == null) {
            return
        }
        if (!plan.isDeprecated) {
            style.addPlanLayers(this.context, "cymefen-other-route-line-layer")
        }
        addPlanSource()
    }

    /**
     * The stored plan is cleared only when a style exists; without one it stays stored.
     */
    fun hidePlan() {
        val style = getMapboxMap().getStyle() ?: return
        plan = null
        planCoords = null
        style.removeStyleLayer("cymefen-plan-line-layer")
        style.removeStyleLayer("cymefen-plan-line-layer-cap")
        style.removeStyleSource("cymefen-plan-line-source")
        style.removeStyleSource("cymefen-plan-symbol-source")
    }

    /**
     * The start and end images are registered before the icon layer that draws them.
     */
    private fun addModelCourseIconSourceAndLayer() {
        val style = getMapboxMap().getStyle() ?: return
        
        // startとendのimageを追加
        style.addImage("cymefen-model-course-start-image", ImageFactory.create(this.context, R.drawable.C1))
        style.addImage("cymefen-model-course-end-image", ImageFactory.create(this.context, R.drawable.x1))
        
        // sourceを追加
        style.addSource(GeoJsonSource.Builder("cymefen-model-course-icon-source").build())
        
        // アイコンのレイヤーを追加
        style.addIconLayer("cymefen-model-course-icon-layer", "cymefen-model-course-icon-source")
    }

    private fun addModelCourseLineSourceAndLayer() {
        val style = getMapboxMap().getStyle() ?: return
        // sourceを追加する
        style.addSource(GeoJsonSource.Builder("cymefen-model-course-line-source").build())
        // lineLayerを追加する
        style.addLineLayer(this@LogMapView.context, "cymefen-model-course-line-layer", "cymefen-model-course-line-source", R.color.M, lineOpacity = 0.5)
    }

    /**
     * coords is JSON for an array of number arrays read as [longitude, latitude]; for example
     * "[[139.1,35.2],[139.3,35.4]]" gives two points. Null, empty or an empty array empties both
     * sources. Returns silently if either source is missing.
     */
    fun drawModelCourse(modelCourse: DbModelCourse?) {
        val style = getMapboxMap().getStyle() ?: return
        val iconSource = style.getSource("cymefen-model-course-icon-source") as GeoJsonSource? ?: return
        val lineSource = style.getSource("cymefen-model-course-line-source") as GeoJsonSource? ?: return

        val coords = if (modelCourse?.coords.isNullOrEmpty()) null
        else Gson().fromJson(modelCourse?.coords, Array<DoubleArray>::class.java)

        if (coords != null && coords.isNotEmpty()) {
            val points = coords.map { l: DoubleArray -> Point.fromLngLat(l[0], l[1]) }
            iconSource.featureCollection(GeoJsonFactory.create(points))
            lineSource.geometry(LineString.fromLngLats(points))
            return
        }
        iconSource.featureCollection(FeatureCollection.fromFeatures(emptyList<Feature>()))
        lineSource.featureCollection(FeatureCollection.fromFeatures(emptyList<Feature>()))
    }

    private fun addOtherRouteIconSourceAndLayer() {
        val style = getMapboxMap().getStyle() ?: return
        // startとendのimageを追加
        style.addImage("cymefen-other-route-start-image", ImageFactory.create(this.context, R.drawable.C1))
        style.addImage("cymefen-other-route-end-image", ImageFactory.create(this.context, R.drawable.x1))
        // sourceを追加する
        style.addSource(GeoJsonSource.Builder("cymefen-other-route-icon-source").build())
        style.addIconLayer("cymefen-other-route-icon-layer", "cymefen-other-route-icon-source")
    }

    private fun addOtherRouteLineSourceAndLayer() {
        val style = getMapboxMap().getStyle() ?: return
        // sourceを追加する
        style.addSource(GeoJsonSource.Builder("cymefen-other-route-line-source").build())
        // lineLayerを追加する
        style.addLineLayer(this@LogMapView.context, "cymefen-other-route-line-layer", "cymefen-other-route-line-source", R.color.S, lineOpacity = 0.5)
    }

    /**
     * Replaces the whole track with one line; both my-route layers read this source.
     */
    fun drawMyRoutes(points: List<Point>) {
        val style = getMapboxMap().getStyle() ?: return
        val source = style.getSource("cymefen-my-route-source") as GeoJsonSource?
        source?.geometry(LineString.fromLngLats(points))
    }

    /**
     * Null coordinates become 0.0.
     */
    fun showOtherRoutes(dbOtherTrackList: List<DbOtherTrack>) {
        drawOtherRoutes(dbOtherTrackList.map { Point.fromLngLat(it.longitude ?: 0.0, it.latitude ?: 0.0) })
    }

    /**
     * Same pattern as drawModelCourse: icons from GeoJsonFactory plus one line, or both sources
     * emptied for a null or empty list.
     */
    private fun drawOtherRoutes(points: List<Point>?) {
        val style = getMapboxMap().getStyle() ?: return
        val iconSource = style.getSource("cymefen-other-route-icon-source") as GeoJsonSource? ?: return
        val lineSource = style.getSource("cymefen-other-route-line-source") as GeoJsonSource? ?: return
        if (!points.isNullOrEmpty()) {
            iconSource.featureCollection(GeoJsonFactory.create(points))
            lineSource.geometry(LineString.fromLngLats(points))
            return
        }
        iconSource.featureCollection(FeatureCollection.fromFeatures(emptyList<Feature>()))
        lineSource.featureCollection(FeatureCollection.fromFeatures(emptyList<Feature>()))
    }

    /**
     * Ignored until the style has loaded; otherwise every existing pin is removed and one is added
     * per item that has a location track and is visible, each tap going to
     * onClickGroupLocationSharingAvatarPin.
     */
    fun drawGroupMemberViewAnnotations(mapItems: List<LogViewModel.GroupLocationSharingMapItem>) {
        if (!isMapReadied) {
            return
        }
        removeAllGroupMemberViewAnnotations()

        val annotations = ArrayList<GroupLocationSharingAvatarPinViewAnnotation>()
        for (item in mapItems) {
            val locationTrack = item.locationTrack
            if (locationTrack != null && item.isVisible) {
                annotations.add(
                    GroupLocationSharingAvatarPinViewAnnotation(
                        this,
                        Point.fromLngLat(locationTrack.longitude, locationTrack.latitude),
                        item.user
                    ) { callback.onClickGroupLocationSharingAvatarPin() }
                )
            }
        }
        groupMemberViewAnnotations = annotations
    }

    private fun removeAllGroupMemberViewAnnotations() {
        groupMemberViewAnnotations?.forEach {
            it.remove(viewAnnotationManager)
        }
        groupMemberViewAnnotations = null
    }

    /**
     * Opens the popup for a landmark id without a tap. Returns before removing any popup when the
     * landmark is unknown or the map is not ready; after the removal, a missing landmark type
     * leaves no popup at all. Route search is marked as not possible and no plan is passed.
     */
    fun showLandmarkPopupIfNeeded(shownLandmarkId: Long) {
        val shownLandmark = mapUseCase.getDbLandmark(shownLandmarkId) ?: return
        if (!getMapboxMap().isReady()) {
            return
        }
        val point = Point.fromLngLat(
            shownLandmark.longitude ?: 0.0,
            shownLandmark.latitude ?: 0.0
        )
        removeAllLandmarkViewAnnotations()
        val dbLandmarkType = localDbRepository.getDbLandmarkType(shownLandmark.landmarkTypeId ?: 0L) ?: return
        val isRouteSearchPremiumUser = preferenceRepository.isPremium
        val isRouteSearchPremiumRemainingFreeUseNumber = preferenceRepository.routeSearchRemainingFreeUseNumber
        val routeSearchStatus = RouteSearchStatus(false, isRouteSearchPremiumUser, isRouteSearchPremiumRemainingFreeUseNumber)
        landmarkViewAnnotation = LandmarkViewAnnotation(this, point, shownLandmarkId, this)
        landmarkViewAnnotation!!.addLogLandmarkViewAnnotation(shownLandmark, dbLandmarkType, null, isSaving, routeSearchStatus)
    }

    /**
     * Popup callbacks: detail and URL open activities, route search and plan confirmation go to
     * the host.
     */
    override fun onClickLandmarkDetail(dbLandmark: DbLandmark, landmarkType: DbLandmarkType?) {
        context.startActivity(LandmarkDetailActivity.createIntent(context, Landmark.fromDbLandmark(dbLandmark, landmarkType)))
    }

    override fun onClickLandmarkRouteSearch(dbLandmark: DbLandmark) {
        callback.onClickRouteSearch(dbLandmark)
    }

    override fun onClickConfirmPlan() {
        callback.onClickConfirmPlan()
    }

    override fun onClickConfirmRouteSearchResultPlan() {
        callback.onClickConfirmRouteSearchResultPlan()
    }

    /**
     * A null name or coordinate becomes an empty string or 0.0; any exception from launching is
     * logged.
     */
    override fun onClickLandmarkOpenGoogleMap(dbLandmark: DbLandmark) {
        try {
            GoogleMapLauncher.open(
                context,
                dbLandmark.name ?: "",
                dbLandmark.latitude ?: 0.0,
                dbLandmark.longitude ?: 0.0
            )
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onClickLandmarkUrl(dbLandmark: DbLandmark) {
        context.startActivity(WebViewActivity.createIntent(context, dbLandmark.url ?: ""))
    }

    private fun removeAllLandmarkViewAnnotations() {
        landmarkViewAnnotation?.remove(viewAnnotationManager)
        landmarkViewAnnotation = null
    }

    /**
     * Queries features at the tap and runs the first matching handler: plan prediction time,
     * arrived time (both only when enabled and zoom is below 16), route-search-result time when
     * such a plan is stored, landmarks, memo markers, else a plain map tap. Always returns true,
     * so the click is consumed here.
     */
    override fun onMapClick(point: Point): Boolean {
        getMapboxMap().queryFeaturesAt(point) { features ->
            val canHideAfterMapTapAnnotation = landmarkViewAnnotation == null
            val canHandleArrivedTimeAndPredictionTimeTap = mapUseCase.isArrivedTimeAndPredictionTimeEnabled() && getMapboxMap().cameraState.zoom < 16.0
            val canHandleRouteSearchResultPlanEvent = preferenceRepository.routeSearchResultPlan != null
            // With && short-circuiting, a check that is not enabled skips its consume call and
            // that call's popup removal.
            if (canHandleArrivedTimeAndPredictionTimeTap && consumeAsTargetFeatureClick(features, "plan-prediction-time-id")) {
                disableFollowCameraMode()
                callback.onClickPredictionTime()
            } else if (canHandleArrivedTimeAndPredictionTimeTap && consumeAsTargetFeatureClick(features, "arrived-time-id")) {
                disableFollowCameraMode()
                callback.onClickArrivedTime()
            } else if (canHandleRouteSearchResultPlanEvent && consumeAsTargetFeatureClick(features, "route-search-result-prediction-time-id")) {
                disableFollowCameraMode()
                callback.onClickPredictionTime()
            } else if (consumeAsLandmarksClick(features)) {
                disableFollowCameraMode()
                deselectMemoMarker()
                animateTo(point.latitude(), point.longitude())
            } else if (consumeAsMemoMarkerClick(features)) {
                disableFollowCameraMode()
                animateTo(point.latitude(), point.longitude())
            } else {
                deselectMemoMarker()
                if (canHideAfterMapTapAnnotation) {
                    callback.onMapClick()
                }
            }
        }
        return true
    }

    /**
     * Closes any landmark popup even when it returns false; true when any feature under the tap
     * carries the property.
     */
    private fun consumeAsTargetFeatureClick(features: List<QueriedFeature>, propertyId: String): Boolean {
        removeAllLandmarkViewAnnotations()
        return if (features.isEmpty()) {
            false
        } else features.any { it.feature.hasProperty(propertyId) }
    }

    /**
     * Checks the landmark sources in layer-list order and opens the popup for the first layer that
     * has a feature under the tap.
     */
    private fun consumeAsLandmarksClick(features: List<QueriedFeature>): Boolean {
        removeAllLandmarkViewAnnotations()

        val sourceIds: MutableList<String> = ArrayList()
        layers.forEach { layer ->
            sourceIds.add(String.format(Locale.US, "cymefen-layer%d-landmark-source", layer.id))
        }
        for (sourceId in sourceIds) {
            val landmarkClicked = consumeAsLandmarkClick(features, sourceId)
            if (landmarkClicked) {
                return true
            }
        }
        return false
    }

    /**
     * Fails when the feature has no landmark-id or the landmark or its type is unknown. A null
     * geometry falls back to 0,0. Route search counts as possible only outside preview and when
     * the use case allows it, and the current plan is passed to the popup.
     */
    private fun consumeAsLandmarkClick(features: List<QueriedFeature>, sourceId: String): Boolean {
        val feature = features.firstOrNull { it.source == sourceId }?.feature ?: return false
        val landmarkId = feature.getNumberProperty("landmark-id")?.toLong() ?: return false
        val shownLandmark = mapUseCase.getDbLandmark(landmarkId) ?: return false
        val landmarkType = mapUseCase.getDbLandmarkType(shownLandmark.landmarkTypeId ?: 0L) ?: return false
        val targetPoint = feature.geometry() as Point? ?: Point.fromLngLat(0.0, 0.0)
        val isRouteSearchPossibleLandmark = if (isPreview()) false else offlineRouteSearchUseCase.isRouteSearchable(shownLandmark)
        val isRouteSearchPremiumUser = preferenceRepository.isPremium
        val isRouteSearchPremiumRemainingFreeUseNumber = preferenceRepository.routeSearchRemainingFreeUseNumber
        val routeSearchStatus = RouteSearchStatus(isRouteSearchPossibleLandmark, isRouteSearchPremiumUser, isRouteSearchPremiumRemainingFreeUseNumber)
        landmarkViewAnnotation = LandmarkViewAnnotation(this, targetPoint, landmarkId, this).apply {
            addLogLandmarkViewAnnotation(shownLandmark, landmarkType, plan, isSaving, routeSearchStatus)
        }
        return true
    }

    /**
     * Picks the first feature carrying memo-marker-id. Its memos come through the cache, an
     * analytics event is logged, any landmark popup closes, the marker is selected in the style
     * and the host is told.
     */
    private fun consumeAsMemoMarkerClick(features: List<QueriedFeature>): Boolean {
        val memoMarker = features.firstOrNull { p -> p.feature.hasProperty("memo-marker-id") }?.feature ?: return false
        val memoMarkerId = memoMarker.getNumberProperty("memo-marker-id")?.toLong() ?: return false
        val shownMemoMarker = mapUseCase.getDbMemoMarker(memoMarkerId) ?: return false

        val memoMarkerData = memoUseCase.toMemoMarker(shownMemoMarker, getDbMemoListByDbMemoMarkerId(shownMemoMarker.id ?: 0L))

        val point = memoMarker.geometry() as Point?

        AnalyticsHelper.getInstance(context).logEvent("x_memo_marker_click")

        removeAllLandmarkViewAnnotations()

        getMapboxMap().getStyle()?.selectMemoMarker(memoMarkerData, point)

        callback.onClickMemoMarker(shownMemoMarker)
        return true
    }

    /**
     * containsKey is checked so a cached empty list counts as a hit and is not read again.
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
     * Posts MemoDeselectedEvent on every call with a style, even when nothing was selected;
     * without a style nothing is posted.
     */
    fun deselectMemoMarker() {
        val style = getMapboxMap().getStyle() ?: return
        style.selectMemoMarker(null)
        EventBus.getInstance().post(MemoDeselectedEvent())
    }

    /**
     * The key joins both ids, so map 7 and layer 3 give "7-3"; a null layer id gives "7-null".
     */
    private fun getMapLabelIdAndRotationsByIds(mapId: Long, layerId: Long?): List<Pair<Long, Float>> {
        val key = "$mapId-$layerId"
        return if (mapLabelIdAndRotationsCache.containsKey(key)) {
            mapLabelIdAndRotationsCache[key] ?: emptyList()
        } else {
            val value = mapUseCase.getMapLabelIdAndRotations(mapId, layerId)
            mapLabelIdAndRotationsCache[key] = value
            value
        }
    }

    fun hideLandmarkPopup() {
        removeAllLandmarkViewAnnotations()
    }

    /**
     * Every camera change emits; the 400 ms debounce collapses them into one memo refresh.
     */
    override fun onCameraChanged(eventData: CameraChangedEventData) {
        updateMemoOnCameraMoveEvent.emit(Unit)
    }

    /**
     * Rebuilds the popup only if it is open for this landmark, keeping the current plan and saving
     * state; if the type lookup fails after removal, the popup stays closed.
     */
    fun updateRouteSearchDestinationLandmarkMarkerIfAlreadyOpened(landmark: DbLandmark) {
        if (landmarkViewAnnotation != null && landmarkViewAnnotation!!.isLandmarkMarkerSelected(landmark.id)) {
            removeAllLandmarkViewAnnotations()
            val point = Point.fromLngLat(
                landmark.longitude ?: 0.0,
                landmark.latitude ?: 0.0
            )
            val dbLandmarkType = localDbRepository.getDbLandmarkType(landmark.landmarkTypeId ?: 0L) ?: return
            val isRouteSearchPossibleLandmark = if (isPreview()) false else offlineRouteSearchUseCase.isRouteSearchable(landmark)
            val isRouteSearchPremiumUser = preferenceRepository.isPremium
            val isRouteSearchPremiumRemainingFreeUseNumber = preferenceRepository.routeSearchRemainingFreeUseNumber
            val routeSearchStatus = RouteSearchStatus(isRouteSearchPossibleLandmark, isRouteSearchPremiumUser, isRouteSearchPremiumRemainingFreeUseNumber)
            landmarkViewAnnotation = LandmarkViewAnnotation(this, point, landmark.id ?: 0L, this)

            landmarkViewAnnotation!!.addLogLandmarkViewAnnotation(landmark, dbLandmarkType, plan, isSaving, routeSearchStatus)
        }
    }

    /**
     * Converts the Location to a Coord; null stays null.
     */
    fun drawPlanPredictionTimeIfNeeded(location: Location?) {
        drawPlanPredictionTimeIfNeeded(if (location != null) Coord(location.latitude, location.longitude) else null)
    }

    /**
     * Redraws only while a prediction layer exists, so a hidden prediction is not brought back.
     */
    fun updatePredictionTimeIfNeeded(location: Location?) {
        val style = getMapboxMap().getStyle() ?: return
        val existHour = style.getLayer("cymefen-plan-prediction-time-layer")
        if (existHour != null) {
            drawPlanPredictionTimeIfNeeded(if (location != null) Coord(location.latitude, location.longitude) else null)
        }
    }

    /**
     * Clears the current prediction, then shows one label for the first checkpoint not yet arrived
     * at that has a prediction. Skipped for route-search-result plans or without a style, plan or
     * map id. The arrival list must be at least as long as the prediction list, since both are
     * indexed by i. Example: arrivals [t, null, null] with predictions [null, null, 900] give
     * index 2.
     */
    fun drawPlanPredictionTimeIfNeeded(location: Coord?) {
        val style = getMapboxMap().getStyle() ?: return
        val plan = plan ?: return
        val shownMap = shownMap ?: return
        val mapId = shownMap.id ?: return

        val lastSaveActivity = preferenceRepository.lastSaveActivity

        // 既存の予測時間の表示を削除
        style.removeStyleLayer("cymefen-plan-prediction-time-layer")
        style.removeStyleSource("cymefen-plan-prediction-time-source")
        style.removeStyleImage("cymefen-plan-prediction-time")
        if (plan.isRouteSearchResultPlan) return

        val dbTracks = localDbRepository.getDbTracksByDbActivityTimeAsc(lastSaveActivity)
        val layerLines = mapUseCase.getDbMapLineList(mapId, 35L)
        val arrivedTrackPoints = mapUseCase.getDbTrackPoints()

        val arrivedCheckpoints = arrivalTimePredictionUseCase.getArrivedTimeList(plan.getCheckpointWithMultiplier(), arrivedTrackPoints)
        val predictionTimeList = arrivalTimePredictionUseCase.getPredictionTimeList(
            plan.getCheckpointWithMultiplier(),
            arrivedTrackPoints,
            arrivedCheckpoints,
            dbTracks,
            layerLines, location
        )
        var showIndex: Int? = null
        for (i in predictionTimeList.indices) {
            // まだ到着しておらず予測時間がある最初のチェックポイントのみ表示
            if (arrivedCheckpoints[i] == null && predictionTimeList[i] != null) {
                showIndex = i
                break
            }
        }
        if (showIndex == null) return
        val checkpoint = plan.getCheckpointWithMultiplier()[showIndex]
        // Matches the checkpoint's landmark against the map's landmark list; a checkpoint without
        // a landmark never matches, so nothing is drawn.
        var landmark: DbLandmark? = null
        for (l in localDbRepository.getDbLandmarkMapListByMapId(mapId)) {
            if (checkpoint.getLandmark() == null) continue
            if (checkpoint.getLandmark()!!.id == l.landmarkId) {
                landmark = mapUseCase.getDbLandmark(l.landmarkId)
                break
            }
        }
        if (landmark == null) return
        style.addPlanPredictionTime(this.context, landmark, predictionTimeList[showIndex]!!.toInt())
    }

    /**
     * Always clears the previous label first; draws only for a route-search-result plan, at the
     * last checkpoint's landmark with its arrival seconds.
     */
    fun drawRouteSearchResultPredictionTimeIfNeeded() {
        val style = getMapboxMap().getStyle() ?: return
        style.removeStyleLayer("cymefen-route-search-result-prediction-time-layer")
        style.removeStyleSource("cymefen-route-search-result-prediction-time-layer")
        style.removeStyleImage("cymefen-route-search-result-prediction-time")
        val plan = plan ?: return
        if (!plan.isRouteSearchResultPlan) return
        val checkpoint = plan.getCheckpoints()?.lastOrNull() ?: return
        val landmark = checkpoint.getLandmark() ?: return
        val arrivedTimeSeconds = checkpoint.getArrivalTimeSeconds()
        style.addRouteSearchResultPredictionTime(this.context, landmark.toDbLandmark(Gson()), arrivedTimeSeconds)
    }

    /**
     * Shows the time of the latest arrival at a landmark. An entry starts at the first point and
     * wherever the landmark id differs from the previous point or the day-of-month changes; a null
     * time reads as now. Only the last entry is used: landmarks A, A, B on one day give entries at
     * points 0 and 2, and point 2 is shown. It is drawn only if its landmark belongs to the shown
     * map and it has a time.
     */
    fun drawArrivedTimeIfNeeded() {
        val style = getMapboxMap().getStyle() ?: return
        val shownMap = shownMap ?: return

        style.removeStyleLayer("cymefen-arrived-time-layer")
        style.removeStyleSource("cymefen-arrived-time-source")
        style.removeStyleImage("cymefen-arrived-time")

        if (plan?.isRouteSearchResultPlan == true) return

        val trackPoints = mapUseCase.getDbTrackPoints()
        val checkpointTrackPoints = ArrayList<DbTrackPoint>()
        // Two Calendar objects are reused across the loop rather than created per point.
        val beforeCal = Calendar.getInstance()
        val afterCal = Calendar.getInstance()
        for (i in trackPoints.indices) {
            if (i == 0) {
                checkpointTrackPoints.add(trackPoints[i])
            } else {
                val beforeDay = beforeCal.apply { time = trackPoints[i - 1].time ?: Date() }.get(Calendar.DATE)
                val afterDay = afterCal.apply { time = trackPoints[i].time ?: Date() }.get(Calendar.DATE)
                if (trackPoints[i - 1].landmarkId != trackPoints[i].landmarkId || beforeDay != afterDay) {
                    checkpointTrackPoints.add(trackPoints[i])
                }
            }
        }
        if (checkpointTrackPoints.size == 0) return

        // 最終到着地点
        val trackPoint = checkpointTrackPoints[checkpointTrackPoints.size - 1]

        // 最終到着地点のランドマークを検索
        var landmark: DbLandmark? = null
        for (m in localDbRepository.getDbLandmarkMapListByMapId(shownMap.id ?: 0L)) {
            if (trackPoint.landmarkId == m.landmarkId) {
                landmark = mapUseCase.getDbLandmark(m.landmarkId)
                break
            }
        }
        if (landmark == null) return
        trackPoint.time?.let {
            style.addArrivedTime(
                this@LogMapView.context,
                landmark, it
            )
        }
    }

    /**
     * Undoes the setup: popups and pins are removed, the compass engine stops, the view's
     * subscriptions are disposed and the four map listeners removed. disposables becomes null, so
     * loadMap adds nothing until bind runs again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeAllLandmarkViewAnnotations()
        removeAllGroupMemberViewAnnotations()
        disableCompassEngine()
        disposables?.dispose()
        disposables = null
        getMapboxMap().removeOnMapClickListener(this)
        getMapboxMap().removeOnMoveListener(this)
        getMapboxMap().removeOnCameraChangeListener(this)
        getMapboxMap().removeOnRotateListener(this)
    }

    /**
     * The first fix after a style load, or a forced one, decides the mode: outside a shown map's
     * bounds, or when coordinates were framed, following stops; otherwise it switches to
     * FOLLOW_LOCATION and flies there at zoom 15. Later fixes only pan while following. Fixes
     * before the style is ready only update lastLocation.
     */
    fun onLocationChanged(location: Location?, isForceUpdate: Boolean = false) {
        if (location == null) {
            return
        }
        lastLocation = location
        if (isMapReadied && (isFirstPuttingMyMarker || isForceUpdate)) {
            isFirstPuttingMyMarker = false
            // Reads as (shownMap != null && !inBounds) || shownCoords != null; with no map and no
            // coordinates, following is turned on.
            if (shownMap != null && !isInMapBounds(location) || shownCoords != null) {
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

    /**
     * Returning false leaves the move to the map's own handling.
     */
    override fun onMove(detector: MoveGestureDetector): Boolean {
        return false
    }

    override fun onMoveBegin(detector: MoveGestureDetector) {}

    /**
     * Records the zoom after a pan ends.
     */
    override fun onMoveEnd(detector: MoveGestureDetector) {
        lastCameraZoom = getMapboxMap().cameraState.zoom
    }

    /**
     * Leaves follow mode once a drag moves more than MAP_MOVE_THRESHOLD_PX from the touch-down
     * point; a 3 px by 4 px move is 5 px, which stays in follow mode if the threshold works out to
     * 10 px. The event is always passed on to MapView.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
            }
            MotionEvent.ACTION_MOVE -> if (cameraMode != CameraMode.NO_FOLLOW) {
                val xDiff = touchDownX - event.x
                val yDiff = touchDownY - event.y
                if (sqrt((xDiff * xDiff + yDiff * yDiff).toDouble()) > MAP_MOVE_THRESHOLD_PX) {
                    disableFollowCameraMode()
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Each rotate step emits to both subjects; the label flip runs after 400 ms without rotation,
     * the compass after 50 ms.
     */
    override fun onRotate(detector: RotateGestureDetector) {
        updateLabelOnCameraRotateEvent.emit(Unit)
        updateCompassOnCameraRotateEvent.emit(Unit)
    }

    override fun onRotateBegin(detector: RotateGestureDetector) {}

    override fun onRotateEnd(detector: RotateGestureDetector) {}

    /**
     * Removes the same layer, source and image ids that the three draw methods create.
     */
    fun hideArrivedTimeAndPredictionTime() {
        val style = getMapboxMap().getStyle() ?: return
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
     * Shows only the memo markers GeoJsonFactory picks for the current view: markers of the
     * current activity inside the camera bounds are read, their memos loaded through the cache,
     * and the chosen ids become an in-filter on the memo-marker-id property. Needs a style, a
     * shown map and the memo layer.
     */
    fun updateMemoLayerVisibility() {
        val style = getMapboxMap().getStyle() ?: return
        val shownMap = shownMap ?: return
        val memoLayer = style.getLayer("cymefen-memo-layer") as SymbolLayer? ?: return

        val cameraState: CameraState = getMapboxMap().cameraState
        val cameraOptions = cameraState.toCameraOptions()
        val coordinateBounds = getMapboxMap().coordinateBoundsForCamera(cameraOptions)
        val memoMarkers = mapUseCase.getDbMemoMarkerListInBounds(
            shownMap.id ?: 0L,
            mapUseCase.getCurrentDbActivityId(),
            coordinateBounds.south(),
            coordinateBounds.north(),
            coordinateBounds.west(),
            coordinateBounds.east()
        )
        val memoMarkersInBounds = HashMap<Long, List<DbMemo>>()
        for (memoMarker in memoMarkers) {
            val memoMarkerId = memoMarker.id
            memoMarkerId?.let {
                memoMarkersInBounds[it] = getDbMemoListByDbMemoMarkerId(it)
            }

        }
        val memoMarkerIds = GeoJsonFactory.filterMemoMarkerIds(memoMarkers, memoMarkersInBounds, getMapboxMap().cameraState.zoom)
        memoLayer.filter(Expression.inExpression {
            get("memo-marker-id")
            literal(memoMarkerIds)
        })
    }

    fun updateScaleBarMarginTop(marginTop: Int) {
        setScaleBarMargin(marginTop)
    }

    companion object {
        /**
         * Computed once, when the companion object is initialised.
         */
        private val MAP_MOVE_THRESHOLD_PX = 5.dpToPx()

        private const val DEFAULT_STYLE_URL = "mapbox://styles/example/default-style"

        /**
         * Inclusive on both ends, so a value equal to a bound is in range.
         */
        private fun isInRange(value: Double, start: Double, end: Double): Boolean {
            return start <= value && value <= end
        }
    }
}
