/*
 * Shows a preview of one map before it is opened: the map and an optional coordinate come in
 * through the intent, the map view starts loading at once, and the map's relation data is fetched
 * on a background thread. The screen is revealed only when two things are done: the relation data
 * has loaded and the map view reports it is ready. Each of these sets a flag in UiState, and
 * updateUiState waits for both flags. While the activity is started it stays bound to
 * MapDownloadService so it can ask for live download status. Download events from the bus update
 * the flags on shownMap in place and re-render it through the presenter.
 */
package jp.co.cymefen.presentation.activity

import Q5.Landmark
import Q5.MemoMarker

import R5.LogPreviewBinding

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.location.Location
import android.os.Bundle
import android.os.IBinder
import android.view.View

import androidx.databinding.DataBindingUtil

import d6.CymefenError

import dagger.hilt.android.AndroidEntryPoint

import e6.AnalyticsApi

import i6.MapUnpublishedEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import jp.co.cymefen.R
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapDownloadEvent
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.OfflineRouteSearchUseCase
import jp.co.cymefen.domain.usecase.ToolTipUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.domain.usecase.ArrivalTimePredictionUseCase
import jp.co.cymefen.presentation.fragment.dialog.SelectableBottomSheetDialogFragment
import jp.co.cymefen.presentation.model.CameraMode
import jp.co.cymefen.presentation.presenter.LogPreviewPresenter
import jp.co.cymefen.presentation.presenter.MapDownloadHelper
import jp.co.cymefen.presentation.service.MapDownloadService
import jp.co.cymefen.presentation.view.LogMapView
import jp.co.cymefen.presentation.view.MapChangeDialog
import jp.co.cymefen.presentation.view.RouteTrafficInstructionDialog

/**
 * Acts as the map view's callback and the presenter's callback at the same time. Most map view
 * callbacks are left empty because the preview only needs map clicks, readiness and failure.
 */
@AndroidEntryPoint
class LogPreviewActivity : Hilt_LogPreviewActivity(), LogMapView.Callback, LogPreviewPresenter.Callback {
    @Inject lateinit var userUseCase: UserUseCase
    @Inject lateinit var mapUseCase: MapUseCase
    @Inject lateinit var memoUseCase: MemoUseCase
    @Inject lateinit var arrivalTimePredictionUseCase: ArrivalTimePredictionUseCase
    @Inject lateinit var offlineRouteSearchUseCase: OfflineRouteSearchUseCase
    @Inject lateinit var toolTipUseCase: ToolTipUseCase
    @Inject lateinit var preferenceRepo: PreferenceRepository
    @Inject lateinit var localDbRepository: LocalDbRepository

    private lateinit var binding: LogPreviewBinding
    private lateinit var mapDownloadHelper: MapDownloadHelper
    /**
     * Set only while the service is bound, between onStart and onStop. When it is null, the click
     * handler falls back to the flags kept on shownMap.
     */
    private var mapDownloadService: MapDownloadService? = null
    /**
     * Starts as the intent's map and is replaced by the relation's map once loading succeeds. The
     * event handlers change its download flags directly.
     */
    private lateinit var shownMap: Map
    private var coord: Coord? = null
    private val uiState = UiState()

