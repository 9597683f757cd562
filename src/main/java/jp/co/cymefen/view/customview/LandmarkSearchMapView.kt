/*
 * Shows the landmarks a user has selected on a search map and keeps the SearchViewModel's selected
 * list in step with the map. Call setup first: it stores the view model, subscribes to its
 * map-event, premium and heatmap LiveData, configures the map widgets, then loads the style. After
 * the style loads, a transparent "base-layer" anchor is ensured, and the initial landmarks decide
 * whether the camera goes to the device location, to one landmark, or to a fit around several. Map
 * taps are answered by querying rendered features: a tap on a selected marker unselects it, and a
 * tap on a "landmark_search" feature toggles its selection. Each selected landmark gets a GeoJSON
 * source, an icon layer and an optional label layer, all named from its id, and the presence of
 * the icon layer is what counts as selected.
 */
package jp.co.cymefen.view.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.location.Location
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.location.LocationServices
import com.google.gson.JsonObject
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerAbove
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.BackgroundLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.OnScaleListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnScaleListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.gestures.removeOnMapClickListener
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import jp.co.cymefen.domain.entity.Landmark
import logging.AppLogger
import app.map.animateCamera
import app.map.animateToPointsInt
import app.map.jumpToCamera
import app.map.queryFeaturesAt
import app.map.updateMapInteractions
import app.map.updateTrajectoryHeatmap
import app.res.ColorRes
import jp.co.cymefen.util.DensityUtils
import app.viewmodel.SearchViewModel

class LandmarkSearchMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MapView(context, attrs, defStyleAttr), OnMapClickListener {

    /**
     * Assigned by setup; because it is lateinit, any listener or observer that reads it before
     * setup throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: SearchViewModel
    /**
     * Left margins read from the attribution and logo plugins before this view changes them.
     * updateMapboxLogoMargin adds its offset to these saved values, so calling it again does not
     * stack offsets. While null they count as 0.
     */
    private var defaultAttributeMarginLeft: Float? = null
    private var defaultLogoMarginLeft: Float? = null


    /**
     * viewModel must be assigned before subscribeUi and setupMapbox, because their callbacks read
     * it. The observers can fire before the style has loaded; the layer steps then hit their
     * null-style guards and add nothing.
     */
    fun setup(lifecycleOwner: LifecycleOwner, viewModel: SearchViewModel) {
        this.viewModel = viewModel
        subscribeUi(lifecycleOwner)
        setupMapbox()
    }

    private fun setupMapbox() {
        scalebar.enabled = false
        compass.enabled = false
        gestures.rotateEnabled = false
        gestures.pitchEnabled = false

        setupMapboxMapSettings()

        mapboxMap.addOnMapClickListener(this)

        mapboxMap.addOnScaleListener(object : OnScaleListener {
            override fun onScale(detector: StandardScaleGestureDetector) {
                viewModel.onZoomChanged(mapboxMap.cameraState.zoom)
            }

            override fun onScaleBegin(detector: StandardScaleGestureDetector) {
            }

            override fun onScaleEnd(detector: StandardScaleGestureDetector) {
            }
        })

        mapboxMap.updateMapInteractions(pitch = true)

        // Layer work is done in this callback because mapboxMap.style is null until loading ends.
        mapboxMap.loadStyle(STYLE_URL) { style ->
            initializeStyle(style)
            // initializeStyle has just ensured "base-layer", which the select calls use as their
            // anchor. Example: an empty list moves the camera to the device position; one landmark
            // animates to that landmark; two or more fit the camera around all of them. In both
            // non-empty cases getLocation only stores the device location and leaves the camera
            // alone.
            val initialLandmarks = viewModel.getInitialLandmarks()
            if (initialLandmarks.isEmpty()) {
                animateCameraToCurrentLocation()
            } else if (initialLandmarks.size == 1) {
                selectLandmark(initialLandmarks.first())
                getLocation()
            } else {
                selectLandmarks(initialLandmarks)
                getLocation()
            }
            viewModel.loadMinZoom(style.styleJSON)
            // The heatmap defaults to on while the LiveData holds no value yet.
            mapboxMap.updateTrajectoryHeatmap(
                viewModel.getHeatmapEnabled().value ?: true,
            )
        }
    }


    /**
     * Each feature picks its own icon through the "image-id" property set in
     * addLandmarkMarkerSource; for example, type 3 gives "icon_3". With overlap and placement
     * ignored, selected icons are drawn even in crowded areas. Type 19 icons go below "base-layer"
     * and all other types above it. Returns silently if no style is loaded.
     */
    private fun addLandmarkIconLayer(landmark: Landmark) {
        val style = mapboxMap.style ?: return

        val sourceId = getSelectedLandmarkMarkerSourceId(landmark.id)
        val layerId = getSelectedLandmarkIconLayerId(landmark.id)
        val layer = SymbolLayer(layerId, sourceId)
            .iconImage("{image-id}")
            .iconAllowOverlap(true)
            .iconIgnorePlacement(true)

        if (landmark.landmarkTypeId == 19L) {
            style.addLayerBelow(layer, "base-layer")
        } else {
            style.addLayerAbove(layer, "base-layer")
        }
    }

