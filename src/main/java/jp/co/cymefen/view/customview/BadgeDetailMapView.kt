/*
 * Shows a badge's landmarks on a map, highlights the selected one and reacts to taps and to view
 * model commands. setup stores the view model, configures the map and loads the style, whose
 * callback adds a base layer, fits the camera to all landmarks and draws their pins. After that,
 * subscribeUi applies each MapCommand the view model emits. A selected landmark's pin is hidden in
 * the shared landmark layer by a filter and drawn again through a separate layer and source pair
 * with fixed IDs, which is removed before each redraw. Map taps are sent on to the view model's
 * selectLandmark or unselectLandmark.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.domain.entity.response.BadgeLandmarkStatusType
import jp.co.cymefen.util.MapLayers
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.BackgroundLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.gestures.removeOnMapClickListener
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import app.map.animateToPointsInt
import app.map.moveCameraWithPadding
import app.map.queryFeaturesAt
import app.map.updateTrajectoryHeatmap
import map.addSymbolLayerWithOptions
import app.viewmodel.BadgeLandmarkViewModel

class BadgeDetailMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    MapView(context, attrs, defStyleAttr),
    OnMapClickListener {

    /**
     * Stays null until setup runs, so every method that reads it treats null as "nothing to draw".
     */
    private var viewModel: BadgeLandmarkViewModel? = null

    /**
     * Margins captured once from the plugins, so updateMapboxLogoMargin always adds to the
     * original value instead of piling up offsets on repeated calls.
     */
    private var defaultLogoMarginLeft: Float? = null
    private var defaultAttributeMarginLeft: Float? = null

    /**
     * Rebuilds all pins from the current badge statuses, then restores the selection. The old
     * selected pair goes first, so a stale highlight never outlives a refresh.
     */
    private fun drawLandmarkIcon() {
        removeSelectedLandmarkIcon()

        // ランドマークアイコンの描画
        MapLayers.updateLandmarkLayer(
            context,
            mapboxMap,
            viewModel?.badge?.badgeLandmarkStatuses ?: emptyList()
        )

        viewModel?.selectedLandmarkId?.let {
            updateLandmarkIconVisibility(it)
            drawSelectedLandmarkIcon(it)
        }
    }

    /**
     * Adds the highlight layer and then a one-feature source under the fixed IDs. Callers remove
     * any earlier pair first so those IDs are free. The feature's "image-id" property picks the
     * icon for the landmark's status.
     */
    private fun drawSelectedLandmarkIcon(landmarkId: Long) {
        val style = mapboxMap.style ?: return

        val statuses = viewModel?.badge?.badgeLandmarkStatuses ?: return

        val status = statuses.find { it.id == landmarkId } ?: return

        // レイヤーの追加
        style.addSymbolLayerWithOptions(
            layerId = SELECTED_LANDMARK_LAYER_ID,
            sourceId = SELECTED_LANDMARK_SOURCE_ID,
            size = 1.0,
        )

        // Iconのプロパティをセット
        val properties = JsonObject()
        val imageId = when (status.status) {
            BadgeLandmarkStatusType.CLIMBED -> "cymefen-completed_landmark"
            BadgeLandmarkStatusType.INELIGIBLE -> "cymefen-pending_landmark"
            BadgeLandmarkStatusType.NOT_CLIMBED -> "cymefen-landmark"
            else -> return
        }
        properties.addProperty("image-id", imageId)

        GeoJsonSource.Builder(SELECTED_LANDMARK_SOURCE_ID)
            .feature(
                Feature.fromGeometry(
                    Point.fromLngLat(status.longitude, status.latitude),
                    properties
                )
            )
            .build()
            .apply {
                style.addSource(this)
            }
    }

    /**
     * Each removal is guarded by a lookup, so this is harmless when nothing is selected or the
     * style is not loaded yet.
     */
    private fun removeSelectedLandmarkIcon() {
        val style = mapboxMap.style ?: return

        // 選択中ランドマークのレイヤーとソースを削除
        style.getLayer(SELECTED_LANDMARK_LAYER_ID)?.let {
            style.removeStyleLayer(SELECTED_LANDMARK_LAYER_ID)
        }

        style.getSource(SELECTED_LANDMARK_SOURCE_ID)?.let {
            style.removeStyleSource(SELECTED_LANDMARK_SOURCE_ID)
        }
    }

    private fun subscribeUi(lifecycleOwner: LifecycleOwner) {
        val viewModel = viewModel ?: return
        // SelectLandmark swaps the highlight, UnselectLandmark clears it and shows every pin,
        // MoveCameraPos recentres and Refresh redraws from scratch.
        viewModel.mapCommand?.observe(lifecycleOwner) {
            when (it) {
                is BadgeLandmarkViewModel.MapCommand.SelectLandmark -> {
                    removeSelectedLandmarkIcon()
                    updateLandmarkIconVisibility(it.selectedLandmarkId)
                    drawSelectedLandmarkIcon(it.selectedLandmarkId)
                }
                is BadgeLandmarkViewModel.MapCommand.UnselectLandmark -> {
                    removeSelectedLandmarkIcon()
                    updateLandmarkIconVisibility()
                }
                is BadgeLandmarkViewModel.MapCommand.MoveCameraPos -> {
                    // ズームレベルが12以下の場合のみ、ズームレベル12を指定する
                    val adjustZoom = if (mapboxMap.cameraState.zoom > 12.0) {
                        null
                    } else {
                        12.0
                    }
                    mapboxMap.moveCameraWithPadding(
                        latitude = it.latitude,
                        longitude = it.longitude,
                        zoom = adjustZoom,
                        bottomPadding = BADGE_DETAIL_MAP_PADDING_BOTTOM_DP,
                    )
                }
                is BadgeLandmarkViewModel.MapCommand.Refresh -> {
                    drawLandmarkIcon()
                }
            }
        }
    }

    /**
     * Gestures and plugins are configured before the style loads. The style callback is what draws
     * content, because layers need a loaded style.
     */
    private fun setupMapbox() {
        scalebar.enabled = false

        compass.enabled = false

        gestures.rotateEnabled = false
        gestures.pitchEnabled = false

        setupMapboxMapSettings()

        mapboxMap.addOnMapClickListener(this)

        mapboxMap.updateTrajectoryHeatmap(isShow = true)

        mapboxMap.loadStyle("mapbox://styles/example/style-placeholder") {
            initializeStyle(it)
        }
    }

    private fun setupMapboxMapSettings() {
        logo.position = Gravity.BOTTOM or Gravity.START
        attribution.position = Gravity.BOTTOM or Gravity.START

        // Must be read before updateMapboxLogoMargin changes these margins.
        defaultLogoMarginLeft = logo.marginLeft
        defaultAttributeMarginLeft = attribution.marginLeft

        updateMapboxLogoMargin()
    }

    /**
     * Both widgets get 8 dp added to their default left margin and sit 70 dp above the bottom. For
     * example, a default of 10 px plus 8 dp converted to 16 px gives 26 px.
     */
    private fun updateMapboxLogoMargin() {
        // ロゴ
        logo.marginLeft =
            (defaultLogoMarginLeft ?: 0F) + DensityUtils.dpToPxFloat(8)
        logo.marginBottom = DensityUtils.dpToPxFloat(70)
        // アトリビューション
        attribution.marginLeft =
            (defaultAttributeMarginLeft
                ?: 0F) + DensityUtils.dpToPxFloat(8)
        attribution.marginBottom = DensityUtils.dpToPxFloat(70)
    }

    /**
     * The transparent layer is added only when the style lacks it, so a repeated callback does not
     * add it twice. Camera and pins follow once the style is usable.
     */
    private fun initializeStyle(style: Style) {
        // 不透明度が0%のレイヤを追加しておく
        style.getLayer("base-layer")
            ?: run {
                BackgroundLayer("base-layer")
                    .backgroundOpacity(0.0)
                    .let { style.addLayer(it) }
            }

        flyToCameraPos()

        drawLandmarkIcon()
    }

    /**
     * Sets the shared layer's filter to "landmark-id is in the list", where the list is every
     * status ID except the selected one. For example, IDs 1, 2 and 3 with 2 selected give [1, 3].
     * The selected pin is then drawn only by the highlight layer. A null ID lists every status, so
     * all pins show.
     */
    private fun updateLandmarkIconVisibility(landmarkId: Long? = null) {
        val style = mapboxMap.style ?: return
        val layer =
            style.getLayer("cymefen-landmark-layer") as SymbolLayer? ?: return
        val currentFilter = Expression.get("landmark-id")
        // 選択中のIDは非表示対象にしない
        val disablePinIds = viewModel?.badge?.badgeLandmarkStatuses?.filter {
            landmarkId == null || it.id != landmarkId
        }?.map {
            it.id
        } ?: emptyList()
        val landmarkFilter =
            Expression.inExpression(currentFilter, Expression.literal(disablePinIds))
        layer.filter(landmarkFilter)
    }

    /**
     * Fits every landmark into view. The bottom padding is the half sheet height plus 48 dp, so a
     * 300 dp sheet gives 348 dp. The left and right sides share the same 56 dp constant.
     */
    private fun flyToCameraPos() {
        val landmarks = viewModel?.badge?.badgeLandmarkStatuses ?: return
        val positions = landmarks.map { Point.fromLngLat(it.longitude, it.latitude) }
        val bottomHalfSheetHeight = viewModel?.halfSheetHeight ?: 0
        mapboxMap.animateToPointsInt(
            points = positions,
            topPadding = DensityUtils.dpToPx(BADGE_DETAIL_MAP_PADDING_TOP_DP),
            leftPadding = DensityUtils.dpToPx(BADGE_DETAIL_MAP_PADDING_LEFT_DP),
            bottomPadding = DensityUtils.dpToPx(bottomHalfSheetHeight + BADGE_DETAIL_MAP_PADDING_HALF_BOTTOM_DP),
            rightPadding = DensityUtils.dpToPx(BADGE_DETAIL_MAP_PADDING_LEFT_DP),
            fitAllPoints = true,
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Pairs with the listener added in setupMapbox.
        mapboxMap.removeOnMapClickListener(this)
    }

    // ランドマークタップ判定
    override fun onMapClick(point: Point): Boolean {
        // Only the first hit from the shared landmark source counts. Its numeric "landmark-id"
        // becomes a Long and selects that landmark. Any other tap unselects and asks for the
        // half-height sheet.
        mapboxMap.queryFeaturesAt(point) { features ->

            val landmarkFeature = features
                .firstOrNull { it.source == "cymefen-landmark-source" }
                ?.feature
            val landmarkId = landmarkFeature?.getNumberProperty("landmark-id")?.toLong()

            if (landmarkId != null) {
                viewModel?.selectLandmark(landmarkId)
                return@queryFeaturesAt
            }

            viewModel?.unselectLandmark(BadgeLandmarkViewModel.BottomSheetState.HALF)
        }

        // 他のクリックを無効にする
        return true
    }

    /**
     * The view model is stored before setupMapbox and subscribeUi because both, and the style
     * callback they trigger, read it.
     */
    fun setup(lifecycleOwner: LifecycleOwner, viewModel: BadgeLandmarkViewModel) {
        this.viewModel = viewModel

        setupMapbox()
        subscribeUi(lifecycleOwner)
    }

    /**
     * Padding values are in dp and are converted where used. The two IDs name the highlight layer
     * and source that are removed and re-added on each selection.
     */
    companion object {
        private const val BADGE_DETAIL_MAP_PADDING_TOP_DP = 120
        private const val BADGE_DETAIL_MAP_PADDING_LEFT_DP = 56
        private const val BADGE_DETAIL_MAP_PADDING_HALF_BOTTOM_DP = 48
        private const val BADGE_DETAIL_MAP_PADDING_BOTTOM_DP = 56
        private const val SELECTED_LANDMARK_LAYER_ID = "cymefen-selected-landmark-layer"
        private const val SELECTED_LANDMARK_SOURCE_ID = "cymefen-selected-landmark-source"
    }
}
