/*
 * Shows a hike replay on a Mapbox map. It draws the route, start and goal icons, landmarks, photo
 * pins and a 3D hiker puck. `setUp` configures plugins, bounds, camera and event subscriptions,
 * then loads the style, and the private `draw*` methods run only inside that load callback. During
 * playback the caller moves the puck with `updateHikerPosition` and `setHikerBearing`, eases the
 * camera with `followCameraTo`, and recolours the passed route with `updateRouteProgress`. The
 * draw and update methods share state only through hard-coded source and layer id strings and the
 * `photoPinViewAnnotations` list. User gestures clear the follow-zoom flag and report loss of
 * tracking through `Callback`.
 */
package jp.co.cymefen.view.customview.replay

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.RotateGestureDetector
import com.mapbox.android.gestures.StandardScaleGestureDetector
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.mapbox.common.Cancelable
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxDelicateApi
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationAnchorConfig
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.plugin.LocationPuck3D
import com.mapbox.maps.viewannotation.geometry
import jp.co.cymefen.util.DensityUtils
import com.mapbox.maps.extension.style.expressions.generated.Expression
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.util.CoordinateDistanceUtils
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.util.PointInterpolator
import jp.co.cymefen.view.customview.annotation.PhotoPinImage
import jp.co.cymefen.view.customview.annotation.PhotoPinViewAnnotation
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.IconPitchAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.TextTranslateAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility as LayerVisibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.plugin.attribution.AttributionView
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.OnRotateListener
import com.mapbox.maps.plugin.gestures.OnScaleListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.logo.LogoView
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import app.res.ColorRes
import app.res.DrawableIds

/**
 * Implements the gesture listener interfaces itself. `setUp` registers it with the gestures
 * plugin, and `onDetachedFromWindow` unregisters it.
 */