    private fun addLandmarkLabelLayer(landmark: Landmark) {
        // Only landmarks of type 19 get a text label
        if (landmark.landmarkTypeId != 19L) {
            return
        }

        val sourceId = getSelectedLandmarkMarkerSourceId(landmark.id)
        val layerId = getSelectedLandmarkLabelLayerId(landmark.id)
        // The text comes from the feature's name_ja property. It hangs under the point:
        // top-anchored and offset 0.9 em downward, with a white halo for legibility.
        val layer = SymbolLayer(layerId, sourceId)
            .textField("{name_ja}")
            .textSize(15.0)
            .textAnchor(TextAnchor.TOP)
            .textOffset(listOf(0.0, 0.9))
            .textColor(ContextCompat.getColor(context, ColorRes.TEXT_PRIMARY))
            .textHaloColor(Color.WHITE)
            .textHaloWidth(2.0)
            .textAllowOverlap(true)
            .textIgnorePlacement(true)
            .textFont(listOf("NotoSansCJKjp-Regular"))

        mapboxMap.style?.let { style ->
            style.addLayerBelow(layer, "base-layer")
        }
    }

    /**
     * Builds one single-point source per landmark, carrying image-id and name_ja. The source is
     * added empty and then read back to set its feature. If a source with this id already exists,
     * it is kept as it is, so selecting the same id again reuses its earlier point and properties.
     */
    private fun addLandmarkMarkerSource(landmark: Landmark) {
        mapboxMap.style?.let { style ->
            val landmarkPropertyObject = JsonObject().apply {
                addProperty("image-id", "icon_${landmark.landmarkTypeId}")
                addProperty("name_ja", landmark.name)
            }
            val selectedLandmarkMarkerSourceId = getSelectedLandmarkMarkerSourceId(landmark.id)
            val source = style.getSource(selectedLandmarkMarkerSourceId) as GeoJsonSource?

            if (source == null) {
                style.addSource(GeoJsonSource.Builder(selectedLandmarkMarkerSourceId).build())
                val selectedLandmarkPins = style.getSource(selectedLandmarkMarkerSourceId) as GeoJsonSource?
                selectedLandmarkPins?.feature(
                    Feature.fromGeometry(
                        Point.fromLngLat(
                            landmark.longitude,
                            landmark.latitude
                        ),
                        landmarkPropertyObject,
                    )
                )
            }
        }
    }

    /**
     * The 100dp bottom inset centres the target in the part of the map above that bottom strip.
     */
    private fun animateCamera(lat: Double, lng: Double) {
        val bottomPadding = DensityUtils.dpToPxFloat(100).toDouble()
        val padding = EdgeInsets(0.0, 0.0, bottomPadding, 0.0)
        mapboxMap.animateCamera(lat, lng, insets = padding)
    }

    /**
     * Without permission, or when the last known location is null, the camera jumps to fixed
     * coordinates with no animation. A found location moves the camera only if a style is loaded
     * when the result arrives.
     */
    @SuppressLint("MissingPermission")
    fun animateCameraToCurrentLocation() {
        if (!viewModel.hasLocationPermission()) {
            AppLogger.logger.log("Location permission is not granted")
            mapboxMap.jumpToCamera(35.681382, 139.766084)
            return
        }
        getLocation { location ->
            mapboxMap.style?.let {
                if (location == null) {
                    mapboxMap.jumpToCamera(35.681382, 139.766084)
                } else {
                    animateCamera(location.latitude, location.longitude)
                }
            }
        }
    }

    /**
     * Returns true only when the tap toggled a selection. A missing name becomes "", and a missing
     * type becomes 0. Only an explicit selectable=false opens the premium page; a missing property
     * counts as selectable. Parse and cast errors are caught and give false.
     */
    private fun consumeAsLandmarkClick(queriedFeatures: List<QueriedFeature>): Boolean {
        val feature = queriedFeatures
            .firstOrNull { it.source == "landmark_search" } ?: return false

        val mapboxFeature = feature.feature ?: return false
        AppLogger.logger.log("feature: $mapboxFeature")
        return try {
            // The feature id is a string; a non-numeric id throws here and is handled by the catch
            // below.
            val id = mapboxFeature.id()?.toLong() ?: return false
            // A non-point geometry throws ClassCastException, which is also caught.
            val point = mapboxFeature.geometry() as Point? ?: return false

            val name = mapboxFeature.getStringProperty("name_ja") ?: ""
            val typeId = mapboxFeature.getStringProperty("type_id")?.toLong() ?: 0L
            val selectable = mapboxFeature.getBooleanProperty("selectable")
            if (selectable == false) {
                viewModel.openPremiumLp()
                return false
            }
            // coord is in longitude, latitude order, matching the Point.
            val landmark = Landmark(
                id = id,
                landmarkTypeId = typeId,
                name = name,
                coord = listOf(point.longitude(), point.latitude())
            )
            AppLogger.logger.log("landmark: $landmark")
            // Tapping a landmark that is already selected removes it, so repeated taps toggle it
            // on and off.
            if (isLayerAdded(landmark.id)) {
                unselectLandmark(landmark.id)
            } else {
                selectLandmark(landmark)
            }
            true
        } catch (e: Exception) {
            AppLogger.logger.log("e: $e")
            false
        }
    }

