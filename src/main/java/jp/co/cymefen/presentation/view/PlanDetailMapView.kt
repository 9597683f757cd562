/*
 * Shows a plan on a Mapbox map. bind sets up gestures and plugins and loads the style, and the
 * style callback prepares layers and replays checkpoints and route lines that arrived before the
 * style was ready. showCheckpoints, showMapLinesByCoords and showMapLinesByDbMapLines store their
 * input in the cached fields and draw into the loaded style. The rendered flags stop the replay
 * from drawing again. A tap reaches onMapClick, which queries rendered features and, for a
 * checkpoint symbol, opens a landmark annotation wired to the callback object.
 */
package jp.co.cymefen.presentation.view

import N5.Drawables

import Q5.DbLandmark
import Q5.DbMapLine
import Q5.LandmarkType

import W5.MapPluginHelper
import W5.PinImageFactory
import W5.SymbolOffsets

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet

import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.gestures.removeOnMapClickListener
import com.mapbox.maps.plugin.scalebar.scalebar

import d6.DensityUtils
import d6.MapCameraUtils
import d6.PlanStyleHelper

import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.presentation.activity.LandmarkDetailActivity
import jp.co.cymefen.presentation.activity.WebViewActivity
import jp.co.cymefen.presentation.view.annotation.LandmarkViewAnnotation

/**
 * プラン詳細マップ表示。
 */
class PlanDetailMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : MapViewInScrollView(context, attrs, defStyle), OnMapClickListener {

    /** 表示中プラン。チェックポイントタップ時の ViewAnnotation に渡す */
    var plan: Plan? = null

    /** [showCheckpoints] / [showMapLinesByCoords] / [showMapLinesByDbMapLines] が先に呼ばれた場合に再適用するためのキャッシュ */
    private var cachedCheckpoints: ArrayList<Checkpoint>? = null
    /**
     * Kept beside the checkpoints so a tap can look up a landmark's type by id.
     */
    private var cachedDbLandmarkTypes: List<LandmarkType>? = null
    private var cachedMapLinesByCoords: List<Coord>? = null
    private var cachedMapLinesByDbMapLines: List<DbMapLine>? = null
    /**
     * Set only after a draw against a loaded style; showMapElementsIfCached skips the checkpoint
     * replay once it is true.
     */
    private var checkpointsRendered: Boolean = false
    /**
     * Either line method sets this, so one successful line draw suppresses both line replays.
     */
    private var mapLinesRendered: Boolean = false

    /** [bind] の引数で上書きできるようフィールドに保持 */
    private var scaleBarMarginLeftPx: Int? = null
    /**
     * Default bottom camera padding, and the side padding flyTo uses when there is more than one
     * checkpoint.
     */
    private val dp48: Double = DensityUtils.dp(48)
    private var cameraPaddingBottomPx: Double = dp48
    private var disableScroll: Boolean = false
    private var cachedTargetPoint: Point? = null

    /** ViewAnnotation (ランドマーク詳細ポップアップ) の callback */
    private val callback = object : LandmarkViewAnnotation.Callback {
        // Builds a Landmark from the tapped DbLandmark and its optional type, then opens the
        // detail screen.
        override fun onClickLandmarkDetail(dbLandmark: DbLandmark, landmarkType: LandmarkType?) {
            context.startActivity(
                LandmarkDetailActivity.createIntent(
                    context,
                    Landmark.fromDbLandmark(dbLandmark, landmarkType, true),
                )
            )
        }

        override fun onClickLandmarkUrl(dbLandmark: DbLandmark) {
            context.startActivity(WebViewActivity.createIntent(context, dbLandmark.url ?: ""))
        }

        override fun onClickLandmarkRouteSearch(dbLandmark: DbLandmark) {
        }

        override fun onClickLandmarkOpenGoogleMap(dbLandmark: DbLandmark) {
        }

        override fun onClickConfirmPlan() {
        }

        override fun onClickConfirmRouteSearchResultPlan() {
        }
    }