class ReplayMapView @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MapView(context, attrs, defStyle),
    OnMoveListener,
    OnScaleListener,
    OnRotateListener {
    /**
     * Receives events for the host. `onCameraChanged`, `onMapLoaded` and `onMapLoadError` come
     * from map subscriptions made in `setUp`. `onTrackingModeUnset` fires on a one-finger pan or
     * on a rotate gesture.
     */
    interface Callback {
        fun onCameraChanged()
        fun onMapLoadError()
        fun onMapLoaded()
        fun onTrackingModeUnset()
    }

    companion object {
        /**
         * Upper limit for `animationBaseZoom`.
         */
        const val DEFAULT_ZOOM = 18
        const val CAMERA_PITCH = 45.0
        const val BASE_ROUTE_ANIMATION_DURATION = 30000L
        const val MAX_ANIMATION_DURATION = 60000L
        /**
         * The three category strings tag the point-source features in `drawStartAndEndPoint`. The
         * filter in `updateRouteProgress` chooses between them.
         */
        const val ICON_CATEGORY_START = "start"
        const val ICON_CATEGORY_END_NOT_ARRIVED = "end-not-arrived"
        const val ICON_CATEGORY_END_ARRIVED = "end-arrived"
    }

    /**
     * The one provider instance that `drawHiker` attaches to the puck. Every position and bearing
     * update goes through it.
     */
    private val hikerLocationProvider = HikerLocationProvider()

    private var callback: Callback? = null
    /**
     * Kept so `onDetachedFromWindow` can cancel the subscriptions made in `setUp`.
     */
    private var cameraChangedCancelable: Cancelable? = null
    private var mapLoadedCancelable: Cancelable? = null
    private var mapLoadErrorCancelable: Cancelable? = null

    /**
     * Holds one annotation view per photo group, in the order the groups were passed to
     * `drawPhotoPins`. The `index` argument of `selectPhotoPinImage` and `updatePhotoPinState`
     * refers to this order.
     */
    var photoPinViewAnnotations: List<PhotoPinViewAnnotation> = listOf()
        private set
    /**
     * While true, each `followCameraTo` call eases the zoom toward `animationBaseZoom`. It turns
     * false once the zoom is within 0.01 of that value, or on any pan, pinch or rotate.
     */
    var restoreBaseZoomOnFollowing = false
    /**
     * Replaced in `setUp` with the zoom that fits the whole route plus 1.5, capped at
     * `DEFAULT_ZOOM`.
     */
    var animationBaseZoom = DEFAULT_ZOOM.toDouble()
        private set
    /**
     * Last values passed in by the caller, before any smoothing. `updateHikerVisibility` pushes
     * them again when the puck is re-enabled.
     */
    var lastHikerPosition: List<Double>? = null
    var lastHikerBearing: Double? = null

    /**
     * Maps `x` to the logo's right margin and `y` to its top margin, to match the top-end logo
     * position set in `setUp`.
     */
    var logoMargin: PointF
        get() = PointF(logo.marginRight, logo.marginTop)
        set(newValue) {
            logo.marginRight = newValue.x
            logo.marginTop = newValue.y
        }

    /**
     * Only a one-finger drag counts as the user panning away from the hiker. Returning false
     * leaves the gesture to the plugin, so the map still moves.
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

    /**
     * Pinch zoom stops the zoom restore but leaves tracking in place.
     */
    override fun onScale(detector: StandardScaleGestureDetector) {
        restoreBaseZoomOnFollowing = false
    }

    override fun onScaleBegin(detector: StandardScaleGestureDetector) {}

    override fun onScaleEnd(detector: StandardScaleGestureDetector) {}

    override fun onRotate(detector: RotateGestureDetector) {
        callback?.onTrackingModeUnset()
        restoreBaseZoomOnFollowing = false
    }

    override fun onRotateBegin(detector: RotateGestureDetector) {}

    override fun onRotateEnd(detector: RotateGestureDetector) {}

    /**
     * Releases everything `setUp` registered. The safe calls make this a no-op for subscriptions
     * when `setUp` never ran.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cameraChangedCancelable?.cancel()
        mapLoadedCancelable?.cancel()
        mapLoadErrorCancelable?.cancel()
        gestures.removeOnMoveListener(this)
        gestures.removeOnScaleListener(this)
        gestures.removeOnRotateListener(this)
    }

    /**
     * `newValue` is in radians. The stored `lastHikerBearing` is the raw value, not the smoothed
     * one the provider ends up with.
     */
    fun setHikerBearing(newValue: Double, smooth: Boolean) {
        hikerLocationProvider.updateBearing(newValue, smooth)
        lastHikerBearing = newValue
    }

    fun updateHikerPosition(position: List<Double>) {
        hikerLocationProvider.updatePosition(position)
        lastHikerPosition = position
    }

    /**
     * Moves the camera a step toward `center` ([longitude, latitude]) on each call, so it is meant
     * to be called repeatedly during playback. It returns without touching the camera when neither
     * the zoom nor the center needs to change.
     */
    fun followCameraTo(center: List<Double>) {
        val currentZoom = mapboxMap.cameraState.zoom
        var newZoom: Double? = null
        if (this.restoreBaseZoomOnFollowing) {
            if (abs(currentZoom - this.animationBaseZoom) > 0.01) {
                newZoom = PointInterpolator.lerp(currentZoom, this.animationBaseZoom, 0.05)
            } else {
                // ほぼ animationBaseZoom になったらズーム復元終了
                this.restoreBaseZoomOnFollowing = false
            }
        }

        var newCenter: List<Double>? = null
        val currentCenter = mapboxMap.cameraState.center
        val fromCenter = listOf<Double>(currentCenter.longitude(), currentCenter.latitude())
        val toCenter = center
        // Arguments go latitude first, so the [longitude, latitude] pairs are passed in reverse
        // index order.
        val toCenterDistance = CoordinateDistanceUtils.distanceMeters(
            toCenter[1],
            toCenter[0],
            fromCenter[1],
            fromCenter[0]
        )
        // Skips recentering when the gap is 1 or less, in metres, so the camera stays still while the hiker stays still.
        if (toCenterDistance > 1) {
            val t: Double
            // When zoomed in past the base zoom, the step is 0.25 × currentZoom / base, capped at
            // 1. For example, zoom 20 with base 16 gives 0.3125. The camera then catches up
            // faster, since the hiker crosses the screen faster at that zoom. At or below the base
            // zoom the step is a fixed 0.05.
            if (currentZoom > animationBaseZoom) {
                t = min(currentZoom * 0.05 / animationBaseZoom * 5, 1.0)
            } else {
                t = 0.05
            }
            newCenter = PointInterpolator.interpolatePoint(fromCenter, toCenter, t)
        }

        if (newZoom == null && newCenter == null) {
            return
        }

        val cameraOptions = CameraOptions.Builder()
        if (newZoom != null) {
            cameraOptions.zoom(newZoom)
        }
        if (newCenter != null) {
            cameraOptions.center(com.mapbox.geojson.Point.fromLngLat(newCenter[0], newCenter[1]))
        }
        mapboxMap.setCamera(cameraOptions.build())
    }

    /**
     * Adds the route source and two line layers over it: the full route colour, then the
     * passed-portion layer stacked on top. `lineMetrics(true)` is required for the
     * `lineProgress`-based gradient that `updateRouteProgress` sets on the second layer.
     */
    private fun drawRoute(track: List<Point>) {
        val style = mapboxMap.style ?: return

        val coordinates = track.map { it.toGeoJsonPoint() }
        val lineString = LineString.fromLngLats(coordinates)
        val feature = Feature.fromGeometry(lineString)
        val sourceBuilder = GeoJsonSource.Builder("cymefen-three-dimension-replay-line-source")
        style.addSource(sourceBuilder.feature(feature).lineMetrics(true).build())

        val setLineColor: (LineLayer) -> Unit = { layer ->
            layer.lineColor(ContextCompat.getColor(context, ColorRes.replay_route_line))
        }
        style.addLayer(
            createRouteLineLayer(
                "three-dimension-replay-route-layer",
                setLineColor
            )
        )

        // 進捗に応じて色違いの経路を重ねる
        val setPassedLineColor: (LineLayer) -> Unit = { layer ->
            updateRouteProgress(layer, 0.0)
        }
        style.addLayer(
            createRouteLineLayer(
                "three-dimension-replay-passed-route-layer",
                setPassedLineColor
            )
        )
    }

    /**
     * `s` is the layer id. All route layers read the source added in `drawRoute`, so that source
     * must exist first. The line width grows linearly (exponential base 1) from 1.5 at zoom 10 to
     * 2.4 at zoom 13 and 4.3 at zoom 16, and stays constant outside that range. For example, zoom
     * 14.5 gives 3.35.
     */
    private fun createRouteLineLayer(s: String, setColor: (LineLayer) -> Unit): LineLayer {
        val lineWidthExpression = Expression.interpolate {
            exponential {
                literal(1.0)
            }

            zoom()

            stop {
                literal(10.0)
                literal(1.5)
            }

            stop {
                literal(13.0)
                literal(2.4)
            }

            stop {
                literal(16.0)
                literal(4.3)
            }
        }
        val lineLayer = LineLayer(s, "cymefen-three-dimension-replay-line-source")
        lineLayer.lineCap(LineCap.ROUND)
        lineLayer.lineJoin(LineJoin.ROUND)
        lineLayer.lineWidth(lineWidthExpression)
        setColor(lineLayer)
        return lineLayer
    }

    /**
     * Draws nothing unless both ends exist. From `setUp` that means the track must be non-empty.
     */
    private fun drawStartAndEndPoint(startPoint: Point?, endPoint: Point?) {
        val style = mapboxMap.style ?: return

        if (startPoint == null) return
        if (endPoint == null) return

        val startPointImage = BitmapFactory.decodeResource(resources, DrawableIds.replay_start_point)
        style.addImage("cymefen-three-dimension-replay-start-point", startPointImage)

        val endPointImage = BitmapFactory.decodeResource(resources, DrawableIds.replay_end_point)
        style.addImage("cymefen-three-dimension-replay-end-point", endPointImage)

        val startPointFeature = Feature.fromGeometry(startPoint.toGeoJsonPoint())
        startPointFeature.addStringProperty("image-id", "cymefen-three-dimension-replay-start-point")
        startPointFeature.addStringProperty("category", ICON_CATEGORY_START)

        // ゴールは未到達用と到達済み用の 2 つを同じ位置に置き、フィルタで切り替える
        val notArrivedEndPointFeature = Feature.fromGeometry(endPoint.toGeoJsonPoint())
        notArrivedEndPointFeature.addStringProperty("image-id", "cymefen-three-dimension-replay-end-point")
        notArrivedEndPointFeature.addStringProperty("category", ICON_CATEGORY_END_NOT_ARRIVED)
        val arrivedEndPointFeature = Feature.fromGeometry(endPoint.toGeoJsonPoint())
        // The arrived goal feature uses the start-point image id, so a reached goal shows the same
        // icon as the start.
        arrivedEndPointFeature.addStringProperty("image-id", "cymefen-three-dimension-replay-start-point")
        arrivedEndPointFeature.addStringProperty("category", ICON_CATEGORY_END_ARRIVED)
        val features = arrayOf(notArrivedEndPointFeature, arrivedEndPointFeature, startPointFeature)
        val featureCollection = FeatureCollection.fromFeatures(features)
        val sourceBuilder = GeoJsonSource.Builder("cymefen-three-dimension-replay-point-source")
        style.addSource(sourceBuilder.featureCollection(featureCollection).build())

        val symbolLayer = SymbolLayer("three-dimension-replay-start-and-goal-point-layer", "cymefen-three-dimension-replay-point-source")
        symbolLayer.iconImage("{image-id}")
        symbolLayer.iconRotationAlignment(IconRotationAlignment.MAP)
        symbolLayer.iconPitchAlignment(IconPitchAlignment.MAP)
        symbolLayer.iconAllowOverlap(true)
        // The icon size scales linearly from 0.625 at zoom 10 to 1.0 at zoom 13, and stays 1.0
        // above that. `iconAllowOverlap` keeps the start and goal visible even when they coincide.
        style.addLayer(
            symbolLayer.iconSize(Expression.interpolate {
                exponential {
                    literal(1.0)
                }

                zoom()

                stop {
                    literal(10.0)
                    literal(0.625)
                }

                stop {
                    literal(13.0)
                    literal(1.0)
                }
            })
        )
    }

    /**
     * Puts every landmark into one source and draws it with two symbol layers: an icon at the
     * point, and a label layer whose line image and text are anchored bottom-right. The text is
     * shifted 16 screen pixels up and left. `updateLandmarkVisibility` toggles both layers by
     * these ids.
     */
    private fun drawLandmarks(landmarks: List<Landmark>) {
        val style = mapboxMap.style ?: return

        // アイコン追加
        val pointImage = BitmapFactory.decodeResource(resources, DrawableIds.replay_landmark_line)
        style.addImage("cymefen-three-dimension-replay-landmark-line", pointImage)
        val lineImage = BitmapFactory.decodeResource(resources, DrawableIds.replay_landmark_point)
        style.addImage("cymefen-three-dimension-replay-landmark-point", lineImage)

        // フィーチャー作成
        val features = landmarks.map {
            val feature = Feature.fromGeometry(
                com.mapbox.geojson.Point.fromLngLat(it.longitude, it.latitude)
            )
            feature.addStringProperty("image-id-point", "cymefen-three-dimension-replay-landmark-point")
            feature.addStringProperty("image-id-line", "cymefen-three-dimension-replay-landmark-line")
            feature.addStringProperty("text", it.name)
            return@map feature
        }

        // ソース作成
        val sourceBuilder = GeoJsonSource.Builder("cymefen-three-dimension-replay-landmark-source")
        val featureCollection = FeatureCollection.fromFeatures(features)
        val source = sourceBuilder.featureCollection(featureCollection).build()
        style.addSource(source)

        // ポイントレイヤー追加
        val rawPointLayer = SymbolLayer("three-dimension-replay-landmark-point-layer", "cymefen-three-dimension-replay-landmark-source")
        rawPointLayer.iconImage("{image-id-point}")
        rawPointLayer.iconAllowOverlap(true)
        rawPointLayer.iconRotationAlignment(IconRotationAlignment.MAP)
        rawPointLayer.iconPitchAlignment(IconPitchAlignment.MAP)
        // Scales the same way as the start and goal icons, with an extra stop at 1.75 for zoom 16.
        val zoomScaleExpression = Expression.interpolate {
            exponential {
                literal(1.0)
            }

            zoom()

            stop {
                literal(10.0)
                literal(0.625)
            }

            stop {
                literal(13.0)
                literal(1.0)
            }

            stop {
                literal(16.0)
                literal(1.75)
            }
        }
        style.addLayer(rawPointLayer.iconSize(zoomScaleExpression))

        // ラベルレイヤー追加
        val rawLabelLayer = SymbolLayer("three-dimension-replay-landmark-label-layer", "cymefen-three-dimension-replay-landmark-source")
        rawLabelLayer.iconImage("{image-id-line}")
        rawLabelLayer.iconAnchor(IconAnchor.BOTTOM_RIGHT)
        rawLabelLayer.iconAllowOverlap(true)
        rawLabelLayer.textField("{text}")
        rawLabelLayer.textAllowOverlap(true)
        rawLabelLayer.textAnchor(TextAnchor.BOTTOM_RIGHT)
        rawLabelLayer.textTranslate(listOf(-16.0, -16.0))
        rawLabelLayer.textTranslateAnchor(TextTranslateAnchor.VIEWPORT)
        val labelTextColor = ContextCompat.getColor(context, ColorRes.replay_landmark_label_text)
        rawLabelLayer.textColor(labelTextColor)
        val labelTextHaloColor = ContextCompat.getColor(context, ColorRes.replay_landmark_label_halo)
        rawLabelLayer.textHaloColor(labelTextHaloColor)
        rawLabelLayer.textHaloWidth(1.0)

        style.addLayer(rawLabelLayer.textSize(10.0))
    }

    /**
     * For each photo group it builds a `PhotoPinViewAnnotation`, registers it hidden and
     * unselected with the view-annotation manager, and adds bitmap features for the group's first
     * and last image to one symbol layer. A filter then shows one bitmap per group, and the
     * interactive view appears only once `updatePhotoPinState` selects it.
     * `photoPinViewAnnotations` is replaced with the new views.
     */
    private fun drawPhotoPins(images: List<List<PhotoPinImage>>) {
        val style = mapboxMap.style ?: return

        // フィーチャーを作成
        var singleImageViewSize: Size? = null
        val features = mutableListOf<Feature>()
        photoPinViewAnnotations = images.map { pin ->
            // 1 箇所に複数写真がある写真ピン View を作成
            val photoPinViewAnnotation = PhotoPinViewAnnotation(context, photoPinImages = pin)
            // 1 箇所の写真ピンごと（フィーチャーごと）に、最初の画像から座標をとる
            val coordinate = pin.firstOrNull()?.image?.coord?.let {
                com.mapbox.geojson.Point.fromLngLat(it[0], it[1])
            } ?: com.mapbox.geojson.Point.fromLngLat(0.0, 0.0)

            // 先頭と末尾の画像をマップ（スタイル）に登録し、フィルタで切り替える
            val imageIndices = if (pin.size > 1) {
                listOf(0, pin.size - 1)
            } else {
                listOf(0)
            }
            imageIndices.forEach { imageIndex ->
                // View から画像を Bitmap に変換して、スタイルに登録
                val imageBitmap = photoPinViewAnnotation.toBitmap(imageIndex)
                // The bitmap size is taken from the first rendered image of all groups. It sets
                // the vertical icon offset for the whole layer.
                if (singleImageViewSize == null) {
                    singleImageViewSize = Size(imageBitmap.width, imageBitmap.height)
                }
                val featureImageId = photoPinViewAnnotation.photoPinImages[imageIndex].featureImageId
                style.addImage(featureImageId, imageBitmap)

                // フィーチャーを作成
                val feature = Feature.fromGeometry(coordinate)
                feature.addStringProperty("image-id", featureImageId)
                features.add(feature)
            }

            val size = photoPinViewAnnotation.normalSize
            val viewAnnotationManager = viewAnnotationManager
            val textField = photoPinViewAnnotation
            // The view is sized to `normalSize` and anchored at the top. `offsetY` is the full
            // height, so it lines up with the bitmap icon drawn for the same coordinate.
            val viewAnnotationOptions = ViewAnnotationOptions.Builder()
                    .geometry(coordinate)
                    .allowOverlap(true)
                    .allowOverlapWithPuck(true)
                    .variableAnchors(
                        listOf(ViewAnnotationAnchorConfig.Builder()
                            .anchor(ViewAnnotationAnchor.TOP)
                            .offsetY(size.height.toDouble())
                            .build())
                    )
                    .width(size.width.toDouble())
                    .height(size.height.toDouble())
                    .visible(false)
                    .selected(false)
                    .build()
            viewAnnotationManager.addViewAnnotation(textField, viewAnnotationOptions)
            photoPinViewAnnotation
        }

        val sourceBuilder = GeoJsonSource.Builder("cymefen-three-dimension-photo-pin-source")
        val featureCollection = FeatureCollection.fromFeatures(features)
        val source = sourceBuilder.featureCollection(featureCollection).build()
        style.addSource(source)

        val layer = SymbolLayer("three-dimension-replay-photo-pin-layer", "cymefen-three-dimension-photo-pin-source")
        layer.iconAllowOverlap(true)
        layer.iconImage("{image-id}")
        layer.iconPitchAlignment(IconPitchAlignment.VIEWPORT)
        layer.iconRotationAlignment(IconRotationAlignment.VIEWPORT)
        layer.iconAnchor(IconAnchor.TOP)
        // Converts the bitmap's pixel height to dp and negates it to lift the top-anchored icon by
        // its own height. With no groups the offset is 0.
        layer.iconOffset(listOf(0.0, -(singleImageViewSize?.height?.let { DensityUtils.pxToDp(it.toFloat()).toDouble() } ?: 0.0)))
        style.addLayer(layer.iconSize(1.0))

        // Applies the first/last filter now that the layer exists. Otherwise both bitmaps of a
        // multi-image group would draw together.
        updatePhotoPinFeaturesVisibility()
    }

    /**
     * `index` picks the group and `photoPinIndex` the image inside it. An unknown group is
     * ignored. The filter is rebuilt because the focused image may have moved to or from the first
     * or last position.
     */
    fun selectPhotoPinImage(index: Int, photoPinIndex: Int, animate: Boolean) {
        val photoPinViewAnnotation = photoPinViewAnnotations.getOrNull(index) ?: return
        photoPinViewAnnotation.setImageFocused(photoPinIndex, animate)
        updatePhotoPinFeaturesVisibility()
    }

    /**
     * Updates the annotation with `options`. When `options.selected` changes the selection,
     * visibility is forced to match. For example, old selected true with new false hides the view,
     * and old false or unset with new true shows it. An unchanged or absent `selected` passes
     * `options` through as given. It does nothing if the view is not registered.
     */
    fun updatePhotoPinState(index: Int, options: ViewAnnotationOptions) {
        val view = photoPinViewAnnotations.getOrNull(index) ?: return
        val oldOptions = viewAnnotationManager.getViewAnnotationOptions(view) ?: return
        // 選択状態が変わるときは表示状態も合わせて切り替える
        val newOptions = options.selected?.let { newSelected ->
            val oldSelected = oldOptions.selected
            if (oldSelected == true && !newSelected) {
                options.toBuilder().visible(false).build()
            } else if (oldSelected != true && newSelected) {
                options.toBuilder().visible(true).build()
            } else {
                null
            }
        } ?: options
        viewAnnotationManager.updateViewAnnotation(view, newOptions)
        view.requestLayout()
    }

    /**
     * Re-pushes the stored position and bearing after enabling the puck. The bearing is not
     * smoothed, so the puck and the provider's stored bearing jump straight to the last raw value.
     */
    fun updateHikerVisibility(visible: Boolean) {
        location.enabled = visible
        if (visible) {
            lastHikerPosition?.let { lastHikerPosition ->
                hikerLocationProvider.updatePosition(lastHikerPosition)
            }
            lastHikerBearing?.let { lastHikerBearing ->
                hikerLocationProvider.updateBearing(lastHikerBearing, false)
            }
        }
    }

    /**
     * Layer ids must match those created in `drawLandmarks`. This does nothing before the style
     * has loaded.
     */
    fun updateLandmarkVisibility(visible: Boolean) {
        val style = mapboxMap.style ?: return
        val landmarkVisibility = if (visible) {
            LayerVisibility.VISIBLE
        } else {
            LayerVisibility.NONE
        }
        listOf(
            "three-dimension-replay-landmark-point-layer",
            "three-dimension-replay-landmark-label-layer"
        ).forEach { layerName ->
            style.getLayer(layerName)?.visibility(landmarkVisibility)
        }
    }

    /**
     * Every photo-pin view is hidden in either case. Only the bitmap symbol layer follows
     * `visible`.
     */
    fun updatePhotoPinVisibility(visible: Boolean) {
        // 写真ピンの View はすべて非表示にする
        val invisibleOptions = ViewAnnotationOptions.Builder().visible(false).build()
        photoPinViewAnnotations.forEach { view ->
            viewAnnotationManager.updateViewAnnotation(view, invisibleOptions)
        }

        val photoPinVisibility = if (visible) {
            LayerVisibility.VISIBLE
        } else {
            LayerVisibility.NONE
        }
        val layers = arrayOf<String>(
            "three-dimension-replay-photo-pin-layer"
        )
        layers.forEach { layerName ->
            val layer = mapboxMap.style?.getLayer(layerName)
            val symbolLayer = layer as? SymbolLayer
            symbolLayer?.visibility(photoPinVisibility)
        }
    }

    /**
     * Builds one image id per group. A group of 5 focused on image 2 shows image 0, and focused on
     * image 4 shows image 4. The `in` filter then keeps only the features whose `image-id` is in
     * that list.
     */
    private fun updatePhotoPinFeaturesVisibility() {
        // 各写真ピンでフォーカス中の画像（先頭か末尾、それ以外は先頭）のフィーチャーだけを表示する
        val upcomingImageIds = photoPinViewAnnotations.map { view ->
            val index = if (view.focusedImageIndex == 0 || view.focusedImageIndex == view.photoPinImages.lastIndex) {
                view.focusedImageIndex
            } else {
                0
            }
            view.photoPinImages[index].featureImageId
        }

        val layerName = "three-dimension-replay-photo-pin-layer"
        val layer = mapboxMap.style?.getLayer(layerName)
        val symbolLayer = layer as? SymbolLayer
        symbolLayer?.filter(Expression.inExpression {
            get {
                literal("image-id")
            }
            literal(upcomingImageIds)
        })
    }

    /**
     * `rate` is the fraction of the route passed, from 0 to 1. This does nothing until the
     * passed-route layer exists.
     */
    fun updateRouteProgress(rate: Double) {
        val routeLayer = mapboxMap.style?.getLayer("three-dimension-replay-passed-route-layer") as? LineLayer ?: return
        updateRouteProgress(routeLayer, rate)
    }

    /**
     * The step gradient paints `lineProgress` below `rate` in the passed colour and the rest with
     * colour 0, which is fully transparent. `rate` is clamped to 0..1, so 1.3 becomes 1.0 and −0.2
     * becomes 0.0. The goal icon switches to the arrived variant only when the unclamped `rate` is
     * above 0.99.
     */
    private fun updateRouteProgress(
        routeHikingLayer: LineLayer,
        rate: Double
    ) {
        routeHikingLayer.lineGradient(Expression.step {
            lineProgress()
            color(ContextCompat.getColor(context, ColorRes.replay_passed_route_line))
            literal(max(min(rate, 1.0), 0.0))
            color(0)
        })

        // ほぼ最後まで進んだら、ゴールを到達済みのアイコンに切り替える
        val pointLayer = mapboxMap.style?.getLayer("three-dimension-replay-start-and-goal-point-layer")
        val symbolLayer = pointLayer as? SymbolLayer
        symbolLayer?.filter(Expression.inExpression {
            get {
                literal("category")
            }
            literal(
                listOf(
                    ICON_CATEGORY_START,
                    if (rate > 0.99) ICON_CATEGORY_END_ARRIVED else ICON_CATEGORY_END_NOT_ARRIVED
                )
            )
        })
    }

    /**
     * Must run before the other public methods have any effect. It stores `callback`, configures
     * plugins and gestures, sets camera bounds and the initial camera, and subscribes to map
     * events. The route, landmarks, photo pins and hiker are drawn only after the style finishes
     * loading.
     */
    @MapboxDelicateApi
    fun setUp(
        tracks: List<Point>,
        landmarks: List<Landmark>,
        photoGroups: List<List<PhotoPinImage>>,
        photoPinStartYFromBottom: Int,
        callback: Callback
    ) {
        this.callback = callback

        // UI とプラグイン
        scalebar.enabled = false
        compass.enabled = false
        logo.position = Gravity.TOP or Gravity.END
        val attributionPlugin = attribution
        attributionPlugin.enabled = false

        // Disables the two-finger scroll that pinching would otherwise add, so a pinch only zooms.
        gestures.pinchScrollEnabled = false

        // Looks up the logo and attribution views among the map's child views. Tapping the logo
        // triggers the attribution view's click, since the attribution plugin is disabled above.
        val logoView = children.find { view -> view is LogoView }
        val attributionView = children.find { view -> view is AttributionView }
        if (logoView != null && attributionView != null) {
            // mapbox のデフォルトロゴをタップすると attribution を開くようにする
            logoView.setOnClickListener {
                attributionView.callOnClick()
            }
        }

        val mapboxMap = mapboxMap
        // Limits zoom to 22 and pitch to 1–60 degrees.
        val boundsOption = CameraBoundsOptions.Builder()
            .maxZoom(22.0)
            .minPitch(1.0)
            .maxPitch(60.0)
            .build()
        mapboxMap.setBounds(boundsOption)

        // Each subscription forwards to the `callback` parameter, not the field.
        cameraChangedCancelable = mapboxMap.subscribeCameraChanged { callback.onCameraChanged() }
        mapLoadedCancelable = mapboxMap.subscribeMapLoaded { callback.onMapLoaded() }
        mapLoadErrorCancelable = mapboxMap.subscribeMapLoadingError { callback.onMapLoadError() }

        gestures.addOnMoveListener(this)
        gestures.addOnScaleListener(this)
        gestures.addOnRotateListener(this)

        val currentBearing = mapboxMap.cameraState.bearing
        val center = tracks.firstOrNull()?.toGeoJsonPoint()
        val centerYFromWindowTop = DisplayHelper.getDisplaySize(context).run { y / 2 }
        // The fit padding is half of (display height − display width), applied top and bottom
        // (`EdgeInsets` takes top, left, bottom, right). For example, a 1080×2340 display gives
        // 630 px each.
        val windowMarginX = DisplayHelper.getDisplaySize(context).run { y - x }
        val windowMargin = windowMarginX / 2.0
        val padding = EdgeInsets(windowMargin, 0.0, windowMargin, 0.0)
        val pitch = CAMERA_PITCH
        val initialCameraOptions = CameraOptions.Builder()
            .bearing(currentBearing)
            .pitch(pitch)
            .build()
        // ルート全体が収まるズームを基準ズームにする
        val coordinates = tracks.map { it.toGeoJsonPoint() }
        // If no zoom is returned the code uses 14.0. Adding 1.5 and capping gives, for example,
        // 13.2 → 14.7 and 17.0 → 18.0.
        val recommendedAnimationZoom = mapboxMap.cameraForCoordinates(coordinates, initialCameraOptions, padding, null, null).zoom ?: 14.0
        animationBaseZoom = (recommendedAnimationZoom + 1.5).coerceAtMost(DEFAULT_ZOOM.toDouble())

        val normalPhotoPinSize = PhotoPinViewAnnotation.getImageMaxSize(context)
        // Screen space between the map center and the point `photoPinStartYFromBottom` above the
        // status bar line. The top padding is twice the amount by which the largest pin exceeds
        // that space, plus 36 dp in pixels. When the pin fits, that difference is negative and
        // reduces the padding.
        val startPinTopPaddingBeforePins = centerYFromWindowTop - DisplayHelper.getStatusBarHeight(context) - photoPinStartYFromBottom
        val photoPinStartAdditionalTopPadding = 2 * (normalPhotoPinSize - startPinTopPaddingBeforePins) + DensityUtils.dpToPx(36)
        val cameraOptions = CameraOptions.Builder()
            .center(center)
            .padding(
                EdgeInsets(
                    photoPinStartAdditionalTopPadding.toDouble(),
                    0.0,
                    0.0,
                    0.0
                )
            )
            .zoom(animationBaseZoom)
            .bearing(currentBearing)
            .pitch(pitch)
            .build()
        // Starts on the first track point at the base zoom, keeping the current bearing. With an
        // empty track `center` is null.
        mapboxMap.setCamera(cameraOptions)

        mapboxMap.loadStyle("mapbox://styles/example-account/example-style-id") { style ->
            drawRoute(tracks)
            drawStartAndEndPoint(tracks.firstOrNull(), tracks.lastOrNull())
            // Re-applied here because the call inside `drawRoute` ran before the start and goal
            // layer existed. This is what first filters the icons down to start plus not-arrived
            // goal.
            updateRouteProgress(0.0)
            drawLandmarks(landmarks)
            drawPhotoPins(photoGroups)
            // Runs last so the puck is set up after every style layer has been added.
            drawHiker(tracks.firstOrNull())
        }
    }

    /**
     * `point` is only a presence check, and nothing is drawn for an empty track. The puck shows
     * nothing until the caller pushes a position. `puckBearingEnabled` lets `onBearingUpdated`
     * rotate the 3D model.
     */
    private fun drawHiker(point: Point?) {
        point ?: return

        location.enabled = true
        location.updateSettings { puckBearingEnabled = true }
        location.locationPuck = (
            LocationPuck3D(
                modelUri = "asset://hiker_arrow.glb",
                modelScale = listOf(6.0F, 6.0F, 6.0F),
                modelRotation = listOf(0.0F, 0.0F, 0.0F)
            )
        )
        location.setLocationProvider(hikerLocationProvider)
    }
}
