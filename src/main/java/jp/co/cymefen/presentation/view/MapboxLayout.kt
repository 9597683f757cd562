/*
 * Hosts a Mapbox map inside a RelativeLayout and draws routes, model courses, map lines,
 * landmarks, rest points, memo markers, photo points and a target icon on it as GeoJSON sources
 * and style layers. Callers first call bind, which sets up gestures and loads the style
 * asynchronously. Each draw method stores its input in a cached field, and draws right away only
 * if a style is already loaded. When the style finishes loading, onStyleLoaded rebuilds every
 * source and layer and then replays each cache, so draw calls made before or during loading are
 * not lost. Map clicks are hit-tested against the rendered features in a fixed priority order and
 * routed to view annotations, camera moves and the three callback interfaces.
 */
package jp.co.cymefen.presentation.view

import N5.ColorRes
import N5.DrawableRes
import N5.LayoutRes
import N5.StringRes

import Q5.DbLandmark
import Q5.DbLandmarkType
import Q5.DbMap
import Q5.LayerLabel
import Q5.MapLine

import R5.MapboxLayoutBinding

import W5.PaceColorHelper
import W5.MapPluginHelper
import W5.RouteGeoJsonBuilder
import W5.ModelCourseImageBitmapHelper
import W5.IconBitmapHelper

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.extension.style.style
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.gestures.removeOnMapClickListener
import com.squareup.picasso.Picasso

import d6.MapStyleLayers
import d6.DimensionUtils
import d6.MapCameraUtils

import h6.RxBus

import i6.SelectMemoMarkerEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Locale

import jp.co.cymefen.domain.entity.ActivitySplitSection
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.MemoMarker
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.entity.RestPoint
import jp.co.cymefen.domain.usecase.ToolTipUseCase
import jp.co.cymefen.presentation.view.annotation.LandmarkNavigationViewAnnotation
import jp.co.cymefen.presentation.view.annotation.TwoLineViewAnnotation
import jp.co.cymefen.presentation.view.coarchmark.CoachMark
import jp.co.cymefen.presentation.view.coarchmark.CoachMarkParentView
import jp.co.cymefen.presentation.view.coarchmark.target.ViewTarget

/**
 * Registers itself as the map's click listener in bind and unregisters in onDetachedFromWindow.
 * Most of its mutable fields are caches that onStyleLoaded replays into a freshly loaded style.
 */
class MapboxLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), OnMapClickListener {

    /**
     * Inflates and attaches the layout in the initializer, so every binding view exists before any
     * public method runs.
     */
    private val binding = DataBindingUtil.inflate<MapboxLayoutBinding>(
        LayoutInflater.from(context),
        LayoutRes.mapbox_layout,
        this, true
    )
    /**
     * One animator shared by selectImagePoint and deselectImagePoint. Each use clears the previous
     * update listener, so only the latest layer is resized.
     */
    private val markerAnimator = ValueAnimator()
    private var isPremium = false
    /**
     * Overwritten by bind with whatever the caller passes, including null. bind itself picks the
     * fallback when building the style.
     */
    private var styleUrl: String? = "mapbox://styles/example/placeholder-style-id"
    /**
     * Kept only so bindMapPluginForFullScreen can pass it to MapPluginHelper.
     */
    private var scaleBarMarginLeftPx: Int? = null
    /**
     * Passed to the two-line rest point and landmark annotations on click. It stays null unless
     * bind supplies one.
     */
    private var timeZone: Float? = null
    /**
     * Chooses the landmark annotation type in consumeAsLandmarkClick. When true, the annotation
     * gets a click handler that forwards to onClickLandmark.
     */
    private var showLandmarkNavigation: Boolean = false
    private var cachedRoutePoints: List<Point>? = null
    /**
     * Starts as an empty, non-null list, so drawGradientRouteIfExistingCache always gets past its
     * null check. It then calls drawGradientRoute, which returns early if no route points are
     * cached.
     */
    private var cachedActivitySplitSections: List<ActivitySplitSection>? = mutableListOf()
    /**
     * True while the selected photo marker is in its enlarged state. selectImagePoint reads it to
     * decide whether to run the shrink animation first.
     */
    private var markerSelected = false
    /**
     * Records which route style was requested last, and onStyleLoaded replays only that one.
     * drawRoute sets it true and drawGradientRoute sets it false, even when no style is loaded
     * yet. Because it starts false, the gradient path is replayed until drawRoute is called.
     */
    private var shouldDrawDefaultRouteOrGradientRoute = false
    private var cachedMapLines: List<MapLine>? = null
    /**
     * Colour resource ids stored with cachedMapLines, so a replayed drawMapLines uses the same
     * colours and cap setting as the original call.
     */
    private var cachedMapLineColorResId = 0
    private var cachedMapLineCapColorResId = 0
    private var cachedHasMapLineCap = false
    private var cachedModelCourse: ModelCourse? = null
    private var cachedLandmarks: ArrayList<CourseLandmark>? = null
    /**
     * Holds the photo-bitmap loading subscriptions from addModelCourseImagePointsLayer. It is
     * disposed in onDetachedFromWindow.
     */
    private val disposables = CompositeDisposable()
    private var cachedDbMap: DbMap? = null
    private var cachedDbLandmarks: List<DbLandmark>? = null
    private var cachedMemoMarkers: List<MemoMarker>? = null
    private var cachedRestPoints: List<RestPoint>? = null
    private var cachedImages: ArrayList<Image>? = null
    private var cachedImagesVisibility = true
    private var cachedModelCourseImages: ArrayList<Image>? = null
    /**
     * Label lists keyed by numeric layer id. addLabelLayers reads this only while building layers
     * after a style load, so drawLabels has no visible effect on a style that is already loaded.
     */
    private var cachedLayerLabels: Map<Long, List<LayerLabel>>? = null
    private var cachedDbLandmarkTypes: List<DbLandmarkType>? = null
    /**
     * Remembered so the target icon is redrawn after a style reload. drawTargetIcon stores it even
     * when it is null.
     */
    private var cachedTargetPoint: com.mapbox.geojson.Point? = null
    private var mapboxLayoutCallback: MapboxLayoutCallback? = null
    private var imagePointCallback: ImagePointCallback? = null
    private var modelCourseImagePointCallback: ModelCourseImagePointCallback? = null
    /**
     * Bottom inset in dp added to the camera padding in fitBounds calls. It is set by bind and by
     * updateBottomButtonPosition.
     */
    private var mapViewPaddingBottomDp = 0

    /**
     * Callbacks for the host: onMapReadied fires after all layers are added and the caches are
     * replayed, and the click callbacks fire from the landmark annotation and from memo marker
     * hits.
     */
    interface MapboxLayoutCallback {
        fun onMapReadied()
        fun onClickLandmark(landmark: Landmark)
        fun onClickMemoMarker(memoMarker: MemoMarker)
    }

    /**
     * Receives the position in the image list passed to drawImagePoints when its marker is tapped.
     */
    interface ImagePointCallback {
        fun onImagePointSelected(index: Int)
    }

    /**
     * Receives the position in the model course image list when one of its markers, selected or
     * not, is tapped.
     */
    interface ModelCourseImagePointCallback {
        fun onModelCourseImagePointSelected(index: Int)
    }

    /**
     * Must run before any drawing can appear, because it starts the only style load. Settings and
     * callbacks are stored before loadStyle, so onStyleLoaded sees them when it fires.
     */
    fun bind(
        scaleBarMarginLeftPx: Int? = null,
        timeZone: Float? = null,
        showZoomControl: Boolean = false,
        styleUrl: String? = null,
        isPremium: Boolean = false,
        showLandmarkNavigation: Boolean = false,
        initialLocation: com.mapbox.geojson.Point? = null,
        mapViewPaddingBottomDp: Int = 0,
        mapboxLayoutCallback: MapboxLayoutCallback? = null,
        imagePointCallback: ImagePointCallback? = null,
        modelCourseImagePointCallback: ModelCourseImagePointCallback? = null,
        postMemoClickListener: View.OnClickListener? = null
    ) {
        this.scaleBarMarginLeftPx = scaleBarMarginLeftPx
        this.timeZone = timeZone
        // Only switches interception on. Passing false leaves the current setting unchanged.
        if (showZoomControl) binding.mapView.setInterceptTouchEvent(true)
        this.styleUrl = styleUrl
        this.isPremium = isPremium
        this.showLandmarkNavigation = showLandmarkNavigation
        this.mapViewPaddingBottomDp = mapViewPaddingBottomDp
        this.mapboxLayoutCallback = mapboxLayoutCallback
        this.imagePointCallback = imagePointCallback
        this.modelCourseImagePointCallback = modelCourseImagePointCallback
        binding.buttonPostMemoContainer.setOnClickListener(postMemoClickListener)

        // Mapbox Setup
        binding.mapView.compass.enabled = false
        binding.mapView.gestures.rotateEnabled = false
        binding.mapView.gestures.pitchEnabled = false
        // Listener registration happens on every bind call. onMapClick consumes every click,
        // because it always returns true.
        binding.mapView.mapboxMap.addOnMapClickListener(this)
        // When no style URL is given, a built-in style JSON URL is used instead.
        val styleExtension = style(styleUrl ?: "https://cdn.example/cyberjapandata.json") {}
        // The camera is placed at zoom 12 before the style loads, so the first rendered frame is
        // already centred on the initial location.
        if (initialLocation != null) {
            MapCameraUtils.setCamera(
                binding.mapView.mapboxMap,
                initialLocation.latitude(),
                initialLocation.longitude(),
                12.0
            )
        }
        // The callback runs once the style is ready. Until then, mapboxMap.style is null and every
        // draw method only caches its input.
        binding.mapView.mapboxMap.loadStyle(styleExtension) { onStyleLoaded() }
    }