    /** マップの設定とスタイル読み込みを行う。読み込み後はスタイル prepare → ランドマーク layer → 描画キャッシュ再適用 の順 */
    fun bind(
        scaleBarMarginLeftPx: Int? = null,
        cameraPaddingBottomPx: Double = dp48,
        disableScroll: Boolean = false,
        useNestedScrollView: Boolean = false,
    ) {
        // Stored before the style loads so later calls use these values: flyTo reads the camera
        // padding, and bindMapPluginForFullScreen reads the margin.
        this.scaleBarMarginLeftPx = scaleBarMarginLeftPx
        this.cameraPaddingBottomPx = cameraPaddingBottomPx
        this.disableScroll = disableScroll

        compass.enabled = false
        gestures.rotateEnabled = false
        gestures.pitchEnabled = false

        // The scale bar is hidden when the view sits inside a nested scroll view.
        scalebar.enabled = !useNestedScrollView

        // With scrolling disabled, touches are intercepted and this view registers no map click
        // listener, so onMapClick is not reached through bind.
        if (disableScroll) {
            setInterceptTouchEvent(true)
        } else {
            getMapboxMap().addOnMapClickListener(this)
        }

        // Style loading completes in this callback. show calls made earlier find no style, return
        // early, and are replayed by showMapElementsIfCached at the end of the callback.
        getMapboxMap().loadStyleUri("https://file.maps.example/cyberjapandata.json") { style ->
            PlanStyleHelper.prepareStyle(style)
            PlanStyleHelper.addLandmarkLayer(style, context, "cymefen-plan-landmark-layer")

            showMapElementsIfCached()
        }
    }

    /**
     * フルスクリーン表示用にマッププラグインを設定する。
     */
    fun bindMapPluginForFullScreen(scaleBarMarginLeftPx: Int) {
        // Passes both the new margin and the one stored by bind.
        MapPluginHelper.applyFullScreen(this, scaleBarMarginLeftPx, this.scaleBarMarginLeftPx)
    }

    fun drawTargetIcon(targetPoint: Point?) {
        // Does nothing until a style is loaded, and the point is not cached for a later replay on
        // that path.
        val style = getMapboxMap().getStyle() ?: return

        // The image, source and layer are created on the first call that finds them missing and
        // reused afterwards.
        var targetIconLayer = style.getLayer("cymefen-target-icon-layer") as SymbolLayer?
        var targetIconSource = style.getSource("cymefen-target-icon-source") as GeoJsonSource?
        if (targetIconLayer == null || targetIconSource == null) {
            val image = BitmapFactory.decodeResource(resources, Drawables.Y)
            style.addImage("cymefen-target", image)

            style.addSource(GeoJsonSource.Builder("cymefen-target-icon-source").build())
            PlanStyleHelper.addSymbolLayer(style, "cymefen-target-icon-layer", "cymefen-target-icon-source")

            targetIconLayer = style.getLayer("cymefen-target-icon-layer") as SymbolLayer?
            targetIconSource = style.getSource("cymefen-target-icon-source") as GeoJsonSource?
        }

        cachedTargetPoint = targetPoint
        // A null point leaves the old feature in the source but hides the layer through a constant
        // false filter. A non-null point replaces the feature, and the true filter shows it.
        val visible = targetPoint != null
        val builder = JsonObject().apply { addProperty("image-id", "cymefen-target") }
        if (targetPoint != null && targetIconSource != null) {
            val feature = Feature.fromGeometry(targetPoint, builder)
            targetIconSource.feature(feature)
        }
        targetIconLayer?.filter(Expression.all(Expression.literal(visible)))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removal runs whether or not bind registered the listener.
        getMapboxMap().removeOnMapClickListener(this)
    }

    override fun onMapClick(point: Point): Boolean {
        // Returns true for every click, so the click is consumed whatever the query finds.
        MapCameraUtils.queryRenderedFeatures(getMapboxMap(), point) { result ->
            // チェックポイントに当たらなければ、開いていた ViewAnnotation を閉じる
            if (!consumeAsCheckpointClick(result)) {
                viewAnnotationManager.removeAllViewAnnotations()
            }
        }
        return true
    }

