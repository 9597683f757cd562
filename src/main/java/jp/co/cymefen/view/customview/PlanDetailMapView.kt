/*
 * Draws a plan on a Mapbox map: landmark symbols for checkpoints, start, tent and goal pins, a
 * route line and an optional target icon. A tap on a checkpoint opens a landmark annotation. bind
 * sets up the plugins and loads the style asynchronously. Each show method first caches its input
 * and returns early while no style is loaded. The style callback then replays the cached data
 * through showMapElementsIfCached. The rendered flags stop that replay from drawing an element a
 * second time. Taps query the rendered features, and every tap that does not hit a plan checkpoint
 * clears the open annotations.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.plugin.compass.compass
import app.db2.DbLandmark
import app.db2.DbLandmarkType
import app.db2.DbMapLine
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.gestures
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.util.DrawableUtils
import jp.co.cymefen.util.MapLayers
import jp.co.cymefen.util.applyTopEndLayout
import jp.co.cymefen.view.activity.LandmarkDetailActivity
import jp.co.cymefen.view.customview.annotation.LandmarkViewAnnotation
import app.map.animateToPoints
import app.map.jumpToCamera
import app.map.queryFeaturesAt
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.getSource
import map.*
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import app.res.DrawableIds
import com.mapbox.maps.plugin.scalebar.scalebar
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import jp.co.cymefen.util.DensityUtils

class PlanDetailMapView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    MapViewInScrollView(context, attributeSet, defStyleAttr), OnMapClickListener {

    /**
     * 48 dp in pixels: the default bottom camera padding, and the top, left and right padding when
     * more than one checkpoint is shown.
     */
    private val dp48 = DensityUtils.dpToPx(48)

    /**
     * Stored by bind and passed unchanged, even when null, to applyTopEndLayout.
     */
    private var scaleBarMarginLeftPx: Int? = null
    private var disableScroll = false
    private var cameraPaddingBottomPx = dp48.toDouble()

    /**
     * Passed to each landmark annotation opened by a tap.
     */
    var plan: Plan? = null

    /**
     * The last inputs given to the show methods, kept so they can be drawn once the style has
     * loaded.
     */
    private var cachedCheckpoints: ArrayList<Checkpoint>? = null
    private var cachedDbLandmarkTypes: List<DbLandmarkType>? = null
    private var cachedMapLinesByCoords: List<Coord>? = null
    private var cachedMapLinesByDbMapLines: List<DbMapLine>? = null
    private var cachedTargetPoint: Point? = null
    /**
     * Set only after a show call gets past the style check. Nothing resets either flag.
     */
    private var checkpointsRendered = false
    private var mapLinesRendered = false

    /**
     * Of these actions, only the detail action does anything: it opens LandmarkDetailActivity for
     * a Landmark built from the DB row and its type.
     */
    private val callback = object : LandmarkViewAnnotation.Callback {
        override fun onClickConfirmPlan() {}
        override fun onClickConfirmRouteSearchResultPlan() {}
        override fun onClickLandmarkOpenGoogleMap(dbLandmark: DbLandmark) {}
        override fun onClickLandmarkRouteSearch(dbLandmark: DbLandmark) {}

        override fun onClickLandmarkDetail(dbLandmark: DbLandmark, dbLandmarkType: DbLandmarkType?) {
            context.startActivity(
                LandmarkDetailActivity.createIntent(
                    context, Landmark.fromDbLandmark(dbLandmark, dbLandmarkType, true)
                )
            )
        }
    }

    fun bind(
        scaleBarMarginLeftPx: Int? = null,
        cameraPaddingBottomPx: Double = dp48.toDouble(),
        disableScroll: Boolean = false,
        hideScaleBar: Boolean = false
    ) {
        this.scaleBarMarginLeftPx = scaleBarMarginLeftPx
        this.cameraPaddingBottomPx = cameraPaddingBottomPx
        this.disableScroll = disableScroll

        compass.enabled = false
        gestures.rotateEnabled = false
        gestures.pitchEnabled = false
        scalebar.enabled = !hideScaleBar
        // With scrolling disabled, no click listener is added, so taps never open annotations.
        if (disableScroll) {
            setInterceptTouchEvent(true)
        } else {
            gestures.addOnMapClickListener(this)
        }

        // The style loads asynchronously. The symbol and line layers are added before the replay,
        // so the cached data is drawn into a style that already has them.
        mapboxMap.loadStyle("https://file.maps.example/cyberjapandata.json") { style ->
            style.addLandmarkSymbolLayer()
            style.addPlanLineLayers(context, "cymefen-plan-landmark-layer")
            showMapElementsIfCached()
        }
    }

    fun bindMapPluginForFullScreen(topMarginPx: Int) {
        applyTopEndLayout(topMarginPx, scaleBarMarginLeftPx)
    }

    /**
     * The first call adds the image, source and layer. Later calls find them by id and reuse them,
     * so a call only moves or hides the icon.
     */
    fun drawTargetIcon(cachedTargetPoint: Point?) {
        val s = mapboxMap.style ?: return
        val imageId = "cymefen-target"
        val layerId = "cymefen-target-icon-layer"
        val sourceId = "cymefen-target-icon-source"

        var targetIconLayer: SymbolLayer? = s.getLayer(layerId) as SymbolLayer?
        var targetIconSource: GeoJsonSource? = s.getSource(sourceId) as GeoJsonSource?

        if (targetIconLayer == null || targetIconSource == null) {
            val icon = BitmapFactory.decodeResource(resources, DrawableIds.target)
            s.addImage(imageId, icon)

            val baseSource = GeoJsonSource.Builder(sourceId)
            targetIconSource = baseSource.build()
            s.addSource(targetIconSource)

            s.addSymbolLayer(layerId, sourceId)

            // The layer and source are read back from the style after being added, so the code
            // below works on the objects the style holds.
            targetIconLayer = s.getLayer(layerId) as SymbolLayer?
            targetIconSource = s.getSource(sourceId) as GeoJsonSource?
        }

        this.cachedTargetPoint = cachedTargetPoint
        val hasTarget = cachedTargetPoint != null

        val properties = JsonObject()
        properties.addProperty("image-id", imageId)

        // A null point leaves the source's previous feature in place. Only the zero opacity below
        // hides it.
        cachedTargetPoint?.let { p ->
            targetIconSource?.let { src ->
                val feature = Feature.fromGeometry(p, properties)
                src.feature(feature)
            }
        }

        targetIconLayer?.let {
            // The opacity is a constant number, so the icon is fully shown or fully hidden.
            it.iconOpacity(if (hasTarget) 1.0 else 0.0)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        gestures.removeOnMapClickListener(this)
    }

    override fun onMapClick(point: Point): Boolean {
        // The query result arrives in a callback. The click is reported as consumed at once,
        // whatever the query finds.
        mapboxMap.queryFeaturesAt(point, null, false) { queriedFeatures ->
            if (!consumeAsCheckpointClick(queriedFeatures)) {
                viewAnnotationManager.removeAllViewAnnotations()
            }
        }
        return true
    }

    /**
     * Only a non-empty list replaces the cache, so a null or empty call keeps the last plan for
     * replay and draws nothing. Drawing uses the argument, which at this point equals the cached
     * list.
     */
    fun showCheckpoints(cachedCheckpoints: ArrayList<Checkpoint>?, cachedDbLandmarkTypes: List<DbLandmarkType>?) {
        if (!cachedCheckpoints.isNullOrEmpty()) {
            this.cachedCheckpoints = cachedCheckpoints
            this.cachedDbLandmarkTypes = cachedDbLandmarkTypes
        }
        if (cachedCheckpoints.isNullOrEmpty()) return
        val style = mapboxMap.style ?: return

        // Collects the landmark type ids present in the plan. Checkpoints without a landmark or
        // without a type id add nothing.
        val selectedLandmarkTypeIds = cachedCheckpoints.mapNotNull { checkpoint ->
            checkpoint.landmark?.landmarkTypeId
        }.toLongArray()

        // Removes any earlier symbol source before the checkpoints are written again.
        style.removeStyleSource("cymefen-plan-symbol-source")
        style.addLandmarkImages(context, cachedDbLandmarkTypes, selectedLandmarkTypeIds)
        style.updatePlanLandmarkSource(cachedCheckpoints)
        showCheckpointsPins(cachedCheckpoints)

        // The camera is fitted after the layers are updated. The flag is set only on this path,
        // which means the style was present.
        flyTo(cachedCheckpoints)
        checkpointsRendered = true
    }

    /**
     * Unlike showCheckpoints, this caches null or empty input as given. A null list is drawn as an
     * empty one.
     */
    fun showMapLinesByCoords(cachedMapLinesByCoords: List<Coord>?) {
        this.cachedMapLinesByCoords = cachedMapLinesByCoords
        val s = mapboxMap.style ?: return
        s.removeStyleSource("cymefen-plan-line-source")
        s.addLineSource("cymefen-plan-line-source", cachedMapLinesByCoords.orEmpty())
        mapLinesRendered = true
    }

    /**
     * Writes the same source id as showMapLinesByCoords, so whichever call runs last decides the
     * line shown.
     */
    fun showMapLinesByDbMapLines(cachedMapLinesByDbMapLines: List<DbMapLine>?) {
        this.cachedMapLinesByDbMapLines = cachedMapLinesByDbMapLines
        val s = mapboxMap.style ?: return
        s.removeStyleSource("cymefen-plan-line-source")
        s.addGeoJsonLineSource("cymefen-plan-line-source", cachedMapLinesByDbMapLines.orEmpty())
        mapLinesRendered = true
    }

    private fun consumeAsCheckpointClick(queriedFeatures: List<QueriedFeature>): Boolean {
        // Only the first feature from the plan symbol source counts. Hits on pins, lines or other
        // layers are ignored.
        val feature = queriedFeatures.firstOrNull {
            it.source == "cymefen-plan-symbol-source"
        } ?: return false
        val queriedFeature = feature.feature ?: return false

        // The feature's "id" property holds a landmark id, which is matched against the cached
        // checkpoints' landmarks.
        val landmarkId = queriedFeature.getNumberProperty("id").toLong()
        val list = cachedCheckpoints ?: return false

        val checkpoint = list.firstOrNull { it.landmark?.id == landmarkId } ?: return false
        val landmark = checkpoint.landmark ?: return false

        // The type may be missing from the cache. The annotation is still shown, with a null type.
        val dbLandmarkType = cachedDbLandmarkTypes?.firstOrNull { type ->
            landmark.landmarkTypeId == type.id
        }

        val point = queriedFeature.geometry() as Point? ?: return false

        // Clears any earlier annotation, so only one is open at a time.
        viewAnnotationManager.removeAllViewAnnotations()
        LandmarkViewAnnotation.addLandmarkViewAnnotation(this, point, callback, landmark, dbLandmarkType, plan)
        mapboxMap.jumpToCamera(point.latitude(), point.longitude())
        return true
    }

    private fun flyTo(checkpoints: ArrayList<Checkpoint>) {
        if (checkpoints.isEmpty()) return
        // A single checkpoint gets no padding except at the bottom
        val paddingTop = if (checkpoints.size == 1) 0.0 else dp48.toDouble()
        val paddingLeft = if (checkpoints.size == 1) 0.0 else dp48.toDouble()
        val paddingRight = if (checkpoints.size == 1) 0.0 else dp48.toDouble()
        // Example: one checkpoint gives 0 on the top, left and right and cameraPaddingBottomPx on
        // the bottom. Three checkpoints give dp48 on the top, left and right.
        val paddingBottom = cameraPaddingBottomPx

        // A checkpoint with no landmark is left out of the camera bounds.
        val points = checkpoints.mapNotNull { it.landmark?.let { landmark -> Point.fromLngLat(landmark.longitude, landmark.latitude) } }
        if (points.isEmpty()) return
        // post defers the camera animation to a later turn of the view's message queue instead of
        // running it inside the current call.
        post {
            mapboxMap.animateToPoints(points, paddingTop, paddingLeft, paddingBottom, paddingRight)
        }
    }

    private fun showCheckpointsPins(checkpoints: ArrayList<Checkpoint>) {
        val s = mapboxMap.style ?: return
        // The layer is removed before its source and images, because the style does not allow a
        // source to be removed while a layer still uses it.
        s.removeStyleLayer("pin-layer")
        s.removeStyleSource("pin-source")
        s.removeStyleImage("start-pin")
        s.removeStyleImage("tent-pin")
        s.removeStyleImage("goal-pin")
        s.addImage("start-pin", DrawableUtils.loadBitmap(this.context, DrawableIds.startPin))
        s.addImage("tent-pin", DrawableUtils.loadBitmap(this.context, DrawableIds.tentPin))
        s.addImage("goal-pin", DrawableUtils.loadBitmap(this.context, DrawableIds.goalPin))

        // Stays 0 until index 0 is processed. At that index the goal check runs before this value
        // is set.
        var startLandmarkId = 0L
        val features = mutableListOf<Feature>()

        // Example: for the landmarks A (start), B (sleep) and A again, the pins are start at A,
        // tent at B, and goal at A with an offset because it matches the start id. With a single
        // checkpoint, start and goal share the point with no offset.
        checkpoints.forEachIndexed { index, checkpoint ->
            checkpoint.landmark?.let { landmark ->
                val point = Point.fromLngLat(landmark.longitude, landmark.latitude)

                if ("sleep" == checkpoint.stayType) {
                    val jsonObject = JsonObject().apply {
                        addProperty("image-id", "tent-pin")
                        add("offset", MapLayers.createOffsetArray(false))
                    }
                    features.add(Feature.fromGeometry(point, jsonObject))
                }

                // The goal pin is offset when the goal is the same landmark as the start
                if (index == checkpoints.size - 1) {
                    val jsonObject = JsonObject().apply {
                        addProperty("image-id", "goal-pin")
                        add("offset", MapLayers.createOffsetArray(landmark.id == startLandmarkId))
                    }
                    features.add(Feature.fromGeometry(point, jsonObject))
                }

                if (index == 0) {
                    val jsonObject = JsonObject().apply {
                        addProperty("image-id", "start-pin")
                        add("offset", MapLayers.createOffsetArray(false))
                    }
                    // The start pin is inserted at the front of the list, ahead of any tent or
                    // goal pin already added for the same checkpoint.
                    features.add(0, Feature.fromGeometry(point, jsonObject))
                    startLandmarkId = landmark.id
                }
            }
        }

        // All pins share one source. Each feature's "image-id" picks its bitmap through the
        // "{image-id}" token below.
        val baseSource = GeoJsonSource.Builder("pin-source").run {
            build().also { it.featureCollection(FeatureCollection.fromFeatures(features)) }
        }
        s.addSource(baseSource)

        val symbol = SymbolLayer("pin-layer", "pin-source").apply {
            iconImage("{image-id}")
            // Overlap is allowed and placement is ignored, so pins at the same spot are all drawn
            // and are not hidden by other symbols.
            iconAllowOverlap(true)
            iconIgnorePlacement(true)
            iconAnchor(IconAnchor.CENTER)
            iconSize(0.5)
        }

        // Each pin's offset is read from its own "offset" property.
        s.addLayer(symbol.iconOffset(Expression.get("offset")))
    }

    /**
     * Runs after the style loads. Checkpoints are drawn only if some were cached and they have not
     * been drawn yet.
     */
    private fun showMapElementsIfCached() {
        if (!checkpointsRendered) {
            cachedCheckpoints?.let { checkpoints ->
                showCheckpoints(checkpoints, cachedDbLandmarkTypes)
            }
        }
        // The coordinate lines and the map-line lines share one source, so the map-line call,
        // made only when map lines were cached, replaces the coordinate line.
        if (!mapLinesRendered) {
            showMapLinesByCoords(cachedMapLinesByCoords)
            cachedMapLinesByDbMapLines?.let { showMapLinesByDbMapLines(it) }
        }
    }
}
