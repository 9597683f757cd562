/*
 * Shows landmarks on a Mapbox map and marks selected ones with one GeoJSON source and symbol
 * layers per landmark. Both map clicks and effects from LandmarkSearchViewModel drive it. setup
 * stores the view model, subscribes to its effects and premium state, then configures the map and
 * loads the style. The style-load callback selects the initial landmarks or moves the camera to
 * the device location. A landmark counts as selected here while its icon layer exists; selecting
 * adds source, icon and, for type 19, label layers, and unselecting removes the layers. One shared
 * ValueAnimator grows or shrinks the icon for these changes.
 */
package jp.co.cymefen.presentation.view

import N5.R
import U4.p_2

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.location.Location
import android.util.AttributeSet
import android.view.Gravity

import androidx.core.content.a_2
import androidx.lifecycle.r_2

import com.google.android.gms.location.LocationServices
import com.google.gson.JsonObject
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.LayerUtils
import com.mapbox.maps.extension.style.layers.generated.BackgroundLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.sources.SourceUtils
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.plugin.attribution.AttributionPluginImplKt
import com.mapbox.maps.plugin.compass.CompassViewPluginKt
import com.mapbox.maps.plugin.gestures.GesturesUtils
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.OnScaleListener
import com.mapbox.maps.plugin.logo.LogoUtils
import com.mapbox.maps.plugin.scalebar.ScaleBarUtils

import d6.t_2
import d6.z_2

import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.presentation.viewmodel.LandmarkSearchViewModel
import jp.co.cymefen.presentation.viewmodel.LandmarkSearchViewModel.UiMapEffect

/**
 * Acts as its own click listener: setupMapbox registers it on mapboxMap and onDetachedFromWindow
 * unregisters it.
 */
class LandmarkSearchMapView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : MapView(context, attrs, defStyleAttr), OnMapClickListener {

    companion object {
        private const val STYLE_URL = "https://api.app.example/v3//maps/landmark_search_style"
    }

    /**
     * Assigned only by setup; any effect, click or style callback that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: LandmarkSearchViewModel

    /**
     * Shared by select and deselect, so at most one icon-size transition runs at a time.
     */
    private val markerAnimator = ValueAnimator()

    /**
     * Both stay null until setupMapboxMapSettings reads the plugins' defaults;
     * updateMapboxLogoMargin treats null as 0f.
     */
    private var defaultLogoMarginLeft: Float? = null
    private var defaultAttributeMarginLeft: Float? = null

    /**
     * The view model must be set first because subscribeUi and setupMapbox both read it. A premium
     * emission that arrives before setupMapbox runs lays out the logo with 0f default margins, and
     * a later call corrects it.
     */
    fun setup(lifecycleOwner: r_2, viewModel: LandmarkSearchViewModel) {
        this.viewModel = viewModel
        subscribeUi(lifecycleOwner)
        setupMapbox()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        GesturesUtils.removeOnMapClickListener(mapboxMap, this)
    }

    /**
     * Selected markers are checked first, so a click on a selected marker only unselects it and
     * never reaches consumeAsLandmarkClick. Returning true marks every click as handled, even one
     * that hit no landmark.
     */
    override fun onMapClick(point: Point): Boolean {
        z_2.k(mapboxMap, point) { features ->
            val isSelectedLandmark = consumeAsSelectedLandmarkClick(features)
            if (!isSelectedLandmark) {
                consumeAsLandmarkClick(features)
            }
        }
        return true
    }

    @SuppressLint("MissingPermission")
    fun animateCameraToCurrentLocation() {
        if (!viewModel.hasLocationPermissions()) {
            u7.a_2.a.a("Location permission is not granted")
            z_2.p(mapboxMap, 35.681382, 139.766084)
            return
        }

        getLocation {
            // The location arrives asynchronously; a missing style skips the camera move entirely,
            // with no fallback either.
            if (mapboxMap.style == null) return@getLocation
            if (it != null) {
                animateCamera(it.latitude, it.longitude)
            } else {
                z_2.p(mapboxMap, 35.681382, 139.766084)
            }
        }
    }