    /**
     * Both 3D buttons share one click listener. Their visibility is set independently, for the
     * untilted and the tilted state.
     */
    fun bind3dButton(
        visibleOnInitialState: Boolean,
        visibleOnTilt: Boolean,
        on3dButtonClickListener: View.OnClickListener
    ) {
        binding.button3dTopContainer.visibility = if (visibleOnInitialState) VISIBLE else GONE
        binding.button3dBottomContainer.visibility = if (visibleOnTilt) VISIBLE else GONE
        binding.button3dTopContainer.setOnClickListener(on3dButtonClickListener)
        binding.button3dBottomContainer.setOnClickListener(on3dButtonClickListener)
    }

    fun bindMapPluginForFullScreen(mapRotate: Int) {
        MapPluginHelper.setUpForFullScreen(binding.mapView, mapRotate, scaleBarMarginLeftPx)
    }

    fun flyTo(lat: Double?, lng: Double?, zoom: Double? = null) {
        MapCameraUtils.flyTo(binding.mapView.mapboxMap, lat, lng, zoom)
    }

    fun setCamera(lat: Double?, lng: Double?, zoom: Double? = null) {
        MapCameraUtils.setCamera(binding.mapView.mapboxMap, lat, lng, zoom)
    }

    /**
     * Exposes the map view's current camera bounds as a raw array. The element order is whatever
     * that property defines.
     */
    fun getCoordinateBoundsForCamera(): DoubleArray = binding.mapView.coordinateBoundsForCamera

    /**
     * Requires a loaded style, both selected-image layer and source, and a valid index into
     * cachedImages, and silently does nothing otherwise. The selected source gets one feature with
     * the photo icon. The main source is then rebuilt so the same index lacks that icon. Finally
     * the camera flies there after layout.
     */
    fun selectImagePoint(index: Int) {
        val style = binding.mapView.mapboxMap.style ?: return
        val layer =
            style.getLayer("cymefen-selected-image-point-layer") as SymbolLayer?
                ?: return
        val source =
            style.getSource("cymefen-selected-image-point-source") as GeoJsonSource?
                ?: return
        val image = cachedImages?.getOrNull(index) ?: return
        val featureProperty = JsonObject().apply {
            addProperty("image-id", "cymefen-image-point")
        }
        val features = FeatureCollection.fromFeature(
            Feature.fromGeometry(
                com.mapbox.geojson.Point.fromLngLat(
                    image.longitude,
                    image.latitude
                ), featureProperty
            )
        )
        source.featureCollection(features)
        // When a marker is already enlarged, the shrink animation runs first. The following grow
        // animation restarts the same shared animator.
        if (markerSelected) deselectImagePoint(layer)
        selectImagePoint(layer)
        updateImagePointsSource(index)
        // Posting defers the camera move until after the current layout pass on this view's
        // thread.
        post { MapCameraUtils.flyTo(binding.mapView.mapboxMap, image.latitude, image.longitude) }
    }


    fun setIsVisibleOrGonePaceButton(isVisible: Boolean) {
        binding.buttonPaceContainer.visibility = if (isVisible) VISIBLE else GONE
    }

    /**
     * Applies visibility, icon tint and click listener in one call. The tint is set through
     * updatePaceButtonImage, so the selected state can later change without rebinding.
     */
    fun bindPaceButton(isVisibleOrGone: Boolean, isSelected: Boolean, onPaceButtonClickListener: View.OnClickListener) {
        setIsVisibleOrGonePaceButton(isVisibleOrGone)
        updatePaceButtonImage(isSelected)
        binding.buttonPaceContainer.setOnClickListener(onPaceButtonClickListener)
    }

    fun bindMapPluginForShare() {
        MapPluginHelper.setUpForShare(binding.mapView)
    }

    /**
     * Draws the plain route with round-trip caching. Without a style, a non-empty route is cached
     * for replay. An empty or null route leaves the previous cache in place. With a style, the
     * plain line and cap layers are shown, the gradient layer is hidden, and the line and
     * start/end icon sources are replaced.
     */
    fun drawRoute(route: List<Point>?, fitMap: Boolean = true) {
        shouldDrawDefaultRouteOrGradientRoute = true
        val style = binding.mapView.mapboxMap.style
        if (style == null || route.isNullOrEmpty()) {
            if (!route.isNullOrEmpty()) this.cachedRoutePoints = route
            return
        }
        this.cachedRoutePoints = route
        // Visibility is switched with layer filters, so all three layers stay in the style and
        // only the chosen set renders.
        updateLineLayerVisibility("cymefen-other-route-line-cap-layer", true)
        updateLineLayerVisibility("cymefen-other-route-line-layer", true)
        updateLineLayerVisibility("cymefen-other-gradient-route-line-layer", false)
        val points = mutableListOf<com.mapbox.geojson.Point>()
        // Domain points are converted to GeoJSON points with longitude first, which is the order
        // fromLngLat expects.
        for (point in route) {
            points.add(com.mapbox.geojson.Point.fromLngLat(point.longitude, point.latitude))
        }
        (style.getSource("cymefen-other-route-icon-source") as GeoJsonSource?)?.featureCollection(
            RouteGeoJsonBuilder.createStartEndIconFeatures(
                points
            )
        )
        (style.getSource("cymefen-other-route-line-source") as GeoJsonSource?)?.geometry(
            LineString.fromLngLats(
                points
            )
        )
        // The camera padding is 56dp on every side, and the fifth argument also adds
        // mapViewPaddingBottomDp. For example, at density 2 with a 40dp bottom setting, that
        // argument is 112 + 80 = 192px and the others are 112px.
        if (fitMap) {
            val zoomInsets = DimensionUtils.dpToPx(56).toDouble()
            val padding = zoomInsets + DimensionUtils.dpToPx(mapViewPaddingBottomDp)
            post {
                MapCameraUtils.fitBounds(
                    binding.mapView.mapboxMap,
                    points,
                    zoomInsets,
                    zoomInsets,
                    padding,
                    zoomInsets
                )
            }
        }
    }

    /**
     * Same flow as drawRoute, but it feeds the line-metrics gradient source and colours the line
     * by pace. A non-empty section list replaces the cache only when no style is loaded yet. With
     * a style loaded, the passed list replaces the cache even if it is null or empty.
     */
    fun drawGradientRoute(
        route: List<Point>?,
        activitySplitSections: List<ActivitySplitSection>?,
        fitMap: Boolean = true
    ) {
        shouldDrawDefaultRouteOrGradientRoute = false
        val style = binding.mapView.mapboxMap.style
        if (style == null || route.isNullOrEmpty()) {
            if (!route.isNullOrEmpty()) this.cachedRoutePoints = route
            if (!activitySplitSections.isNullOrEmpty()) this.cachedActivitySplitSections =
                activitySplitSections
            return
        }
        this.cachedRoutePoints = route
        this.cachedActivitySplitSections = activitySplitSections
        // Must run after both caches are updated, because the gradient stops are computed from
        // cachedRoutePoints and cachedActivitySplitSections, not from the arguments.
        updateGradientRouteLayersProperties()
        updateLineLayerVisibility("cymefen-other-route-line-cap-layer", false)
        updateLineLayerVisibility("cymefen-other-route-line-layer", false)
        updateLineLayerVisibility("cymefen-other-gradient-route-line-layer", true)
        val points = mutableListOf<com.mapbox.geojson.Point>()
        for (point in route) {
            points.add(com.mapbox.geojson.Point.fromLngLat(point.longitude, point.latitude))
        }
        (style.getSource("cymefen-other-route-icon-source") as GeoJsonSource?)?.featureCollection(
            RouteGeoJsonBuilder.createStartEndIconFeatures(
                points
            )
        )
        (style.getSource("cymefen-other-gradient-route-line-source") as GeoJsonSource?)?.geometry(
            LineString.fromLngLats(
                points
            )
        )
        if (fitMap) {
            val zoomInsets = DimensionUtils.dpToPx(56).toDouble()
            val padding = zoomInsets + DimensionUtils.dpToPx(mapViewPaddingBottomDp)
            post {
                MapCameraUtils.fitBounds(
                    binding.mapView.mapboxMap,
                    points,
                    zoomInsets,
                    zoomInsets,
                    padding,
                    zoomInsets
                )
            }
        }
    }

