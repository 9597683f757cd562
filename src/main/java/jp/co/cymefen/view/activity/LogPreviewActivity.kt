/*
 * Shows a preview of one map and offers to download it or open it fully. onCreate reads the map
 * and optional coordinate from the intent, binds the map view and starts a coroutine that fetches
 * the map, loads its style into the view and then reloads the map entity. UiState holds the final
 * setup back until both that fetch and the view's onMapReadied callback have happened. The
 * download service is bound from onStart to onStop, and while bound its answers are used in place
 * of the download flags on shownMap. Event-bus messages update those flags, re-render, open the
 * map or close the screen.
 */
package jp.co.cymefen.view.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.location.Location
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.analytics.AppAnalytics
import app.db2.DbLandmark
import app.db2.DbMemoMarker
import app.extension.getSerializableExtraCompat
import app.extension.requireSerializableExtra
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.extension.showToast
import app.res.ResourceIds
import app.ui.binding.LogMapBinding
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.domain.entity.MapDownloadEvent
import event.HeatmapEvent
import event.MapIdEvent
import javax.inject.Inject
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.PlanProgressCalculator
import jp.co.cymefen.domain.usecase.RouteSearchUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.customview.HeatmapLayerPopupDialog
import jp.co.cymefen.view.customview.LogMapView
import jp.co.cymefen.view.customview.MapChangeDialog
import jp.co.cymefen.view.fragment.dialog.SelectableBottomSheetDialogFragment
import jp.co.cymefen.view.model.CameraMode
import jp.co.cymefen.view.presenter.LogPreviewPresenter
import jp.co.cymefen.view.presenter.MapDownloadHelper
import jp.co.cymefen.view.service.MapDownloadService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.json.JSONException
import logging.AppLogger
import jp.co.cymefen.util.DensityUtils
import kotlin.jvm.Throws

/**
 * プレビュー用ログ表示Activity
 * */
@AndroidEntryPoint
class LogPreviewActivity : Hilt_LogPreviewActivity(), LogMapView.Callback, LogPreviewPresenter.Callback {
    /**
     * Lazy, so it inflates on first use, which is the setContentView call in onCreate.
     */
    private val binding by lazy { LogMapBinding.inflate(layoutInflater) }
    @Inject
    lateinit var userUseCase: UserUseCase
    @Inject
    lateinit var preferenceRepo: PreferenceRepository
    @Inject
    lateinit var mapUseCase: MapUseCase
    @Inject
    lateinit var memoUseCase: MemoUseCase
    @Inject
    lateinit var arrivalTimePredictionUseCase: PlanProgressCalculator
    @Inject
    lateinit var offlineRouteSearchUseCase: RouteSearchUseCase
    @Inject
    lateinit var toolTipUseCase: ToolTipPreferences
    @Inject
    lateinit var localDbRepository: LocalDbRepository

    /**
     * Assigned in onCreate; any callback that reaches it earlier would throw.
     */
    private lateinit var presenter: LogPreviewPresenter

    /**
     * Two flags, set from different callbacks, that updateUiState checks before the final layer
     * and button setup.
     */
    private val uiState = UiState()

    /**
     * Starts as the intent extra and is replaced by the loaded map once the fetch finishes;
     * download events change its isDownloading and isDownloaded flags in place.
     */
    private lateinit var shownMap: Map
    private var coord: Coord? = null

    /**
     * Non-null only while the service connection is live; when it is null, the flags on shownMap
     * are used instead.
     */
    private var mapDownloadService: MapDownloadService? = null
    private lateinit var mapDownloadHelper: MapDownloadHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        subscribeBus()

        // The map extra is required, while the coordinate may be absent and stay null.
        shownMap = intent.requireSerializableExtra("map")
        coord = intent.getSerializableExtraCompat("coord")
        mapDownloadHelper = MapDownloadHelper(this, userUseCase, mapUseCase)

        presenter = LogPreviewPresenter(binding)
        presenter.callback = this
        // First render uses the intent's map before any remote data has arrived.
        presenter.render(shownMap, false)

        binding.map.bind(this, userUseCase.requireUser(), mapUseCase, memoUseCase, arrivalTimePredictionUseCase, offlineRouteSearchUseCase, preferenceRepo, localDbRepository)

        setupLayerSettingBottomSheet()

