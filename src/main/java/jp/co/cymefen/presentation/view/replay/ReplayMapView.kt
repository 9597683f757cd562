/*
 * Shows a recorded route for replay on a pitched 3D map, with a hiker model, landmarks, start and
 * goal icons and photo pins. setUp sets up the map chrome, gestures and listeners, frames the
 * track to get a base zoom, centres the camera on the first point and loads the style. The style
 * callback then adds the route, the start and goal icons, landmarks, photo pins and the hiker
 * puck. After that, callers drive the replay through updateRouteProgress, updateHikerPosition,
 * setHikerBearing, followCameraTo and the photo-pin methods. Gestures clear
 * restoreBaseZoomOnFollowing and followCameraTo reads it. Most drawing and update methods return
 * early while no style is loaded.
 */
package jp.co.cymefen.presentation.view.replay

import jp.co.cymefen.R

import jp.co.cymefen.domain.util.GeoUtils
import jp.co.cymefen.domain.util.InterpolationUtils
import jp.co.cymefen.domain.util.ScreenUtils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity

import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.RotateGestureDetector
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData
import com.mapbox.maps.extension.observable.eventdata.MapLoadedEventData
import com.mapbox.maps.extension.observable.eventdata.MapLoadingErrorEventData
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.IconPitchAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.TextTranslateAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.plugin.LocationPuck3D
import com.mapbox.maps.plugin.attribution.AttributionView
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener
import com.mapbox.maps.plugin.delegates.listeners.OnMapLoadErrorListener
import com.mapbox.maps.plugin.delegates.listeners.OnMapLoadedListener
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.OnRotateListener
import com.mapbox.maps.plugin.gestures.OnScaleListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.LocationConsumer
import com.mapbox.maps.plugin.locationcomponent.LocationProvider
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.logo.LogoView
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar

import jp.co.cymefen.util.DpUtils
import jp.co.cymefen.util.SizeUtils

import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.presentation.view.annotation.PhotoPinImage
import jp.co.cymefen.presentation.view.annotation.PhotoPinViewAnnotation

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * In setUp the view registers itself as the map's camera, load and load-error listener and as the
 * gesture move, scale and rotate listener. Each event is either forwarded to the Callback or
 * clears restoreBaseZoomOnFollowing.
 */