    /**
     * Called once from setup; it hides scale bar and compass and locks rotation and pitch before
     * the style is requested.
     */
    private fun setupMapbox() {
        ScaleBarUtils.getScaleBar(this).enabled = false
        CompassViewPluginKt.getCompass(this).enabled = false
        GesturesUtils.getGestures(this).rotateEnabled = false
        GesturesUtils.getGestures(this).pitchEnabled = false
        setupMapboxMapSettings()
        GesturesUtils.addOnMapClickListener(mapboxMap, this)
        GesturesUtils.addOnScaleListener(mapboxMap, object : OnScaleListener {
            override fun onScale(detector: p_2) {
                // Reports the zoom on every scale step, not only when the gesture ends.
                viewModel.onZoomChanged(mapboxMap.cameraState.zoom)
            }

            override fun onScaleBegin(detector: p_2) = Unit
            override fun onScaleEnd(detector: p_2) = Unit
        })
        z_2.r(mapboxMap, false, true)
        // Everything that adds layers depends on this callback, because the select methods return
        // early while mapboxMap.style is null.
        mapboxMap.loadStyleUri(STYLE_URL) { style ->
            initializeStyle(style)

            // Zero landmarks centre on the user; one is selected with animation and camera
            // centring; several are shown at full size and fitted into view together.
            val landmarks = viewModel.getInitialLandmarks()
            if (landmarks.isEmpty()) {
                // Animate to current location or tokyo station.
                animateCameraToCurrentLocation()
            } else {
                if (landmarks.size == 1) {
                    selectLandmark(landmarks.first())
                } else {
                    selectLandmarks(landmarks)
                }
                // Only refresh the last known location.
                getLocation()
            }

            // The style JSON is passed on only after the initial selection has been applied.
            viewModel.updateTipsVisibleZoomLv(style.styleJSON)
        }
    }

    /**
     * Icon and label layers are inserted relative to "base-layer", so it must exist; a transparent
     * background layer is added only when the style lacks one, leaving the map's look unchanged.
     */
    private fun initializeStyle(style: Style) {
        val baseLayer = LayerUtils.getLayer(style, "base-layer")
        if (baseLayer == null) {
            LayerUtils.addLayer(style, BackgroundLayer("base-layer").backgroundColor(Color.TRANSPARENT))
        }
    }

    private fun setupMapboxMapSettings() {
        // Both are pinned bottom-start so updateMapboxLogoMargin's left and bottom margins lift
        // them above the bottom sheet.
        LogoUtils.getLogo(this).position = (Gravity.START or Gravity.BOTTOM)
        AttributionPluginImplKt.getAttribution(this).position = (Gravity.START or Gravity.BOTTOM)
        // Keep the default margins so the offsets can be recomputed on top of them
        defaultLogoMarginLeft = LogoUtils.getLogo(this).marginLeft
        defaultAttributeMarginLeft = AttributionPluginImplKt.getAttribution(this).marginLeft
        updateMapboxLogoMargin()
    }

    private fun subscribeUi(lifecycleOwner: r_2) {
        // Each effect maps to one view method; effects that name landmarks without icon layers are
        // ignored inside those methods.
        viewModel.getUiMapEffect().j(lifecycleOwner, { effect ->
            when (effect) {
                is UiMapEffect.UnselectLandmarkAll -> {
                    unselectLandmarkAll(effect.landmarkIds)
                }

                is UiMapEffect.UnselectLandmark -> {
                    unselectLandmark(effect.landmarkId)
                }

                is UiMapEffect.SelectLandmark -> {
                    selectLandmark(effect.landmark)
                }

                is UiMapEffect.MoveCameraPos -> {
                    animateCamera(effect.latitude, effect.longitude)
                }

                is UiMapEffect.MoveCurrentLocation -> {
                    animateCameraToCurrentLocation()
                }
            }
        })
        // The emitted value is not read; any premium change just reapplies the margins.
        viewModel.isPremium().j(lifecycleOwner) {
            updateMapboxLogoMargin()
        }
    }

    /**
     * Removes layers at once without the shrink animation, skipping ids that have no icon layer;
     * their sources stay in the style.
     */
    private fun unselectLandmarkAll(landmarkIds: List<Long>) {
        landmarkIds.forEach { landmarkId ->
            if (isLayerAdded(landmarkId)) {
                mapboxMap.style?.removeStyleLayer(getSelectedLandmarkIconLayerId(landmarkId))
                mapboxMap.style?.removeStyleLayer(getSelectedLandmarkLabelLayerId(landmarkId))
                viewModel.removeSelectedLandmark(landmarkId)
            }
        }
    }

