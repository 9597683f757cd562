/*
 * Wraps a Mapbox map view in a RelativeLayout that draws a recorded route (plain or pace
 * gradient), a model course, landmarks, rest points, image points, memo markers, labels and a
 * target icon as GeoJSON sources and style layers, and it manages the floating buttons around the
 * map. Each public draw method stores its input in a cached field and writes a source only when
 * the style is loaded. When the style load started in onMapReady finishes,
 * addAndDrawLayersIfExistingCache creates every layer and replays the caches, so data may be
 * handed in before the map exists. Map taps go from onMapClick through a chain of hit tests that
 * query rendered features by an "index" property and hand the hit to the info window adapter or a
 * host callback. The host must forward its lifecycle: onCreate starts loading the map, the other
 * lifecycle methods pass through, and onDestroy (also run on detach) disposes loads and releases
 * the map.
 */
package jp.co.cymefen.presentation.view

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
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
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.BackgroundLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.squareup.picasso.Picasso

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.ActivitySplitSection
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.MemoMarker
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.entity.RestPoint
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.adapter.infowindow.InfoWindowType
import jp.co.cymefen.presentation.adapter.infowindow.LandmarkNavigableInfoWindowAdapter
import jp.co.cymefen.presentation.adapter.infowindow.MapWrapperInfoWindowAdapter
import jp.co.cymefen.presentation.adapter.infowindow.MemoReviewInfoWindowAdapter
import jp.co.cymefen.presentation.adapter.infowindow.TrackInfoWindowAdapter
import jp.co.cymefen.presentation.view.coarchmark.CoachMark
import jp.co.cymefen.presentation.view.coarchmark.CoachMarkParentView
import jp.co.cymefen.presentation.view.coarchmark.target.ViewTarget

import jp.co.cymefen.databinding.ViewMapWrapperLayoutBinding

import mapboxhelper.MapboxHelper
import mapboxhelper.ViewUtils
import mapboxhelper.ImageHelper
import mapboxhelper.ColorHelper
import mapboxhelper.MapScaleBarHelper
import mapboxhelper.ToolTipUseCase
import mapboxhelper.MapLine
import mapboxhelper.DbLandmark
import mapboxhelper.DbCymefen
import mapboxhelper.LandmarkType
import mapboxhelper.LayerLabel
import mapboxhelper.RxBus
import mapboxhelper.MemoMarkerDeselectedEvent

class MapboxWrapperLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : RelativeLayout(context, attrs, defStyleAttr), OnMapReadyCallback,
    MapboxMap.OnMapClickListener {

    /**
     * Host notifications: onMapReadied fires after the style has loaded and all cached data has
     * been redrawn, onClickMemoMarker only when the info window type is MemoReview, and
     * onClickLandmark comes from the detail button of the LandmarkNavigable info window.
     */
    interface MapboxWrapperLayoutCallback {
        fun onMapReadied()
        fun onClickMemoMarker(memoMarker: MemoMarker)
        fun onClickLandmark(landmark: Landmark)
    }

    /**
     * Receives the position, within the list last given to drawImagePoints, of the tapped image
     * point, after the point has been selected and the camera has started moving.
     */
    interface ImagePointCallback {
        fun onImagePointSelected(index: Int)
    }

    /**
     * Receives the position, within the list last given to drawModelCourseImagePoints, of a tapped
     * model course image point; a tap on either of its two layers triggers it.
     */
    interface ModelCourseImagePointCallback {
        fun onModelCourseImagePointSelected(index: Int)
    }

    /**
     * Inflated and attached in init; holds the map view and the 3D, pace and post memo button
     * containers used by the setters below.
     */
    private val binding: ViewMapWrapperLayoutBinding
    /**
     * Null until onMapReady and again after onDestroy; nearly every method checks it (or its
     * style) first and silently does nothing when it is missing.
     */
    private var mapboxMap: MapboxMap? = null
    /**
     * Read only in onMapReady to choose the info window adapter, so setInfoWindowType has to be
     * called before the map becomes ready.
     */
    private var infoWindowType = InfoWindowType.Track
    private var mapboxWrapperLayoutCallback: MapboxWrapperLayoutCallback? = null
    private var imagepointCallback: ImagePointCallback? = null
    private var modelCourseImagepointCallback: ModelCourseImagePointCallback? = null
    /**
     * Built in onMapReady from infoWindowType and stays null for types without a branch there;
     * landmark and rest point taps are then still consumed but show nothing.
     */
    private var infoWindowAdapter: MapWrapperInfoWindowAdapter? = null
    /**
     * Shared by the grow and shrink animations of the selected image point layer; each use clears
     * earlier update listeners first, so only the most recent animation resizes the layer.
     */
    private val markerAnimator = ValueAnimator()
    /**
     * Set by drawGradientRoute and cleared by drawRoute, even when they only cache; decides which
     * of the two route kinds is replayed after the style loads.
     */
    private var isDrawingGradientRoute = false
    private var statusBarHeight: Int? = null
    /**
     * Guards onDestroy so mapView.onDestroy is only called after mapView.onCreate has run.
     */
    private var isAfterMapViewOnCreate = false
    /**
     * Both gravities are passed to MapboxHelper.setUiSettings; changes made through
     * setMapboxUiGravity take effect at the next updateUiSettings call, which happens in
     * onMapReady and setStatusBarHeight.
     */
    private var mapboxUiStartOrEndGravity = Gravity.END
    private var mapboxUiTopOrBottomGravity = Gravity.TOP

    /**
     * Extra bottom space, in dp, added to the 56 dp camera padding whenever the camera is framed
     * on a point or on route or course bounds; for example 100 gives a bottom padding of
     * dpToPx(100) + dpToPx(56).
     */
    var mapViewPaddingBottomDp: Int = 0

    /**
     * The cached fields hold the last non-empty input of each draw method so the style load
     * callback can redraw it; an empty or null argument never clears them, except in drawMemos and
     * drawTargetIcon, which store whatever they receive.
     */
    private var cachedRoutePoints: ArrayList<Point>? = null
    /**
     * Starts as an empty list rather than null, so drawGradientRouteIfExistingCache always reaches
     * drawGradientRoute; with no sections updateGradientRouteLayersProperties builds no stops.
     */
    private var cachedActivitySplitSections: List<ActivitySplitSection>? = ArrayList()
    private var cachedImages: List<Image>? = null
    private var cachedLandmarks: ArrayList<CourseLandmark>? = null
    private var cachedRestPoints: ArrayList<RestPoint>? = null
    private var cachedTargetLatLng: LatLng? = null
    private var cachedDbLandmarkTypes: List<LandmarkType>? = null
    private var cachedDbLandmarks: List<DbLandmark>? = null
    private var cachedModelCourse: ModelCourse? = null
    private var cachedMemoMarkers: List<MemoMarker>? = null
    private var cachedDbCymefen: DbCymefen? = null
    private var cachedMapLines: List<MapLine>? = null
    /**
     * Color resources and cap flag from the last cached drawMapLines call, replayed by
     * drawMapLinesIfExistingCache.
     */
    private var cachedMapLineColorResId: Int = 0
    private var cachedMapLineCapColorResId: Int = 0
    private var cachedHasMapLineCap: Boolean = false
    private var cachedModelCourseImages: ArrayList<Image>? = null
    /**
     * Holds a position within cachedModelCourseImages (it is assigned the index, not an Image id);
     * -1 means none, so the unselected layer's index-not-equal filter then shows every point.
     */
    private var selectedModelCourseImageId = -1
    /**
     * Visibility passed with the last cached drawImagePoints call, reapplied when the points are
     * redrawn.
     */
    private var cachedImagesVisibility = true
    /**
     * Set by setMapStyleUrl and read only in onMapReady; null or empty falls back to the built-in
     * default style.
     */
    private var styleUrl: String? = null
    /**
     * Labels keyed by map layer id; each key gets its own pair of label sources and layers in
     * addLabelLayers.
     */
    private var cachedLayerLabels: Map<Long, List<LayerLabel>>? = null
    private var scaleBarMarginLeftPx: Int? = null
    private var me: User? = null
    /**
     * When true, updateUiSettings skips the scale bar and moves the logo to the top start corner
     * and disables it; its setter does not reapply settings, so it needs to be set before the map
     * is ready.
     */
    private var isShareDialog = false
    private var timeZone: Float? = null
    /**
     * Initialized from the view's styled attributes in init and passed to the UI settings and
     * scale bar helpers.
     */
    private var isFullScreen = false
    /**
     * Holds the thumbnail loading chains from addModelCourseImagePointsLayer; after onDestroy
     * disposes it, RxJava disposes any chain added later right away.
     */
    private val disposables = CompositeDisposable()

    /**
     * True after the selected image point's grow animation has started and until the shrink
     * animation runs; selectImagePoint uses it to shrink before growing again.
     */
    private var markerSelected = false

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated views become children of this RelativeLayout
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_map_wrapper_layout, this, true)
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MapboxWrapperLayout)
            // Reads the first attribute of the MapboxWrapperLayout styleable as the full screen
            // flag; recycle returns the TypedArray to the system pool and must come after the
            // read.
            isFullScreen = typedArray.getBoolean(0, false)
            typedArray.recycle()
        }
    }

    /**
     * Called only from the style load callback in onMapReady. All layers are added first so every
     * source exists before the draw calls fill it; layers added later render above earlier ones,
     * so the target icon and memo overlap layers sit over the points and routes. Only one of the
     * two route kinds is replayed, chosen by isDrawingGradientRoute.
     */
    private fun addAndDrawLayersIfExistingCache() {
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
        if (isDrawingGradientRoute) {
            drawGradientRouteIfExistingCache()
        } else {
            drawRouteIfExistingCache()
        }
        drawModelCourseIfExistingCache()
        drawLandmarksIfExistingCache()
        drawRestPointsIfExistingCache()
        drawImagePointsIfExistingCache()
        drawModelCourseImagePointsIfExistingCache()
        drawTargetIconIfExistingCache()
        drawMemosIfExistingCache()
    }

    private fun addGradientRouteLayers() {
        val style = mapboxMap?.style ?: return
        // Layers are removed before their sources because a source still used by a layer cannot be
        // removed, and the old ids must be gone before re-adding, since Mapbox rejects a duplicate
        // source or layer id.
        style.removeLayer("cymefen-other-gradient-route-line-layer")
        style.removeSource("cymefen-other-gradient-route-line-source")
        val lineLayer = MapboxHelper.createLineLayer(context, "cymefen-other-gradient-route-line-layer", "cymefen-other-gradient-route-line-source", R.color.route, 7f)
        // Line metrics on the source are what Mapbox needs for the lineProgress gradient that
        // updateGradientRouteLayersProperties sets on this layer.
        val lineSource = GeoJsonSource("cymefen-other-gradient-route-line-source", GeoJsonOptions().withLineMetrics(true))
        style.addSource(lineSource)
        style.addLayer(lineLayer)
    }

    private fun addImagePointsLayer() {
        val style = mapboxMap?.style ?: return

        style.removeLayer("cymefen-image-point-layer")
        style.removeSource("cymefen-image-point-source")
        style.removeImage("cymefen-image-point")
        // Unselected image points: overlapping icons all show, at 0.66 scale and shifted up by the
        // offset.
        val symbolLayer = MapboxHelper.createSymbolLayer("cymefen-image-point-layer", "cymefen-image-point-source")
            .withProperties(
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconSize(0.66f),
                PropertyFactory.iconOffset(arrayOf(0f, -21f)),
            )
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_camera_pin)
        style.addImage("cymefen-image-point", bitmap)
        val imagePointSource = GeoJsonSource("cymefen-image-point-source")
        style.addSource(imagePointSource)
        style.addLayer(symbolLayer)

        // A second layer holding only the tapped image, filled by selectImagePoint; its icon size
        // is animated between 1.0 and 1.0666667 by the marker animations.
        val selectedSymbolLayer = MapboxHelper.createSymbolLayer("cymefen-selected-image-point-layer", "cymefen-selected-image-point-source")
            .withProperties(
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconOffset(arrayOf(0f, -14f)),
            )
        style.addLayer(selectedSymbolLayer)
        val selectedImagePointSource = GeoJsonSource("cymefen-selected-image-point-source")
        style.addSource(selectedImagePointSource)
    }

    private fun addLabelLayers() {
        if (mapboxMap?.style == null) return
        val layerLabels = cachedLayerLabels ?: return
        // For a map layer id of 12, the ids built here end in layer12-label-source,
        // layer12-rotatable-label-source and the matching label-layer ids; Locale.US keeps the
        // digits ASCII whatever the device locale is. Nothing is built until drawLabels has cached
        // labels.
        for ((mapLayerId, labels) in layerLabels) {
            MapboxHelper.addLabelSource(context, mapboxMap, labels, String.format(Locale.US, "cymefen-layer%d-label-source", mapLayerId), false)
            MapboxHelper.addRotatableLabelSource(context, mapboxMap, labels, String.format(Locale.US, "cymefen-layer%d-rotatable-label-source", mapLayerId), false, true)
            MapboxHelper.addLabelLayer(mapboxMap, String.format(Locale.US, "cymefen-layer%d-label-layer", mapLayerId), String.format(Locale.US, "cymefen-layer%d-label-source", mapLayerId), null)
            MapboxHelper.addRotatableLabelLayer(mapboxMap, String.format(Locale.US, "cymefen-layer%d-rotatable-label-layer", mapLayerId), String.format(Locale.US, "cymefen-layer%d-rotatable-label-source", mapLayerId), null, true)
        }
    }

    private fun addLandmarksLayer() {
        val style = mapboxMap?.style ?: return
        style.removeLayer("cymefen-landmark-layer")
        style.removeSource("cymefen-landmark-source")
        style.removeImage("cymefen-landmark")
        val geoJsonSource = GeoJsonSource("cymefen-landmark-source")
        style.addSource(geoJsonSource)
        // Only the source is created here; the symbol layer comes from
        // MapboxHelper.addLandmarkLayer, and drawLandmarks fills the source later.
        MapboxHelper.addLandmarkLayer(mapboxMap, "cymefen-landmark-layer", "cymefen-landmark-source", null)
    }

    /**
     * Both overlap steps are delegated to MapboxHelper; in addAndDrawLayersIfExistingCache this
     * runs after all other layer additions, so its layer is added last.
     */
    private fun addMemoMarkerOverlapLayer() {
        MapboxHelper.addMemoMarkerOverlapLayer(mapboxMap)
        MapboxHelper.addMemoMarkerOverlapIcons(mapboxMap, resources)
    }

    private fun addModelCourseImagePointsLayer() {
        val style = mapboxMap?.style ?: return
        // Skips entirely when no model course images are cached, so these layers only exist after
        // drawModelCourseImagePoints has cached a list before the style loaded.
        if (cachedModelCourseImages == null) {
            return
        }
        style.removeLayer("cymefen-model-course-image-point-layer")
        style.removeSource("cymefen-model-course-image-point-source")
        style.removeLayer("cymefen-model-course-image-selected-point-layer")
        style.removeSource("cymefen-model_course-image-selected-point-source")
        // One Observable per image, each emitting the image id with its loaded thumbnail; flatMap
        // merges them, so bitmaps arrive in completion order, not list order.
        val bitmapObservables = mutableListOf<Observable<Pair<Long, Bitmap>>>()
        cachedModelCourseImages?.forEach {
            bitmapObservables.add(ImageHelper.loadThumbnailBitmap(Picasso.get(), it.id, it.thumbSquareUrl, 0.4f))
        }
        disposables.add(Observable.fromIterable(bitmapObservables)
            .flatMap { it }
            .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Each thumbnail is framed by ModelCourseImagePopupView.createBitmap and
                // registered under an id built from Image.id, the same id
                // updateModelCourseImagePointsSource writes as a feature's image-id.
                val mapSquareBitmap = ModelCourseImagePopupView.createBitmap(context, it.second)
                val thumbImageId = String.format(Locale.US, "cymefen-model-course-image-point-%d", it.first)
                style.removeImage(thumbImageId)
                style.addImage(thumbImageId, mapSquareBitmap)
            }
            // only the last loaded bitmap passes, so the layers are added once all images are registered
            .skip((bitmapObservables.size - 1).toLong())
            .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Sources and layers are added only after every thumbnail is in the style, so no
                // symbol refers to an unregistered image; the sources are then filled and the
                // selection filters applied.
                style.addSource(GeoJsonSource("cymefen-model-course-image-point-source"))
                style.addSource(GeoJsonSource("cymefen-model_course-image-selected-point-source"))
                style.addLayer(MapboxHelper.createSymbolLayer("cymefen-model-course-image-point-layer", "cymefen-model-course-image-point-source"))
                style.addLayer(MapboxHelper.createSymbolLayer("cymefen-model-course-image-selected-point-layer", "cymefen-model_course-image-selected-point-source"))
                updateModelCourseImagePointsSource()
            })
    }

    private fun addModelCourseLayers() {
        val style = mapboxMap?.style ?: return
        style.removeLayer("cymefen-model-course-line-layer")
        style.removeLayer("cymefen-model-course-icon-layer")
        style.removeSource("cymefen-model-course-line-source")
        style.removeSource("cymefen-model-course-icon-source")
        style.removeImage("cymefen-model-course-start-image")
        style.removeImage("cymefen-model-course-end-image")

        // The cap layer shares the line source and is added before the line layer, so it renders
        // beneath it.
        val lineCapLayer = MapboxHelper.createLineLayer(context, "cymefen-model-course-line-cap-layer", "cymefen-model-course-line-source", R.color.model_course_cap, 7f)
        val lineLayer = MapboxHelper.createLineLayer(context, "cymefen-model-course-line-layer", "cymefen-model-course-line-source", R.color.model_course, 5f)
        val iconLayer = MapboxHelper.createSymbolLayer("cymefen-model-course-icon-layer", "cymefen-model-course-icon-source")

        // Start and goal pin images used by the course icon layer; drawModelCourse fills the icon
        // source through MapboxHelper.toFeatureCollection.
        val endImageBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_goal_pin)
        style.addImage("cymefen-model-course-end-image", endImageBitmap)
        val startImageBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_start_pin)
        style.addImage("cymefen-model-course-start-image", startImageBitmap)

        val lineSource = GeoJsonSource("cymefen-model-course-line-source")
        style.addSource(lineSource)
        val iconSource = GeoJsonSource("cymefen-model-course-icon-source")
        style.addSource(iconSource)

        style.addLayer(lineCapLayer)
        style.addLayer(lineLayer)
        style.addLayer(iconLayer)
    }

    private fun addRestPointsLayer() {
        val style = mapboxMap?.style ?: return
        style.removeLayer("cymefen-rest-point-layer")
        style.removeSource("cymefen-rest-point-source")
        style.removeImage("cymefen-rest-point")
        // Rest point icons ignore placement and allow overlap so every rest point shows even when
        // crowded; the offset shifts them up by 14.
        val symbolLayer = MapboxHelper.createSymbolLayer("cymefen-rest-point-layer", "cymefen-rest-point-source")
            .withProperties(
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconIgnorePlacement(true),
                PropertyFactory.iconOffset(arrayOf(0f, -14f))
            )
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_rest_pin)
        style.addImage("cymefen-rest-point", bitmap)
        val iconSource = GeoJsonSource("cymefen-rest-point-source")
        style.addSource(iconSource)
        style.addLayer(symbolLayer)
    }

    private fun addRouteLayers() {
        val style = mapboxMap?.style ?: return
        // The icon layer id is removed here but re-added only by addStartEndIconLayer, which runs
        // later in addAndDrawLayersIfExistingCache; this method creates both sources, including
        // the icon source that layer reads.
        style.removeLayer("cymefen-other-route-line-cap-layer")
        style.removeLayer("cymefen-other-route-line-layer")
        style.removeLayer("cymefen-other-route-icon-layer")
        style.removeSource("cymefen-other-route-line-source")
        style.removeSource("cymefen-other-route-icon-source")
        style.removeImage("cymefen-other-route-start-image")
        style.removeImage("cymefen-other-route-end-image")

        // Same cap-under-line order as the model course; drawRoute and drawGradientRoute switch
        // these two layers on and off through their filters.
        val lineCapLayer = MapboxHelper.createLineLayer(context, "cymefen-other-route-line-cap-layer", "cymefen-other-route-line-source", R.color.route_cap, 7f)
        val lineLayer = MapboxHelper.createLineLayer(context, "cymefen-other-route-line-layer", "cymefen-other-route-line-source", R.color.route, 5f)

        val lineSource = GeoJsonSource("cymefen-other-route-line-source")
        style.addSource(lineSource)
        val iconSource = GeoJsonSource("cymefen-other-route-icon-source")
        style.addSource(iconSource)

        style.addLayer(lineCapLayer)
        style.addLayer(lineLayer)
    }

    private fun addStartEndIconLayer() {
        val style = mapboxMap?.style ?: return
        // Has to run after addRouteLayers, which created the icon source and removed the old layer
        // and images; the start and goal pins serve drawRoute and drawGradientRoute through that
        // shared source.
        val iconLayer = MapboxHelper.createSymbolLayer("cymefen-other-route-icon-layer", "cymefen-other-route-icon-source")

        val endImageBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_goal_pin)
        style.addImage("cymefen-other-route-end-image", endImageBitmap)
        val startImageBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_start_pin)
        style.addImage("cymefen-other-route-start-image", startImageBitmap)

        style.addLayer(iconLayer)
    }

    private fun addTargetIconLayer() {
        val style = mapboxMap?.style ?: return
        style.removeLayer("cymefen-target-icon-layer")
        style.removeSource("cymefen-target-icon-source")
        style.removeImage("cymefen-target")
        // The target layer starts empty; drawTargetIcon sets its single feature and toggles the
        // layer filter.
        val symbolLayer = MapboxHelper.createTargetIconLayer("cymefen-target-icon-layer", "cymefen-target-icon-source")
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_current_marker)
        style.addImage("cymefen-target", bitmap)
        val targetSource = GeoJsonSource("cymefen-target-icon-source")
        style.addSource(targetSource)
        style.addLayer(symbolLayer)
    }

    /**
     * Hit test for image points: the first rendered feature with a valid index wins. The point is
     * selected (icon grow, camera move) before the host is told, so the callback sees the map
     * already updated.
     */
    private fun consumeAsImagePointClick(latLng: LatLng): Boolean {
        if (mapboxMap == null) return false
        if (cachedImages.isNullOrEmpty()) return false

        val featureProperties = getFeaturePropertyFromLatLng(latLng, "cymefen-image-point-layer", cachedImages?.size ?: 0)
        if (featureProperties.isEmpty()) return false

        val index = featureProperties[0].index
        selectImagePoint(index)
        imagepointCallback?.onImagePointSelected(index)

        return true
    }

    /**
     * Returns true even when the matched entry has no landmark, so the tap stops the chain without
     * showing anything.
     */
    private fun consumeAsLandmarkClick(latLng: LatLng): Boolean {
        val courseLandmarks = cachedLandmarks ?: return false
        if (mapboxMap == null) return false
        if (courseLandmarks.isEmpty()) return false

        val featureProperties = getFeaturePropertyFromLatLng(latLng, "cymefen-landmark-layer", courseLandmarks.size)
        if (featureProperties.isEmpty()) return false

        val featureProperty = featureProperties[0]
        val landmark = courseLandmarks[featureProperty.index].landmark ?: return true

        // Collects every course landmark sharing this landmark's id, so a landmark that appears
        // several times on a course passes all its entries to the info window; blockingGet returns
        // at once because fromIterable emits on the calling thread.
        val landmarkRespectiveCourseLandmarks = Observable.fromIterable(courseLandmarks).filter { it.landmark?.id == landmark.id }.toList().blockingGet()
        val landmarkTypeId = landmark.landmarkTypeId
        // Null when no cached type has the id; the adapter then receives null.
        val landmarkType = cachedDbLandmarkTypes?.firstOrNull { it.id == landmarkTypeId }

        val latLng = featureProperty.latLng
        infoWindowAdapter?.selectMarker(latLng, landmarkRespectiveCourseLandmarks, landmarkType, getCameraUpdate(latLng.latitude, latLng.longitude))

        return true
    }

    /**
     * Unlike the other hit tests it queries all rendered features at the tap and takes the first
     * with a memo-marker-id property, regardless of which layer drew it.
     */
    private fun consumeAsMemoMarkerClick(latLng: LatLng): Boolean {
        val mapLibreMap = mapboxMap ?: return false
        val memoMarkers = cachedMemoMarkers ?: return false
        if (memoMarkers.isEmpty()) return false

        val point = mapLibreMap.projection.toScreenLocation(latLng)
        val features = mapLibreMap.queryRenderedFeatures(point)
        if (features.isEmpty()) return false

        val feature = features.firstOrNull { it.hasProperty("memo-marker-id") }
        if (feature == null) return false

        val memoMarkerId = feature.getNumberProperty("memo-marker-id")?.toLong() ?: return false
        val p = (feature.geometry() as com.mapbox.geojson.Point?) ?: return false
        val memoMarker = memoMarkers.find { memoMarkerId == it.id }
        if (memoMarker == null) return false

        // Overwrites the cached marker's coordinates with the rendered feature's point, so the
        // info window and camera use the position actually drawn.
        memoMarker.latitude = p.latitude()
        memoMarker.longitude = p.longitude()

        val adapter = infoWindowAdapter
        // Only the MemoReview adapter reacts; with any other adapter the tap is still reported as
        // consumed.
        if (adapter is MemoReviewInfoWindowAdapter) {
            adapter.selectMemoMarker(mapLibreMap, memoMarker)
            mapLibreMap.animateCamera(getCameraUpdate(memoMarker.latitude, memoMarker.longitude))
            mapboxWrapperLayoutCallback?.onClickMemoMarker(memoMarker)
        }

        return true
    }

    /**
     * Hit test for the unselected model course image layer; a hit selects that index, which moves
     * the point onto the selected layer, then informs the host.
     */
    private fun consumeAsModelCourseImagePointClick(latLng: LatLng): Boolean {
        if (mapboxMap == null) return false
        if (cachedModelCourseImages.isNullOrEmpty()) return false
        val modelCourseImages = cachedModelCourseImages ?: return false
        val featureProperties =
            getFeaturePropertyFromLatLng(latLng, "cymefen-model-course-image-point-layer", modelCourseImages.size)

        if (featureProperties.isEmpty()) return false
        val index = featureProperties[0].index
        selectModelCourseImagePoint(index)
        modelCourseImagepointCallback?.onModelCourseImagePointSelected(index)

        return true
    }

    private fun consumeAsRestPointClick(latLng: LatLng): Boolean {
        val restPoints = cachedRestPoints ?: return false
        if (mapboxMap == null) return false
        if (restPoints.isEmpty()) return false

        // The info window is anchored at the rendered feature's coordinates rather than at the
        // RestPoint's own fields.
        val featureProperties = getFeaturePropertyFromLatLng(latLng, "cymefen-rest-point-layer", restPoints.size)
        if (featureProperties.isEmpty()) return false

        val featureProperty = featureProperties[0]
        val fpLatLng = featureProperty.latLng
        val restPoint = restPoints[featureProperty.index]
        infoWindowAdapter?.selectMarker(fpLatLng, restPoint, getCameraUpdate(fpLatLng.latitude, fpLatLng.longitude))

        return true
    }

    /**
     * Tried first in consumeMapClick so a tap on the selected image, drawn on its own layer, is
     * not taken for any other point.
     */
    private fun consumeAsSelectedModelCourseImagePointClick(latLng: LatLng): Boolean {
        if (mapboxMap == null) return false
        if (cachedModelCourseImages.isNullOrEmpty()) return false
        val modelCourseImages = cachedModelCourseImages ?: return false
        val featureProperties =
            getFeaturePropertyFromLatLng(latLng, "cymefen-model-course-image-selected-point-layer", modelCourseImages.size)

        if (featureProperties.isEmpty()) return false
        val index = featureProperties[0].index
        selectModelCourseImagePoint(index)
        modelCourseImagepointCallback?.onModelCourseImagePointSelected(index)

        return true
    }

    /**
     * The hit tests run in a fixed order and || stops at the first that returns true: selected
     * model course image, model course image, landmark, image point, rest point, memo marker. A
     * tap that hits none of them clears the memo marker selection.
     */
    private fun consumeMapClick(latLng: LatLng) {
        if (mapboxMap != null && (consumeAsSelectedModelCourseImagePointClick(latLng)
            || consumeAsModelCourseImagePointClick(latLng)
            || consumeAsLandmarkClick(latLng)
            || consumeAsImagePointClick(latLng)
            || consumeAsRestPointClick(latLng)
            || consumeAsMemoMarkerClick(latLng))
        ) {
            return
        }
        deselectMemoMarker()
    }

    /**
     * Shrinks the selected layer's icons from 1.0666667 back to 1.0 over 200 ms; each frame sets
     * iconSize on the whole layer.
     */
    private fun deselectImagePoint(symbolLayer: SymbolLayer) {
        markerAnimator.setObjectValues(1.0666667f, 1.0f)
        markerAnimator.duration = 200
        markerAnimator.removeAllUpdateListeners()
        markerAnimator.addUpdateListener { animation -> symbolLayer.setProperties(PropertyFactory.iconSize(animation.animatedValue as Float)) }
        markerAnimator.start()
        markerSelected = false
    }

    private fun drawGradientRouteIfExistingCache() {
        // Needs cached split sections; cachedRoutePoints may still be null, in which case
        // drawGradientRoute only re-caches.
        val splitSections = cachedActivitySplitSections ?: return
        drawGradientRoute(cachedRoutePoints, splitSections)
    }

    private fun drawImagePointsIfExistingCache() {
        drawImagePoints(cachedImages, cachedImagesVisibility)
    }

    private fun drawLandmarksIfExistingCache() {
        drawLandmarks(cachedLandmarks, cachedDbLandmarkTypes)
    }

    private fun drawMapLinesIfExistingCache() {
        drawMapLines(cachedMapLines, cachedMapLineColorResId, cachedMapLineCapColorResId, cachedHasMapLineCap)
    }

    private fun drawMemosIfExistingCache() {
        // Unlike the other replay helpers it skips the draw when there are no memo markers.
        if (!cachedMemoMarkers.isNullOrEmpty()) {
            drawMemos(cachedDbCymefen, cachedDbLandmarks, cachedMemoMarkers)
        }
    }

    private fun drawModelCourseIfExistingCache() {
        drawModelCourse(cachedModelCourse)
    }

    private fun drawModelCourseImagePointsIfExistingCache() {
        drawModelCourseImagePoints(cachedModelCourseImages)
    }

    private fun drawRestPointsIfExistingCache() {
        drawRestPoints(cachedRestPoints)
    }

    private fun drawRouteIfExistingCache() {
        val routePoints = cachedRoutePoints ?: return
        drawRoute(routePoints)
    }

    private fun drawTargetIconIfExistingCache() {
        val targetLatLng = cachedTargetLatLng ?: return
        drawTargetIcon(targetLatLng)
    }

    /**
     * Returns one slot per course landmark holding that landmark's type id, or 0 when the entry
     * has no landmark, so slots line up with list positions; entries with types 3, none and 5 give
     * [3, 0, 5].
     */
    private fun extractLandmarksIds(landmarks: List<CourseLandmark>?): LongArray {
        val ids = LongArray(landmarks?.size ?: 0)

        for (i in ids.indices) {
            val courseLandmark = landmarks?.getOrNull(i)
            val landmark = courseLandmark?.landmark
            if (landmark != null) {
                ids[i] = landmark.landmarkTypeId
            }
        }
        return ids
    }

    /**
     * Centers on the point with 56 dp padding on left, top and right and 56 dp plus
     * mapViewPaddingBottomDp at the bottom, so the point lands in the middle of the area above
     * that extra bottom space.
     */
    private fun getCameraUpdate(latitude: Double, longitude: Double): CameraUpdate {
        val padding = ViewUtils.dpToPx(context, 56f)
        val paddingBottom = ViewUtils.dpToPx(context, mapViewPaddingBottomDp.toFloat()) + padding

        return CameraUpdateFactory.newLatLngPadding(LatLng(latitude, longitude), padding.toDouble(), padding.toDouble(), padding.toDouble(), paddingBottom.toDouble())
    }

    /**
     * No padding, unlike getCameraUpdate; used only by moveCamera.
     */
    private fun getCameraUpdateLatLngZoom(latitude: Double, longitude: Double, zoom: Double): CameraUpdate {
        return CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), zoom)
    }

    /**
     * Projects the tapped coordinate to screen pixels, queries rendered features of one layer
     * there, and keeps those whose numeric index property lies in 0 until size. With size 3,
     * features indexed 0 and 2 are kept, while one indexed 3 or without an index is dropped. Order
     * follows queryRenderedFeatures, and callers take the first.
     */
    private fun getFeaturePropertyFromLatLng(latLng: LatLng, layerId: String, size: Int): ArrayList<FeatureProperty> {
        val featureProperties = arrayListOf<FeatureProperty>()
        val screenPort = mapboxMap?.projection?.toScreenLocation(latLng)
        if (screenPort == null) {
            return featureProperties
        }

        val features = mapboxMap?.queryRenderedFeatures(screenPort, layerId)
        if (features.isNullOrEmpty()) {
            return featureProperties
        }

        for (i in features.indices) {
            val feature = features[i]
            val property = feature.getNumberProperty("index")
            if (property != null && property.toInt() >= 0 && property.toInt() < size) {
                featureProperties.add(FeatureProperty(feature, property.toInt()))
            }
        }

        return featureProperties
    }

    /**
     * Pairs a rendered feature with its list index; latLng reads the feature's point geometry on
     * each access and falls back to 0.0, 0.0 when the geometry is null.
     */
    private class FeatureProperty(var feature: Feature, var index: Int) {
        val latLng: LatLng
            get() {
                val point = feature.geometry() as com.mapbox.geojson.Point?
                return LatLng(
                    point?.latitude() ?: 0.0,
                    point?.longitude() ?: 0.0
                )
            }
    }

    override fun onDetachedFromWindow() {
        // Detaching runs the same teardown as onDestroy, before the superclass handling.
        onDestroy()
        super.onDetachedFromWindow()
    }

    /**
     * Returns true whenever a map exists, so Mapbox treats the click as consumed even when no
     * feature was hit.
     */
    override fun onMapClick(point: LatLng): Boolean {
        if (mapboxMap == null) return false
        consumeMapClick(point)
        return true
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        this.mapboxMap = mapboxMap
        // The adapter is chosen once here from the current infoWindowType; later calls to
        // setInfoWindowType do not replace it.
        when (infoWindowType) {
            InfoWindowType.Track -> {
                infoWindowAdapter = TrackInfoWindowAdapter(context, mapboxMap, timeZone)
            }
            InfoWindowType.MemoReview -> {
                infoWindowAdapter = MemoReviewInfoWindowAdapter(context, mapboxMap)
            }
            InfoWindowType.LandmarkNavigable -> {
                val adapter = LandmarkNavigableInfoWindowAdapter(context, mapboxMap, timeZone)
                infoWindowAdapter = adapter
                adapter.setCallback(object : LandmarkNavigableInfoWindowAdapter.Callback {
                    override fun onClickDetailButton(landmark: Landmark) {
                        mapboxWrapperLayoutCallback?.onClickLandmark(landmark)
                    }
                })

            }
            else -> {}
        }

        // Falls back to the default style when styleUrl is null or empty.
        val mapStyle = styleUrl.takeUnless { it.isNullOrEmpty() } ?: "https://maps.example/cyberjapandata.json"

        val styleBuilder = Style.Builder().fromUri(mapStyle)
        // Only for the default style family, a black background layer at 0.03 opacity is added
        // through the builder.
        if (mapStyle.startsWith("https://maps.example/cyberjapandata")) {
            val backgroundLayer = BackgroundLayer("cymefen-background-layer").withProperties(
                PropertyFactory.backgroundColor(ContextCompat.getColor(context, R.color.black)),
                PropertyFactory.backgroundOpacity(0.03f)
            )
            styleBuilder.withLayer(backgroundLayer)
        }
        // Style loading is asynchronous; this block runs when it finishes, applying the user's map
        // settings, creating all layers, replaying the caches, then telling the host. Draw calls
        // made before then only cache.
        mapboxMap.setStyle(styleBuilder) {
            MapboxHelper.applyUserSettings(me, mapboxMap)
            addAndDrawLayersIfExistingCache()
            mapboxWrapperLayoutCallback?.onMapReadied()
        }

        // The adapter and click listener are attached right away, before the style has finished
        // loading.
        mapboxMap.setInfoWindowAdapter(infoWindowAdapter)
        mapboxMap.addOnMapClickListener(this)
        updateUiSettings()
    }

    /**
     * Needs both the selected point layer and its source; an index outside cachedImages returns
     * without change.
     */
    fun selectImagePoint(index: Int) {
        if (mapboxMap?.style == null) return

        val symbolLayer =
            mapboxMap?.style?.getLayer("cymefen-selected-image-point-layer") as SymbolLayer?
        val source =
            mapboxMap?.style?.getSource("cymefen-selected-image-point-source") as GeoJsonSource?
        if (symbolLayer != null && source != null) {
            val image = cachedImages?.getOrNull(index) ?: return
            val jsonObject = JsonObject()
            jsonObject.addProperty("image-id", "cymefen-image-point")
            // The selected source holds only this image, with the same image-id that
            // addImagePointsLayer registered.
            source.setGeoJson(
                FeatureCollection.fromFeature(
                    Feature.fromGeometry(
                        com.mapbox.geojson.Point.fromLngLat(
                            image.longitude,
                            image.latitude
                        ), jsonObject
                    )
                )
            )

            // If a point was already selected, the shrink animation starts first; the grow
            // animation that follows restarts the same animator.
            if (markerSelected) {
                deselectImagePoint(symbolLayer)
            }
            selectImagePoint(symbolLayer)

            // Rewrites the main source so the selected index is written without image-id, while
            // its copy on the selected layer carries one.
            updateImagePointsSource(index)
            mapboxMap?.animateCamera(getCameraUpdate(image.latitude, image.longitude))
        }
    }

    /**
     * Guarded only against too-large indexes; the filters change at once but the camera move is
     * posted 100 ms later on the main looper.
     */
    fun selectModelCourseImagePoint(index: Int) {
        val images = cachedModelCourseImages ?: return
        if (images.size <= index) return

        selectedModelCourseImageId = index
        val image = images[selectedModelCourseImageId]
        updateModelCourseImageVisibility()

        Handler(Looper.getMainLooper()).postDelayed({ mapboxMap?.animateCamera(getCameraUpdate(image.latitude, image.longitude)) }, 100)
    }

    /**
     * One listener is shared by the top and bottom 3D button containers.
     */
    fun set3dButtonClickListener(onClickListener: View.OnClickListener?) {
        binding.button3dTopContainer.setOnClickListener(onClickListener)
        binding.button3dBottomContainer.setOnClickListener(onClickListener)
    }

    /**
     * The cast needs the bottom container to carry FrameLayout.LayoutParams; any other params type
     * throws ClassCastException.
     */
    fun setBottom3DButtonVisibility(visible: Boolean, alignVerticalCenter: Boolean) {
        binding.button3dBottomContainer.visibility = if (visible) View.VISIBLE else View.GONE
        if (alignVerticalCenter) {
            (binding.button3dBottomContainer.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER_VERTICAL
        } else {
            (binding.button3dBottomContainer.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.BOTTOM
        }
    }

    /**
     * Overwrites every margin: start, top and end become 0 and bottom gets the given dp value.
     */
    fun setButtonMarginBottom(marginDp:Float) {
        val layoutParams = binding.bottomButton.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, 0, 0, ViewUtils.dpToPx(context, marginDp))
        binding.bottomButton.layoutParams = layoutParams
    }

    /**
     * Replaces the button's layout params with new wrap_content RelativeLayout params aligned to
     * the parent's bottom and end with zero margins, discarding any earlier rules.
     */
    fun setButtonToRightBottom10Dp() {
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, binding.bottomButton.id)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, binding.bottomButton.id)
        layoutParams.setMargins(0, 0, 0, 0)
        binding.bottomButton.layoutParams = layoutParams
    }

    /**
     * Replaces the index-based split filters from updateModelCourseImageVisibility with a plain
     * literal filter on both layers; the index split returns at the next
     * updateModelCourseImageVisibility call.
     */
    fun setIsModelCourseImagesVisible(isVisible: Boolean) {
        if (!MapboxHelper.isStyleLoaded(mapboxMap)) {
            return
        }
        if (cachedModelCourseImages.isNullOrEmpty()) {
            return
        }

        (mapboxMap?.style?.getLayer("cymefen-model-course-image-point-layer") as SymbolLayer?)?.setFilter(
            Expression.all(Expression.literal(isVisible))
        )
        (mapboxMap?.style?.getLayer("cymefen-model-course-image-selected-point-layer") as SymbolLayer?)?.setFilter(
            Expression.all(Expression.literal(isVisible))
        )
    }

    /**
     * Only records the style; it is applied by the next onMapReady. A null map or an empty
     * normalStyleUrl selects the fixed fallback style.
     */
    fun setMapStyleUrl(map: jp.co.cymefen.domain.entity.Map?, me: User?) {
        this.me = me
        if (map == null) {
            styleUrl = "mapbox://styles/example/style-id-placeholder"
            return
        }

        styleUrl = map.normalStyleUrl
        if (styleUrl.isNullOrEmpty()) {
            styleUrl = "mapbox://styles/example/style-id-placeholder"
        }
    }

    fun setMapboxUiGravity(startOrEndGravity: Int, topOrBottomGravity: Int) {
        this.mapboxUiStartOrEndGravity = startOrEndGravity
        this.mapboxUiTopOrBottomGravity = topOrBottomGravity
    }

    fun setPaceButtonImage(isPaceMode: Boolean) {
        // Pace mode shows a white icon on the key color; otherwise the icon uses the secondary
        // text color on white.
        if (isPaceMode) {
            binding.paceButton.setIconTintResource(R.color.white)
            binding.paceButton.backgroundTintList =
                ContextCompat.getColorStateList(context, R.color.ridge_key_color_button)
        } else {
            binding.paceButton.setIconTintResource(R.color.ridge_secondary_text)
            binding.paceButton.backgroundTintList =
                ContextCompat.getColorStateList(context, R.color.white)
        }
    }

    /**
     * Showing the pace button centers the bottom 3D container vertically, and hiding it moves that
     * container to the bottom.
     */
    fun setPaceButtonVisibility(visible: Boolean) {
        binding.buttonPaceContainer.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            (binding.button3dBottomContainer.layoutParams as FrameLayout.LayoutParams).gravity =
                Gravity.CENTER_VERTICAL
        } else {
            (binding.button3dBottomContainer.layoutParams as FrameLayout.LayoutParams).gravity =
                Gravity.BOTTOM
        }
    }

    /**
     * Places the post memo button by how many other buttons are shown: with both pace and 3D it
     * goes to the top, with neither to the bottom, with exactly one to the vertical center. When
     * hidden it returns before touching gravity.
     */
    fun setPostMemoButtonVisibility(visible: Boolean, hasPaceButton: Boolean, has3DButton: Boolean) {
        binding.buttonPostMemoContainer.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible) {
            return
        }
        if (hasPaceButton && has3DButton) {
            (binding.buttonPostMemoContainer.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP
        } else if (!hasPaceButton && !has3DButton) {
            (binding.buttonPostMemoContainer.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.BOTTOM
        } else {
            (binding.buttonPostMemoContainer.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER_VERTICAL
        }
    }

    /**
     * Reapplies the UI settings at once; a null height is passed on as 0.
     */
    fun setStatusBarHeight(statusBarHeight: Int?) {
        this.statusBarHeight = statusBarHeight
        updateUiSettings()
    }

    fun getStatusBarHeight(): Int? = statusBarHeight

    fun setTop3DButtonVisibility(visible: Boolean) {
        binding.button3dTopContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Shows the coach mark once: it is skipped when the tooltip key is already recorded, and the
     * key is saved only when the user taps the complete button, because touches elsewhere do not
     * dismiss it.
     */
    fun showPostMemoButtonTooltipIfNeeded(activity: Activity?, toolTipUseCase: ToolTipUseCase) {
        if (activity == null) return
        if (toolTipUseCase.hasShownTooltip("key_memo_later_post_tip")) return

        val coachMark = CoachMark.build(activity)
        coachMark.setTexts(R.string.memo_later_post_tooltip_title, R.string.memo_later_post_tooltip_description)
        val coachMarkParentView = CoachMarkParentView.Builder(activity)
            .setTarget(ViewTarget(binding.buttonPostMemoContainer))
            .setCoachMark(coachMark)
            .setCoachMarkMargin(ViewUtils.dpToPx(activity, 4f))
            .setDismissOnTouch(false)
            .setMaskColor(ContextCompat.getColor(activity, R.color.tooltip_mask))
            .build()
        coachMark.setOnClickNext(R.string.complete) {
            toolTipUseCase.saveTooltip("key_memo_later_post_tip")
            coachMarkParentView.hide()
        }
        coachMarkParentView.show(activity)
    }

    /**
     * A literal filter shows every feature when true and none when false; it is applied to the
     * selected layer too, so a selected point hides along with the rest.
     */
    fun updateImagePointsVisibility(isVisible: Boolean) {
        if (mapboxMap?.style == null) return

        (mapboxMap?.style?.getLayer("cymefen-image-point-layer") as SymbolLayer?)?.setFilter(
            Expression.all(Expression.literal(isVisible))
        )
        (mapboxMap?.style?.getLayer("cymefen-selected-image-point-layer") as SymbolLayer?)?.setFilter(
            Expression.all(Expression.literal(isVisible))
        )
    }

    fun updateRestPointsVisibility(isVisible: Boolean) {
        if (mapboxMap?.style == null) return

        (mapboxMap?.style?.getLayer("cymefen-rest-point-layer") as SymbolLayer?)?.setFilter(
            Expression.all(Expression.literal(isVisible))
        )

        // Hiding rest points also calls deselectMarker on the adapter.
        if (!isVisible) {
            infoWindowAdapter?.deselectMarker()
        }
    }

    /**
     * Grows the selected layer's icons from 1.0 to 1.0666667 over 200 ms and records that a grow
     * has played.
     */
    private fun selectImagePoint(symbolLayer: SymbolLayer) {
        markerAnimator.setObjectValues(1.0f, 1.0666667f)
        markerAnimator.duration = 200
        markerAnimator.removeAllUpdateListeners()
        markerAnimator.addUpdateListener { animation -> symbolLayer.setProperties(PropertyFactory.iconSize(animation.animatedValue as Float)) }
        markerAnimator.start()
        markerSelected = true
    }

    private fun addMemoMarkerLayer() {
        MapboxHelper.addMemoMarkerLayer(mapboxMap, null)
    }

    /**
     * Builds a line-progress gradient from pace: each split section gets a color stop at the
     * fraction of the total route distance where the section stops, with the total taken from the
     * last route point's accumulatedDistance.
     */
    private fun updateGradientRouteLayersProperties() {
        val layer = mapboxMap?.style?.getLayer("cymefen-other-gradient-route-line-layer") as LineLayer? ?: return
        var stops = arrayOfNulls<Expression.Stop>(0)
        val routePoints = cachedRoutePoints
        val splitSections = cachedActivitySplitSections
        if (!routePoints.isNullOrEmpty() && !splitSections.isNullOrEmpty()) {
            stops = arrayOfNulls(splitSections.size)
            val totalDistance = routePoints[routePoints.size - 1].accumulatedDistance
            var lastRoutePointIndex = -1
            for ((i, splitSection) in splitSections.withIndex()) {
                var offset = 0.0
                // Scans forward from just after the previous match for the first point passed at
                // or after the section's stoppedAt and takes its accumulated distance. Example:
                // points passed at 0, 60, 120 and 180 with distances 0, 300, 600 and 900, and a
                // section stopping at 90, match the third point, giving offset 600 and stop 600 /
                // 900 ≈ 0.667.
                for (j in (lastRoutePointIndex + 1) until routePoints.size) {
                    val point = routePoints[j]
                    if (splitSection.stoppedAt <= point.passAt) {
                        offset = point.accumulatedDistance
                        lastRoutePointIndex = j
                        break
                    }
                }
                // When no later point qualifies, a section stopping at or after the last matched
                // point reuses that point's distance; a match at a point with distance 0 also
                // lands here, because an offset of 0.0 is treated as no match.
                if (offset == 0.0 && lastRoutePointIndex != -1) {
                    val point = routePoints[lastRoutePointIndex]
                    if (splitSection.stoppedAt >= point.passAt) {
                        offset = point.accumulatedDistance
                    }
                }
                // Pace level is the inverse of the average pace times 100, truncated: 5.0 gives 20
                // and 4.0 gives 25, while a zero pace gives level 0.
                val paceLevel = if (splitSection.averagePacePerKilometer != 0.0) {
                    (1 / splitSection.averagePacePerKilometer * 100).toInt()
                } else {
                    0
                }
                val lineColorExpression = Expression.color(ColorHelper.getPaceColor(context, paceLevel))
                // With a zero total distance the slot stays null and filterNotNull drops it below.
                if (totalDistance != 0.0) {
                    stops[i] = Expression.stop(offset / totalDistance, lineColorExpression)
                }
            }
        }
        // The solid lineColor is set as well; the gradient is a linear interpolation over line
        // progress through the collected stops, in section order.
        layer.setProperties(
            PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
            PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
            PropertyFactory.lineWidth(7f),
            PropertyFactory.lineColor(ContextCompat.getColor(context, R.color.route)),
            PropertyFactory.lineGradient(Expression.interpolate(Expression.linear(), Expression.lineProgress(), *stops.filterNotNull().toTypedArray())),
        )
    }

    /**
     * The parameter is a list position to write without an image-id property; -1 matches no
     * position, so every image gets one, as in drawImagePoints.
     */
    private fun updateImagePointsSource(indexExceptedFromLastWiped: Int) {
        if (mapboxMap?.style == null) return
        val imageFeatures = arrayListOf<Feature>()
        cachedImages?.forEachIndexed { index, image ->
            val jsonObject = JsonObject()
            if (indexExceptedFromLastWiped != index) {
                jsonObject.addProperty("image-id", "cymefen-image-point")
            }
            jsonObject.addProperty("index", index)
            val imageFeature = Feature.fromGeometry(com.mapbox.geojson.Point.fromLngLat(image.longitude, image.latitude), jsonObject)
            imageFeatures.add(imageFeature)
        }
        (mapboxMap?.style?.getSource("cymefen-image-point-source") as GeoJsonSource?)?.setGeoJson(FeatureCollection.fromFeatures(imageFeatures))
    }

    /**
     * Shows or hides one line layer through a literal filter; used to switch between the plain and
     * gradient route layers.
     */
    private fun updateLineLayerVisibility(layerId: String, isVisible: Boolean) {
        if (mapboxMap?.style == null) return

        (mapboxMap?.style?.getLayer(layerId) as LineLayer?)?.setFilter(Expression.all(Expression.literal(isVisible)))
    }

    /**
     * Public so the thumbnail loader can call it once images are registered. Both model course
     * sources get the same features; which of them shows a point is decided by the index filters
     * applied at the end.
     */
    fun updateModelCourseImagePointsSource() {
        if (mapboxMap?.style == null) return
        if (cachedModelCourseImages == null) return
        val imageFeatures = arrayListOf<Feature>()
        (cachedModelCourseImages)?.forEachIndexed { index, image ->
            val jsonObject = JsonObject()
            // Built the same way as the ids registered in addModelCourseImagePointsLayer, so each
            // point shows its own thumbnail.
            jsonObject.addProperty("image-id", String.format(Locale.US, "cymefen-model-course-image-point-%d", image.id))
            jsonObject.addProperty("index", index)
            val imageFeature = Feature.fromGeometry(com.mapbox.geojson.Point.fromLngLat(image.longitude, image.latitude), jsonObject)
            imageFeatures.add(imageFeature)
        }
        (mapboxMap?.style?.getSource("cymefen-model-course-image-point-source") as GeoJsonSource?)?.setGeoJson(
            FeatureCollection.fromFeatures(imageFeatures)
        )
        (mapboxMap?.style?.getSource("cymefen-model_course-image-selected-point-source") as GeoJsonSource?)?.setGeoJson(
            FeatureCollection.fromFeatures(imageFeatures)
        )
        updateModelCourseImageVisibility()
    }

    /**
     * Splits the points by position: the normal layer shows every index except the selected one,
     * the selected layer only that one. With selectedModelCourseImageId 2, point 2 renders only on
     * the selected layer.
     */
    private fun updateModelCourseImageVisibility() {
        if (!MapboxHelper.isStyleLoaded(mapboxMap)) {
            return
        }
        if (cachedModelCourseImages.isNullOrEmpty()) {
            return
        }

        (mapboxMap?.style?.getLayer("cymefen-model-course-image-point-layer") as SymbolLayer?)?.setFilter(
            Expression.neq(Expression.get("index"), selectedModelCourseImageId)
        )
        (mapboxMap?.style?.getLayer("cymefen-model-course-image-selected-point-layer") as SymbolLayer?)?.setFilter(
            Expression.eq(Expression.get("index"), selectedModelCourseImageId)
        )
    }

    /**
     * Runs in onMapReady and setStatusBarHeight; a null status bar height is passed as 0 to both
     * helpers.
     */
    private fun updateUiSettings() {
        val map = mapboxMap ?: return
        MapboxHelper.setUiSettings(context, map, false, mapboxUiStartOrEndGravity, mapboxUiTopOrBottomGravity, isFullScreen, statusBarHeight ?: 0)
        if (!isShareDialog) {
            MapScaleBarHelper.setScaleBar(binding.mapView, map, isFullScreen, statusBarHeight ?: 0, scaleBarMarginLeftPx)
        }
        if (isShareDialog) {
            val margin = ViewUtils.dpToPx(context, 8f)
            map.uiSettings.setLogoMargins(margin, margin, margin, margin)
            map.uiSettings.isLogoEnabled = false
            map.uiSettings.setLogoGravity(Gravity.START or Gravity.TOP)
        }
    }

    /**
     * The deselection event goes out on the bus every time; the adapter and the selected memo
     * marker are only cleared in MemoReview mode.
     */
    fun deselectMemoMarker() {
        RxBus.getInstance().send(MemoMarkerDeselectedEvent())
        val adapter = infoWindowAdapter
        if (adapter is MemoReviewInfoWindowAdapter) {
            adapter.deselectMemoMarker()
            MapboxHelper.updateSelectedMemoMarker(mapboxMap, null)
        }
    }

    /**
     * Marks gradient mode before anything else, so even a call that only caches makes the style
     * load replay the gradient route. Without a style, or with no points, only non-empty arguments
     * are cached.
     */
    fun drawGradientRoute(routePoints: ArrayList<Point>?, splitSections: List<ActivitySplitSection>?, moveToBounds: Boolean = true) {
        isDrawingGradientRoute = true
        val style = mapboxMap?.style
        if (style == null || routePoints.isNullOrEmpty()) {
            if (!routePoints.isNullOrEmpty()) {
                cachedRoutePoints = routePoints
            }
            if (!splitSections.isNullOrEmpty()) {
                cachedActivitySplitSections = splitSections
            }
            return
        }
        // Here splitSections may be null or empty and is stored as it is, leaving a gradient
        // without stops.
        cachedRoutePoints = routePoints
        cachedActivitySplitSections = splitSections
        updateGradientRouteLayersProperties()
        // Hides the plain route and cap layers and shows the gradient layer; the start and goal
        // icon source is shared with drawRoute.
        updateLineLayerVisibility("cymefen-other-route-line-cap-layer", false)
        updateLineLayerVisibility("cymefen-other-route-line-layer", false)
        updateLineLayerVisibility("cymefen-other-gradient-route-line-layer", true)
        val points = arrayListOf<com.mapbox.geojson.Point>()
        for (routePoint in routePoints) {
            val point = com.mapbox.geojson.Point.fromLngLat(routePoint.longitude, routePoint.latitude)
            points.add(point)
        }
        (style.getSource("cymefen-other-route-icon-source") as GeoJsonSource?)?.setGeoJson(MapboxHelper.toFeatureCollection(points))
        (style.getSource("cymefen-other-gradient-route-line-source") as GeoJsonSource?)?.setGeoJson(LineString.fromLngLats(points))
        // Frames all route points with the same paddings as getCameraUpdate and jumps without
        // animation; a null update from MapboxHelper.newBoundsCamera skips the move.
        if (moveToBounds) {
            val padding = ViewUtils.dpToPx(context, 56f)
            val paddingBottom = ViewUtils.dpToPx(context, mapViewPaddingBottomDp.toFloat()) + padding
            val update = MapboxHelper.newBoundsCamera(context, points, padding, padding, padding, paddingBottom)
            if (update != null) {
                mapboxMap?.moveCamera(update)
            }
        }
    }

    /**
     * isVisible is cached only together with a non-empty image list. With the style loaded the
     * source is rebuilt with no position excluded and the visibility filter is applied again.
     */
    fun drawImagePoints(images: List<Image>?, isVisible: Boolean = true) {
        val style = mapboxMap?.style
        if (style == null || images.isNullOrEmpty()) {
            if (!images.isNullOrEmpty()) {
                cachedImages = images
                cachedImagesVisibility = isVisible
            }
            return
        }

        cachedImages = images
        cachedImagesVisibility = isVisible
        updateImagePointsSource(-1)
        updateImagePointsVisibility(cachedImagesVisibility)
    }

    /**
     * Labels are cached whenever non-empty; once a style exists addLabelLayers builds their
     * sources and layers from the cache.
     */
    fun drawLabels(labels: Map<Long, List<LayerLabel>>) {
        val style = mapboxMap?.style
        if (style == null || labels.isEmpty()) {
            if (labels.isNotEmpty()) {
                cachedLayerLabels = labels
            }
            return
        }
        cachedLayerLabels = labels
        addLabelLayers()
    }

    /**
     * While waiting for a style, the landmark types are cached independently of the landmarks.
     */
    fun drawLandmarks(courseLandmarks: ArrayList<CourseLandmark>?, landmarkTypes: List<LandmarkType>?) {
        val style = mapboxMap?.style
        if (style == null || courseLandmarks.isNullOrEmpty()) {
            if (!courseLandmarks.isNullOrEmpty()) {
                cachedLandmarks = courseLandmarks
            }
            if (!landmarkTypes.isNullOrEmpty()) {
                cachedDbLandmarkTypes = landmarkTypes
            }
            return
        }
        cachedLandmarks = courseLandmarks
        cachedDbLandmarkTypes = landmarkTypes

        // Entries without a landmark get no feature, but the index property keeps each feature's
        // position in courseLandmarks, which consumeAsLandmarkClick uses to find the entry again.
        val landmarkFeatures = arrayListOf<Feature>()
        for (i in courseLandmarks.indices) {
            val landmark = courseLandmarks[i].landmark
            if (landmark != null) {
                val jsonObject = JsonObject()
                // The icon name is the landmark type id as text, so type 7 uses image name 7; the
                // type list and the ids from extractLandmarksIds are then handed to
                // MapboxHelper.updateLandmarkTypes.
                jsonObject.addProperty("image-id", landmark.landmarkTypeId.toString())
                jsonObject.addProperty("index", i)
                val landmarkFeature = Feature.fromGeometry(com.mapbox.geojson.Point.fromLngLat(landmark.longitude, landmark.latitude), jsonObject)
                landmarkFeatures.add(landmarkFeature)
            }
        }

        val ids = extractLandmarksIds(cachedLandmarks)
        MapboxHelper.updateLandmarkTypes(context, mapboxMap, cachedDbLandmarkTypes, ids)
        (style.getSource("cymefen-landmark-source") as GeoJsonSource?)?.setGeoJson(FeatureCollection.fromFeatures(landmarkFeatures))
    }

    /**
     * Without a style only a non-empty list is cached, together with its colors and cap flag.
     */
    fun drawMapLines(mapLines: List<MapLine>?, mapLineColorResId: Int, mapLineCapColorResId: Int, hasMapLineCap: Boolean) {
        val style = mapboxMap?.style
        if (style == null || mapLines.isNullOrEmpty()) {
            if (!mapLines.isNullOrEmpty()) {
                cachedMapLines = mapLines
                cachedMapLineColorResId = mapLineColorResId
                cachedMapLineCapColorResId = mapLineCapColorResId
                cachedHasMapLineCap = hasMapLineCap
            }
            return
        }
        cachedMapLines = mapLines

        // Features get a cap id prefix only when hasMapLineCap is true; colors are resolved from
        // the resource ids at draw time.
        val features = MapboxHelper.createMapLineFeatures(
            "cymefen-map-line-route-line-",
                if (hasMapLineCap) "cymefen-line-cap-map-line-route-line-" else null,
            mapLines,
            3,
            3,
            ContextCompat.getColor(context, mapLineColorResId),
            ContextCompat.getColor(context, mapLineCapColorResId)
        )

        MapboxHelper.drawMapLines(mapboxMap, features, "cymefen-other-route-line-layer")
    }

    /**
     * Stores all three arguments, nulls included, whether or not a style exists; only with a style
     * are the memos drawn through MapboxHelper.
     */
    fun drawMemos(dbCymefen: DbCymefen?, dbLandmarks: List<DbLandmark>?, memoMarkers: List<MemoMarker>?) {
        val style = mapboxMap?.style
        if (style == null) {
            cachedDbCymefen = dbCymefen
            cachedDbLandmarks = dbLandmarks
            cachedMemoMarkers = memoMarkers
            return
        }

        cachedDbCymefen = dbCymefen
        cachedDbLandmarks = dbLandmarks
        cachedMemoMarkers = memoMarkers
        MapboxHelper.drawMemos(mapboxMap, resources, dbCymefen, dbLandmarks, memoMarkers)
    }

    /**
     * Without a style only a non-null course is cached. With one, the course lines are drawn
     * through MapboxHelper, the start and goal icons are set from the coordinates, and the camera
     * is framed on the course.
     */
    fun drawModelCourse(modelCourse: ModelCourse?) {
        val style = mapboxMap?.style
        if (style == null || modelCourse == null) {
            if (modelCourse != null) {
                cachedModelCourse = modelCourse
            }
            return
        }
        cachedModelCourse = modelCourse

        val features = MapboxHelper.createMapLineFeatures(
            "cymefen-model-course-line-",
                "cymefen-line-cap-model-course-line-",
            modelCourse.dbMapLines,
            7,
            3,
            ContextCompat.getColor(context, R.color.model_course),
            ContextCompat.getColor(context, R.color.model_course_cap)
        )

        MapboxHelper.drawModelCourseMapLines(mapboxMap, features, "cymefen-model-course-line-layer")

        val points = arrayListOf<com.mapbox.geojson.Point>()
        // Each coords entry is read as longitude then latitude; a missing element becomes 0.0.
        val coords = modelCourse.coords
        if (coords != null) {
            for (coord in coords) {
                val longitude = coord.getOrNull(0) ?: 0.0
                val latitude = coord.getOrNull(1) ?: 0.0
                val point = com.mapbox.geojson.Point.fromLngLat(longitude, latitude)
                points.add(point)
            }
        }
        (style.getSource("cymefen-model-course-icon-source") as GeoJsonSource?)?.setGeoJson(MapboxHelper.toFeatureCollection(points))
        // Course framing uses 80 dp at the top instead of 56 dp and moves the camera 100 ms later
        // on the main looper.
        val paddingSide = ViewUtils.dpToPx(context, 56f)
        val paddingTop = ViewUtils.dpToPx(context, 80f)
        val paddingBottom = ViewUtils.dpToPx(context, mapViewPaddingBottomDp.toFloat()) + paddingSide
        val update = MapboxHelper.newBoundsCamera(context, points, paddingSide, paddingTop, paddingSide, paddingBottom)
        if (update != null) {
            Handler(Looper.getMainLooper()).postDelayed({ mapboxMap?.moveCamera(update) }, 100)
        }
    }

    /**
     * After the sources are filled the first image is selected, so the camera animates to it. If
     * the thumbnail layers are still loading, the source writes find no source, and the loader
     * fills the sources itself when it finishes.
     */
    fun drawModelCourseImagePoints(images: ArrayList<Image>?) {
        val style = mapboxMap?.style
        if (style == null || images.isNullOrEmpty()) {
            if (!images.isNullOrEmpty()) {
                cachedModelCourseImages = images
            }
            return
        }
        cachedModelCourseImages = images
        updateModelCourseImagePointsSource()
        if (!cachedModelCourseImages.isNullOrEmpty()) {
            selectModelCourseImagePoint(0)
        }
    }

    fun drawRestPoints(restPoints: ArrayList<RestPoint>?) {
        val style = mapboxMap?.style
        if (style == null || restPoints.isNullOrEmpty()) {
            if (!restPoints.isNullOrEmpty()) {
                cachedRestPoints = restPoints
            }
            return
        }
        cachedRestPoints = restPoints

        // Each feature carries its list position as index, read back by consumeAsRestPointClick,
        // and the rest point icon name.
        val features = arrayListOf<Feature>()
        cachedRestPoints?.forEachIndexed { index, restPoint ->
            val jsonObject = JsonObject()
            jsonObject.addProperty("index", index)
            jsonObject.addProperty("image-id", "cymefen-rest-point")
            val feature = Feature.fromGeometry(com.mapbox.geojson.Point.fromLngLat(restPoint.longitude, restPoint.latitude), jsonObject)
            features.add(feature)
        }

        (mapboxMap?.style?.getSource("cymefen-rest-point-source") as GeoJsonSource?)?.setGeoJson(FeatureCollection.fromFeatures(features))
    }

    /**
     * Clears gradient mode even when it only caches. With a style and points it shows the plain
     * route and cap layers, hides the gradient layer, fills the route line and start and goal
     * sources, and frames the route like drawGradientRoute.
     */
    fun drawRoute(routePoints: ArrayList<Point>?, moveToBounds: Boolean = true) {
        isDrawingGradientRoute = false
        val style = mapboxMap?.style
        if (style == null || routePoints.isNullOrEmpty()) {
            if (!routePoints.isNullOrEmpty()) {
                cachedRoutePoints = routePoints
            }
            return
        }
        cachedRoutePoints = routePoints
        updateLineLayerVisibility("cymefen-other-route-line-cap-layer", true)
        updateLineLayerVisibility("cymefen-other-route-line-layer", true)
        updateLineLayerVisibility("cymefen-other-gradient-route-line-layer", false)
        val points = arrayListOf<com.mapbox.geojson.Point>()
        for (routePoint in routePoints) {
            val point = com.mapbox.geojson.Point.fromLngLat(routePoint.longitude, routePoint.latitude)
            points.add(point)
        }
        (style.getSource("cymefen-other-route-icon-source") as GeoJsonSource?)?.setGeoJson(MapboxHelper.toFeatureCollection(points))
        (style.getSource("cymefen-other-route-line-source") as GeoJsonSource?)?.setGeoJson(LineString.fromLngLats(points))
        if (moveToBounds) {
            val padding = ViewUtils.dpToPx(context, 56f)
            val paddingBottom = ViewUtils.dpToPx(context, mapViewPaddingBottomDp.toFloat()) + padding
            val update = MapboxHelper.newBoundsCamera(context, points, padding, padding, padding, paddingBottom)
            if (update != null) {
                mapboxMap?.moveCamera(update)
            }
        }
    }

    /**
     * Caches the target first, so when the style or the target layer is missing it is drawn
     * during style load, once addTargetIconLayer has run.
     */
    fun drawTargetIcon(targetLatLng: LatLng?) {
        cachedTargetLatLng = targetLatLng
        val mapLibreMap = mapboxMap ?: return
        val style = mapLibreMap.style ?: return
        val symbolLayer = style.getLayer("cymefen-target-icon-layer") as SymbolLayer?
        val source = style.getSource("cymefen-target-icon-source") as GeoJsonSource?
        if (symbolLayer == null || source == null) return
        // A null target leaves the old feature in the source and hides the layer through its
        // filter.
        val visible = targetLatLng != null
        val jsonObject = JsonObject()
        jsonObject.addProperty("image-id", "cymefen-target")
        targetLatLng?.let {
            source.setGeoJson(
                Feature.fromGeometry(
                    com.mapbox.geojson.Point.fromLngLat(it.longitude, it.latitude),
                    jsonObject
                )
            )
        }
        symbolLayer.setFilter(Expression.all(Expression.literal(visible)))
    }

    /**
     * Hides the post memo, bottom 3D and pace containers; the top 3D container keeps its state.
     */
    fun hideFabAll() {
        binding.buttonPostMemoContainer.visibility = View.GONE
        binding.button3dBottomContainer.visibility = View.GONE
        binding.buttonPaceContainer.visibility = View.GONE
    }

    /**
     * Forwards the host's onCreate to the map view and then starts the asynchronous map load that
     * ends in onMapReady.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        binding.mapView.onCreate(savedInstanceState)
        isAfterMapViewOnCreate = true
        binding.mapView.getMapAsync(this)
    }

    /**
     * Tears down in order: thumbnail loads, then the map view (only if its onCreate ran), then the
     * adapter; clearing mapboxMap turns later draw and select calls into no-ops. It also runs from
     * onDetachedFromWindow.
     */
    fun onDestroy() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        if (isAfterMapViewOnCreate) {
            binding.mapView.onDestroy()
        }
        infoWindowAdapter?.destroy()
        infoWindowAdapter = null
        mapboxMap = null
    }

    fun disableMapboxScroll() {
        binding.mapView.setInterceptTouchEvent(true)
    }

    /**
     * Jumps immediately to the point and zoom without padding; does nothing before the map is
     * ready.
     */
    fun moveCamera(latitude: Double, longitude: Double, zoom: Double) {
        mapboxMap?.moveCamera(getCameraUpdateLatLngZoom(latitude, longitude, zoom))
    }

    fun onLowMemory() {
        binding.mapView.onLowMemory()
    }

    fun onPause() {
        binding.mapView.onPause()
    }

    fun onResume() {
        binding.mapView.onResume()
    }

    fun onSaveInstanceState(outState: Bundle?) {
        // A null bundle is not passed to the map view.
        if (outState != null) {
            binding.mapView.onSaveInstanceState(outState)
        }
    }

    fun onStart() {
        binding.mapView.onStart()
    }

    fun onStop() {
        binding.mapView.onStop()
    }

    fun isFullScreen(): Boolean = isFullScreen

    /**
     * Only stored; the next updateUiSettings call reads it.
     */
    fun setFullScreen(fullScreen: Boolean) {
        isFullScreen = fullScreen
    }

    fun isShareDialog(): Boolean = isShareDialog

    fun setImagepointCallback(imagepointCallback: ImagePointCallback?) {
        this.imagepointCallback = imagepointCallback
    }

    fun getInfoWindowType(): InfoWindowType = infoWindowType

    /**
     * Takes effect only if called before onMapReady builds the adapter.
     */
    fun setInfoWindowType(infoWindowType: InfoWindowType) {
        this.infoWindowType = infoWindowType
    }

    fun getMapboxMap(): MapboxMap? = mapboxMap

    /**
     * Replaces the map reference without registering listeners, style or adapter; onMapReady
     * normally sets it.
     */
    fun setMapboxMap(mapboxMap: MapboxMap?) {
        this.mapboxMap = mapboxMap
    }

    fun setMapboxWrapperLayoutCallback(mapboxWrapperLayoutCallback: MapboxWrapperLayoutCallback?) {
        this.mapboxWrapperLayoutCallback = mapboxWrapperLayoutCallback
    }

    fun setModelCourseImagepointCallback(callback: ModelCourseImagePointCallback?) {
        this.modelCourseImagepointCallback = callback
    }

    fun setNestedScrollView(nestedScrollView: NestedScrollView?) {
        // A null view is ignored, leaving any earlier one on the map view in place; the scroll
        // view and swipe refresh setters below behave the same.
        if (nestedScrollView != null) {
            binding.mapView.setNestedScrollView(nestedScrollView)
        }
    }

    fun setPaceButtonClickListener(onClickListener: View.OnClickListener?) {
        binding.buttonPaceContainer.setOnClickListener(onClickListener)
    }

    fun setPostMemoButtonClickListener(onClickListener: View.OnClickListener?) {
        binding.buttonPostMemo.setOnClickListener(onClickListener)
    }

    fun setScaleBarMarginLeftPx(scaleBarMarginLeftPx: Int?) {
        this.scaleBarMarginLeftPx = scaleBarMarginLeftPx
    }

    fun getScaleBarMarginLeftPx(): Int? = scaleBarMarginLeftPx

    fun setScrollView(scrollView: ScrollView?) {
        if (scrollView != null) {
            binding.mapView.setScrollView(scrollView)
        }
    }

    fun setShareDialog(shareDialog: Boolean) {
        isShareDialog = shareDialog
    }

    fun setSwipeRefreshLayout(swipeRefreshLayout: SwipeRefreshLayout?) {
        if (swipeRefreshLayout != null) {
            binding.mapView.setSwipeRefreshLayout(swipeRefreshLayout)
        }
    }

    fun getTimeZone(): Float? = timeZone

    /**
     * Passed to the Track and LandmarkNavigable adapters when onMapReady creates them, so later
     * changes do not reach an existing adapter.
     */
    fun setTimeZone(timeZone: Float?) {
        this.timeZone = timeZone
    }
}
