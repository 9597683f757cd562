/*
 * Shows a plan-editing map in which landmarks, map lines, checkpoints, pins and route lines are
 * drawn as style layers and sources, and taps on them are reported to a Callback. bind must run
 * first: it stores the use cases and callback, registers the click listener, and loads the style,
 * and the style-load completion starts loadResourcesAsync. That reactive chain loads the map
 * record and its route nodes, builds every layer, places the pins and camera, and reports
 * onMapReadied or onMapReadyFailed. Every style-dependent method returns silently while no style
 * is loaded, and the view annotation held in viewAnnotation is rebuilt, never edited, whenever its
 * look changes.
 */
package jp.co.cymefen.presentation.view

import H6.m

import N5.G_2

import Q5.l_2
import Q5.n_2

import W5.N_2
import W5.P_2
import W5.n0_2

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.core.view.s_2

import com.google.gson.JsonObject
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.gestures.removeOnMapClickListener
import com.mapbox.maps.ScreenCoordinate

import d6.M_2
import d6.t_2
import d6.z_2

import java.util.Locale

import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.CheckpointNode
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.usecase.H_2
import jp.co.cymefen.domain.usecase.j0_2
import jp.co.cymefen.presentation.view.annotation.PlanEditCheckpointViewAnnotation

import n6.u_2
import n6.v_2

import o5.b_2

import o6.i_2
import o6.p_2

import q5.a_2

import s5.e_2

class PlanMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MapView(context, attrs, defStyleAttr), OnMapClickListener {
    interface Callback {
        fun onSelectLandmark(landmark: Landmark)
        fun onSelectMapLine(id: Long)
        fun onClickAddNodeButton(routeNode: CheckpointNode)
        fun onMapReadied(map: Map)
        fun onMapReadyFailed(throwable: Throwable)
        fun onShowPendingRoute(show: Boolean)
    }

    /**
     * Receives selection, add-node, readiness and pending-route events; every call site checks it
     * for null, so events are dropped while it is unset.
     */
    internal var callback: Callback? = null
    /**
     * Set only by bind; loadResourcesAsync and consumeAsLandmarkClick return early while it is
     * null.
     */
    private var mapUseCase: H_2? = null
    private var routeSearchUseCase: j0_2? = null
    /**
     * Holds the one popup on the map, and its data is the source the render methods rebuild from;
     * removeViewAnnotation resets it to null.
     */
    private var viewAnnotation: PlanEditCheckpointViewAnnotation? = null
    /**
     * Lateinit, so onTouchEvent throws if a touch arrives before bind has created it.
     */
    private lateinit var planGestureDetector: s_2

