/*
 * PlanMapView is a Mapbox map view for editing a plan. It draws a map's route lines, landmarks,
 * labels, pins and the plan's confirmed and pending routes, and turns taps and presses into
 * view-model calls. bind must run first: it stores the view model, configures gestures, registers
 * the click listener, starts the style load, creates the gesture detector and subscribes to the
 * view model's map commands. Commands reach private draw methods through subscribeUi, and each
 * method edits Mapbox style sources and layers by shared string ids. loadResourcesAsync rebuilds
 * every layer once a style is ready, and most methods do nothing while no style is loaded.
 */
package jp.co.cymefen.view.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.extension.style.expressions.dsl.generated.literal
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.all
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.any
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.eq
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.get
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.inExpression
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility as LayerVisibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.gestures.removeOnMapClickListener
import app.db2.DbMap
import app.db2.DbMapLine
import jp.co.cymefen.util.DensityUtils.dp
import java.util.Locale
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.util.DrawableUtils
import jp.co.cymefen.util.MapLayers
import jp.co.cymefen.util.applyTopEndLayout
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import map.addFadingSymbolLayer
import map.addGeoJsonLineSource
import map.addLabelLayer
import map.addLandmarkSource
import map.addLandmarkSymbolLayer
import map.addLayersFromMap
import map.addMapOfflineAreaOutline
import map.addPendingPlanLines
import map.addPlanLineLayers
import map.addPlanRouteNodeLayer
import map.addPlanRouteNodeSource
import map.addRotatedIconLayer
import map.addSymbolLayerWithOptions
import app.map.animateToPointsInt
import map.logStyleLayers
import app.map.moveCameraWithPadding
import app.map.queryFeaturesAt
import app.map.updateMapInteractions
import map.removeCymefenLayers
import map.updatePlanLandmarkSource
import timber.log.Timber
import app.viewmodel.PlanEditViewModel

/**
 * The view is its own map click listener: bind registers it and onDetachedFromWindow removes it.
 */
class PlanMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MapView(context, attrs, defStyle), OnMapClickListener {

    /**
     * Set only in bind; almost every method reads it, so calling any of them before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: PlanEditViewModel
    /**
     * Created in bind and fed by onTouchEvent, so a touch that arrives before bind would throw.
     */
    private lateinit var planGestureDetector: GestureDetector