    /**
     * Caches the point before checking the style, so drawTargetIconIfExistingCache can restore it.
     * A null point leaves the old feature in the source but hides the layer with a false filter.
     */
    fun drawTargetIcon(point: com.mapbox.geojson.Point?) {
        this.cachedTargetPoint = point
        val style = binding.mapView.mapboxMap.style ?: return
        val layer =
            style.getLayer("cymefen-target-icon-layer") as SymbolLayer? ?: return
        val source =
            style.getSource("cymefen-target-icon-source") as GeoJsonSource? ?: return

        val targetIconVisible = point != null
        val featureProperty = JsonObject().apply {
            addProperty("image-id", "cymefen-target")
        }
        if (point != null) {
            val features = Feature.fromGeometry(point, featureProperty)
            source.feature(features)
        }
        // A constant all(true) or all(false) filter shows or hides every feature in the layer
        // without touching the source data.
        layer.filter(Expression.all(Expression.literal(targetIconVisible)))
    }

    /**
     * Only stores the labels. They are turned into sources and layers by addLabelLayers during the
     * next style load.
     */
    fun drawLabels(layerLabels: Map<Long, List<LayerLabel>>) {
        this.cachedLayerLabels = layerLabels
    }

    /**
     * Caches and draws extra map lines through RouteGeoJsonBuilder. A null or empty list is never
     * drawn and never clears the cache. Colours are resolved from resource ids only when drawing,
     * so the cache keeps the ids.
     */
    fun drawMapLines(
        mapLines: List<MapLine>?,
        mapLineColorResId: Int,
        mapLineCapColorResId: Int,
        hasMapLineCap: Boolean
    ) {
        val style = binding.mapView.mapboxMap.style
        if (style == null || mapLines.isNullOrEmpty()) {
            if (!mapLines.isNullOrEmpty()) {
                this.cachedMapLines = mapLines
                this.cachedMapLineColorResId = mapLineColorResId
                this.cachedMapLineCapColorResId = mapLineCapColorResId
                this.cachedHasMapLineCap = hasMapLineCap
            }
            return
        }

        this.cachedMapLines = mapLines
        this.cachedMapLineColorResId = mapLineColorResId
        this.cachedMapLineCapColorResId = mapLineCapColorResId
        this.cachedHasMapLineCap = hasMapLineCap
        // The line-cap prefix is passed only when hasMapLineCap is true. Both the line and its cap
        // use width 3.0.
        val routeLineFeatures = RouteGeoJsonBuilder.createLineFeatures(
            "cymefen-map-line-route-line-",
            if (hasMapLineCap) "cymefen-line-cap-map-line-route-line-" else null,
            mapLines,
            3.0,
            3.0,
            ContextCompat.getColor(context, mapLineColorResId),
            ContextCompat.getColor(context, mapLineCapColorResId)
        )
        // The route line layer id is passed to the helper together with false. Their exact meaning
        // is defined in MapStyleLayers.
        MapStyleLayers.addMapLineLayers(
            style,
            routeLineFeatures,
            "cymefen-other-route-line-layer",
            false
        )
    }

    /**
     * Unlike most draw methods, this stores all three arguments, even nulls, both with and without
     * a style. A later null call therefore clears what drawMemosIfExistingCache will replay.
     */
    fun drawMemos(
        dbMap: DbMap?,
        dbLandmarks: List<DbLandmark>?,
        memoMarkers: List<MemoMarker>?
    ) {
        val style = binding.mapView.mapboxMap.style ?: run {
            this.cachedDbMap = dbMap
            this.cachedDbLandmarks = dbLandmarks
            this.cachedMemoMarkers = memoMarkers
            return
        }
        this.cachedDbMap = dbMap
        this.cachedDbLandmarks = dbLandmarks
        this.cachedMemoMarkers = memoMarkers
        // MapStyleLayers writes the markers into the memo source that addMemoMarkerLayer set up
        // during style load.
        MapStyleLayers.drawMemoMarkers(style, context, dbMap, dbLandmarks, memoMarkers)
    }

    /**
     * Draws a model course line with its cap, places start and end icons at the first and last
     * coordinates, and fits the camera to all coordinates. A null course never clears the cache.
     */
    fun drawModelCourse(modelCourse: ModelCourse?) {
        val style = binding.mapView.mapboxMap.style
        if (style == null || modelCourse == null) {
            modelCourse?.let { this.cachedModelCourse = it }
            return
        }
        this.cachedModelCourse = modelCourse
        // The course line is wider than map lines: 7.0 for the first width and 3.0 for the second.
        val routeLineFeatures = RouteGeoJsonBuilder.createLineFeatures(
            "cymefen-model-course-line-",
            "cymefen-line-cap-model-course-line-",
            modelCourse.dbMapLines,
            7.0,
            3.0,
            ContextCompat.getColor(context, ColorRes.modelCourseColor),
            ContextCompat.getColor(context, ColorRes.modelCourseCapColor)
        )
        MapStyleLayers.addModelCourseLineLayers(
            style,
            routeLineFeatures,
            "cymefen-model-course-line-layer"
        )
        // Each coordinate pair is read as index 0 = longitude and index 1 = latitude. A course
        // without coords yields an empty list, and so no icons.
        val coords = modelCourse.coords?.let { coords ->
            coords.map { com.mapbox.geojson.Point.fromLngLat(it[0], it[1]) }
        } ?: listOf()
        (style.getSource("cymefen-model-course-icon-source") as GeoJsonSource?)?.featureCollection(
            RouteGeoJsonBuilder.createStartEndIconFeatures(coords)
        )
        // Unlike the route fit, the third argument uses 80dp. For example, at density 2 this is
        // 160px, against 112px for the sides and 112px plus the bottom setting for the fifth
        // argument.
        val zoomInsets = DimensionUtils.dpToPx(56).toDouble()
        val padding =
            DimensionUtils.dpToPx(80).toDouble()
        val padding2 = zoomInsets + DimensionUtils.dpToPx(mapViewPaddingBottomDp)
        // Waits 100 ms on the main looper before fitting the camera, so the fit happens after the
        // new layers have been added.
        Handler(Looper.getMainLooper()).postDelayed({
            MapCameraUtils.fitBounds(
                binding.mapView.mapboxMap,
                coords,
                padding,
                zoomInsets,
                padding2,
                zoomInsets
            )
        }, 100)
    }

    /**
     * Non-empty images are cached with their visibility flag. When a style is loaded, every point
     * is redrawn with no selection, and the layers are then shown or hidden.
     */
    fun drawImagePoints(images: ArrayList<Image>?, isImagesVisible: Boolean = true) {
        if (binding.mapView.mapboxMap.style == null || images.isNullOrEmpty()) {
            if (!images.isNullOrEmpty()) {
                this.cachedImages = images
                this.cachedImagesVisibility = isImagesVisible
            }
            return
        }
        this.cachedImages = images
        this.cachedImagesVisibility = isImagesVisible
        // An index of -1 matches no feature, so every photo point keeps its icon property.
        updateImagePointsSource(-1)
        updateImagePointsVisibility(this.cachedImagesVisibility)
    }

    /**
     * Rebuilds the photo layers only when the list passed in is a different object from the cached
     * one. During cache replay it is the same object, and the layers were already rebuilt in
     * addLayersThenDrawLayersIfExistingCache, so only the source is refreshed. The first photo is
     * then selected and centred.
     */
    fun drawModelCourseImagePoints(modelCourseImages: ArrayList<Image>?) {
        if (binding.mapView.mapboxMap.style == null || modelCourseImages.isNullOrEmpty()) {
            if (!modelCourseImages.isNullOrEmpty()) {
                this.cachedModelCourseImages = modelCourseImages
            }
            return
        }
        // Compares identity, not contents. Passing an equal but new list still reloads every
        // bitmap.
        val imagesChanged = modelCourseImages !== this.cachedModelCourseImages
        this.cachedModelCourseImages = modelCourseImages
        if (imagesChanged) addModelCourseImagePointsLayer()
        updateModelCourseImagePointsSource()
        if (cachedModelCourseImages.isNullOrEmpty()) return
        selectModelCourseImagePoint(0)
    }

    /**
     * Delegates to the map view's snapshot. The callback receives whatever bitmap it produces,
     * including null.
     */
    fun snapshot(onSnapshotReady: (Bitmap?) -> Unit) {
        binding.mapView.snapshot { bitmap -> onSnapshotReady(bitmap) }
    }