    /**
     * The view model drops the landmark at once, while its layers stay until the shrink animation
     * ends, so isLayerAdded still reports true for about 200 ms.
     */
    private fun unselectLandmark(landmarkId: Long) {
        if (!isLayerAdded(landmarkId)) return

        val style = mapboxMap.style ?: return
        val layer = LayerUtils.getLayer(style, getSelectedLandmarkIconLayerId(landmarkId))
        when (layer) {
            is SymbolLayer -> Unit
            else -> return
        }
        startDeselectAnimation(layer, landmarkId)
        viewModel.removeSelectedLandmark(landmarkId)
    }

    /**
     * Order matters: the source must exist before the layers that read it, and the icon layer is
     * fetched back as a SymbolLayer for the animator. If that lookup fails, the camera, label and
     * view model are left untouched.
     */
    private fun selectLandmark(landmark: Landmark) {
        if (isLayerAdded(landmark.id)) return

        val style = mapboxMap.style ?: return

        addLandmarkMarkerSource(landmark)
        addLandmarkIconLayer(landmark)
        val layer = LayerUtils.getLayer(style, getSelectedLandmarkIconLayerId(landmark.id))
        when (layer) {
            is SymbolLayer -> Unit
            else -> return
        }
        startSelectAnimation(layer)
        animateCamera(landmark.latitude, landmark.longitude)
        addLandmarkLabelLayer(landmark)
        viewModel.addSelectedLandmark(landmark)
    }

    /**
     * Unlike selectLandmark, nothing animates and the camera fits all points instead of centring
     * on one.
     */
    private fun selectLandmarks(landmarks: List<Landmark>) {
        if (landmarks.isEmpty()) return

        val style = mapboxMap.style ?: return
        landmarks.forEach { landmark ->
            if (!isLayerAdded(landmark.id)) {
                addLandmarkMarkerSource(landmark)
                addLandmarkIconLayer(landmark)
                // Sets the final 0.9 size directly, the value the select animation would end at.
                style.setStyleLayerProperty(getSelectedLandmarkIconLayerId(landmark.id), "icon-size", Value(0.9))
                addLandmarkLabelLayer(landmark)

            }
        }
        // Points include landmarks that were already selected, so the fitted bounds cover the
        // whole list.
        val points = landmarks.map { Point.fromLngLat(it.longitude, it.latitude) }
        z_2.d(
            mapboxMap,
            points,
            t_2.b(150),
            t_2.b(56),
            t_2.b(350),
            t_2.b(56),
        )
        viewModel.addSelectedLandmarks(landmarks)
    }

    private fun startSelectAnimation(layer: SymbolLayer) {
        // One animator is shared by select and deselect, so starting either first ends any running
        // one, letting an older deselect remove its layers; listeners are then reset so that
        // removal does not fire again for a new animation.
        if (markerAnimator.isStarted) markerAnimator.end()
        // Grows the icon from 0.6 to 0.9 over 200 ms; the layer first shows at its default size
        // until the first update.
        markerAnimator.setObjectValues(0.6f, 0.9f)
        markerAnimator.duration = 200L
        markerAnimator.removeAllUpdateListeners()
        markerAnimator.addUpdateListener {
            val value: Float = it.animatedValue as Float
            animateLayerIconSize(layer, value)
        }
        markerAnimator.removeAllListeners()
        markerAnimator.start()
    }