    private fun consumeAsSelectedLandmarkClick(queriedFeatures: List<QueriedFeature>): Boolean {
        // Per-landmark marker sources all share this prefix. onMapClick checks them before search
        // features, so a tap on a selected marker unselects it instead of selecting a search
        // result.
        val feature = queriedFeatures
            .firstOrNull { it.source.contains("cymefen-selected-landmark-marker-source-") } ?: return false

        // The landmark id is the last "-"-separated segment of the source id built by
        // getSelectedLandmarkMarkerSourceId, e.g. "cymefen-selected-landmark-marker-source-42" gives
        // 42; a non-numeric tail throws NumberFormatException here, which is not caught.
        val id = feature.source?.split("-")?.lastOrNull()?.toLong() ?: return false
        unselectLandmark(id)
        return true
    }

    /**
     * All three ids end in the landmark id. Only the source id is parsed back; the underscores in
     * the layer ids do not affect that split.
     */
    private fun getSelectedLandmarkMarkerSourceId(landmarkId: Long): String = "cymefen-selected-landmark-marker-source-${landmarkId}"

    private fun getSelectedLandmarkIconLayerId(landmarkId: Long): String = "cymefen-selected_landmark-icon-layer-${landmarkId}"

    private fun getSelectedLandmarkLabelLayerId(landmarkId: Long): String = "cymefen-selected_landmark-label-layer-${landmarkId}"

    /**
     * The layer is added only when absent, so running this again on the same style does nothing.
     */
    private fun initializeStyle(style: Style) {
        // Transparent reference layer that selected landmark layers are placed around
        if (style.getLayer("base-layer") == null) {
            style.addLayer(
                BackgroundLayer("base-layer").backgroundColor(Color.TRANSPARENT)
            )
        }
    }

    /**
     * Without permission it returns without calling callback, which is why
     * animateCameraToCurrentLocation checks permission first and keeps its own fallback. A null
     * lastLocation reaches the callback but does not update the view model. No failure listener is
     * attached, so if the task fails the callback never runs.
     */
    @SuppressLint("MissingPermission")
    private fun getLocation(callback: ((Location?) -> Unit)? = null) {
        if (!viewModel.hasLocationPermission()) { return }
        LocationServices.getFusedLocationProviderClient(context)
            .lastLocation
            .addOnSuccessListener { location ->
                if (location != null) {
                    viewModel.setCurrentLocation(location)
                }
                callback?.invoke(location)
            }
    }

    /**
     * The icon layer is the selection marker because every selected landmark has one; label layers
     * exist only for type 19.
     */
    private fun isLayerAdded(landmarkId: Long): Boolean {
        val style = mapboxMap.style ?: return false
        return style.getLayer(getSelectedLandmarkIconLayerId(landmarkId)) is SymbolLayer
    }

    /**
     * Removes the click listener that setupMapbox registered.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mapboxMap.removeOnMapClickListener(this)
    }

    /**
     * The feature query is asynchronous. true is returned at once, so every click counts as
     * consumed whether or not it hit a landmark.
     */
    override fun onMapClick(point: Point): Boolean {
        mapboxMap.queryFeaturesAt(point) { features ->
            if (!consumeAsSelectedLandmarkClick(features)) {
                consumeAsLandmarkClick(features)
            }
        }
        return true
    }

    /**
     * Does nothing for an id that is already selected. The source must exist before the layers
     * that read it. The view model is told only after the map is updated.
     */
    private fun selectLandmark(landmark: Landmark) {
        if (isLayerAdded(landmark.id)) return

        addLandmarkMarkerSource(landmark)
        addLandmarkIconLayer(landmark)

        animateCamera(landmark.latitude, landmark.longitude)

        addLandmarkLabelLayer(landmark)

        viewModel.addSelectedLandmarks(listOf(landmark))
    }