    /**
     * Builds one symbol feature per course landmark. Each feature stores its position in the list
     * as index and its landmark type id as image-id, so a click can be traced back and the right
     * type icon is used. Entries without a landmark are skipped, but their index is still
     * consumed.
     */
    fun drawLandmarks(landmarks: ArrayList<CourseLandmark>?, dbLandmarkTypes: List<DbLandmarkType>?) {
        val style = binding.mapView.mapboxMap.style
        if (style == null || landmarks.isNullOrEmpty()) {
            if (!landmarks.isNullOrEmpty()) this.cachedLandmarks = landmarks
            if (!dbLandmarkTypes.isNullOrEmpty()) this.cachedDbLandmarkTypes = dbLandmarkTypes
            return
        }
        this.cachedLandmarks = landmarks
        this.cachedDbLandmarkTypes = dbLandmarkTypes

        val features: MutableList<Feature> = mutableListOf()
        for (i in landmarks.indices) {
            val courseLandmark = landmarks[i]
            val landmark = courseLandmark.landmark ?: continue
            val featureSymbolProperty = JsonObject().apply {
                // The original list position is stored, not a count of emitted features.
                // consumeAsLandmarkClick can therefore index cachedLandmarks directly even when
                // some entries were skipped.
                addProperty("index", i)
                addProperty("image-id", landmark.landmarkTypeId.toString())
            }
            val feature = Feature.fromGeometry(
                com.mapbox.geojson.Point.fromLngLat(
                    landmark.longitude,
                    landmark.latitude
                ), featureSymbolProperty
            )
            features.add(feature)
        }
        // Registers one style image per landmark type, using the type ids from
        // extractLandmarksIds, before the source that refers to them is replaced.
        MapStyleLayers.addLandmarkTypeImages(
            style,
            context,
            dbLandmarkTypes,
            extractLandmarksIds(cachedLandmarks)
        )
        (style.getSource("cymefen-landmark-source") as GeoJsonSource?)?.featureCollection(
            FeatureCollection.fromFeatures(features)
        )
    }

    /**
     * Without a style, only a non-empty list is cached. With a style, a null or empty list returns
     * without clearing the source or the cache.
     */
    fun drawRestPoints(restPoints: List<RestPoint>?) {
        val style = binding.mapView.mapboxMap.style ?: run {
            if (!restPoints.isNullOrEmpty()) this.cachedRestPoints = restPoints
            return
        }
        if (restPoints.isNullOrEmpty()) return
        this.cachedRestPoints = restPoints

        val features: MutableList<Feature> = mutableListOf()
        for ((index, restPoint) in restPoints.withIndex()) {
            val featureProperty = JsonObject().apply {
                // The index property lets consumeAsRestPointClick find the RestPoint for a tapped
                // marker.
                addProperty("index", index)
                addProperty("image-id", "cymefen-rest-point")
            }
            val feature = Feature.fromGeometry(
                com.mapbox.geojson.Point.fromLngLat(
                    restPoint.longitude,
                    restPoint.latitude
                ), featureProperty
            )
            features.add(feature)
        }
        (style.getSource("cymefen-rest-point-source") as GeoJsonSource?)?.featureCollection(
            FeatureCollection.fromFeatures(features)
        )
    }

    /**
     * Clears the memo selection in three places: it sends an empty SelectMemoMarkerEvent on the
     * bus, removes every view annotation (not only memo ones), and passes null to
     * MapStyleLayers.selectMemoMarker when a style is loaded.
     */
    fun deselectMemoMarker() {
        RxBus.getInstance().send(SelectMemoMarkerEvent())
        binding.mapView.viewAnnotationManager.removeAllViewAnnotations()
        binding.mapView.mapboxMap.style?.let { MapStyleLayers.selectMemoMarker(it, null) }
    }

    /**
     * Swaps the icon tint and the background tint list between the two pace states.
     */
    fun updatePaceButtonImage(isSelected: Boolean) {
        if (isSelected) {
            binding.buttonPace.setIconTintResource(ColorRes.paceActive)
            binding.buttonPace.backgroundTintList =
                ContextCompat.getColorStateList(context, ColorRes.paceActiveBackground)
        } else {
            binding.buttonPace.setIconTintResource(ColorRes.paceInactive)
            binding.buttonPace.backgroundTintList =
                ContextCompat.getColorStateList(context, ColorRes.paceActive)
        }
    }

    /**
     * Hiding rest points also removes all view annotations, so any open rest point popup does not
     * stay behind without its marker.
     */
    fun updateRestPointsVisibility(isRestPointVisible: Boolean) {
        val style = binding.mapView.mapboxMap.style ?: return
        val layer =
            style.getLayer("cymefen-rest-point-layer") as SymbolLayer?
        layer?.filter(Expression.all(Expression.literal(isRestPointVisible)))
        if (!isRestPointVisible) {
            binding.mapView.viewAnnotationManager.removeAllViewAnnotations()
        }
    }

    /**
     * Does nothing if no model course photos are cached. A false value hides both photo layers
     * through a constant filter. A true value shows both, and then restores the index filters,
     * because a constant true filter alone would draw the selected photo in both layers.
     */
    fun updateModelCourseImagesVisibility(isModelCourseImagesVisible: Boolean) {
        val style = binding.mapView.mapboxMap.style ?: return
        if (cachedModelCourseImages.isNullOrEmpty()) return
        val layer =
            style.getLayer("cymefen-model-course-image-point-layer") as SymbolLayer?
        layer?.filter(Expression.all(Expression.literal(isModelCourseImagesVisible)))
        val selectedLayer =
            style.getLayer("cymefen-model-course-image-selected-point-layer") as SymbolLayer?
        selectedLayer?.filter(Expression.all(Expression.literal(isModelCourseImagesVisible)))
        if (isModelCourseImagesVisible) updateModelCourseImageVisibility()
    }

    fun updateBottom3dButtonVisibility(isVisible: Boolean) {
        binding.button3dBottomContainer.visibility = if (isVisible) VISIBLE else GONE
    }