    /**
     * チェックポイントマーカータップを ViewAnnotation 表示に変換。処理したら true を返す。
     */
    private fun consumeAsCheckpointClick(isFeatures: List<QueriedFeature>): Boolean {
        // チェックポイントマーカータップ時のアノテーション表示処理
        val pointFirst = isFeatures.firstOrNull { it.source == "cymefen-plan-symbol-source" } ?: return false
        val point = pointFirst.feature ?: return false
        // The first feature from the checkpoint symbol source is matched by its numeric id against
        // the cached landmarks. A tap before any checkpoints were cached therefore returns false.
        val id = point.getNumberProperty("id").toLong()
        val checkpoint = cachedCheckpoints?.firstOrNull { it.landmark?.id == id } ?: return false
        val landmark = checkpoint.landmark ?: return false
        // A missing type is allowed and is passed on as null.
        val landmarkType = cachedDbLandmarkTypes?.firstOrNull { it.id == landmark.landmarkTypeId }

        // The annotation is anchored at the feature's geometry, not at the tapped point.
        val coordinate = point.geometry() as Point? ?: return false

        // Only one annotation stays open at a time.
        viewAnnotationManager.removeAllViewAnnotations()

        LandmarkViewAnnotation(this, coordinate, landmark.id, callback)
            .addLandmarkViewAnnotation(landmark, landmarkType, plan)

        MapCameraUtils.easeTo(getMapboxMap(), coordinate.latitude(), coordinate.longitude())
        return true
    }

    /** 準備済みスタイルにランドマーク symbol とピンを投入し、カメラを合わせる。 */
    fun showCheckpoints(checkpoints: ArrayList<Checkpoint>?, dbLandmarkTypes: List<LandmarkType>?) {
        // Only a non-empty list replaces the cache. A null or empty call returns below and leaves
        // earlier checkpoints cached and drawn.
        if (checkpoints != null && checkpoints.isNotEmpty()) {
            cachedCheckpoints = checkpoints
            cachedDbLandmarkTypes = dbLandmarkTypes
        }
        if (checkpoints == null || checkpoints.isEmpty()) return
        // Without a style the input stays cached and checkpointsRendered stays false, so bind's
        // style callback draws it later.
        val style = getMapboxMap().getStyle() ?: return

        // Checkpoints without a landmark are skipped, and repeated type ids are kept.
        val ids = checkpoints.mapNotNull { it.landmark?.landmarkTypeId }.toLongArray()
        // The symbol source is removed before it is rebuilt, so repeated calls replace its
        // features instead of adding to them.
        style.removeStyleSource("cymefen-plan-symbol-source")
        PlanStyleHelper.addLandmarkIcons(style, context, dbLandmarkTypes, ids)
        PlanStyleHelper.addCheckpointFeatures(style, checkpoints)

        showCheckpointsPins(checkpoints)

        flyTo(checkpoints)
        checkpointsRendered = true
    }

    private fun showMapElementsIfCached() {
        if (!checkpointsRendered) {
            cachedCheckpoints?.let { showCheckpoints(it, cachedDbLandmarkTypes) }
        }
        if (!mapLinesRendered) {
            // This runs even when nothing was cached. A null list draws an empty line and still
            // sets mapLinesRendered.
            showMapLinesByCoords(cachedMapLinesByCoords)
            // Both methods write the same source id, so the DbMapLine call replaces the coordinate
            // line. It runs only when DbMapLine records were cached.
            cachedMapLinesByDbMapLines?.let { showMapLinesByDbMapLines(it) }
        }
    }