    /**
     * Must be called before any other method, because the fields it sets are what
     * loadResourcesAsync and the click handlers read.
     */
    fun bind(disposables: a_2, mapUseCase: H_2, routeSearchUseCase: j0_2, callback: Callback, mapId: Long, checkpoints: ArrayList<Checkpoint>) {
        this.mapUseCase = mapUseCase
        this.routeSearchUseCase = routeSearchUseCase
        this.callback = callback
        compass.enabled = false
        gestures.rotateEnabled = false
        gestures.pitchEnabled = false
        N_2.g(this, getContext().getResources().getDimension(G_2.x).toInt())
        z_2.r(getMapboxMap())
        getMapboxMap().addOnMapClickListener(this)
        // Loading waits for the style, because loadResourcesAsync returns at once while getStyle()
        // is null.
        getMapboxMap().loadStyleUri("https://files.mapservice.example/cyberjapandata.json") { loadResourcesAsync(disposables, mapId, checkpoints) }
        this.planGestureDetector = s_2(this.getContext(), object : GestureDetector.SimpleOnGestureListener() {
            // Clears the highlighted touchable line; returning true marks the gesture as handled
            // for the detector callbacks that need a Boolean.
            private fun deselectTouchableLine(): Boolean {
                updateTouchableLine(null)
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                return deselectTouchableLine()
            }

            override fun onShowPress(e: MotionEvent) {
                // Uses the routeSearchUseCase passed to bind rather than the field, and does
                // nothing unless its r() returns true.
                if (!routeSearchUseCase.r()) return

                val point = getMapboxMap().coordinateForPixel(ScreenCoordinate(e.getX().toDouble(), e.getY().toDouble()))
                z_2.k(getMapboxMap(), point, null, false) { queriedFeatures ->
                    val landmarkFeature = getLandmarkFeature(queriedFeatures)
                    val mapLineFeature = getMapLineFeature(queriedFeatures)
                    // A line is highlighted only when the press hits a map line and no landmark,
                    // so landmarks take priority as in onMapClick.
                    if (landmarkFeature == null && mapLineFeature != null) {
                        val id = mapLineFeature.getNumberProperty("id")
                        if (id != null) {
                            updateTouchableLine(id.toLong())
                        }
                    }
                }
            }

            override fun onLongPress(e: MotionEvent) {
                deselectTouchableLine()
            }

            // Any scroll, double tap, long press or confirmed single tap clears the highlight, so
            // it survives only until the next other gesture.
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                return deselectTouchableLine()
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                return deselectTouchableLine()
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        getMapboxMap().removeOnMapClickListener(this)
    }

    /**
     * Returns without loading or calling back if bind has not run or the style is not loaded yet.
     */
    fun loadResourcesAsync(disposables: a_2, mapId: Long, checkpoints: ArrayList<Checkpoint>) {
        val mapUseCase = this.mapUseCase ?: return
        val routeSearchUseCase = this.routeSearchUseCase ?: return
        val style = getMapboxMap().getStyle() ?: return

        // Loads the map record for mapId, then asks A0 for route nodes with four values from the
        // record, each null defaulting to 0.0, and hands both to the success handler as one value
        // destructured into (dbMapRelation, routeNodes).
        disposables.a(
            mapUseCase.D(mapId)
                .D { dbMapRelation ->
                    mapUseCase.A0(doubleArrayOf(
                        dbMapRelation.dbMap.t() ?: 0.0,
                        dbMapRelation.dbMap.n() ?: 0.0,
                        dbMapRelation.dbMap.e() ?: 0.0,
                        dbMapRelation.dbMap.q() ?: 0.0,
                    ))
                        .T { routeNodes -> v_2.a(dbMapRelation, routeNodes) }
                }
                .m0(K5.a_2.c())
                .X(b_2.e())
                .j0(
                    e_2 { (dbMapRelation, routeNodes) ->
                        if (dbMapRelation.lines.size > 0) {
                            // Skipped when the map has no lines, so g only ever receives a
                            // non-empty line list.
                            routeSearchUseCase.g(dbMapRelation.lines, dbMapRelation.landmarks, routeNodes)
                        }
                        M_2.V(style)
                        M_2.g(style, getContext(), dbMapRelation.dbMap)
                        // The cap layers are built with LINE_LAYER_ID_PREFIX, the same prefix
                        // getMapLineFeature matches sources against.
                        val lineCaps = P_2.a_6.e(getContext(), LINE_LAYER_ID_PREFIX, "cymefen-line-cap-", dbMapRelation.lines)
                        M_2.o(style, lineCaps)
                        M_2.y(style, getContext())
                        M_2.t(style, getContext())
                        val lineLayers = P_2.a_6.i(getContext(), dbMapRelation.lines)
                        M_2.o(style, lineLayers)
                        M_2.E(style, getContext(), routeSearchUseCase.t())
                        M_2.D(style)
                        M_2.L(style, "cymefen-landmark-layer", "cymefen-landmark-source")
                        M_2.m(style, getContext(), "cymefen-landmark-source", dbMapRelation.landmarks, mapUseCase.n())
                        val planCheckpoints = routeSearchUseCase.k(dbMapRelation.dbMap, checkpoints)
                        // Must run before updatePins, which returns early when "pin-source" does
                        // not exist yet.
                        addPinSourcesAndLayers()
                        // Requires a non-empty checkpoints list, since first() and last() throw on
                        // an empty one; the first gets the start pin and the last gets the current
                        // pin.
                        updatePins(planCheckpoints, checkpoints.first(), checkpoints.last())
                        // Starts with the route-node layer hidden and no line highlighted, because
                        // both update methods hide their layer when given null.
                        updatePlanRouteNode(null, null)
                        updateTouchableLine(null)
                        updateCheckpointLayer(planCheckpoints)
                        M_2.S(style, "onMapReadied")
                        flyTo(dbMapRelation.dbMap, planCheckpoints)
                        // Fires only after every layer, the pins and the camera have been set up.
                        if (callback != null) callback!!.onMapReadied(dbMapRelation.map)
                    },
                    e_2 { throwable ->
                        u7.a_2.a.d(throwable)
                        // The failure callback is skipped for a null throwable, which is still
                        // logged.
                        if (throwable != null) {
                            if (callback != null) callback!!.onMapReadyFailed(throwable)
                        }
                    }
                )
        )
    }

    /**
     * With no checkpoints, centers on the map record's g()/i() position (0.0 when null) at zoom
     * 13; otherwise fits the camera to the checkpoints' landmarks.
     */
    internal fun flyTo(dbMap: l_2, routeNodes: List<Checkpoint>) {
        if (routeNodes.isEmpty()) {
            val lat = if (dbMap.g() == null) 0.0 else dbMap.g() as Double
            val lng = if (dbMap.i() == null) 0.0 else dbMap.i() as Double
            z_2.e(getMapboxMap(), lat, lng, 13.0)
        } else {
            val points = ArrayList<Point?>()
            for (routeNode in routeNodes) {
                // Checkpoints without a landmark are left out, so if none have one an empty point
                // list is still passed on.
                if (routeNode == null) continue
                val landmark = routeNode.landmark ?: continue
                points.add(Point.fromLngLat(landmark.longitude, landmark.latitude))
            }
            // The same 56 and 80 values are used on opposite sides, so the fitted route stays
            // centered.
            val vertical = t_2.b(56).toDouble()
            val horizontal = t_2.b(80).toDouble()
            z_2.c(getMapboxMap(), points, horizontal, vertical, horizontal, vertical)
        }
    }

    /**
     * Removes the checkpoint layer and the three plan sources before M_2.F and M_2.w run, so route
     * data drawn earlier by drawPlanRoute or drawPendingPlanRoute is dropped as well.
     */
    internal fun updateCheckpointLayer(checkpoints: List<Checkpoint>) {
        val style = getMapboxMap().getStyle() ?: return

        style.removeStyleLayer("cymefen-plan-landmark-layer")
        style.removeStyleSource("cymefen-plan-line-source")
        style.removeStyleSource("cymefen-pending-plan-line-source")
        style.removeStyleSource("cymefen-plan-symbol-source")
        M_2.F(style, checkpoints)
        M_2.w(style)
    }

    /**
     * Replaces the whole pin collection on each call, so pins from earlier calls disappear.
     * Example: one checkpoint with stayType "sleep" that is both start and current yields tent,
     * then start, then current inserted at index 0, giving [current, tent, start].
     */
    fun updatePins(checkpoints: List<Checkpoint?>, startCheckpoint: Checkpoint?, currentCheckpoint: Checkpoint?) {
        val style = getMapboxMap().getStyle() ?: return

        val source = style.getSource("pin-source") as GeoJsonSource? ?: return

        val pinFeatures = ArrayList<Feature>()
        for (checkpoint in checkpoints) {
            if (checkpoint == null) continue

            var point: Point?
            if (checkpoint.landmark != null) {
                point = Point.fromLngLat(checkpoint.landmark!!.longitude, checkpoint.landmark!!.latitude)
            } else {
                // Without a landmark the route node's coord is used as [longitude, latitude]; a
                // checkpoint with neither is skipped.
                val coord = checkpoint.routeNode?.coord ?: continue
                point = Point.fromLngLat(coord.get(0) as Double, coord.get(1) as Double)
            }

            if ("sleep" == checkpoint.stayType) {
                val properties = JsonObject()
                properties.addProperty("image-id", "tent-pin")
                pinFeatures.add(Feature.fromGeometry(point, properties))
            }
            // The start and current comparisons use equality, not identity, so a checkpoint equal
            // to both gets both pins.
            if (checkpoint == startCheckpoint) {
                val properties = JsonObject()
                properties.addProperty("image-id", "start-pin")
                pinFeatures.add(Feature.fromGeometry(point, properties))
            }
            if (checkpoint == currentCheckpoint) {
                val properties = JsonObject()
                properties.addProperty("image-id", "current-pin")
                pinFeatures.add(0, Feature.fromGeometry(point, properties))  // 現在の登山ステータスは一番上に表示させるため、先頭に追加する
            }
        }

        val featureCollection = FeatureCollection.fromFeatures(pinFeatures)
        source.featureCollection(featureCollection)
    }

    /**
     * Recreates the pin layer, source and images on each style load; the image ids match the
     * "image-id" values written by updatePins.
     */
    private fun addPinSourcesAndLayers() {
        val style = getMapboxMap().getStyle() ?: return

        val pinLayerId = "pin-layer"
        val pinSourceId = "pin-source"

        // 重複しないようにするため
        style.removeStyleLayer(pinLayerId)
        style.removeStyleSource(pinSourceId)
        style.removeStyleImage("current-pin")
        style.removeStyleImage("tent-pin")
        style.removeStyleImage("start-pin")

        style.addImage("current-pin", n0_2.a.a(getContext(), N5.H_2.y1))
        style.addImage("tent-pin", n0_2.a.a(getContext(), N5.H_2.G1))
        style.addImage("start-pin", n0_2.a.a(getContext(), N5.H_2.C1))

        style.addSource(GeoJsonSource.Builder(pinSourceId).build())

        // The vertical offset of -18 is applied to every pin symbol in this layer.
        val offset = arrayOf(0.0, -18.0)
        M_2.v(style, pinLayerId, pinSourceId, null, 0.0, p_2.o(*offset))
    }

    /**
     * Shows only the route nodes matching the given ids with status "pending" or "selected".
     * Example: pendingNodeId 5 and selectedNodeId null give all(id == 5, status == "pending"), and
     * passing both ids joins the two with any.
     */
    fun updatePlanRouteNode(pendingNodeId: Long?, selectedNodeId: Long?) {
        val style = getMapboxMap().getStyle() ?: return
        val layer = style.getLayer("cymefen-plan-route-node") as SymbolLayer? ?: return

        var pendingExpression: Expression? = null
        var selectedExpression: Expression? = null

        if (pendingNodeId != null) {
            val idEqual = Expression.eq {
                get { literal("id") }
                literal(pendingNodeId)
            }
            val statusEqual = Expression.eq {
                get { literal("status") }
                literal("pending")
            }
            pendingExpression = Expression.all(idEqual, statusEqual)
        }
        if (selectedNodeId != null) {
            val idEqual = Expression.eq {
                get { literal("id") }
                literal(selectedNodeId)
            }
            val statusEqual = Expression.eq {
                get { literal("status") }
                literal("selected")
            }
            selectedExpression = Expression.all(idEqual, statusEqual)
        }

        // With both ids null the layer is hidden but its old filter stays in place until the next
        // non-null call.
        if (pendingExpression == null && selectedExpression == null) {
            style.setStyleLayerProperty("cymefen-plan-route-node", "visibility", Value(Visibility.NONE.value))
            return
        }

        var filter: Expression? = null
        if (pendingExpression != null && selectedExpression != null) {
            filter = Expression.any(pendingExpression, selectedExpression)
        } else if (pendingExpression != null) {
            filter = pendingExpression
        } else if (selectedExpression != null) {
            filter = selectedExpression
        }

        // Non-null here because the early return above leaves at least one of the two expressions
        // set.
        layer.filter(filter!!)
        style.setStyleLayerProperty("cymefen-plan-route-node", "visibility", Value(Visibility.VISIBLE.value))
    }

    /**
     * Empties both route sources instead of removing them, so their layers stay in place for later
     * draw calls.
     */
    fun clearPlanRoute() {
        val style = getMapboxMap().getStyle() ?: return
        val emptyLines: List<n_2?> = emptyList<n_2>()
        M_2.B(style, "cymefen-pending-plan-line-source", emptyLines)
        M_2.B(style, "cymefen-plan-line-source", emptyLines)
    }

    /**
     * The pending route is written first and then shown, which also tells the callback it is
     * visible.
     */
    fun drawPendingPlanRoute(lines: List<n_2>) {
        val style = getMapboxMap().getStyle() ?: return
        M_2.B(style, "cymefen-pending-plan-line-source", lines)
        showPendingRoute(true)
    }

    fun drawPlanRoute(lines: List<n_2>) {
        val style = getMapboxMap().getStyle() ?: return
        // Hides the pending route before drawing the confirmed one.
        showPendingRoute(false)
        M_2.B(style, "cymefen-plan-line-source", lines)
    }

    fun hideLandmarkViewAnnotation() {
        removeViewAnnotation()
    }

    /**
     * Replaces any existing popup; coord[0] is the longitude and coord[1] the latitude.
     */
    fun initPopup(node: CheckpointNode) {
        removeViewAnnotation()
        val point = Point.fromLngLat(node.coord[0].toDouble(), node.coord[1].toDouble())
        viewAnnotation = PlanEditCheckpointViewAnnotation(this, point, node)
        z_2.e(getMapboxMap(), point.latitude(), point.longitude())
    }

    /**
     * Does nothing when no popup is shown; otherwise reads its point and node before
     * removeViewAnnotation clears them, then rebuilds the popup in the no-button state.
     */
    fun renderLandmarkNoButtonViewAnnotation() {
        val data = viewAnnotation?.data
        if (data != null) {
            val point = data.a()
            val routeNode = data.b()
            removeViewAnnotation()
            viewAnnotation = PlanEditCheckpointViewAnnotation(this, point, routeNode)
            viewAnnotation!!.renderNoButtonView()
        }
    }

    /**
     * Same rebuild as renderLandmarkNoButtonViewAnnotation, ending in the error state.
     */
    fun renderLandmarkErrorViewAnnotation() {
        val data = viewAnnotation?.data
        if (data != null) {
            val point = data.a()
            val routeNode = data.b()
            removeViewAnnotation()
            viewAnnotation = PlanEditCheckpointViewAnnotation(this, point, routeNode)
            viewAnnotation!!.renderErrorView()
        }
    }

    /**
     * Rebuilds the popup in the add-point state; pressing its button closes the popup before the
     * node is reported through onClickAddNodeButton.
     */
    fun renderLandmarkAddPointViewAnnotation(isAdding: Boolean, progress: Int, distanceUpDown: u_2) {
        val data = viewAnnotation?.data
        if (data != null) {
            val point = data.a()
            val routeNode = data.b()
            removeViewAnnotation()
            viewAnnotation = PlanEditCheckpointViewAnnotation(this, point, routeNode)
            viewAnnotation!!.renderAddPointView(isAdding, progress, distanceUpDown) { checkpoint ->
                removeViewAnnotation()
                if (callback != null) callback!!.onClickAddNodeButton(checkpoint)
            }
        }
    }

    /**
     * Toggles the pending route with a constant filter, true keeping every feature and false none,
     * so the line data itself is kept. The callback is told even when the layers are missing.
     */
    private fun showPendingRoute(show: Boolean) {
        val style = getMapboxMap().getStyle() ?: return
        val pendingLineLayer = style.getLayer("cymefen-pending-plan-line-layer") as LineLayer?
        val pendingLineCapLayer = style.getLayer("cymefen-pending-plan-line-layer-cap") as LineLayer?

        pendingLineLayer?.filter(Expression.all(Expression.literal(show)))
        pendingLineCapLayer?.filter(Expression.all(Expression.literal(show)))

        if (callback != null) callback!!.onShowPendingRoute(show)
    }

    /**
     * Removes every view annotation on the map, not only the one held in viewAnnotation.
     */
    private fun removeViewAnnotation() {
        viewAnnotationManager.removeAllViewAnnotations()
        viewAnnotation = null
    }

    // OnMapClickListener
    override fun onMapClick(point: Point): Boolean {
        // The click is resolved in this asynchronous lambda, so the true returned below does not
        // depend on what was hit.
        z_2.k(getMapboxMap(), point, null, false) { queriedFeatures ->
            val consumed = consumeAsLandmarkClick(queriedFeatures) || consumeAsMapLineClick(queriedFeatures)
            // A click that hits neither a landmark nor a map line hides the pending route.
            if (!consumed) showPendingRoute(false)
        }

        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = super.onTouchEvent(event)
        planGestureDetector.a(event)
        return handled
    }

    /**
     * Turns a tapped landmark feature into a popup plus onSelectLandmark. It returns false, so map
     * lines are tried next, when the feature has no "landmark-id" or the landmark is not found.
     */
    private fun consumeAsLandmarkClick(queriedFeatures: List<QueriedFeature>): Boolean {
        removeViewAnnotation()

        val feature = getLandmarkFeature(queriedFeatures) ?: return false

        val landmarkId = feature.getNumberProperty("landmark-id")
        if (landmarkId == null) return false

        val landmarkIdLong = landmarkId.toLong()
        val mapUseCase = this.mapUseCase ?: return false

        val dbLandmark = mapUseCase.u(landmarkIdLong) ?: return false

        // A landmark whose i() is null looks up the mountain with id 0.
        val dbMountain = this.mapUseCase?.v(dbLandmark.i() ?: 0L)
        val point = feature.geometry() as Point? ?: Point.fromLngLat(0.0, 0.0)
        val routeNode = CheckpointNode.LandmarkNode(Landmark.fromDbLandmark(dbLandmark, dbMountain))
        viewAnnotation = PlanEditCheckpointViewAnnotation(this, point, routeNode)
        z_2.e(getMapboxMap(), point.latitude(), point.longitude())
        // The callback gets its own Landmark built from the same record, not the instance held by
        // the popup's node.
        if (callback != null) callback!!.onSelectLandmark(Landmark.fromDbLandmark(dbLandmark, dbMountain))
        return true
    }

    /**
     * Reports the "id" property of the first map-line feature; a line feature without it counts as
     * not handled.
     */
    private fun consumeAsMapLineClick(queriedFeatures: List<QueriedFeature>): Boolean {
        removeViewAnnotation()

        val feature = getMapLineFeature(queriedFeatures) ?: return false

        val mapLineId = feature.getNumberProperty("id")
        if (mapLineId == null) return false

        val mapLineIdLong = mapLineId.toLong()
        if (callback != null) callback!!.onSelectMapLine(mapLineIdLong)

        return true
    }

    /**
     * Returns the first feature from "cymefen-landmark-source", the source loadResourcesAsync
     * fills with landmarks, or null when none was hit.
     */
    internal fun getLandmarkFeature(queriedFeatures: List<QueriedFeature>): Feature? {
        var targetFeature: Feature? = null
        for (queriedFeature in queriedFeatures) {
            if (queriedFeature.source != "cymefen-landmark-source") continue

            targetFeature = queriedFeature.feature
            break
        }
        return targetFeature
    }

    /**
     * Returns the first feature for whose source m.H accepts LINE_LAYER_ID_PREFIX, or null if
     * there is none.
     */
    internal fun getMapLineFeature(queriedFeatures: List<QueriedFeature>): Feature? {
        var targetFeature: Feature? = null
        for (queriedFeature in queriedFeatures) {
            if (!m.H(queriedFeature.source, LINE_LAYER_ID_PREFIX)) continue

            targetFeature = queriedFeature.feature
            break
        }
        return targetFeature
    }

    /**
     * With an id, shows the touchable line layer limited to the ids that routeSearchUseCase.m
     * returns for that line. With null it only hides the layer and leaves the last filter in
     * place.
     */
    fun updateTouchableLine(mapLineId: Long?) {
        val style = getMapboxMap().getStyle() ?: return
        val routeSearchUseCase = this.routeSearchUseCase ?: return
        val touchableLineLayer = style.getLayer("cymefen-plan-touchable-line-layer") as? LineLayer? ?: return

        if (mapLineId != null) {
            val filter: Array<Long> = routeSearchUseCase.m(mapLineId).toTypedArray()
            touchableLineLayer.filter(Expression.inExpression {
                get { literal("id") }
                literal(i_2.W(filter))
            })
            style.setStyleLayerProperty("cymefen-plan-touchable-line-layer", "visibility", Value(Visibility.VISIBLE.value))
            return
        }

        style.setStyleLayerProperty("cymefen-plan-touchable-line-layer", "visibility", Value(Visibility.NONE.value))
    }

    companion object {
        /**
         * Locale.US keeps the digits ASCII whatever the device locale, so the prefix is always
         * "cymefen-layer35-". Line caps and line features are matched against this same string.
         */
        internal val LINE_LAYER_ID_PREFIX: String = "cymefen-layer%d-".format(Locale.US, java.lang.Long.valueOf(35))
    }
}