    private lateinit var presenter: LogPreviewPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_log_preview)
        subscribeBus()
        activateFullScreen(binding.root)
        // The "map" extra is required and the !! throws if it is absent. createIntent always puts
        // it, while "coord" may be null.
        shownMap = intent.getParcelableExtra("map")!!
        coord = intent.getParcelableExtra("coord")
        mapDownloadHelper = MapDownloadHelper(this, userUseCase, mapUseCase)

        // The first render happens before any data has loaded. The full render is repeated later
        // from updateUiState.
        presenter = LogPreviewPresenter(binding).apply {
            setCallback(this@LogPreviewActivity)
        }
        presenter.render(shownMap, false)
        binding.mapView.bind(this, userUseCase.currentUserId, mapUseCase, memoUseCase, arrivalTimePredictionUseCase, offlineRouteSearchUseCase, preferenceRepo, localDbRepository)

        // Show the map as soon as it is known, then load its relation data for the rest of the screen
        disposables.add(
            mapUseCase.findMap(shownMap.id).map { it.toDbMap().apply { setNormalStyleUrl(it.normalStyleUrl) } }
                .flatMap { dbMap ->
                    runOnUiThread {
                        // flatMap runs on the io scheduler, so loadMap is posted to the UI thread.
                        // The map view starts loading while the relation request that follows is
                        // still running.
                        binding.mapView.loadMap(dbMap, coord)
                    }
                    return@flatMap mapUseCase.getOrDownloadMapRelation(shownMap.id)
                }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mapRelation ->
                    shownMap = mapRelation.map
                    // This is the data half of the readiness gate. On any error in the chain, an
                    // error is shown and the screen closes instead.
                    uiState.isDataLoaded = true
                    updateUiState()
                }, { throwable ->
                    CymefenError.showError(this, throwable)
                    finish()
                })
        )
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)

        // Start and complete events count only for this map's id. The later cancel branch checks
        // no id, so any cancel clears the downloading flag here.
        if (event is MapDownloadEvent && event.isStart(shownMap.id)) {
            shownMap.isDownloading = true
        } else if (event is MapDownloadEvent && event.isComplete(shownMap.id)) {
            shownMap.isDownloaded = true
            presenter.render(shownMap)
            // Once the download finishes, the downloaded map may be opened. If the current map
            // changes, the preview closes.
            MapDownloadHelper.openMapIfPossible(
                context = this,
                mapUseCase = mapUseCase,
                preferenceRepository = preferenceRepo,
                event = event,
                map = shownMap,
                coord = coord,
                sharedActionType = "map_preview",
                onMapChanged = { finish() },
            )
        } else if ((event is MapDownloadEvent && (event.isError(shownMap.id) || event.isCancel()))) {
            shownMap.isDownloading = false
            presenter.render(shownMap)
        } else if (event is MapUnpublishedEvent && event.mapId == shownMap.id) {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        val intent = MapDownloadService.createIntent(this)
        // Binding in onStart and unbinding in onStop ties the service connection to the time the
        // activity is visible.
        bindService(intent, mapDownloadServiceConnection, BIND_ADJUST_WITH_ACTIVITY)
    }

    override fun onStop() {
        super.onStop()
        unbindService(mapDownloadServiceConnection)
        // Clearing the field makes later clicks use the cached flags on shownMap instead of a
        // stale service.
        mapDownloadService = null
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onCompassCalibrationNeeded() {}
    override fun onFirstPuttingMyMarker(location: Location) {}
    override fun onCameraModeChanged(cameraMode: CameraMode) {}
    override fun onCameraRotated(rotating: Double) {}
    override fun onMapLayersReadied() {}
    override fun onMapClick() {
        // A map click is the only map view callback that the presenter acts on.
        presenter.updateBottomSheetStateOnMapClick()
    }
    override fun onClickMemoMarker(memoMarker: MemoMarker) {}
    override fun onClickConfirmPlan() {}
    override fun onClickArrivedTime() {}
    override fun onClickPredictionTime() {}
    override fun onClickGroupLocationSharingAvatarPin() {}
    override fun onClickRouteSearch(landmark: Landmark) {}
    override fun onClickConfirmRouteSearchResultPlan() {}

    override fun onMapReadied() {
        // This is the map half of the readiness gate.
        uiState.isMapReadied = true
        updateUiState()
    }

    override fun onMapReadyFailed(throwable: Throwable) {
        // If the map cannot be loaded, the preview cannot show anything, so it reports the error
        // and closes.
        CymefenError.toastError(this, R.string.map_cannot_be_loaded, 0)
        finish()
    }

    override fun onClickDownloadOrSeeMapButton() {
        // The service's answer wins when it is bound; the elvis falls back to the cached flag only
        // when the service is null. For example, with no binding and isDownloaded true, the map
        // change dialog is shown.
        if (mapDownloadService?.isDownloadCompleted(shownMap.id) ?: shownMap.isDownloaded) {
            // Only if the map change is confirmed does LogActivity open with this map and
            // coordinate, and the preview then closes.
            MapChangeDialog.showIfNeeded(this, mapUseCase, preferenceRepo, shownMap.id, onMapChanged = {
                startActivity(LogActivity.createIntent(this, shownMap.id, coord, "map_preview"))
                finish()
            })
        } else {
            // The running check uses the same service-first fallback. This keeps a second download
            // dialog from opening while a download is still in progress.
            if (mapDownloadService?.isRunning(shownMap.id) ?: shownMap.isDownloading) {
                CymefenError.toastError(this, R.string.download_is_processing)
            } else {
                AnalyticsApi.getInstance(this).sendEventMapDownload(shownMap.id, "map_dl_click")
                // The shared coordinate is passed on as a one-element list, or null when no
                // coordinate was given.
                mapDownloadHelper.showMapDownloadDialog(
                    shownMap,
                    actionSource = "preview",
                    sharedActionType = "map_preview",
                    sharedLocation = coord?.let { listOf(it) },
                )
            }
        }
    }

    override fun onClickHelpButton() {
        // Builds a bottom sheet with two help entries. Each entry opens its own help page in
        // WebViewActivity.
        val dialog = SelectableBottomSheetDialogFragment()
        dialog.addItem(getString(R.string.about_offline_map)) {
            startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/900004488186"))
        }
        dialog.addItem(getString(R.string.how_to_read_map)) {
            startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/900000968083"))
        }
        dialog.show(supportFragmentManager, null)
    }

    override fun onClickCloseButton() {
        // Routing the close button through the back dispatcher makes it take the same path as a
        // system back press.
        onBackPressedDispatcher.onBackPressed()
    }

    private fun updateUiState() {
        // Order does not matter. For example, if the map is ready first, the flags are (false,
        // true) and nothing happens. When the data arrives, both flags are true, so the progress
        // bar hides and the layers are fixed and drawn. Then the map is rendered and the popup
        // check runs.
        if (uiState.isDataLoaded && uiState.isMapReadied) {
            binding.progressCircular.visibility = View.GONE
            binding.mapView.fixLayersForPreview()
            binding.mapView.drawLayersAsync(disposables)
            presenter.render(shownMap)
            showPopupIfNeeded()
        }
    }

    private fun showPopupIfNeeded() {
        // The tooltip key is marked before the dialog appears, so the route traffic popup shows
        // only the first time.
        if (!toolTipUseCase.isChecked("route_traffic_popup")) {
            toolTipUseCase.checkOn("route_traffic_popup")

            RouteTrafficInstructionDialog.show(this) {
                startActivity(HowToReadMapActivity.createIntent(this))
            }
        }
    }

    private val mapDownloadServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // The safe cast gives null for any binder that is not a MapDownloadBinder, so the
            // service then stays unset.
            mapDownloadService = (binder as? MapDownloadService.MapDownloadBinder)?.getService()
        }
        override fun onServiceDisconnected(name: ComponentName?) {
            mapDownloadService = null
        }
    }

    /**
     * Both flags start false and nothing here resets them.
     */
    class UiState(
        var isDataLoaded: Boolean = false,
        var isMapReadied: Boolean = false,
    )

    companion object {
        fun createIntent(context: Context, map: Map, coord: Coord? = null, sharedActionType: String? = null): Intent {
            // The analytics event is sent when the intent is built. sharedActionType is used only
            // for this event and is not put into the intent.
            AnalyticsApi.getInstance(context).sendEventMap(map.id, sharedActionType)

            return Intent(context, LogPreviewActivity::class.java)
                .putExtra("map", map)
                .putExtra("coord", coord)
        }
    }
}