    /** チェックポイントにピンマーカーを表示する（スタート・テント・ゴール） */
    private fun showCheckpointsPins(checkpoints: ArrayList<Checkpoint>) {
        val style = getMapboxMap().getStyle() ?: return
        // 旧ピン関連をクリア（複数回 showCheckpoints 経由でも idempotent）
        style.removeStyleLayer("pin-layer")
        style.removeStyleSource("pin-source")
        style.removeStyleImage("start-pin")
        style.removeStyleImage("tent-pin")
        style.removeStyleImage("goal-pin")

        style.addImage("start-pin", PinImageFactory.createPinBitmap(context, Drawables.C1))
        style.addImage("tent-pin", PinImageFactory.createPinBitmap(context, Drawables.G1))
        style.addImage("goal-pin", PinImageFactory.createPinBitmap(context, Drawables.x1))

        val features = mutableListOf<Feature>()
        var startId = 0L
        // For example, checkpoints A (sleep), B and C yield a tent at A, then a start at A
        // inserted at the front, then a goal at C, giving start A, tent A, goal C. A checkpoint
        // without a landmark gets no pin, even at the first or last index.
        for (i in checkpoints.indices) {
            val checkpoint = checkpoints[i]
            val landmark = checkpoint.landmark ?: continue
            val point = Point.fromLngLat(landmark.longitude, landmark.latitude)
            if ("sleep" == checkpoint.stayType) {
                val properties = JsonObject().apply {
                    addProperty("image-id", "tent-pin")
                    add("offset", SymbolOffsets.offset(false))
                }
                features += Feature.fromGeometry(point, properties)
            }
            // startId is set only in the i == 0 branch below. With several checkpoints it holds
            // the first landmark's id here, so a goal at the start's landmark gets offset(true).
            if (i == checkpoints.size - 1) {
                val properties = JsonObject().apply {
                    addProperty("image-id", "goal-pin")
                    add("offset", SymbolOffsets.offset(landmark.id == startId))
                }
                features += Feature.fromGeometry(point, properties)
            }
            if (i == 0) {
                val properties = JsonObject().apply {
                    addProperty("image-id", "start-pin")
                    add("offset", SymbolOffsets.offset(false))
                }
                // The start feature always goes to the front of the list.
                features.add(0, Feature.fromGeometry(point, properties))
                startId = landmark.id
            }
        }

        val source = GeoJsonSource.Builder("pin-source").build()
        source.featureCollection(FeatureCollection.fromFeatures(features))
        style.addSource(source)

        val pinLayer = SymbolLayer("pin-layer", "pin-source").apply {
            iconImage("{image-id}")
            // Overlap and placement checks are ignored so that pins sharing a coordinate are all
            // drawn.
            iconAllowOverlap(true)
            iconIgnorePlacement(true)
            iconAnchor(IconAnchor.BOTTOM)
            iconSize(0.5)
        }
        // Each pin reads its image from the image-id property and its icon offset from the offset
        // property stored on its own feature.
        style.addLayer(pinLayer.iconOffset(Expression.get("offset")))
    }

    /** 表示範囲をチェックポイントにフィット。1件のみの場合は padding を 0 にする */
    private fun flyTo(checkpoints: ArrayList<Checkpoint>) {
        if (checkpoints.isEmpty()) return
        val isSingle = checkpoints.size == 1
        // For example, a single checkpoint gives padding 0 on the top, left and right, while the
        // bottom still uses cameraPaddingBottomPx (48dp unless bind changed it).
        val padding = if (isSingle) 0.0 else dp48
        val paddingBottom = cameraPaddingBottomPx
        val points = checkpoints.mapNotNull {
            val landmark = it.landmark ?: return@mapNotNull null
            Point.fromLngLat(
                landmark.longitude,
                landmark.latitude,
            )
        }
        if (points.isEmpty()) return
        // The fit is posted to the view's message queue instead of running inline.
        post {
            MapCameraUtils.fitPoints(
                getMapboxMap(),
                points,
                padding,
                padding,
                paddingBottom,
                padding,
            )
        }
    }

    fun showMapLinesByCoords(coords: List<Coord>?) {
        // The input is cached before the style check, and a null input overwrites an earlier
        // coordinate list.
        cachedMapLinesByCoords = coords
        val style = getMapboxMap().getStyle() ?: return
        // The source is removed first so the helper can add it again on repeated calls.
        style.removeStyleSource("cymefen-plan-line-source")
        PlanStyleHelper.addLineByCoords(style, "cymefen-plan-line-source", coords ?: emptyList())
        mapLinesRendered = true
    }

    fun showMapLinesByDbMapLines(mapLines: List<DbMapLine>?) {
        // Unlike showCheckpoints, a null input is cached too, and the replay then skips the
        // DbMapLine call through let.
        cachedMapLinesByDbMapLines = mapLines
        val style = getMapboxMap().getStyle() ?: return
        style.removeStyleSource("cymefen-plan-line-source")
        PlanStyleHelper.addLineByDbMapLines(style, "cymefen-plan-line-source", mapLines ?: emptyList())
        mapLinesRendered = true
    }
}