    private fun startDeselectAnimation(layer: SymbolLayer, landmarkId: Long) {
        if (markerAnimator.isStarted) markerAnimator.end()
        markerAnimator.setObjectValues(0.9f, 0.6f)
        markerAnimator.duration = 200L
        markerAnimator.removeAllUpdateListeners()
        markerAnimator.addUpdateListener {
            val value: Float = it.animatedValue as Float
            animateLayerIconSize(layer, value)
        }
        markerAnimator.removeAllListeners()
        markerAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                // Layers are removed only when the shrink animation ends; onAnimationCancel does
                // nothing, and a deselect cut short by another animation is ended first, so its
                // layers are still removed.
                mapboxMap.style?.removeStyleLayer(getSelectedLandmarkIconLayerId(landmarkId))
                mapboxMap.style?.removeStyleLayer(getSelectedLandmarkLabelLayerId(landmarkId))
            }

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        markerAnimator.start()
    }

    /**
     * "{image-id}" reads the feature property set in addLandmarkMarkerSource, for example
     * "icon_19" for type 19.
     */
    private fun addLandmarkIconLayer(landmark: Landmark) {
        val style = mapboxMap.style ?: return
        val source = getSelectedLandmarkMarkerSourceId(landmark.id)
        val layer = getSelectedLandmarkIconLayerId(landmark.id)

        val mapboxLayer = SymbolLayer(layer, source)
            .iconImage("{image-id}")
            .iconAllowOverlap(true)
            .iconIgnorePlacement(true)

        // Landmarks of type 19 go above the base layer, all others below it
        if (landmark.landmarkTypeId == 19L) {
            LayerUtils.addLayerAbove(style, mapboxLayer, "base-layer")
        } else {
            LayerUtils.addLayerBelow(style, mapboxLayer, "base-layer")
        }
    }

    /**
     * Only type 19 gets a label, so for other types the label removal in unselect finds no layer.
     */
    private fun addLandmarkLabelLayer(landmark: Landmark) {
        val style = mapboxMap.style ?: return
        if (landmark.landmarkTypeId != 19L) return

        val source = getSelectedLandmarkMarkerSourceId(landmark.id)
        val layer = getSelectedLandmarkLabelLayerId(landmark.id)
        val mapboxLayer = SymbolLayer(layer, source)
            .textField("{name_ja}")
            .textSize(15.0)
            .textAnchor(TextAnchor.TOP)
            .textOffset(listOf(0.0, 0.9))
            .textColor(a_2.getColor(context, R.color.landmarkLabelText))
            .textHaloColor(Color.WHITE)
            .textHaloWidth(2.0)
            .textAllowOverlap(true)
            .textIgnorePlacement(true)
            .textFont(listOf("NotoSansCJKjp-Regular"))
        // Labels always sit above the base layer, even though other icons sit below it.
        LayerUtils.addLayerAbove(style, mapboxLayer, "base-layer")
    }

    /**
     * The source is created only once per landmark id and is never removed by unselecting.
     * Re-selecting later reuses the first point and properties, even if the new Landmark differs.
     */
    private fun addLandmarkMarkerSource(landmark: Landmark) {
        val style = mapboxMap.style ?: return
        val properties = JsonObject()
        properties.addProperty("image-id", "icon_${landmark.landmarkTypeId}")
        properties.addProperty("name_ja", landmark.name)
        val sourceId = getSelectedLandmarkMarkerSourceId(landmark.id)
        if (SourceUtils.getSource(style, sourceId) as? GeoJsonSource == null) {
            SourceUtils.addSource(style, GeoJsonSource.Builder(sourceId).build())
            (SourceUtils.getSource(style, sourceId) as? GeoJsonSource)?.feature(
                Feature.fromGeometry(Point.fromLngLat(landmark.longitude, landmark.latitude), properties)
            )
        }
    }

    /**
     * The hyphenated prefix here is what consumeAsSelectedLandmarkClick matches. For landmark 42
     * this gives "cymefen-selected-landmark-marker-source-42", whose last "-" segment parses back
     * to 42.
     */
    private fun getSelectedLandmarkMarkerSourceId(landmarkId: Long) =
        "cymefen-selected-landmark-marker-source-${landmarkId}"

    private fun getSelectedLandmarkIconLayerId(landmarkId: Long) =
        "cymefen-selected_landmark-icon-layer-${landmarkId}"

    private fun getSelectedLandmarkLabelLayerId(landmarkId: Long) =
        "cymefen-selected_landmark-label-layer-${landmarkId}"

    /**
     * Returns true only when a selectable landmark was toggled; anything else, including a parse
     * error, gives false.
     */
    private fun consumeAsLandmarkClick(features: List<QueriedFeature>): Boolean {
        val feature = features.find { it.source == "landmark_search" }?.feature ?: return false
        u7.a_2.a.a("feature: $feature")

        return runCatching {
            // runCatching is inline, so these returns leave the whole method with false rather
            // than only the lambda.
            val landmarkId = feature.id()?.toLong() ?: return false
            val point = feature.geometry() as Point? ?: return false
            val landmarkName = feature.getStringProperty("name_ja") ?: ""
            // A missing type_id becomes 0, so such a landmark gets its icon below the base layer
            // and no label. A non-numeric one throws and ends in the failure branch.
            val landmarkTypeId = feature.getStringProperty("type_id")?.toLong() ?: 0L
            val isSelectable = feature.getBooleanProperty("selectable")
            // A missing "selectable" flag counts as selectable; only an explicit false reaches the
            // view model's unable-search handler.
            if (isSelectable == null || isSelectable) {
                val landmark = Landmark(
                    id = landmarkId,
                    landmarkTypeId = landmarkTypeId,
                    name = landmarkName,
                    coord = listOf(point.longitude(), point.latitude()),
                )
                u7.a_2.a.a("landmark: $landmark")
                // Toggles: an existing icon layer means this click unselects, otherwise it
                // selects.
                if (isLayerAdded(landmark.id)) {
                    unselectLandmark(landmark.id)
                } else {
                    selectLandmark(landmark)
                }
                true
            } else {
                viewModel.onUnableSearchLandmarkClick()
                false
            }
        }.onFailure {
            u7.a_2.a.a("e: $it")
        }.getOrDefault(false)
    }

    private fun consumeAsSelectedLandmarkClick(features: List<QueriedFeature>): Boolean {
        // Selected markers come from per-landmark sources named
        // "cymefen-selected-landmark-marker-source-<id>"; the id is the text after the last "-", so
        // a click on any selected marker unselects it before the plain landmark check runs.
        val sourceName = features
            .find { it.source.startsWith("cymefen-selected-landmark-marker-source-") }?.source
            ?.split("-")
            ?.lastOrNull()
            ?: return false
        val landmarkId = sourceName.toLong()
        unselectLandmark(landmarkId)
        return true
    }

    /**
     * Only the bottom inset is padded, so the target point is framed higher in the view.
     */
    private fun animateCamera(latitude: Double, longitude: Double) {
        val padding = EdgeInsets(0.0, 0.0, t_2.c(100), 0.0)
        z_2.e(
            mapboxMap,
            latitude,
            longitude,
            padding = padding,
        )
    }

    /**
     * Each margin is the stored default plus marginPx, for example a default of 8f becomes 8 +
     * marginPx. The bottom margin also adds the collapsed sheet height, so it tracks that height
     * each time this runs.
     */
    private fun updateMapboxLogoMargin() {
        val marginPx = t_2.b(12)
        LogoUtils.getLogo(this).marginLeft = (defaultLogoMarginLeft ?: 0f) + marginPx
        LogoUtils.getLogo(this).marginBottom = viewModel.bottomSheetCollapsedHeightPx + marginPx
        AttributionPluginImplKt.getAttribution(this).marginLeft = (defaultAttributeMarginLeft ?: 0f) + marginPx
        AttributionPluginImplKt.getAttribution(this).marginBottom = viewModel.bottomSheetCollapsedHeightPx + marginPx
    }

    /**
     * Without permission it returns before asking for a location, and the callback is never
     * invoked. A non-null result is stored in the view model before the callback, which may
     * receive null.
     */
    @SuppressLint("MissingPermission")
    private fun getLocation(onGotLocation: ((Location?) -> Unit)? = null) {
        if (!viewModel.hasLocationPermissions()) return
        LocationServices.getFusedLocationProviderClient(context).lastLocation
            .addOnSuccessListener { location: Location? ->
                location?.let(viewModel::setLastLocation)
                onGotLocation?.invoke(location)
            }
    }

    /**
     * Looks the layer up by id in the current style on each frame; after the style is gone,
     * updates are dropped.
     */
    private fun animateLayerIconSize(mapboxLayer: SymbolLayer, iconSize: Float) {
        val style = mapboxMap.style ?: return
        style.setStyleLayerProperty(mapboxLayer.layerId, "icon-size", Value(iconSize.toDouble()))
    }

    /**
     * Only the icon layer decides selection; source and label layers are not checked.
     */
    private fun isLayerAdded(landmarkId: Long): Boolean {
        val style = mapboxMap.style ?: return false
        return LayerUtils.getLayer(style, getSelectedLandmarkIconLayerId(landmarkId)) is SymbolLayer
    }

}