    /**
     * The view model is stored first because loadStyleAndResources and the gesture callbacks read
     * it.
     */
    fun bind(lifecycleOwner: LifecycleOwner, viewModel: PlanEditViewModel) {
        this.viewModel = viewModel

        // Configure for planning use
        compass.enabled = false
        // Rotation and pitch are turned off, so the plan map stays flat and north-up.
        gestures.rotateEnabled = false
        gestures.pitchEnabled = false
        mapboxMap.updateMapInteractions()
        // This view receives map clicks until it is detached.
        mapboxMap.addOnMapClickListener(this)

        // The style load runs before the gesture detector is created, but resources are built
        // asynchronously, so nothing here waits for the map to be ready.
        loadStyleAndResources()

        // This detector runs next to Mapbox's own gesture handling. Scrolls, taps, double taps and
        // long presses hide the touchable-line highlight, and a short press shows it.
        planGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Always returns true, but onTouchEvent ignores the detector's result, so this never
            // stops the map's own gestures.
            private fun deselectTouchableLine(): Boolean {
                updateTouchableLine(null)
                return true
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                return deselectTouchableLine()
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                return deselectTouchableLine()
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                return deselectTouchableLine()
            }

            // Press highlighting works only once the route search use case reports
            // isUpdatedMaxBounds; before that the press is ignored.
            override fun onShowPress(e: MotionEvent) {
                if (!viewModel.routeSearchUseCase.isUpdatedMaxBounds) return
                // Screen pixels are converted to a geographic point because queryFeaturesAt takes
                // map coordinates.
                val point = mapboxMap.coordinateForPixel(ScreenCoordinate(e.x.toDouble(), e.y.toDouble()))
                mapboxMap.queryFeaturesAt(point, null, false) { features ->
                    val landmarkFeature = viewModel.findLandmarkFeature(features)
                    val routeNodeFeature = viewModel.findRouteNodeFeature(features)
                    // A landmark under the finger takes priority: a route node highlights lines
                    // only when no landmark feature is found there.
                    if (landmarkFeature == null && routeNodeFeature != null) {
                        // A route node without a numeric id property leaves the current highlight
                        // unchanged.
                        val id = routeNodeFeature.getNumberProperty("id")?.toLong() ?: return@queryFeaturesAt
                        updateTouchableLine(id)
                    }
                }
            }

            override fun onLongPress(e: MotionEvent) {
                deselectTouchableLine()
            }
        })

        subscribeUi(lifecycleOwner)
    }

    private fun subscribeUi(lifecycleOwner: LifecycleOwner) {
        // Each map command from the view model maps to exactly one drawing method. The observer
        // follows the given lifecycle, so commands stop arriving when that owner is destroyed.
        viewModel.uiEvents.observe(lifecycleOwner) { command ->
            when (command) {
                is PlanEditViewModel.MapCommand.MoveCameraPos -> moveCameraPos(command.point)
                is PlanEditViewModel.MapCommand.DrawPlanRoute -> drawPlanRoute(command.lines)
                is PlanEditViewModel.MapCommand.DrawPendingPlanRoute -> drawPendingPlanRoute(command.lines)
                is PlanEditViewModel.MapCommand.DrawLabels -> drawLabels()
                is PlanEditViewModel.MapCommand.DrawRotatableLabels -> drawRotatableLabels()
                is PlanEditViewModel.MapCommand.UpdatePlanRouteNode -> updatePlanRouteNode(command.pendingRouteNodeId, command.selectedRouteNodeId)
                is PlanEditViewModel.MapCommand.DrawSelectedLandmarkIcon -> drawSelectedLandmarkIcon(command.landmark)
                is PlanEditViewModel.MapCommand.RemoveSelectedLandmarkIcon -> removeSelectedLandmarkIcon()
                is PlanEditViewModel.MapCommand.HidePendingRoute -> applyPendingRouteVisibility(false)
            }
        }
    }

    fun adjustMapPlugin(ctaHeight: Int) {
        // Passes the CTA height and a 16 dp margin to applyTopEndLayout, which places the map's
        // plugins at the top end.
        applyTopEndLayout(ctaHeight, dp(16))
    }

    /**
     * Both line sources are replaced with empty line lists, so the confirmed and pending route
     * layers stay in place but draw nothing.
     */
    fun clearPlanRoute() {
        val style = mapboxMap.style ?: return
        style.addGeoJsonLineSource("cymefen-pending-plan-line-source", emptyList())
        style.addGeoJsonLineSource("cymefen-plan-line-source", emptyList())
    }

    fun loadStyleAndResources() {
        // The view model's selected map wins over the plan's map. A null map or one in Japan gets
        // the first style, and any other map gets the second.
        val map = viewModel.map ?: viewModel.editor.plan.map
        val styleUri = if (map == null || map.isInJapan) {
            "https://files.maps.example/cyberjapandata.json"
        } else {
            "mapbox://styles/example-team/YOUR_STYLE_ID"
        }
        // If the wanted style is already loaded, reloading is skipped and only the resources are
        // rebuilt; otherwise they are rebuilt in the load callback.
        if (mapboxMap.styleURI == styleUri) {
            loadResourcesAsync()
        } else {
            mapboxMap.loadStyle(styleUri) { loadResourcesAsync() }
        }
    }

    /**
     * Rebuilds pin-source from the checkpoints. A checkpoint can add up to three features at one
     * point, and one that is not a sleep stop, start or end adds none. For example, with A (sleep,
     * start), B and C (end), the result is [current at C, tent at A, start at A].
     */
    fun updatePins(checkpoints: List<Checkpoint?>, startCheckpoint: Checkpoint?, endCheckpoint: Checkpoint?) {
        val style = mapboxMap.style ?: return
        val source = style.getSource("pin-source") as GeoJsonSource? ?: return
        val features = mutableListOf<Feature>()
        checkpoints.forEach { checkpoint ->
            if (checkpoint == null) return@forEach
            val geometry = when {
                // A landmark position is used before a route node's coordinate, and a checkpoint
                // with neither is skipped.
                checkpoint.landmark != null -> Point.fromLngLat(checkpoint.landmark!!.longitude, checkpoint.landmark!!.latitude)
                // The route node coordinate is read as longitude at index 0 and latitude at index
                // 1, each cast to Number.
                checkpoint.routeNode?.coord != null -> Point.fromLngLat((checkpoint.routeNode.coord[0] as Number).toDouble(), (checkpoint.routeNode.coord[1] as Number).toDouble())
                else -> null
            } ?: return@forEach
            if ("sleep" == checkpoint.stayType) {
                features.add(Feature.fromGeometry(geometry, JsonObject().apply { addProperty("image-id", "tent-pin") }))
            }
            if (checkpoint == startCheckpoint) {
                features.add(Feature.fromGeometry(geometry, JsonObject().apply { addProperty("image-id", "start-pin") }))
            }
            if (checkpoint == endCheckpoint) {
                // The end pin is inserted at the front of the list, not appended like the other
                // pins.
                features.add(0, Feature.fromGeometry(geometry, JsonObject().apply { addProperty("image-id", "current-pin") }))
            }
        }
        source.featureCollection(FeatureCollection.fromFeatures(features))
    }

    /**
     * A null id hides the touchable-line layer. An id filters it to the map lines connected to
     * that route node and shows it. Nothing changes if the layer is missing.
     */
    fun updateTouchableLine(selectedId: Long?) {
        val style = mapboxMap.style ?: return
        val layer = style.getLayer("cymefen-plan-touchable-line-layer") as? LineLayer ?: return
        selectedId?.let {
            val ids = viewModel.routeSearchUseCase.getConnectedMapLineIds(it).toTypedArray()
            // The filter keeps a line only when its id property is in the literal array of
            // connected ids.
            layer.filter(inExpression(get(literal("id")), literal(ids.toList())))
            style.setStyleLayerProperty("cymefen-plan-touchable-line-layer", "visibility", Value(LayerVisibility.VISIBLE.value))
        } ?: run {
            style.setStyleLayerProperty("cymefen-plan-touchable-line-layer", "visibility", Value(LayerVisibility.NONE.value))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mapboxMap.removeOnMapClickListener(this)
    }

    override fun onMapClick(point: Point): Boolean {
        // The query runs asynchronously. The landmark handler is tried first and the route node
        // handler only if it declines; when neither handles the click, the pending route is
        // hidden.
        mapboxMap.queryFeaturesAt(point, null, false) { features ->
            if (!viewModel.onLandmarkFeatureClicked(features) && !viewModel.onRouteNodeFeatureClicked(features)) {
                showPendingRoute(false)
            }
        }
        // True is returned before the query finishes, so the click is always reported as consumed.
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The map handles the event first so panning and zooming still work, and the plan detector
        // then sees the same event.
        val result = super.onTouchEvent(event)
        planGestureDetector.onTouchEvent(event)
        return result
    }

    private fun moveCameraPos(point: Point) {
        mapboxMap.moveCameraWithPadding(point.latitude(), point.longitude(), null)
    }

    private fun drawPlanRoute(lines: List<DbMapLine>) {
        val style = mapboxMap.style ?: return
        // Hiding the pending route here also notifies the view model, because the confirmed route
        // replaces it.
        showPendingRoute(false)
        style.addGeoJsonLineSource("cymefen-plan-line-source", lines)
    }

    private fun drawPendingPlanRoute(lines: List<DbMapLine>) {
        val style = mapboxMap.style ?: return
        // The source is filled before the layers are shown, and showing does not notify the view
        // model.
        style.addGeoJsonLineSource("cymefen-pending-plan-line-source", lines)
        showPendingRoute(true)
    }

    private fun showPendingRoute(visible: Boolean) {
        // Without a loaded style nothing happens, and the view model is not notified either.
        mapboxMap.style ?: return
        applyPendingRouteVisibility(visible)
        // The view model is told only when the route is hidden; the view model's own hide command
        // applies the visibility directly so it is not reported back.
        if (!visible) viewModel.hidePendingRoute()
    }

    /**
     * Visibility is switched through the layer filters: a literal false filter matches no feature,
     * and true matches all. A missing line or cap layer is skipped on its own.
     */
    private fun applyPendingRouteVisibility(visible: Boolean) {
        val style = mapboxMap.style ?: return
        val lineLayer = style.getLayer("cymefen-pending-plan-line-layer") as LineLayer?
        val capLayer = style.getLayer("cymefen-pending-plan-line-layer-cap") as LineLayer?
        lineLayer?.filter(Expression.literal(visible))
        capLayer?.filter(Expression.literal(visible))
    }

    private fun drawLabels() {
        val style = mapboxMap.style ?: return
        viewModel.layers.forEach { layer ->
            style.addLabelLayer(context, String.format(Locale.US, "cymefen-layer%d-label-source", layer.id), viewModel.mapUseCase.getMapLabels(viewModel.shownMapId, layer.id), false)
        }
    }

    private fun drawRotatableLabels() {
        val style = mapboxMap.style ?: return
        viewModel.layers.forEach { layer ->
            style.addLabelLayer(context, String.format(Locale.US, "cymefen-layer%d-rotatable-label-source", layer.id), viewModel.mapUseCase.getMapLabels(viewModel.shownMapId, layer.id), false, hasRotation = true)
        }
    }

    /**
     * Shows at most two route nodes: the pending one whose status is pending and the selected one
     * whose status is selected. For example, pending 5 and selected null gives the filter id == 5
     * and status == "pending".
     */
    private fun updatePlanRouteNode(pendingRouteId: Long?, selectedRouteId: Long?) {
        val style = mapboxMap.style ?: return
        val layer = style.getLayer("cymefen-plan-route-node") as SymbolLayer? ?: return
        var expression1: Expression? = null
        var expression2: Expression? = null
        if (pendingRouteId != null) {
            expression1 = all(eq(get(literal("id")), literal(pendingRouteId)), eq(get(literal("status")), literal("pending")))
        }
        if (selectedRouteId != null) {
            expression2 = all(eq(get(literal("id")), literal(selectedRouteId)), eq(get(literal("status")), literal("selected")))
        }
        when {
            // With neither id the layer is hidden and its old filter is left unchanged.
            expression1 == null && expression2 == null -> {
                style.setStyleLayerProperty("cymefen-plan-route-node", "visibility", Value(LayerVisibility.NONE.value))
                return
            }
            expression1 != null && expression2 != null -> layer.filter(any(expression1, expression2))
            else -> layer.filter(expression1 ?: expression2!!)
        }
        style.setStyleLayerProperty("cymefen-plan-route-node", "visibility", Value(LayerVisibility.VISIBLE.value))
    }

    /**
     * The layer is created on first use. Each landmark type's image is registered once, and the
     * source is reused when present, otherwise created. Finally the layer filter is set to true to
     * show the icon.
     */
    private fun drawSelectedLandmarkIcon(landmark: Landmark) {
        val style = mapboxMap.style ?: return
        if (style.getLayer("cymefen-selected-landmark-layer") == null) {
            style.addFadingSymbolLayer("cymefen-selected-landmark-layer", "cymefen-selected-landmark-source", "cymefen-plan-landmark-layer", 1.5)
        }
        val feature = JsonObject()
        // One image id per landmark type, so landmarks of the same type share a bitmap.
        val imageId = "cymefen-landmark${landmark.landmarkTypeId}"
        if (style.getStyleImage(imageId) == null) {
            val landmarkTypes = viewModel.mapUseCase.getAllLandmarkTypes()
            style.addImage(imageId, DrawableUtils.loadBitmapForId(context, landmarkTypes, landmark.landmarkTypeId))
        }
        feature.addProperty("image-id", imageId)
        val geometry = Point.fromLngLat(landmark.longitude, landmark.latitude)
        val geoJson = Feature.fromGeometry(geometry, feature)
        (style.getSource("cymefen-selected-landmark-source") as? GeoJsonSource)?.feature(geoJson)
            ?: style.addSource(GeoJsonSource.Builder("cymefen-selected-landmark-source").feature(geoJson).build())
        (style.getLayer("cymefen-selected-landmark-layer") as SymbolLayer?)?.filter(Expression.literal(true))
    }

    /**
     * The source is removed, but the layer is kept and filtered to false, so the next
     * drawSelectedLandmarkIcon reuses it and adds the source again.
     */
    private fun removeSelectedLandmarkIcon() {
        val style = mapboxMap.style ?: return
        val source = style.getSource("cymefen-selected-landmark-source")
        if (source != null) {
            style.removeStyleSource("cymefen-selected-landmark-source")
        }
        (style.getLayer("cymefen-selected-landmark-layer") as SymbolLayer?)?.filter(Expression.literal(false))
    }

    /**
     * Map loading runs in the view model's scope. Any thrown error is logged and reported through
     * onMapError instead of crashing.
     */
    private fun loadResourcesAsync() {
        val style = mapboxMap.style ?: return
        val handler = CoroutineExceptionHandler { _, throwable ->
            Timber.d(throwable)
            viewModel.onMapError()
        }
        viewModel.viewModelScope.launch(handler) {
            val mapRelation = viewModel.mapUseCase.loadMap(viewModel.shownMapId)
            val dbMap = mapRelation.dbMap
            val lines = mapRelation.lines.filterNotNull()
            val landmarks = mapRelation.landmarks.filterNotNull()
            // The layer list is stored on the view model because the label methods iterate it
            // later.
            viewModel.layers = viewModel.mapUseCase.getLayers(viewModel.shownMapId)
            // Bounds are ordered west, north, east, south, and a missing edge becomes 0.0.
            val bounds = doubleArrayOf(dbMap.west ?: 0.0, dbMap.north ?: 0.0, dbMap.east ?: 0.0, dbMap.south ?: 0.0)
            val routeNodes = viewModel.mapUseCase.getRouteNodesByBounds(bounds).routeNodes
            // Route search data is loaded only when the map has lines.
            if (lines.isNotEmpty()) {
                viewModel.routeSearchUseCase.loadRouteData(lines, landmarks, routeNodes)
            }
            // Layers from a previous load are removed first so they are not added twice. The later
            // additions then stack in the order written, each new layer above the earlier ones.
            style.removeCymefenLayers()
            style.addMapOfflineAreaOutline(context, dbMap)
            style.addLayersFromMap(MapLayers.buildStyledRouteLayers(context, PlanEditViewModel.layerIdPrefix, "cymefen-line-cap-", lines))
            style.addPlanLineLayers(context)
            style.addPendingPlanLines(context)
            style.addLayersFromMap(MapLayers.buildPlanTouchableLayer(context, lines))
            // The route-node source is built from the route search use case's nodes, so it
            // reflects loadRouteData above when lines exist.
            style.addPlanRouteNodeSource(context, viewModel.routeSearchUseCase.routeNodes)
            style.addPlanRouteNodeLayer()
            style.addFadingSymbolLayer("cymefen-landmark-layer", "cymefen-landmark-source")
            style.addLandmarkSource(context, "cymefen-landmark-source", landmarks, viewModel.mapUseCase.getAllLandmarkTypes())
            addLayerRotatableLabelLayers()
            addLayerLabelLayers()
            val checkpoints = viewModel.routeCheckpoints
            // Pins and the checkpoint layer use only the checkpoints found in this map's data.
            // Start and end come from the full list, so a first checkpoint that was filtered out
            // gets no start pin.
            val planNodes = viewModel.routeSearchUseCase.filterCheckpointsInMapData(dbMap, checkpoints)
            addPinSourcesAndLayers()
            updatePins(planNodes, checkpoints.firstOrNull(), checkpoints.lastOrNull())
            // Both highlight layers start hidden after a rebuild.
            updatePlanRouteNode(null, null)
            updateTouchableLine(null)
            updateCheckpointLayer(planNodes)
            style.logStyleLayers("onMapReadied")
            flyTo(mapRelation.dbMap, planNodes)
            viewModel.onMapSelected(mapRelation.map)
        }
    }

    /**
     * Pairs each layer's label layer with the source that drawLabels fills.
     */
    private fun addLayerLabelLayers() {
        val style = mapboxMap.style ?: return
        viewModel.layers.forEach { layer ->
            style.addRotatedIconLayer(
                String.format(Locale.US, "cymefen-layer%d-label-layer", layer.id), String.format(Locale.US, "cymefen-layer%d-label-source", layer.id)
            )
        }
    }

    /**
     * Pairs each rotatable label layer with the source that drawRotatableLabels fills, with icons
     * turning with the map.
     */
    private fun addLayerRotatableLabelLayers() {
        val style = mapboxMap.style ?: return
        viewModel.layers.forEach { layer ->
            style.addRotatedIconLayer(
                String.format(Locale.US, "cymefen-layer%d-rotatable-label-layer", layer.id), String.format(Locale.US, "cymefen-layer%d-rotatable-label-source", layer.id), useMapRotation = true
            )
        }
    }

    /**
     * The old pin layer, source and images are removed before being added again, so repeated loads
     * start from a clean set. The layer goes before the source it reads.
     */
    private fun addPinSourcesAndLayers() {
        val style = mapboxMap.style ?: return
        style.removeStyleLayer("pin-layer")
        style.removeStyleSource("pin-source")
        style.removeStyleImage("current-pin")
        style.removeStyleImage("tent-pin")
        style.removeStyleImage("start-pin")
        style.addImage("current-pin", DrawableUtils.loadBitmap(context, R.drawable.pin_current_magenta))
        style.addImage("tent-pin", DrawableUtils.loadBitmap(context, R.drawable.icon_camping_pin))
        style.addImage("start-pin", DrawableUtils.loadBitmap(context, R.drawable.icon_pin_start))
        style.addSource(GeoJsonSource.Builder("pin-source").build())
        style.addSymbolLayerWithOptions("pin-layer", "pin-source", offset = listOf(0.0, -18.0))
    }

    /**
     * Removes the plan landmark layer and both plan line sources, then rebuilds the landmark
     * source from the given checkpoints and adds its layer again. Routes drawn earlier are lost
     * until drawPlanRoute or drawPendingPlanRoute adds their sources again.
     */
    private fun updateCheckpointLayer(checkpoints: List<Checkpoint>) {
        val style = mapboxMap.style ?: return
        style.removeStyleLayer("cymefen-plan-landmark-layer")
        style.removeStyleSource("cymefen-plan-line-source")
        style.removeStyleSource("cymefen-pending-plan-line-source")
        style.removeStyleSource("cymefen-plan-symbol-source")
        style.updatePlanLandmarkSource(checkpoints)
        style.addLandmarkSymbolLayer()
    }

    /**
     * An empty list centres on the map's position at zoom 13, with 0.0 for a missing coordinate.
     * Otherwise the camera fits the checkpoints with 80, 56, 80 and 56 dp paddings.
     */
    private fun flyTo(map: DbMap, checkpoints: List<Checkpoint?>) {
        if (checkpoints.isEmpty()) {
            mapboxMap.moveCameraWithPadding(map.latitude ?: 0.0, map.longitude ?: 0.0, 13.0)
        } else {
            // Only landmark checkpoints give points, so checkpoints that have only a route node do
            // not affect the camera.
            val points = checkpoints.mapNotNull { checkpoint ->
                checkpoint?.landmark?.let { Point.fromLngLat(it.longitude, it.latitude) }
            }
            mapboxMap.animateToPointsInt(points, dp(80), dp(56), dp(80), dp(56))
        }
    }
}