class ReplayMapView : MapView, OnCameraChangeListener, OnMapLoadedListener, OnMapLoadErrorListener,
    OnMoveListener, OnScaleListener, OnRotateListener {

    /**
     * Holds one annotation per photo group, in photoGroups order, filled by drawPhotoPins once the
     * style loads. Until then the list is empty, so the index-based photo-pin calls do nothing.
     */
    var photoPinViewAnnotations: List<PhotoPinViewAnnotation> = emptyList()
        private set

    /**
     * The zoom that followCameraTo eases back toward. setUp sets it to the framing zoom plus 1.5,
     * capped at 18: a framing zoom of 15.2 gives 16.7, and 17 gives 18.
     */
    var animationBaseZoom = 18.0
        private set

    /**
     * While true, followCameraTo moves the zoom 5% of the way toward animationBaseZoom on each
     * call. A scale, rotate or one-finger move gesture clears it, and so does followCameraTo once
     * the zoom is within 0.01 of the base.
     */
    var restoreBaseZoomOnFollowing = false

    /**
     * Public entry point. It does nothing while no style is loaded or before drawRoute has added
     * the passed-route layer. The private overload clamps progress to 0..1.
     */
    fun updateRouteProgress(progress: Double) {
        val routeLayer =
            getMapboxMap().getStyle()?.getLayer(THREE_D_REPLAY_PASSED_ROUTE_LAYER_ID)
        if (routeLayer is LineLayer) {
            updateRouteProgress(routeLayer, progress)
        }
    }

    private var callback: Callback? = null
    /**
     * Kept in radians, the same units updateBearing receives, so updateHikerVisibility can push
     * the last value again when the puck is shown.
     */
    var lastHikerBearing: Double? = null
    /**
     * Read as [longitude, latitude] by updatePosition. It is stored so that re-showing the hiker
     * can restore the last position.
     */
    var lastHikerPosition: List<Double>? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * The view fires onTrackingModeUnset for a one-finger drag or a rotation. A pinch-scale never
     * fires it.
     */
    interface Callback {
        fun onCameraChanged()
        fun onMapLoaded()
        fun onMapLoadError()
        fun onTrackingModeUnset()
    }

    override fun onCameraChanged(eventData: CameraChangedEventData) {
        callback?.onCameraChanged()
    }

    override fun onMapLoaded(eventData: MapLoadedEventData) {
        callback?.onMapLoaded()
    }

    override fun onMapLoadError(eventData: MapLoadingErrorEventData) {
        callback?.onMapLoadError()
    }

    /**
     * Only single-pointer drags leave tracking mode; moves with more fingers are not treated as
     * leaving. Returning false leaves the map's own panning in effect.
     */
    override fun onMove(detector: MoveGestureDetector): Boolean {
        if (detector.pointersCount == 1) {
            callback?.onTrackingModeUnset()
            restoreBaseZoomOnFollowing = false
        }
        return false
    }

    override fun onMoveBegin(detector: MoveGestureDetector) {}
    override fun onMoveEnd(detector: MoveGestureDetector) {}
    override fun onRotate(detector: RotateGestureDetector) {
        callback?.onTrackingModeUnset()
        restoreBaseZoomOnFollowing = false
    }

    override fun onRotateBegin(detector: RotateGestureDetector) {}
    override fun onRotateEnd(detector: RotateGestureDetector) {}
    /**
     * Scaling only stops the zoom restore. Tracking mode stays as it is, so following continues at
     * the user's chosen zoom.
     */
    override fun onScale(detector: StandardScaleGestureDetector) {
        restoreBaseZoomOnFollowing = false
    }

    override fun onScaleBegin(detector: StandardScaleGestureDetector) {}
    override fun onScaleEnd(detector: StandardScaleGestureDetector) {}

    /**
     * x maps to the right margin and y to the top margin, which matches the logo being pinned
     * top-end in setUp.
     */
    var logoMargin: PointF
        get() = PointF(logo.marginRight, logo.marginTop)
        set(value) {
            logo.marginRight = value.x
            logo.marginTop = value.y
        }

    /**
     * An annotationIndex out of range is ignored. After the focus changes, the photo-pin layer
     * filter is rebuilt so the map symbol for the group matches the focused image.
     */
    fun selectPhotoPinImage(annotationIndex: Int, imageIndex: Int, animated: Boolean) {
        (photoPinViewAnnotations.getOrNull(annotationIndex))?.run {
            setImageFocused(imageIndex, animated)
            updatePhotoPinFeaturesVisibility()
        }
    }

    /**
     * The bearing is in radians. The raw target is stored, not the interpolated value that the
     * provider actually sends.
     */
    fun setHikerBearing(bearing: Double, animated: Boolean) {
        hikerLocationProvider.updateBearing(bearing, animated)
        lastHikerBearing = bearing
    }

    fun setUp(
        tracks: List<Point>, landmarks: List<Landmark>, photoGroups: List<List<PhotoPinImage>>,
        bottomViewTop: Int,
        callback: Callback,
    ) {
        this.callback = callback

        scalebar.updateSettings {
            enabled = false
        }

        compass.updateSettings {
            enabled = false
        }

        // Attribution is turned off as a separate control, but it stays reachable through the logo
        // tap handler wired up below.
        logo.position = Gravity.TOP or Gravity.END
        attribution.enabled = false

        // Stops a two-finger pinch from also panning the map.
        gestures.pinchScrollEnabled = false

        val logoView = children.firstOrNull { it is LogoView }
        val attributionView = children.firstOrNull { it is AttributionView }
        if (logoView != null && attributionView != null) {
            // ロゴをタップした時にAttributionViewのonclickを呼び出す
            logoView.setOnClickListener { attributionView.callOnClick() }
        }

        // Keeps the pitch between 1 and 60 degrees and the zoom at or below 22 for every later
        // camera change.
        getMapboxMap().setBounds(
            CameraBoundsOptions.Builder()
                .maxZoom(22.0)
                .minPitch(1.0)
                .maxPitch(60.0)
                .build()
        )

        // コールバック
        getMapboxMap().addOnCameraChangeListener(this)
        getMapboxMap().addOnMapLoadedListener(this)
        getMapboxMap().addOnMapLoadErrorListener(this)

        // 操作
        gestures.addOnMoveListener(this)
        gestures.addOnScaleListener(this)
        gestures.addOnRotateListener(this)

        // The current bearing is reused for both the framing calculation and the initial camera,
        // so the framed zoom matches the orientation actually shown.
        val bearing = getMapboxMap().cameraState.bearing
        val trackPoint = tracks.firstOrNull()?.toGeoJsonPoint()

        // Pads top and bottom by half of (height − width), leaving a width×width square in the
        // middle. On a 1080×2340 screen each pad is 630 px.
        val cameraBounds =
            EdgeInsets(
                (ScreenUtils.screenSize(context).y - ScreenUtils.screenSize(context).x) / 2.0,
                0.0,
                (ScreenUtils.screenSize(context).y - ScreenUtils.screenSize(context).x) / 2.0,
                0.0
            )

        // The zoom at which every track point fits that square at CAMERA_PITCH. It falls back to
        // 14 when the calculation gives no zoom.
        val baseZoom = getMapboxMap().cameraForCoordinates(
            tracks.map { it.toGeoJsonPoint() },
            cameraBounds,
            bearing = bearing,
            pitch = CAMERA_PITCH
        ).zoom ?: 14.0
        animationBaseZoom = min(baseZoom + 1.5, 18.0)

        // サイズ計算
        val marginBase = DpUtils.toPx(36.0)
        // Max pin image size minus the distance from the top inset down to the screen middle,
        // after bottomViewTop is also taken away.
        val pinTopToCenterHeight =
            PhotoPinViewAnnotation.getImageMaxSize(context) - (ScreenUtils.screenSize(context).y / 2 - ScreenUtils.insetTop(
                context
            ) - bottomViewTop)

        // Doubled and increased by a 36 dp margin, this becomes the top camera padding. A larger
        // top padding moves the focal point lower on screen.
        val iconAnchor = pinTopToCenterHeight * 2 + marginBase

        // Starts at the first track point with the base zoom, current bearing and fixed pitch,
        // before any style is loaded.
        getMapboxMap().setCamera(
            CameraOptions.Builder()
                .center(trackPoint)
                .padding(EdgeInsets(iconAnchor.toDouble(), 0.0, 0.0, 0.0))
                .zoom(animationBaseZoom)
                .bearing(bearing)
                .pitch(CAMERA_PITCH)
                .build()
        )

        // Layers added later draw above earlier ones, so the route lines sit under the icons,
        // landmarks, pins and hiker. drawRoute and drawStartAndEndPoint run before
        // updateRouteProgress(0.0) so that the gradient and the start/goal filter have layers to
        // act on.
        getMapboxMap().loadStyleUri(THREE_D_REPLAY_STYLE_URI) {
            drawRoute(tracks)
            drawStartAndEndPoint(tracks.firstOrNull(), tracks.lastOrNull())
            updateRouteProgress(0.0)
            drawLandmarks(landmarks)
            drawPhotoPins(photoGroups)
            drawHiker(tracks.firstOrNull())
        }
    }

    // ハイカーを3Dモデルで表示し、位置と向きは独自のLocationProviderから渡す
    private fun drawHiker(point: Point?) {
        // With an empty track no puck is enabled or provided.
        if (point == null) return
        location.enabled = true
        // Uses a glTF asset scaled uniformly by 0.12 with no extra rotation; its heading comes
        // only from bearing updates.
        location.locationPuck = LocationPuck3D(
            modelUri = "asset://hiker_arrow.glb",
            modelScale = listOf(0.12F, 0.12F, 0.12F),
            modelRotation = listOf(0.0F, 0.0F, 0.0F)
        )
        // The location component registers its consumer with this provider. updatePosition and
        // updateBearing reach the puck only through that consumer.
        location.setLocationProvider(hikerLocationProvider)
    }

    private fun drawLandmarks(landmarks: List<Landmark>) {
        val style = getMapboxMap().getStyle() ?: return

        // The bitmaps are registered under fixed image ids. Features name these ids in properties,
        // and the layers resolve them with "{property}" tokens.
        val bitmapLandmarkLine = BitmapFactory.decodeResource(resources, R.drawable.landmark_line)
        style.addImage(THREE_D_REPLAY_LANDMARK_LINE_IMAGE_ID, bitmapLandmarkLine)

        val bitmapLandmarkPoint = BitmapFactory.decodeResource(resources, R.drawable.landmark_point)
        style.addImage(THREE_D_REPLAY_LANDMARK_POINT_IMAGE_ID, bitmapLandmarkPoint)

        // Each landmark becomes a point feature carrying both image ids and its name. The two
        // layers below read different properties from this one source.
        val landmarkFeatures = landmarks.map { landmark ->
            val landmarkFeature = Feature.fromGeometry(
                com.mapbox.geojson.Point.fromLngLat(
                    landmark.longitude,
                    landmark.latitude
                )
            )

            landmarkFeature.addStringProperty(ICON_IMAGE_ID_POINT_PROPERTY, THREE_D_REPLAY_LANDMARK_POINT_IMAGE_ID)
            landmarkFeature.addStringProperty(ICON_IMAGE_ID_LINE_PROPERTY, THREE_D_REPLAY_LANDMARK_LINE_IMAGE_ID)
            landmarkFeature.addStringProperty(TEXT_PROPERTY, landmark.name)
            landmarkFeature
        }

        style.addSource(
            GeoJsonSource.Builder(THREE_D_REPLAY_LANDMARK_SOURCE_ID)
                .featureCollection(FeatureCollection.fromFeatures(landmarkFeatures))
                .build()
        )

        // Interpolation with exponential base 1 is linear in zoom: 0.625 at zoom 10, 1.0 at 13 and
        // 1.75 at 16, so zoom 11.5 gives 0.8125. Outside 10–16 the end values are held.
        style.addLayer(SymbolLayer(THREE_D_REPLAY_LANDMARK_LAYER_ID, THREE_D_REPLAY_LANDMARK_SOURCE_ID)
            .iconImage("{$ICON_IMAGE_ID_POINT_PROPERTY}")
            .iconAllowOverlap(true)
            .iconRotationAlignment(IconRotationAlignment.MAP)
            .iconPitchAlignment(IconPitchAlignment.MAP)
            .iconSize(
                Expression.interpolate {
                    exponential {
                        literal(1.0)
                    }
                    zoom()
                    stop {
                        literal(10.0)
                        product(0.625)
                    }
                    stop {
                        literal(13.0)
                        product(1.0)
                    }
                    stop {
                        literal(16.0)
                        product(1.75)
                    }
                }
            ))

        // The line image is anchored bottom-right at the point. The name is also anchored
        // bottom-right, then shifted 16 px left and up in screen space, so it sits beside the line
        // graphic.
        style.addLayer(
            SymbolLayer(THREE_D_REPLAY_LANDMARK_LABEL_LAYER_ID, THREE_D_REPLAY_LANDMARK_SOURCE_ID)
                .iconImage("{$ICON_IMAGE_ID_LINE_PROPERTY}")
                .iconAnchor(IconAnchor.BOTTOM_RIGHT)
                .iconAllowOverlap(true)
                .textField("{$TEXT_PROPERTY}")
                .textAllowOverlap(true)
                .textAnchor(TextAnchor.BOTTOM_RIGHT)
                .textSize(10.0)
                .textTranslate(listOf(-16.0, -16.0))
                .textTranslateAnchor(TextTranslateAnchor.VIEWPORT)
                .textColor(ContextCompat.getColor(context, R.color.replay_landmark_text))
                .textHaloColor(ContextCompat.getColor(context, R.color.replay_landmark_text_halo))
                .textHaloWidth(1.0)
        )

    }

    /**
     * For each group, the first image and, when there is more than one, the last image are
     * rendered into style images. Each gets a point feature at the group's location. A hidden view
     * annotation is added for the full pin, and the symbol layer is then filtered to one image per
     * group.
     */
    private fun drawPhotoPins(photoGroups: List<List<PhotoPinImage>>) {
        val style = getMapboxMap().getStyle() ?: return
        val photoPinFeatures = mutableListOf<Feature>()
        val photoPinViewAnnotations = mutableListOf<PhotoPinViewAnnotation>()
        var pinSize: Size? = null

        photoGroups.forEach { photoGroup ->
            val view = PhotoPinViewAnnotation(context, null, 0, 0, photoGroup)

            // Uses the first photo's coordinate, destructured as (lng, lat). An empty group or a
            // missing coordinate places the pin at 0,0.
            val point = photoGroup.firstOrNull()?.image?.coord?.let { (lng, lat) ->
                com.mapbox.geojson.Point.fromLngLat(
                    lng,
                    lat
                )
            } ?: com.mapbox.geojson.Point.fromLngLat(0.0, 0.0)

            // A group of 1 gives [0] and a group of 5 gives [0, 4]. Middle images never get a map
            // symbol.
            val photoPinIndexes = if (photoGroup.size > 1) listOf(0, photoGroup.lastIndex) else listOf(0)

            photoPinIndexes.forEach { index ->
                val renderedView = view.toBitmap(index)
                // Only the first rendered bitmap sets pinSize, so every pin symbol gets the same
                // vertical offset, based on that bitmap's height.
                if (pinSize == null) {
                    pinSize = Size(
                        renderedView.width,
                        renderedView.height
                    )
                }
                // featureImageId is used both as the style image id and as the feature property
                // that the layer filter matches.
                val imageId = view.photoPinImages[index].featureImageId
                style.addImage(
                    imageId,
                    renderedView
                )
                val feature = Feature.fromGeometry(point)
                feature.addStringProperty(PHOTO_PIN_IMAGE_ID_PROPERTY, imageId)
                photoPinFeatures.add(feature)
            }

            // 非表示ViewAnnotationを追加
            val normalSize = view.normalSize
            // Anchored at its top and pushed down by its own height. It starts hidden and
            // unselected, and updatePhotoPinState shows it later.
            val options = ViewAnnotationOptions.Builder()
                .geometry(point)
                .allowOverlap(true)
                .anchor(ViewAnnotationAnchor.TOP)
                .width(normalSize.width)
                .height(normalSize.height)
                .offsetY(normalSize.height)
                .visible(false)
                .selected(false)
                .build()
            viewAnnotationManager.addViewAnnotation(view, options)

            photoPinViewAnnotations.add(view)
        }
        // Assigned only after the loop, so this list keeps the same indexes as photoGroups.
        this.photoPinViewAnnotations = photoPinViewAnnotations

        style.addSource(
            GeoJsonSource.Builder(THREE_D_REPLAY_PHOTO_PIN_SOURCE_ID)
                .featureCollection(FeatureCollection.fromFeatures(photoPinFeatures))
                .build()
        )

        // Viewport alignment keeps pin bitmaps upright and facing the screen at any pitch or
        // bearing. The offset lifts each icon by the first pin's height converted from px to dp,
        // or by 0 when there are no pins.
        style.addLayer(
            SymbolLayer(THREE_D_REPLAY_PHOTO_PIN_LAYER_ID, THREE_D_REPLAY_PHOTO_PIN_SOURCE_ID)
                .iconAllowOverlap(true)
                .iconImage("{$PHOTO_PIN_IMAGE_ID_PROPERTY}")
                .iconPitchAlignment(IconPitchAlignment.VIEWPORT)
                .iconRotationAlignment(IconRotationAlignment.VIEWPORT)
                .iconAnchor(IconAnchor.TOP)
                .iconSize(1.0)
                .iconOffset(listOf(0.0, -(pinSize?.height?.let { SizeUtils.pxToDp(it) } ?: 0.0)))
        )
        // Applied right away so each group shows only its first-image symbol before any selection.
        updatePhotoPinFeaturesVisibility()
    }

    /**
     * lineMetrics(true) gives the source the line-progress values that the passed-route gradient's
     * lineProgress expression reads. The full route is drawn first in a solid colour, and the
     * passed-route layer is drawn above it on the same source.
     */
    private fun drawRoute(tracks: List<Point>) {
        val style = getMapboxMap().getStyle() ?: return

        style.addSource(
            GeoJsonSource.Builder(THREE_D_REPLAY_LINE_SOURCE_ID)
                .feature(Feature.fromGeometry(LineString.fromLngLats(tracks.map { it.toGeoJsonPoint() })))
                .lineMetrics(true)
                .build()
        )

        style.addLayer(
            createRouteLineLayer(
                THREE_D_REPLAY_ROUTE_LAYER_ID
            ) {
                it.lineColor(ContextCompat.getColor(context, R.color.replay_route_line))
            }
        )

        style.addLayer(
            createRouteLineLayer(
                THREE_D_REPLAY_PASSED_ROUTE_LAYER_ID
            ) { updateRouteProgress(it, 0.0) }
        )
    }

    /**
     * The step expression paints the passed colour where line progress is below the clamped value
     * and colour 0 (fully transparent) from there on. Progress 0.4 paints the first 40% of the
     * line length; −0.2 paints nothing; 1.5 paints all of it.
     */
    private fun updateRouteProgress(routeLayer: LineLayer, routeProgress: Double) {
        routeLayer.lineGradient(
            Expression.step {
                lineProgress()
                color(ContextCompat.getColor(context, R.color.replay_passed_route_line))
                literal(max(min(routeProgress, 1.0), 0.0))
                color(0)
            }
        )
        // The filter always keeps the start icon and exactly one end icon: the arrived version
        // once progress exceeds 0.99. It is skipped when the start/goal layer was never added.
        val startAndGoalLayer =
                (getMapboxMap().getStyle()?.getLayer(THREE_D_REPLAY_START_AND_GOAL_POINT_LAYER_ID)) as? SymbolLayer

        startAndGoalLayer?.filter(
            Expression.inExpression {
                get { literal(CATEGORY_PROPERTY) }
                literal(listOf(ICON_CATEGORY_START,
                    if (routeProgress > 0.99) ICON_CATEGORY_END_ARRIVED else ICON_CATEGORY_END_NOT_ARRIVED))
            }
        )
    }

    /**
     * Gives the route layers a shared round cap and join and a zoom-based width: 1.5 at zoom 10,
     * 2.4 at 13 and 4.3 at 16, linear between them. paintUpdate runs before the layer is returned
     * and added to the style.
     */
    private fun createRouteLineLayer(
        layerId: String, paintUpdate: (LineLayer) -> Unit,
    ): LineLayer {
        val iconSize = Expression.interpolate {
            exponential {
                literal(1.0)
            }
            zoom()
            stop {
                literal(10.0)
                product(1.5)
            }
            stop {
                literal(13.0)
                product(2.4)
            }
            stop {
                literal(16.0)
                product(4.3)
            }
        }
        return LineLayer(layerId, THREE_D_REPLAY_LINE_SOURCE_ID).also {
            it.lineCap(LineCap.ROUND)
            it.lineJoin(LineJoin.ROUND)
            it.lineWidth(iconSize)
            paintUpdate(it)
        }
    }

    /**
     * With no start or end point neither source nor layer is created, and updateRouteProgress then
     * skips its filter step.
     */
    private fun drawStartAndEndPoint(startPoint: Point?, endPoint: Point?) {
        val style = getMapboxMap().getStyle() ?: return
        if (startPoint == null) return
        if (endPoint == null) return
        val bitmapStartPoint = BitmapFactory.decodeResource(resources, R.drawable.start_point)
        style.addImage(THREE_D_REPLAY_START_POINT_IMAGE_ID, bitmapStartPoint)

        val bitmapEndPoint = BitmapFactory.decodeResource(resources, R.drawable.end_point)
        style.addImage(THREE_D_REPLAY_END_POINT_IMAGE_ID, bitmapEndPoint)

        val startPointFeature = Feature.fromGeometry(startPoint.toGeoJsonPoint())
        startPointFeature.addStringProperty(ICON_IMAGE_ID_PROPERTY, THREE_D_REPLAY_START_POINT_IMAGE_ID)
        startPointFeature.addStringProperty(CATEGORY_PROPERTY, ICON_CATEGORY_START)

        val endPointFeature = Feature.fromGeometry(endPoint.toGeoJsonPoint())
        // 到着前と到着後のEndポイントを同じ座標に２個置き、categoryのfilterで表示を切り替える
        endPointFeature.addStringProperty(ICON_IMAGE_ID_PROPERTY, THREE_D_REPLAY_END_POINT_IMAGE_ID)
        endPointFeature.addStringProperty(CATEGORY_PROPERTY, ICON_CATEGORY_END_NOT_ARRIVED)

        // The arrived end marker reuses the start image id at the end coordinate.
        val endArrivedPointFeature = Feature.fromGeometry(endPoint.toGeoJsonPoint())
        endArrivedPointFeature.addStringProperty(ICON_IMAGE_ID_PROPERTY, THREE_D_REPLAY_START_POINT_IMAGE_ID)
        endArrivedPointFeature.addStringProperty(CATEGORY_PROPERTY, ICON_CATEGORY_END_ARRIVED)

        // All three markers share one source. updateRouteProgress chooses which ones show through
        // the category filter.
        val pointCollection = FeatureCollection.fromFeatures(
            arrayOf(
                endPointFeature,
                endArrivedPointFeature,
                startPointFeature
            )
        )

        style.addSource(
            GeoJsonSource.Builder(THREE_D_REPLAY_POINT_SOURCE_ID)
                .featureCollection(pointCollection).build()
        )

        style.addLayer(
            SymbolLayer(THREE_D_REPLAY_START_AND_GOAL_POINT_LAYER_ID, THREE_D_REPLAY_POINT_SOURCE_ID)
                .iconImage("{$ICON_IMAGE_ID_PROPERTY}")
                .iconRotationAlignment(IconRotationAlignment.MAP)
                .iconPitchAlignment(IconPitchAlignment.MAP)
                .iconAllowOverlap(true)
                .iconSize(
                    Expression.interpolate {
                        exponential {
                            literal(1.0)
                        }
                        zoom()
                        stop {
                            literal(10.0)
                            product(0.625)
                        }
                        stop {
                            literal(13.0)
                            product(1.0)
                        }
                    }
                )
        )
    }

    /**
     * Forwards the position without interpolation and keeps it for updateHikerVisibility. Index 0
     * is read as longitude and index 1 as latitude.
     */
    fun updateHikerPosition(position: List<Double>) {
        hikerLocationProvider.updatePosition(position)
        lastHikerPosition = position
    }

    /**
     * A hand-made provider that holds the consumers the location component registers and the last
     * bearing sent, in radians.
     */
    private val hikerLocationProvider = object : LocationProvider {
        private val locationConsumers = mutableListOf<LocationConsumer>()
        private var currentBearing = 0.0

        override fun registerLocationConsumer(locationConsumer: LocationConsumer) {
            locationConsumers.add(locationConsumer)
        }

        override fun unRegisterLocationConsumer(locationConsumer: LocationConsumer) {
            locationConsumers.remove(locationConsumer)
        }

        // When animated, the target is first shifted by full turns until it lies within π of the
        // current bearing, then moved 10% of the way there. Current 3.0 with new −3.0: the
        // difference 6.0 exceeds π, so the target becomes 3.283, and the lerp gives 3.028.
        // Repeated calls converge on the target.
        fun updateBearing(newBearing: Double, animated: Boolean) {
            val beforeBearing = currentBearing
            var nextBearing = newBearing
            if (animated) {
                // モデルの回転アニメーションをもっとも傾きが小さい形で行う
                // Apply the correct direction for the bearing
                // to ensure the arrow is not rotated in the wrong direction
                while (beforeBearing - nextBearing > Math.PI) {
                    nextBearing += Math.PI * 2
                }
                while (beforeBearing - nextBearing < -Math.PI) {
                    nextBearing -= Math.PI * 2
                }

                // 現在の角度から少しずつ近づける
                nextBearing = InterpolationUtils.lerp(beforeBearing, nextBearing, 0.1)
            }

            // Converts radians to degrees for the consumer. The zero duration turns off the puck's
            // own animation, so any smoothing comes only from the lerp above.
            locationConsumers.forEach {
                val newBearingAngle = nextBearing * 180.0 / Math.PI
                it.onBearingUpdated(newBearingAngle.toDouble()) {
                    duration = 0L
                }
            }
            // Stored without normalizing, so it can drift beyond ±2π; the shifting loops keep each
            // step within π regardless.
            currentBearing = nextBearing
        }

        // Reads elements 0 and 1 as longitude and latitude, so the list needs at least two
        // entries. It is sent with zero duration, like the bearing.
        fun updatePosition(newPosition: List<Double>) {
            locationConsumers.forEach {
                it.onLocationUpdated(com.mapbox.geojson.Point.fromLngLat(newPosition[0], newPosition[1])) {
                    duration = 0L
                }
            }
        }
    }

    /**
     * When showing the hiker, the last position and bearing are pushed again. The bearing is sent
     * unanimated, so the model turns straight to it and currentBearing is reset to it.
     */
    fun updateHikerVisibility(visible: Boolean) {
        location.enabled = visible
        if (visible) {
            lastHikerPosition?.let { hikerLocationProvider.updatePosition(it) }
            lastHikerBearing?.let { lastBearing -> hikerLocationProvider.updateBearing(lastBearing, false) }
        }
    }

    /**
     * Toggles the icon and label layers together. It is a no-op while no style is loaded.
     */
    fun updateLandmarkVisibility(visible: Boolean) {
        val style = getMapboxMap().getStyle() ?: return
        val shouldShow = if (visible) Visibility.VISIBLE else Visibility.NONE

        listOf(THREE_D_REPLAY_LANDMARK_LAYER_ID, THREE_D_REPLAY_LANDMARK_LABEL_LAYER_ID).forEach { layerId ->
            val layer = style.getLayer(layerId)
            layer?.visibility(shouldShow)
        }
    }

    /**
     * Bad indexes and views that have no annotation are ignored. Going from selected to deselected
     * forces the annotation hidden, and going from unselected to selected forces it visible. Any
     * other change applies the given options as they are.
     */
    fun updatePhotoPinState(photoPinIndex : Int, options: ViewAnnotationOptions) {
        val view = photoPinViewAnnotations.getOrNull(photoPinIndex) ?: return
        val currentOptions = viewAnnotationManager.getViewAnnotationOptionsByView(view) ?: return
        viewAnnotationManager.updateViewAnnotation(view, if (options.selected != null && currentOptions.selected == true && !options.selected!!) {
            options.toBuilder().visible(false).build()
        } else if (options.selected != null && currentOptions.selected != true && options.selected!!) {
            options.toBuilder().visible(true).build()
        } else {
            options
        })
        view.requestLayout()
    }

    /**
     * Hides every view annotation whatever the argument is, and changes only their visibility.
     * Only the symbol layer follows the flag.
     */
    fun updatePhotoPinVisibility(visible: Boolean) {
        // ViewAnnotationを一度すべて非表示にする
        val options = ViewAnnotationOptions.Builder().visible(false).build()
        photoPinViewAnnotations.forEach {
            viewAnnotationManager.updateViewAnnotation(it, options)
        }

        val shouldShow = if (visible) Visibility.VISIBLE else Visibility.NONE
        val photoPinLayer =
            (getMapboxMap().getStyle()?.getLayer(THREE_D_REPLAY_PHOTO_PIN_LAYER_ID)) as? SymbolLayer

        photoPinLayer?.visibility(shouldShow)
    }

    /**
     * A group focused on its first or last image shows that image's symbol; a middle focus falls
     * back to the first image. For a group of 4, focus 2 shows image 0's symbol and focus 3 shows
     * image 3's. The resulting ids feed an "in" filter on the image-id property.
     */
    private fun updatePhotoPinFeaturesVisibility() {
        val displayedImageIds = photoPinViewAnnotations.map { viewAnnotation ->
            val index = if (viewAnnotation.focusedImageIndex == 0 || viewAnnotation.focusedImageIndex == viewAnnotation.photoPinImages.lastIndex)
                viewAnnotation.focusedImageIndex
            else
                0
            viewAnnotation.photoPinImages[index].featureImageId
        }

        val photoPinLayer =
            (getMapboxMap().getStyle()?.getLayer(THREE_D_REPLAY_PHOTO_PIN_LAYER_ID)) as? SymbolLayer

        photoPinLayer?.filter(
            Expression.inExpression {
                get { literal(PHOTO_PIN_IMAGE_ID_PROPERTY) }
                literal(displayedImageIds)
            }
        )
    }

    /**
     * Takes center as [longitude, latitude]. It moves the camera part of the way toward that point
     * on each call, and also toward animationBaseZoom while restoreBaseZoomOnFollowing is set.
     */
    fun followCameraTo(center: List<Double>) {
        val cameraState = getMapboxMap().cameraState
        val zoom = cameraState.zoom

        val nextZoom = if (restoreBaseZoomOnFollowing) {
            // Within 0.01 of the base zoom the restore counts as done and the flag is cleared.
            // Otherwise the zoom moves 5% of the remaining difference.
            val isDiffZoom = abs(zoom - animationBaseZoom) > 0.01

            if (!isDiffZoom) {
                restoreBaseZoomOnFollowing = false
                null
            } else {
                InterpolationUtils.lerp(zoom, animationBaseZoom, 0.05)
            }
        } else null

        val currentLoc = getMapboxMap().cameraState.center.let { listOf(it.longitude(), it.latitude()) }

        // GeoUtils.distance takes latitude before longitude, which is why the indexes are swapped.
        // When the result is 1.0 or less the centre stays put.
        val distance = GeoUtils.distance(
            center[1], center[0], currentLoc[1], currentLoc[0]
        )

        val nextLoc = if (distance > 1.0) {
            // The coefficient is zoom × 0.25 / base when zoomed in past the base, capped at 1;
            // otherwise it is 0.05. Zoom 20 with base 16 gives 0.3125.
            val coefficient = if (zoom > animationBaseZoom) min(zoom * 0.05 / animationBaseZoom * 5, 1.0) else 0.05
            InterpolationUtils.moveTowards(currentLoc, center, coefficient)
        } else null

        // Skips the camera update when neither the zoom nor the centre needs to change.
        if (nextLoc == null && nextZoom == null) return
        getMapboxMap().setCamera(
            CameraOptions.Builder()
                .also {
                    if (nextZoom != null) it.zoom(nextZoom)
                    if(nextLoc != null) it.center(com.mapbox.geojson.Point.fromLngLat(nextLoc[0], nextLoc[1]))
                }
                .build()
        )
    }

    companion object {
        const val DEFAULT_ZOOM = 18

        /**
         * Used both to compute the framing zoom and to set the initial camera, so the two agree.
         */
        const val CAMERA_PITCH = 45.0

        private const val THREE_D_REPLAY_STYLE_URI = "mapbox://styles/example-account/replay-style-id"

        //マーカーの座標の種類をプロパティで管理
        private const val ICON_IMAGE_ID_PROPERTY = "image-id"
        /**
         * Has the same value as ICON_IMAGE_ID_PROPERTY; it is read only from the photo-pin source,
         * apart from the start/goal features.
         */
        private const val PHOTO_PIN_IMAGE_ID_PROPERTY = "image-id"
        private const val ICON_IMAGE_ID_LINE_PROPERTY = "image-id-line"
        private const val ICON_IMAGE_ID_POINT_PROPERTY = "image-id-point"
        private const val TEXT_PROPERTY = "text"
        private const val CATEGORY_PROPERTY = "category"
        /**
         * These category values are written onto the start and goal features and matched by the
         * filter in updateRouteProgress.
         */
        const val ICON_CATEGORY_START = "start"
        const val ICON_CATEGORY_END_ARRIVED = "end-arrived"
        const val ICON_CATEGORY_END_NOT_ARRIVED = "end-not-arrived"

        /**
         * Shared by both route layers and by the gradient's lineProgress.
         */
        private const val THREE_D_REPLAY_LINE_SOURCE_ID = "cymefen-three-dimension-replay-line-source"
        private const val THREE_D_REPLAY_ROUTE_LAYER_ID = "three-dimension-replay-route-layer"
        private const val THREE_D_REPLAY_PASSED_ROUTE_LAYER_ID = "three-dimension-replay-passed-route-layer"

        private const val THREE_D_REPLAY_LANDMARK_POINT_IMAGE_ID = "cymefen-three-dimension-replay-landmark-point"
        private const val THREE_D_REPLAY_LANDMARK_LINE_IMAGE_ID = "cymefen-three-dimension-replay-landmark-line"
        private const val THREE_D_REPLAY_LANDMARK_SOURCE_ID = "cymefen-three-dimension-replay-landmark-source"
        private const val THREE_D_REPLAY_LANDMARK_LAYER_ID = "three-dimension-replay-landmark-point-layer"
        private const val THREE_D_REPLAY_LANDMARK_LABEL_LAYER_ID = "three-dimension-replay-landmark-label-layer"

        private const val THREE_D_REPLAY_START_POINT_IMAGE_ID = "cymefen-three-dimension-replay-start-point"
        private const val THREE_D_REPLAY_END_POINT_IMAGE_ID = "cymefen-three-dimension-replay-end-point"
        private const val THREE_D_REPLAY_POINT_SOURCE_ID = "cymefen-three-dimension-replay-point-source"
        private const val THREE_D_REPLAY_START_AND_GOAL_POINT_LAYER_ID = "three-dimension-replay-start-and-goal-point-layer"

        private const val THREE_D_REPLAY_PHOTO_PIN_SOURCE_ID = "cymefen-three-dimension-photo-pin-source"
        private const val THREE_D_REPLAY_PHOTO_PIN_LAYER_ID = "three-dimension-replay-photo-pin-layer"

        const val BASE_ROUTE_ANIMATION_DURATION = 30_000L
        const val MAX_ANIMATION_DURATION = 60_000L
    }
}