    /**
     * Resets the button container's margins to zero except the bottom one. The bottom 3D button
     * keeps its other margins. The new value is stored so later camera fits add the same bottom
     * inset.
     */
    fun updateBottomButtonPosition(mapViewPaddingBottomDp: Int) {
        binding.buttonContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            setMargins(
                0,
                0,
                0,
                DimensionUtils.dpToPx(mapViewPaddingBottomDp)
            )
        }
        binding.button3dBottomContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            setMargins(
                leftMargin,
                topMargin,
                rightMargin,
                DimensionUtils.dpToPx(mapViewPaddingBottomDp)
            )
        }
        this.mapViewPaddingBottomDp = mapViewPaddingBottomDp
    }

    fun hideBottomButtons() {
        binding.buttonPostMemoContainer.visibility = GONE
        binding.button3dBottomContainer.visibility = GONE
        binding.buttonPaceContainer.visibility = GONE
    }

    /**
     * Gravity follows the memo sections: TOP when both header and footer memos exist, BOTTOM when
     * neither exists, CENTER_VERTICAL when exactly one exists. The casts require the button
     * container to sit in a FrameLayout. Gravity is left unchanged when the button is hidden.
     */
    fun setPostMemoButtonVisibility(
        visible: Boolean,
        hasHeaderMemo: Boolean,
        hasFooterMemo: Boolean
    ) {
        binding.buttonPostMemoContainer.visibility = if (visible) VISIBLE else GONE
        if (visible) {
            if (hasHeaderMemo && hasFooterMemo) {
                (binding.buttonPostMemoContainer.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP
            } else if (!hasFooterMemo && !hasHeaderMemo) {
                (binding.buttonPostMemoContainer.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.BOTTOM
            } else {
                (binding.buttonPostMemoContainer.layoutParams as FrameLayout.LayoutParams).gravity =
                    Gravity.CENTER_VERTICAL
            }
        }
    }

    /**
     * Replaces the container's layout params wholesale, so earlier rules and margins are dropped.
     * RelativeLayout treats any non-zero value for the parent-alignment verbs as true, so passing
     * the container's id works here as long as the id is non-zero.
     */
    fun setButtonContainerAlignParentBottomEnd() {
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT,
        )
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, binding.buttonContainer.id)
        params.addRule(RelativeLayout.ALIGN_PARENT_END, binding.buttonContainer.id)
        params.setMargins(0, 0, 0, 0)
        binding.buttonContainer.layoutParams = params
    }

    /**
     * A null view is ignored rather than passed to the map view.
     */
    fun setNestedScrollView(view: NestedScrollView?) {
        if (view != null) binding.mapView.setNestedScrollView(view)
    }

    fun setScrollView(view: ScrollView?) {
        if (view != null) binding.mapView.setScrollView(view)
    }

    fun setSwipeRefreshLayout(layout: SwipeRefreshLayout?) {
        if (layout != null) binding.mapView.setSwipeRefreshLayout(layout)
    }

    /**
     * Shows the post-memo coach mark at most until the user taps Next. Only that tap records the
     * key as shown, so closing by other means lets it appear again. Touching outside does not
     * dismiss it.
     */
    fun showPostMemoButtonTooltipIfNeeded(
        activity: Activity?,
        toolTipUseCase: ToolTipUseCase
    ) {
        activity ?: return
        if (toolTipUseCase.hasShown("key_memo_later_post_tip")) return
        val coachMark = CoachMark.build(activity)
        coachMark.setTexts(StringRes.post_memo_tooltip_title, StringRes.post_memo_tooltip_step)
        val coachMarkParentView =
            CoachMarkParentView.Builder(activity)
                .setTarget(ViewTarget(binding.buttonPostMemoContainer))
                .setCoachMark(coachMark)
                .setCoachMarkMargin(DimensionUtils.dpToPx(4))
                .setDismissOnTouch(false)
                .setMaskColor(ContextCompat.getColor(activity, ColorRes.maskColor))
                .build()
        coachMark.setOnClickNext(StringRes.post_memo_tooltip_next) {
            toolTipUseCase.markAsShown("key_memo_later_post_tip")
            coachMarkParentView.hide()
        }
        coachMarkParentView.show(activity)
    }

    /**
     * Unregisters the click listener that bind added and disposes the pending bitmap loads.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.mapView.mapboxMap.removeOnMapClickListener(this)
        disposables.dispose()
    }

    /**
     * Runs on every style load. Premium layers are hidden first for non-premium users. Then all
     * custom layers are rebuilt and the caches replayed. The ready callback comes last, so the
     * host can draw into layers that already exist.
     */
    private fun onStyleLoaded() {
        if (!isPremium) binding.mapView.mapboxMap.style?.let { MapStyleLayers.hidePremiumLayers(it) }
        addLayersThenDrawLayersIfExistingCache()
        mapboxLayoutCallback?.onMapReadied()
    }

    /**
     * The add step must come before the draw step, because each draw method looks up its source or
     * layer by id and silently skips it when missing. Most add methods remove their old layer,
     * source and image ids first, so they can run again on a reloaded style.
     */
    private fun addLayersThenDrawLayersIfExistingCache() {
        addRouteLayers()
        addGradientRouteLayers()
        addModelCourseLayers()
        addLabelLayers()
        addMemoMarkerLayer()
        addLandmarksLayer()
        addRestPointsLayer()
        addStartEndIconLayer()
        addImagePointsLayer()
        addModelCourseImagePointsLayer()
        addTargetIconLayer()
        addMemoMarkerOverlapLayer()

        drawMapLinesIfExistingCache()
        // Only one of the two route forms is replayed, based on which draw method was called last.
        if (shouldDrawDefaultRouteOrGradientRoute) {
            drawRouteIfExistingCache()
        } else {
            drawGradientRouteIfExistingCache()
        }
        drawModelCourseIfExistingCache()
        drawLandmarksIfExistingCache()
        drawRestPointsIfExistingCache()
        drawImagePointsIfExistingCache()
        drawModelCourseImagePointsIfExistingCache()
        drawTargetIconIfExistingCache()
        drawMemosIfExistingCache()
    }

    /**
     * Both route layers read the same line source. The cap layer is 7.0 wide in the cap colour and
     * is added first, so the 5.0 main line is drawn over it.
     */
    private fun addRouteLayers() {
        val style = binding.mapView.mapboxMap.style ?: return
        style.removeStyleLayer("cymefen-other-route-line-cap-layer")
        style.removeStyleLayer("cymefen-other-route-line-layer")
        style.removeStyleLayer("cymefen-other-route-icon-layer")
        style.removeStyleSource("cymefen-other-route-line-source")
        style.removeStyleSource("cymefen-other-route-icon-source")
        // The start and end images are removed here but added again in addStartEndIconLayer, later
        // in the same pass.
        style.removeStyleImage("cymefen-other-route-start-image")
        style.removeStyleImage("cymefen-other-route-end-image")
        GeoJsonSource.Builder("cymefen-other-route-line-source").build()
            .also { style.addSource(it) }
        GeoJsonSource.Builder("cymefen-other-route-icon-source").build()
            .also { style.addSource(it) }
        MapStyleLayers.addLineLayer(
            style, context, "cymefen-other-route-line-cap-layer",
            "cymefen-other-route-line-source", ColorRes.routeCapColor, 7.0
        )
        MapStyleLayers.addLineLayer(
            style, context, "cymefen-other-route-line-layer",
            "cymefen-other-route-line-source", ColorRes.routeColor, 5.0
        )
    }

    /**
     * lineMetrics(true) is required for line-progress expressions, which
     * updateGradientRouteLayersProperties uses for the pace gradient.
     */
    private fun addGradientRouteLayers() {
        val style = binding.mapView.mapboxMap.style ?: return
        style.removeStyleLayer("cymefen-other-gradient-route-line-layer")
        style.removeStyleSource("cymefen-other-gradient-route-line-source")
        GeoJsonSource.Builder("cymefen-other-gradient-route-line-source")
            .lineMetrics(true).build().also { style.addSource(it) }
        MapStyleLayers.addLineLayer(
            style, context, "cymefen-other-gradient-route-line-layer",
            "cymefen-other-gradient-route-line-source", ColorRes.routeColor, 7.0
        )
    }

    private fun addModelCourseLayers() {
        val style = binding.mapView.mapboxMap.style ?: return
        style.removeStyleLayer("cymefen-model-course-line-layer")
        style.removeStyleLayer("cymefen-model-course-icon-layer")
        style.removeStyleSource("cymefen-model-course-line-source")
        style.removeStyleSource("cymefen-model-course-icon-source")
        style.removeStyleImage("cymefen-model-course-start-image")
        style.removeStyleImage("cymefen-model-course-end-image")
        // The model course icons use the same drawables as the route icons but their own image
        // ids, so both sets can exist in the style at once.
        val iconEnd =
            IconBitmapHelper.fromDrawable(
                context,
                DrawableRes.route_end
            )
        style.addImage("cymefen-model-course-end-image", iconEnd)
        val iconStart =
            IconBitmapHelper.fromDrawable(
                context,
                DrawableRes.route_start
            )
        style.addImage("cymefen-model-course-start-image", iconStart)
        GeoJsonSource.Builder("cymefen-model-course-line-source").build()
            .also { style.addSource(it) }
        GeoJsonSource.Builder("cymefen-model-course-icon-source").build()
            .also { style.addSource(it) }
        MapStyleLayers.addLineLayer(
            style, context, "cymefen-model-course-line-cap-layer",
            "cymefen-model-course-line-source", ColorRes.modelCourseCapColor, 7.0
        )
        MapStyleLayers.addLineLayer(
            style, context, "cymefen-model-course-line-layer",
            "cymefen-model-course-line-source", ColorRes.modelCourseColor, 5.0
        )
        MapStyleLayers.addSymbolLayer(
            style, "cymefen-model-course-icon-layer",
            "cymefen-model-course-icon-source"
        )
    }

    /**
     * Creates two sources and two layers for each layer id: one plain and one whose final flag is
     * true. For example, layer id 7 gives "cymefen-layer7-label-source" and
     * "cymefen-layer7-rotatable-label-source". Locale.US keeps the digits ASCII, whatever the
     * device locale.
     */
    private fun addLabelLayers() {
        val style = binding.mapView.mapboxMap.style ?: return
        val layerLabels = this.cachedLayerLabels ?: return
        for ((layerId, labels) in layerLabels) {
            val labelSourceId = String.format(Locale.US, "cymefen-layer%d-label-source", layerId)
            val rotatableLabelSourceId = String.format(Locale.US, "cymefen-layer%d-rotatable-label-source", layerId)
            MapStyleLayers.addLabelSource(style, context, labelSourceId, labels, false, false)
            MapStyleLayers.addLabelSource(style, context, rotatableLabelSourceId, labels, false, true)
            val mapLabelLayerId = String.format(Locale.US, "cymefen-layer%d-label-layer", layerId)
            val rotatableMapLabelLayerId = String.format(Locale.US, "cymefen-layer%d-rotatable-label-layer", layerId)
            MapStyleLayers.addLabelLayer(style, mapLabelLayerId, labelSourceId, null, false)
            MapStyleLayers.addLabelLayer(style, rotatableMapLabelLayerId, rotatableLabelSourceId, null, true)
        }
    }

    /**
     * This method removes nothing beforehand. The memo source and layer are set up inside
     * MapStyleLayers.addMarkerLayer.
     */
    private fun addMemoMarkerLayer() {
        val style = binding.mapView.mapboxMap.style ?: return
        MapStyleLayers.addMarkerLayer(
            style,
            "cymefen-memo-layer",
            "cymefen-memo-source"
        )
    }

    /**
     * The type images that the landmark features refer to by image-id are added later by
     * drawLandmarks, not here.
     */
    private fun addLandmarksLayer() {
        val style = binding.mapView.mapboxMap.style ?: return
        style.removeStyleLayer("cymefen-landmark-layer")
        style.removeStyleSource("cymefen-landmark-source")
        style.removeStyleImage("cymefen-landmark")
        GeoJsonSource.Builder("cymefen-landmark-source").build()
            .also { style.addSource(it) }
        MapStyleLayers.addMarkerLayer(
            style,
            "cymefen-landmark-layer",
            "cymefen-landmark-source"
        )
    }

    private fun addRestPointsLayer() {
        val style = binding.mapView.mapboxMap.style ?: return
        style.removeStyleLayer("cymefen-rest-point-layer")
        style.removeStyleSource("cymefen-rest-point-source")
        style.removeStyleImage("cymefen-rest-point")
        val restPointIcon =
            IconBitmapHelper.fromDrawable(
                context,
                DrawableRes.rest_point
            )
        style.addImage("cymefen-rest-point", restPointIcon)
        GeoJsonSource.Builder("cymefen-rest-point-source").build()
            .also { style.addSource(it) }
        MapStyleLayers.addSymbolLayer(
            style,
            "cymefen-rest-point-layer",
            "cymefen-rest-point-source"
        )
    }

    private fun addStartEndIconLayer() {
        val style = binding.mapView.mapboxMap.style ?: return
        val iconEnd =
            IconBitmapHelper.fromDrawable(
                context,
                DrawableRes.route_end
            )
        style.addImage("cymefen-other-route-end-image", iconEnd)
        val iconStart =
            IconBitmapHelper.fromDrawable(
                context,
                DrawableRes.route_start
            )
        style.addImage("cymefen-other-route-start-image", iconStart)
        MapStyleLayers.addSymbolLayer(
            style,
            "cymefen-other-route-icon-layer",
            "cymefen-other-route-icon-source"
        )
    }

    /**
     * Creates two symbol layers. The all-photos layer draws the photo icon for every feature that
     * carries image-id. The selected layer starts at icon size 0.75 and holds the single feature
     * that selectImagePoint writes.
     */
    private fun addImagePointsLayer() {
        val style = binding.mapView.mapboxMap.style ?: return
        style.removeStyleLayer("cymefen-image-point-layer")
        style.removeStyleSource("cymefen-image-point-source")
        style.removeStyleImage("cymefen-image-point")
        val imagePointIcon =
            IconBitmapHelper.fromDrawable(
                context,
                DrawableRes.image_point
            )
        style.addImage("cymefen-image-point", imagePointIcon)
        GeoJsonSource.Builder("cymefen-image-point-source").build()
            .also { style.addSource(it) }
        MapStyleLayers.addSymbolLayer(
            style,
            "cymefen-image-point-layer",
            "cymefen-image-point-source"
        )
        GeoJsonSource.Builder("cymefen-selected-image-point-source").build()
            .also { style.addSource(it) }
        MapStyleLayers.addSymbolLayer(
            style,
            "cymefen-selected-image-point-layer",
            "cymefen-selected-image-point-source",
            iconSize = 0.75
        )
    }

    /**
     * Returns early when no photos are cached, so at first style load this usually does nothing
     * until drawModelCourseImagePoints calls it. Each photo thumbnail is loaded on the io
     * scheduler and registered as its own style image. The two photo sources and layers are added
     * only after the last bitmap arrives.
     */
    private fun addModelCourseImagePointsLayer() {
        val style = binding.mapView.mapboxMap.style ?: return
        if (cachedModelCourseImages == null) return
        style.removeStyleLayer("cymefen-model-course-image-point-layer")
        style.removeStyleSource("cymefen-model-course-image-point-source")
        style.removeStyleLayer("cymefen-model-course-image-selected-point-layer")
        style.removeStyleSource("cymefen-model_course-image-selected-point-source")
        // Each thumbnail is requested through Picasso at scale 0.4, keyed by the image id. The
        // emitted pair gives the id and the raw bitmap.
        val imageObservables = cachedModelCourseImages?.map { image ->
            ModelCourseImageBitmapHelper.loadBitmap(
                Picasso.get(),
                image.id,
                image.thumbSquareUrl, 0.4f
            )
        } ?: listOf()
        disposables.add(
            Observable.fromIterable(imageObservables)
                .flatMap { it }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { (id, rawImage) ->
                    val bitmap = ModelCourseImagePopupView.createBitmap(context, rawImage)
                    // The style image id embeds the photo id. For example, photo 42 becomes
                    // "cymefen-model-course-image-point-42", the same id that
                    // updateModelCourseImagePointsSource writes into each feature.
                    val imageId = String.format(
                        Locale.US,
                        "cymefen-model-course-image-point-%d",
                        id
                    )
                    // Removing before adding replaces a bitmap that is already registered under
                    // the same id.
                    style.removeStyleImage(imageId)
                    style.addImage(imageId, bitmap)
                }
                // Emits only once, after the last image has been registered
                .skip((imageObservables.size - 1).toLong())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Runs after the skipped emissions. If each loader emits one bitmap, that is
                    // exactly once, on the last bitmap to arrive. flatMap does not keep input
                    // order, so "last" means the last to complete. For example, with 3 photos, 2
                    // are skipped.
                    GeoJsonSource.Builder("cymefen-model-course-image-point-source").build()
                        .also { source -> style.addSource(source) }
                    MapStyleLayers.addSymbolLayer(
                        style,
                        "cymefen-model-course-image-point-layer",
                        "cymefen-model-course-image-point-source"
                    )
                    GeoJsonSource.Builder("cymefen-model_course-image-selected-point-source").build()
                        .also { source -> style.addSource(source) }
                    MapStyleLayers.addSymbolLayer(
                        style,
                        "cymefen-model-course-image-selected-point-layer",
                        "cymefen-model_course-image-selected-point-source"
                    )
                    // The sources exist only from this point, so the features are written again
                    // here. The call from drawModelCourseImagePoints may have run before the
                    // sources existed.
                    updateModelCourseImagePointsSource()
                }
        )
    }

    /**
     * The target bitmap is decoded directly from resources rather than through IconBitmapHelper.
     */
    private fun addTargetIconLayer() {
        val style = binding.mapView.mapboxMap.style ?: return
        style.removeStyleLayer("cymefen-target-icon-layer")
        style.removeStyleSource("cymefen-target-icon-source")
        style.removeStyleImage("cymefen-target")
        BitmapFactory.decodeResource(
            resources, DrawableRes.target
        ).also { bitmap -> style.addImage("cymefen-target", bitmap) }
        GeoJsonSource.Builder("cymefen-target-icon-source").build()
            .also { style.addSource(it) }
        MapStyleLayers.addTargetLayer(
            style,
            "cymefen-target-icon-layer",
            "cymefen-target-icon-source"
        )
    }

    private fun addMemoMarkerOverlapLayer() {
        val style = binding.mapView.mapboxMap.style ?: return
        MapStyleLayers.addMemoMarkerOverlapSource(style)
        MapStyleLayers.addMemoMarkerOverlapLayer(style, context)
    }

    /**
     * Replays the gradient route with the cached route points, which may be null.
     * drawGradientRoute then returns without drawing.
     */
    private fun drawGradientRouteIfExistingCache() {
        val cachedActivitySplitSections = this.cachedActivitySplitSections ?: return
        drawGradientRoute(this.cachedRoutePoints, cachedActivitySplitSections)
    }

    private fun drawRouteIfExistingCache() {
        val cachedRoutePoints = this.cachedRoutePoints ?: return
        drawRoute(cachedRoutePoints)
    }

    private fun drawMapLinesIfExistingCache() {
        val cachedMapLines = this.cachedMapLines ?: return
        drawMapLines(
            cachedMapLines,
            this.cachedMapLineColorResId,
            this.cachedMapLineCapColorResId,
            this.cachedHasMapLineCap
        )
    }

    private fun drawModelCourseIfExistingCache() {
        val cachedModelCourse = this.cachedModelCourse ?: return
        drawModelCourse(cachedModelCourse)
    }

    private fun drawImagePointsIfExistingCache() {
        val cachedImages = this.cachedImages ?: return
        drawImagePoints(cachedImages, this.cachedImagesVisibility)
    }

    private fun drawLandmarksIfExistingCache() {
        val cachedLandmarks = this.cachedLandmarks ?: return
        drawLandmarks(cachedLandmarks, this.cachedDbLandmarkTypes)
    }

    /**
     * Memos are replayed only when markers are cached, even if the map or landmark caches are set.
     */
    private fun drawMemosIfExistingCache() {
        if (cachedMemoMarkers.isNullOrEmpty()) return
        drawMemos(cachedDbMap, cachedDbLandmarks, cachedMemoMarkers)
    }

    private fun drawRestPointsIfExistingCache() {
        val cachedRestPoints = this.cachedRestPoints ?: return
        drawRestPoints(cachedRestPoints)
    }

    private fun drawModelCourseImagePointsIfExistingCache() {
        val cachedModelCourseImages = this.cachedModelCourseImages ?: return
        drawModelCourseImagePoints(cachedModelCourseImages)
    }

    private fun drawTargetIconIfExistingCache() {
        val cachedTargetPoint = this.cachedTargetPoint ?: return
        drawTargetIcon(cachedTargetPoint)
    }

    /**
     * The query runs asynchronously. The first handler that recognises a hit wins, in this order:
     * selected photo, unselected photo, landmark, photo point, rest point, memo marker. A click on
     * none of these closes every annotation and clears the memo selection. Returning true consumes
     * the click.
     */
    override fun onMapClick(point: com.mapbox.geojson.Point): Boolean {
        MapCameraUtils.queryRenderedFeatures(
            binding.mapView.mapboxMap, point
        ) { features ->
            when {
                consumeAsSelectedModelCourseImagePointClick(features) -> Unit
                consumeAsModelCourseImagePointClick(features) -> Unit
                consumeAsLandmarkClick(features) -> Unit
                consumeAsImagePointClick(features) -> Unit
                consumeAsRestPointClick(features) -> Unit
                consumeAsMemoMarkerClick(features) -> Unit
                else -> {
                    binding.mapView.viewAnnotationManager.removeAllViewAnnotations()
                    deselectMemoMarker()
                }
            }
        }
        return true
    }

    /**
     * Ignores the hit when no rest points are cached. Otherwise it reads the stored index, flies
     * to the marker and replaces any open annotation with the rest point's two-line popup,
     * formatted with timeZone.
     */
    private fun consumeAsRestPointClick(features: List<QueriedFeature>): Boolean {
        val restPoints = cachedRestPoints
        if (restPoints.isNullOrEmpty()) return false
        val feature =
            features.firstOrNull { it.source == "cymefen-rest-point-source" } ?: return false
        val featureSymbol = feature.feature ?: return false
        // The index comes from drawRestPoints. It is only valid against the list cached at the
        // moment that source was last written.
        val index = featureSymbol.getNumberProperty("index").toInt()
        val point = featureSymbol.geometry() as com.mapbox.geojson.Point? ?: return false
        val restPoint = restPoints[index]
        MapCameraUtils.flyTo(
            binding.mapView.mapboxMap,
            point.latitude(),
            point.longitude()
        )
        binding.mapView.viewAnnotationManager.removeAllViewAnnotations()
        TwoLineViewAnnotation.addRestPointViewAnnotation(
            binding.mapView,
            point,
            restPoint,
            timeZone
        )
        return true
    }

    /**
     * Selects the tapped photo by its stored index and then notifies the host. It does not check
     * that cachedImages is non-empty, because selectImagePoint returns quietly on a bad index.
     */
    private fun consumeAsImagePointClick(features: List<QueriedFeature>): Boolean {
        val feature =
            features.firstOrNull { it.source == "cymefen-image-point-source" } ?: return false
        val featureSymbol = feature.feature ?: return false
        val index = featureSymbol.getNumberProperty("index").toInt()
        selectImagePoint(index)
        imagePointCallback?.onImagePointSelected(index)
        return true
    }

    /**
     * Checked before the unselected layer, so a tap on the enlarged selected photo resolves to
     * that photo even where the markers overlap.
     */
    private fun consumeAsSelectedModelCourseImagePointClick(features: List<QueriedFeature>): Boolean =
        consumeAsModelCourseImagePointClick(
            "cymefen-model_course-image-selected-point-source",
            features
        )

    private fun consumeAsModelCourseImagePointClick(features: List<QueriedFeature>): Boolean =
        consumeAsModelCourseImagePointClick(
            "cymefen-model-course-image-point-source",
            features
        )

    /**
     * Both photo sources hold the same features, so the index read here indexes
     * cachedModelCourseImages whichever layer was hit.
     */
    private fun consumeAsModelCourseImagePointClick(
        sourceId: String,
        features: List<QueriedFeature>
    ): Boolean {
        if (cachedModelCourseImages.isNullOrEmpty()) return false
        val feature =
            features.firstOrNull { it.source == sourceId } ?: return false
        val featureSymbol = feature.feature ?: return false
        val index = featureSymbol.getNumberProperty("index").toInt()
        selectModelCourseImagePoint(index)
        modelCourseImagePointCallback?.onModelCourseImagePointSelected(index)
        return true
    }

    /**
     * Resolves the tapped landmark by its stored index, then collects every course landmark that
     * shares its landmark id, so one popup lists each visit to the same place. A landmark without
     * an id still consumes the click, but shows nothing.
     */
    private fun consumeAsLandmarkClick(features: List<QueriedFeature>): Boolean {
        val landmarks = cachedLandmarks
        if (landmarks.isNullOrEmpty()) return false
        val feature =
            features.firstOrNull { it.source == "cymefen-landmark-source" } ?: return false
        val featureSymbol = feature.feature ?: return false
        val index = featureSymbol.getNumberProperty("index").toInt()
        val point = featureSymbol.geometry() as com.mapbox.geojson.Point? ?: return false
        val srcLandmark: CourseLandmark = landmarks[index]
        val srcLandmarkId = srcLandmark.landmark?.id ?: return true
        val courseLandmarks = mutableListOf<CourseLandmark>()
        for (it in landmarks) {
            if (it.landmark?.id == srcLandmarkId) courseLandmarks.add(it)
        }
        MapCameraUtils.flyTo(
            binding.mapView.mapboxMap,
            point.latitude(),
            point.longitude()
        )
        binding.mapView.viewAnnotationManager.removeAllViewAnnotations()
        // Chooses the popup: the navigation annotation with a click-through callback when enabled,
        // the two-line annotation when no memo markers are cached, and otherwise the navigation
        // annotation without a callback.
        if (showLandmarkNavigation) {
            LandmarkNavigationViewAnnotation.addLandmarkViewAnnotation(
                binding.mapView, point, courseLandmarks,
                cachedDbLandmarkTypes
            ) { landmark -> mapboxLayoutCallback?.onClickLandmark(landmark) }
        } else if (cachedMemoMarkers.isNullOrEmpty()) {
            TwoLineViewAnnotation.addLandmarkViewAnnotation(
                binding.mapView, point, courseLandmarks, timeZone
            )
        } else {
            LandmarkNavigationViewAnnotation.addLandmarkViewAnnotation(
                binding.mapView, point, courseLandmarks,
                cachedDbLandmarkTypes
            )
        }
        return true
    }

    /**
     * Only features in the memo source that carry memo-marker-id match. The marker found by that
     * id gets its coordinates overwritten with the rendered feature's position before it is
     * selected, centred and passed to the host.
     */
    private fun consumeAsMemoMarkerClick(features: List<QueriedFeature>): Boolean {
        val memoMarkers = cachedMemoMarkers
        if (memoMarkers.isNullOrEmpty()) return false
        val feature =
            features.firstOrNull {
                it.source == "cymefen-memo-source" && it.feature.hasProperty(
                    "memo-marker-id"
                )
            } ?: return false
        val featureSymbol = feature.feature ?: return false
        val point = featureSymbol.geometry() as com.mapbox.geojson.Point? ?: return false
        val memoMarkerId =
            featureSymbol.getNumberProperty("memo-marker-id")?.toLong() ?: return false
        val memoMarker =
            memoMarkers.firstOrNull { it.id == memoMarkerId } ?: return false
        memoMarker.latitude = point.latitude()
        memoMarker.longitude = point.longitude()
        binding.mapView.mapboxMap.style?.let { MapStyleLayers.selectMemoMarker(it, memoMarker) }
        MapCameraUtils.flyTo(
            binding.mapView.mapboxMap,
            point.latitude(),
            point.longitude()
        )
        mapboxLayoutCallback?.onClickMemoMarker(memoMarker)
        return true
    }

    /**
     * Grows the layer's icons from 0.5 to 0.75 over 200 ms. Clearing the old listener first keeps
     * only this layer updating.
     */
    private fun selectImagePoint(layer: SymbolLayer) {
        markerAnimator.setObjectValues(0.5f, 0.75f)
        markerAnimator.duration = 200
        markerAnimator.removeAllUpdateListeners()
        markerAnimator.addUpdateListener { animator -> layer.iconSize((animator.animatedValue as Float).toDouble()) }
        markerAnimator.start()
        markerSelected = true
    }

    /**
     * The reverse of selectImagePoint: it shrinks from 0.75 back to 0.5 and clears markerSelected.
     */
    private fun deselectImagePoint(layer: SymbolLayer) {
        markerAnimator.setObjectValues(0.75f, 0.5f)
        markerAnimator.duration = 200
        markerAnimator.removeAllUpdateListeners()
        markerAnimator.addUpdateListener { animator -> layer.iconSize((animator.animatedValue as Float).toDouble()) }
        markerAnimator.start()
        markerSelected = false
    }

    /**
     * Builds one gradient stop per split section, at the fraction of the total distance where that
     * section ends, coloured by its average pace. Stops stay empty when the route or the sections
     * are missing. Line width, caps and the solid fallback colour are set on every call.
     */
    private fun updateGradientRouteLayersProperties() {
        val style = binding.mapView.mapboxMap.style ?: return
        val layer =
            style.getLayer("cymefen-other-gradient-route-line-layer") as LineLayer? ?: return
        var gradientStops = arrayOf<Pair<Double, Int>?>()
        cachedRoutePoints?.let { points ->
            if (points.isEmpty()) return@let
            val activitySplitSections = cachedActivitySplitSections
            if (activitySplitSections.isNullOrEmpty()) return@let
            gradientStops = arrayOfNulls(activitySplitSections.size)
            // The total distance is the accumulated distance of the last point. When it is 0.0, no
            // stop is written and the line keeps its solid colour.
            val totalDistance = points[points.size - 1].accumulatedDistance
            // index remembers the last matched point, and each search starts after it. Later
            // sections therefore read later points, which keeps the stop positions in route order.
            var index = -1
            for (i in activitySplitSections.indices) {
                val section = activitySplitSections[i]
                var distance = 0.0
                for (j in index + 1 until points.size) {
                    val point = points[j]
                    // The section ends at the first remaining point passed at or after its
                    // stoppedAt. For example, with passAt 0,60,120,180s and distances
                    // 0,200,400,600m, stoppedAt 100 matches the third point, giving 400/600 ≈
                    // 0.67.
                    if (section.stoppedAt <= point.passAt) {
                        distance = point.accumulatedDistance
                        index = j
                        break
                    }
                }
                // When no remaining point reaches stoppedAt, the section falls back to the last
                // matched point, provided stoppedAt is not earlier than that point.
                if (distance == 0.0 && index != -1) {
                    val point = points[index]
                    if (section.stoppedAt >= point.passAt) {
                        distance = point.accumulatedDistance
                    }
                }
                // The value is the inverse of the pace, times 100 and truncated. For example, 0.25
                // gives 1/0.25 × 100 = 400. A pace of 0.0 maps to 0 to avoid dividing by zero.
                val averagePace =
                    if (section.averagePacePerKilometer == 0.0) 0 else (1 / section.averagePacePerKilometer * 100).toInt()
                val color = PaceColorHelper.getPaceColor(context, averagePace)
                if (totalDistance != 0.0) {
                    gradientStops[i] = (distance / totalDistance to color)
                }
            }
        }
        layer.lineCap(LineCap.ROUND)
        layer.lineJoin(LineJoin.ROUND)
        layer.lineWidth(7.0)
        layer.lineColor(ContextCompat.getColor(context, ColorRes.routeColor))
        // lineGradient is only applied when at least one stop exists. Without it the layer
        // keeps the solid routeColor set above.
        if (gradientStops.any { it != null }) {
            // Stops are interpolated linearly over line progress from 0 to 1, which the
            // lineMetrics source provides. Null entries for sections skipped by the zero-distance
            // guard are left out.
            layer.lineGradient(Expression.interpolate {
                linear()
                lineProgress()
                for (gradientStop in gradientStops) {
                    val (progress, stopColor) = gradientStop ?: continue
                    stop {
                        literal(progress)
                        color(stopColor)
                    }
                }
            })
        }
    }

    /**
     * Writes identical features to both photo sources. Each feature carries its own bitmap id and
     * its list position, and the two layers then split the features by index through
     * updateModelCourseImageVisibility.
     */
    internal fun updateModelCourseImagePointsSource() {
        val style = binding.mapView.mapboxMap.style ?: return
        val modelCourseImages = this.cachedModelCourseImages ?: return
        val features = modelCourseImages.mapIndexed { i, image ->
            val imageId = String.format(
                Locale.US,
                "cymefen-model-course-image-point-%d",
                image.id
            )
            val featureProperty = JsonObject().apply {
                addProperty("image-id", imageId)
                addProperty("index", i)
            }
            Feature.fromGeometry(
                com.mapbox.geojson.Point.fromLngLat(
                    image.longitude,
                    image.latitude
                ), featureProperty
            )
        }
        val featureCollection = FeatureCollection.fromFeatures(features)
        (style.getSource("cymefen-model-course-image-point-source") as GeoJsonSource?)?.featureCollection(
            featureCollection
        )
        (style.getSource("cymefen-model_course-image-selected-point-source") as GeoJsonSource?)?.featureCollection(
            featureCollection
        )
        updateModelCourseImageVisibility()
    }

    /**
     * Rebuilds every photo point feature with its list index. The feature at selectedIndex gets no
     * image-id, so only the separate selected layer shows an icon there. For example, with 3
     * photos and selectedIndex 1, features 0 and 2 keep the icon.
     */
    private fun updateImagePointsSource(selectedIndex: Int) {
        val style = binding.mapView.mapboxMap.style ?: return
        val images = cachedImages ?: listOf()
        val imagePoints = images.mapIndexedNotNull { index, image ->
            val featureProperty = JsonObject().apply {
                if (selectedIndex != index) addProperty("image-id", "cymefen-image-point")
                addProperty("index", index)
            }
            Feature.fromGeometry(
                com.mapbox.geojson.Point.fromLngLat(
                    image.longitude,
                    image.latitude
                ), featureProperty
            )
        }
        (style.getSource("cymefen-image-point-source") as GeoJsonSource?)?.featureCollection(
            FeatureCollection.fromFeatures(imagePoints)
        )
    }

    /**
     * Applies the same constant filter to the all-photos and the selected-photo layers, so both
     * are shown or hidden together.
     */
    fun updateImagePointsVisibility(isImagesVisible: Boolean) {
        val style = binding.mapView.mapboxMap.style ?: return
        val layer = style.getLayer("cymefen-image-point-layer") as SymbolLayer?
        layer?.filter(Expression.all(Expression.literal(isImagesVisible)))
        val selectedLayer =
            style.getLayer("cymefen-selected-image-point-layer") as SymbolLayer?
        selectedLayer?.filter(Expression.all(Expression.literal(isImagesVisible)))
    }

    /**
     * Takes a list position, despite the parameter name. Out-of-range positions are ignored.
     * Negative positions are not checked here. After the filters are updated, the camera flies to
     * the photo with a 100 ms delay.
     */
    fun selectModelCourseImagePoint(imageId: Int) {
        val images = this.cachedModelCourseImages ?: return
        if (images.size <= imageId) return
        selectedModelCourseImageId = imageId
        val selectedImage = images[imageId]
        updateModelCourseImageVisibility()
        Handler(Looper.getMainLooper()).postDelayed({
            MapCameraUtils.flyTo(
                binding.mapView.mapboxMap,
                selectedImage.latitude,
                selectedImage.longitude
            )
        }, 100)
    }

    /**
     * Index of the highlighted model course photo, or -1 for none. The layer filters compare it as
     * a double, because GeoJSON numeric properties are read as numbers.
     */
    private var selectedModelCourseImageId = -1

    /**
     * The unselected layer shows every index except the selected one, and the selected layer shows
     * only that one. With -1, every photo is in the unselected layer and the selected layer is
     * empty.
     */
    private fun updateModelCourseImageVisibility() {
        val style = binding.mapView.mapboxMap.style ?: return
        if (cachedModelCourseImages.isNullOrEmpty()) return
        (style.getLayer("cymefen-model-course-image-point-layer") as SymbolLayer?)?.filter(
            Expression.neq {
                get { literal("index") }
                literal(selectedModelCourseImageId.toDouble())
            }
        )
        (style.getLayer("cymefen-model-course-image-selected-point-layer") as SymbolLayer?)?.filter(
            Expression.eq {
                get { literal("index") }
                literal(selectedModelCourseImageId.toDouble())
            }
        )
    }

    /**
     * The layer is hidden or shown with a constant filter. If no style is loaded or no layer has
     * that id, nothing happens.
     */
    private fun updateLineLayerVisibility(layerId: String, visible: Boolean) {
        (binding.mapView.mapboxMap.style?.getLayer(layerId) as LineLayer?)?.filter(
            Expression.all(Expression.literal(visible))
        )
    }

    /**
     * Despite its name, returns each course landmark's landmark type id, in list order, with 0
     * where the entry or its landmark is missing. For example, a list with types 3 and 5 and one
     * entry without a landmark gives [3, 5, 0]. A null list gives an empty array.
     */
    private fun extractLandmarksIds(landmarks: List<CourseLandmark>?): LongArray {
        val values = LongArray(landmarks?.size ?: 0)
        for (index in values.indices) {
            val courseLandmark = landmarks?.getOrNull(index)
            values[index] = if (landmarks == null || courseLandmark == null || courseLandmark.landmark == null) 0
            else courseLandmark.landmark!!.landmarkTypeId
        }
        return values
    }
}