        // Any failure in the fetch shows an error toast and closes the screen, so a preview is
        // never left half loaded.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable -> this@LogPreviewActivity.showErrorToast(throwable); finish() }) {
            val mapRelation = mapUseCase.getMap(shownMap.id)
            val map = mapRelation.toDbMap()
            // Uses the heatmap style URL when the relation has one, otherwise the normal style
            // URL.
            map.downloadedStyleUrl = mapRelation.normalStyleWithHeatmapUrl ?: mapRelation.normalStyleUrl
            runOnUiThread {
                binding.map.loadMap(map, coord)
            }
            // A second load replaces shownMap, so later renders and download checks use the loaded
            // entity rather than the intent copy.
            val mapRelation2 = mapUseCase.loadMap(shownMap.id)
            shownMap = mapRelation2.map
            // Whichever of this line and onMapReadied runs second passes the gate in
            // updateUiState.
            uiState.isDataLoaded = true
            updateUiState()
        }
    }

    private val mapDownloadServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            // A binder of any other type leaves the field null, which falls back to the map's own
            // flags.
            mapDownloadService = (binder as? MapDownloadService.MapDownloadBinder)?.service
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mapDownloadService = null
        }
    }

    override fun onStart() {
        super.onStart()
        val intent = MapDownloadService.createIntent(this)
        // Paired with unbindService in onStop, so the service is bound only while the activity is
        // started.
        bindService(intent, mapDownloadServiceConnection, Context.BIND_ADJUST_WITH_ACTIVITY)
    }

    override fun onStop() {
        super.onStop()
        unbindService(mapDownloadServiceConnection)
        mapDownloadService = null
    }

    @Throws(JSONException::class)
    override fun onSubscribeEventBus(e: Any?) {
        super.onSubscribeEventBus(e)

        // Events are checked in order (start, complete, error, close, heatmap), and only the first
        // match is handled. A start event sets the flag without re-rendering.
        if (e is MapDownloadEvent && e.isStart(shownMap.id)) {
            shownMap.isDownloading = true
            return
        }

        // On completion the map is marked downloaded and re-rendered; the helper may then open the
        // map, calling finish through the lambda.
        if (e is MapDownloadEvent && e.isComplete(shownMap.id)) {
            shownMap.isDownloaded = true
            presenter.render(shownMap, false)
            MapDownloadHelper.openMapIfPossible(this, mapUseCase, preferenceRepo, e, shownMap, coord, "map_preview") {
                finish()
            }
            return
        }

        // Clears the downloading state on an error for this map, or on a batch-complete event
        // whose result code is not CODE_FINISH. The batch case does not check the map id, so it
        // also applies when another map's batch ends that way.
        if (e is MapDownloadEvent && (e.isError(shownMap.id) || (e.statusType == MapDownloadEvent.STATUS_TYPE_COMPLETE_ALL && e.resultCode != MapDownloadEvent.CODE_FINISH))) {
            shownMap.isDownloading = false
            presenter.render(shownMap, false)
            return
        }

        // An id event for this map closes the preview; events for other ids are ignored.
        if (e is MapIdEvent && e.mapId == shownMap.id) {
            finish()
            return
        }

        // Heatmap events refresh layer visibility whatever map they concern.
        if (e is HeatmapEvent) {
            binding.map.updateHeatmapLayerVisibility()
            return
        }
    }

    override fun onResume() {
        super.onResume()
        binding.map.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.map.onPause()
    }

    override fun onClickCloseButton() {
        // Goes through the back dispatcher, so closing is handled the same way as the system back
        // action.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onClickHelpButton() {
        val helpScreens = SelectableBottomSheetDialogFragment()
        helpScreens.addItem(getString(ResourceIds.helpHeatmap)) {
            startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/900004488186"))
        }
        helpScreens.addItem(getString(ResourceIds.helpOfflineMap)) {
            startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/900000968083"))
        }
        helpScreens.show(supportFragmentManager, null)
    }

    override fun onClickDownloadOrSeeMapButton() {
        // マップがダウンロードされていない場合にダウンロード、されている場合はLogActivityに遷移
        val isDownloaded = mapDownloadService?.let {
            it.isDownloadCompleted(shownMap.id)
        } ?: shownMap.isDownloaded
        if (isDownloaded) {
            // LogActivity starts and the preview finishes only through the dialog's positive
            // action.
            MapChangeDialog.showIfNeeded(this, mapUseCase, preferenceRepo, shownMap.id, onPositiveAction = {
                startActivity(LogActivity.createIntent(this@LogPreviewActivity, shownMap.id, coord, "map_preview"))
                finish()
            })
            return
        }
        // ダウンロード中の場合はトーストを表示
        val isRunning = mapDownloadService?.let {
            it.isRunning(shownMap.id)
        } ?: shownMap.isDownloading
        if (isRunning) {
            showToast(ResourceIds.downloadInProgress)
            return
        }
        // Logged only when the download dialog is about to be offered, not on the downloaded or
        // running branches.
        AppAnalytics.getInstance(this).logViewMapPreviewAction(shownMap.id, "map_dl_click")
        // The coordinate is passed as a one-element list, or null when none was given.
        mapDownloadHelper.showMapDownloadDialog(shownMap, "preview", "map_preview", coord?.let { listOf(it) })
    }

    override fun onMapReadied() {
        uiState.isMapReadied = true
        updateUiState()
    }

    override fun onMapReadyFailed(throwable: Throwable) {
        // The message is formatted with 0, and the screen then closes because the map cannot be
        // shown.
        showFormattedToast(ResourceIds.mapLoadFailed, 0)
        finish()
    }

    private fun updateUiState() {
        // Returns until both the data load and the map view are ready.
        if (!uiState.isDataLoaded || !uiState.isMapReadied) return

        binding.progress.visibility = View.GONE

        // Layers are fixed for preview before the asynchronous draw below.
        binding.map.fixLayersForPreview()

        // Unlike the load in onCreate, a drawing failure is only logged and the screen stays open.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable -> AppLogger.logError(throwable) }) {
            binding.map.drawLayersAsync()
            // ヒートマップレイヤーの設定ボタンの表示判定
            if (binding.map.hasHeatmapLayer()) {
                binding.button.visibility = View.VISIBLE
            } else {
                binding.button.visibility = View.GONE
            }

            // Second render, now with the loaded map and the presenter's default for the second
            // argument.
            presenter.render(shownMap)
            showPopupIfNeeded()
        }
    }
    private fun showPopupIfNeeded() {
        // Shown only if a heatmap layer exists and the flag is not yet set. The flag is set when
        // the popup is dismissed, so after a dismissal it does not appear again.
        if (!binding.map.hasHeatmapLayer() || toolTipUseCase.getFlag("key_heatmap_onboarding_popup")) return
        // ヒートマップレイヤー対応のポップアップを表示
        HeatmapLayerPopupDialog.show(this, preferenceRepo.isEnableHeatmapLayer, onLayerSettingChanged = {
            preferenceRepo.isEnableHeatmapLayer = it

            binding.map.updateHeatmapLayerVisibility()
        }, onDismiss = {
            toolTipUseCase.setFlag("key_heatmap_onboarding_popup")
        })
    }

    /**
     * 設定ボトムシートのセットアップ
     */
    private fun setupLayerSettingBottomSheet() {
        // No callbacks are passed to the layer sheet, and the overlay view is shared with it.
        binding.layerSheet.setup(
            preferenceRepo,
            mapUseCase,
            null,
            null,
            null,
            false,
            binding.overlay
        )

        // レイアウト確定後に展開時の高さを設定する
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed at once so the height is set a single time, after the first full layout.
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Screen height minus DensityUtils.dpToPx(56); for example, if that returns 168 on
                // a 2000px-tall screen, the expanded sheet is 1832px.
                val navigationHeight = resources.displayMetrics.heightPixels - DensityUtils.dpToPx(56)
                setupExpandedBottomSheetHeight(binding.layerSheet, navigationHeight)
            }
        })

        binding.button.setOnClickListener {
            // Heatmap availability is read at click time, so the sheet reflects the layers drawn
            // so far.
            binding.layerSheet.show(this, shownMap.id, true, binding.map.hasHeatmapLayer()) }
    }

    /**
     * ボトムシートの展開完了時の高さ
     */
    private fun setupExpandedBottomSheetHeight(view: ViewGroup, height: Int) {
        // The params are written back through the layoutParams setter, which makes the view lay
        // itself out again with the new height.
        val params = view.layoutParams
        params.height = height
        view.layoutParams = params
    }

    companion object {
        /**
         * The preview-view analytics event is logged when the intent is built, even if it is never
         * started.
         */
        fun createIntent(context: Context, map: Map, coord: Coord? = null, from: String? = null): Intent {
            AppAnalytics.getInstance(context).logViewMapPreview(map.id, from)
            return Intent(context, LogPreviewActivity::class.java)
                .putExtra("map", map)
                .putExtra("coord", coord)
        }
    }

    // User Interface State
    class UiState(var isDataLoaded: Boolean = false, var isMapReadied: Boolean = false)

    /**
     * Most LogMapView and presenter callbacks are empty in the preview; only map clicks, readiness
     * and failure do anything here.
     */
    override fun onClickPredictionTime() {
        // no-op
    }

    override fun onClickArrivedTime() {
        // no-op
    }

    override fun onClickConfirmPlan() {
        // no-op
    }

    override fun onClickGroupLocationSharingAvatarPin() {
        // no-op
    }

    override fun onClickMemoMarker(memoMarker: DbMemoMarker) {
        // no-op
    }

    override fun onClickRouteSearch(landmark: DbLandmark) {
        // no-op
    }

    override fun onClickConfirmRouteSearchResultPlan() {
        // no-op
    }

    /**
     * A map click is passed to the presenter so it can update its bottom sheet state.
     */
    override fun onMapClick() {
        presenter.updateBottomSheetStateOnMapClick()
    }

    override fun onFirstPuttingMyMarker(location: Location) {
        // no-op
    }

    override fun onMapLayersReadied() {
        // no-op
    }

    override fun onCameraModeChanged(cameraMode: CameraMode) {
        // no-op
    }

    override fun onCompassCalibrationNeeded() {
        // no-op
    }

    override fun onCameraRotated(bearing: Double) {
        // no-op
    }
}