    /**
     * Landmarks that are already selected get no new layers, but they still count in the camera
     * fit and are still passed to addSelectedLandmarks.
     */
    private fun selectLandmarks(landmarks: List<Landmark>) {
        if (landmarks.isEmpty()) return

        val style = mapboxMap.style ?: return

        for (landmark in landmarks) {
            if (isLayerAdded(landmark.id)) {
                continue
            }
            addLandmarkMarkerSource(landmark)
            addLandmarkIconLayer(landmark)

            // This scales the icon image to 0.9 of its size; a landmark selected on its own keeps
            // the default size of 1.
            style.setStyleLayerProperty(
                getSelectedLandmarkIconLayerId(landmark.id),
                "icon-size",
                Value(0.9)
            )

            addLandmarkLabelLayer(landmark)
        }

        // The insets are unequal (150dp top, 350dp right, 56dp left and bottom), so the fitted
        // points sit in a smaller area toward the lower left of the view.
        mapboxMap.animateToPointsInt(
            points = landmarks.map { landmark ->
                Point.fromLngLat(landmark.longitude, landmark.latitude)
            },
            topPadding = DensityUtils.dpToPx(150),
            leftPadding = DensityUtils.dpToPx(56),
            rightPadding = DensityUtils.dpToPx(350),
            bottomPadding = DensityUtils.dpToPx(56)
        )

        viewModel.addSelectedLandmarks(landmarks)
    }

    /**
     * Places the logo and attribution at bottom-start and records their original left margins
     * once, as the base for updateMapboxLogoMargin.
     */
    private fun setupMapboxMapSettings() {
        logo.position = Gravity.BOTTOM or Gravity.START
        attribution.position = Gravity.BOTTOM or Gravity.START
        defaultLogoMarginLeft = logo.marginLeft
        defaultAttributeMarginLeft = attribution.marginLeft

        updateMapboxLogoMargin()
    }

    /**
     * All observers are bound to lifecycleOwner. A null map event does nothing.
     */
    private fun subscribeUi(lifecycleOwner: LifecycleOwner) {
        viewModel.getMapEvent().observe(lifecycleOwner) { event ->
            when (event) {
                is SearchViewModel.MapEvent.UnselectLandmarkAll -> unselectLandmarkAll(event.landmarkIds)
                is SearchViewModel.MapEvent.UnselectLandmark -> unselectLandmark(event.landmarkId)
                is SearchViewModel.MapEvent.SelectLandmark -> selectLandmark(event.landmark)
                is SearchViewModel.MapEvent.MoveCameraPos -> animateCamera(event.latitude, event.longitude)
                is SearchViewModel.MapEvent.MoveToCurrentLocation -> animateCameraToCurrentLocation()
                null -> Unit
            }
        }
        viewModel.getIsPremium().observe(lifecycleOwner) {
            updateMapboxLogoMargin()
        }
        viewModel.getHeatmapEnabled().observe(lifecycleOwner) {
            mapboxMap.updateTrajectoryHeatmap(it)
        }
    }

    /**
     * Removes the icon and label layers. The source stays in the style and is reused if the same
     * landmark is selected again.
     */
    private fun unselectLandmark(landmarkId: Long) {
        if (!isLayerAdded(landmarkId)) return

        mapboxMap.style?.removeStyleLayer(getSelectedLandmarkIconLayerId(landmarkId))
        mapboxMap.style?.removeStyleLayer(getSelectedLandmarkLabelLayerId(landmarkId))
        viewModel.removeLandmarkById(landmarkId)
    }

    /**
     * Works like unselectLandmark for each id, skipping ids that have no icon layer.
     */
    private fun unselectLandmarkAll(landmarkIds: List<Long>) {
        for (landmarkId in landmarkIds) {
            if (!isLayerAdded(landmarkId)) continue

            mapboxMap.style?.removeStyleLayer(getSelectedLandmarkIconLayerId(landmarkId))
            mapboxMap.style?.removeStyleLayer(getSelectedLandmarkLabelLayerId(landmarkId))
            viewModel.removeLandmarkById(landmarkId)
        }
    }

    /**
     * Example: at density 2, 12dp is 24px, so if the logo's original left margin was 8px the new
     * left margin is 32px. The bottom margin is 24px plus the view model's bottom margin,
     * recomputed whenever the premium state changes.
     */
    private fun updateMapboxLogoMargin() {
        val defaultMarginLeft = DensityUtils.dpToPx(12).toFloat()

        logo.marginLeft = defaultMarginLeft + (defaultLogoMarginLeft ?: 0f)
        logo.marginBottom = defaultMarginLeft + viewModel.getBottomMargin()
        attribution.marginLeft = defaultMarginLeft + (defaultAttributeMarginLeft ?: 0f)
        attribution.marginBottom = defaultMarginLeft + viewModel.getBottomMargin()
    }

    companion object {
        private const val STYLE_URL = "https://api.example/v3//maps/landmark_search_style?is_heatmap=true"
    }
}
