/*
 * Runs the recording screen by tying together three parties: the presenter and map view that draw
 * it, ActivityRecordingUseCase, which holds the recording state, and LogService, reached only
 * through local broadcasts. Requests go out through sendToService as actions carrying an
 * activity-type flag. Fixes, elapsed time and signal strength come back to logReceiver, which is
 * registered in onResume and removed in onPause. The receiver, the event-bus handler and the map
 * callbacks all use the presenter, which onCreate builds. Whether a recording is running is asked
 * of logUseCase.isSaving() each time rather than kept in this class.
 */
package jp.co.cymefen.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.db2.DbLandmark
import app.db2.DbMemoMarker
import app.extension.getParcelableExtraCompat
import app.extension.getSerializableExtraCompat
import app.extension.showFormattedToast
import app.res.ResourceIds
import app.ui.binding.MapScreenBinding3
import com.mapbox.geojson.Point
import dagger.hilt.android.AndroidEntryPoint
import event.ActivityTypeChangedEvent
import event.HeatmapEvent
import event.LayerEvent
import event.OtherTrackChangedEvent
import java.util.ArrayList
import javax.inject.Inject
import jp.co.cymefen.CymefenApp
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.OtherActivityUseCase
import jp.co.cymefen.domain.usecase.PlanProgressCalculator
import jp.co.cymefen.domain.usecase.PlanUseCase
import jp.co.cymefen.domain.usecase.RouteSearchUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.util.worker.ActivityUploadWorker
import jp.co.cymefen.util.worker.PlanReportWorker
import jp.co.cymefen.util.worker.SafeWatchPostWorker
import jp.co.cymefen.view.customview.LogMapView
import jp.co.cymefen.view.fragment.dialog.LogMemoCategoryBottomSheetDialogFragment
import jp.co.cymefen.view.model.CameraMode
import jp.co.cymefen.view.presenter.LogPresenter
import jp.co.cymefen.view.presenter.MemoListBottomSheetPresenter
import jp.co.cymefen.view.service.LogService
import jp.co.cymefen.viewmodel.LogViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * The recording screen (written: the first commit has its Hilt base, injector, exception handlers
 * and presenters, not the class). It shows the map and the recording's figures through
 * [LogPresenter] on the map screen's binding, starts [LogService] (which records the fixes) and
 * starts, pauses, resumes and finishes the recording through [ActivityRecordingUseCase], telling the
 * service by its local broadcasts. A finished recording is uploaded ([ActivityUploadWorker]) and the
 * screen goes back to the home screen.
 */
@AndroidEntryPoint
class LogActivity : Hilt_LogActivity(), LogPresenter.Callback, LogMapView.Callback {
    @Inject
    lateinit var localDbRepo: LocalDbRepository

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    @Inject
    lateinit var safeWatchRepo: SafeWatchRepository

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var logUseCase: ActivityRecordingUseCase

    @Inject
    lateinit var planUseCase: PlanUseCase

    @Inject
    lateinit var memoUseCase: MemoUseCase

    @Inject
    lateinit var otherTrackUseCase: OtherActivityUseCase

    @Inject
    lateinit var toolTipUseCase: ToolTipPreferences

    @Inject
    lateinit var arrivalTimePredictionUseCase: PlanProgressCalculator

    @Inject
    lateinit var offlineRouteSearchUseCase: RouteSearchUseCase

    lateinit var memoBottomSheetPresenter: MemoListBottomSheetPresenter

    /**
     * Inflated on first access, which is setContentView in onCreate; every later use shares that
     * one instance.
     */
    private val binding by lazy { MapScreenBinding3.inflate(layoutInflater) }
    val viewModel: LogViewModel by viewModels()
    /**
     * Built in onCreate; logReceiver, onSubscribeEventBus and the map callbacks all call it.
     */
    private lateinit var presenter: LogPresenter

    /**
     * Read once from the intent; an intent without the extra gives 0.
     */
    private val mapId: Long by lazy { intent.getLongExtra(KEY_MAP_ID, 0L) }

    /** The service is started only when every location permission is granted; a denial leaves it stopped. */
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // The result map is not read: the permissions are checked again, so a partial grant
            // counts as a denial.
            if (PermissionHelper.arePermissionsGranted(this, PermissionHelper.locationPermissions)) {
                startServiceIfStopped()
            } else {
                PermissionHelper.showLocationRationale(this)
            }
        }

    /** What the service broadcasts while this screen is in front: each fix with the totals, the time, the signal. */
    private val logReceiver = object : BroadcastReceiver() {
        // Broadcasts sent through LocalBroadcastManager are delivered on the main thread, so the
        // views can be updated here directly.
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // The intent carries no time: the elapsed time is read from logUseCase, and the
                // broadcast only marks when to refresh.
                LogService.ACTION_TIME_UPDATED -> presenter.updateActivityTime(logUseCase.recordingElapsedMillis)
                // A broadcast without the strength extra shows 0.
                LogService.ACTION_SATELLITE_UPDATED -> presenter.updateGpsStrength(intent.getIntExtra(LogService.KEY_SIGNAL_STRENGTH, 0))
                // A live fix and the resent last info carry the same extras, so both take the same
                // path.
                LogService.ACTION_LOCATION_CHANGED, LogService.ACTION_SEND_LAST_INFO -> updateLocationInfo(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        subscribeBus()

        // Opened while recording, the screen shows the recording's type; otherwise the one it was opened with.
        val activityType = if (logUseCase.isSaving()) logUseCase.currentActivityType
            else logUseCase.loadActivityType(intent.getLongExtra(KEY_ACTIVITY_TYPE_ID, 0L))
        // Only a screen opened while idle records its map as the shown map; during a recording the
        // stored value is left as it is.
        if (!logUseCase.isSaving()) preferenceRepo.shownMapId = mapId

        presenter = LogPresenter(binding, viewModel, this, preferenceRepo, localDbRepo, logUseCase, mapUseCase,
            arrivalTimePredictionUseCase, toolTipUseCase, this)
        // The type chosen above is shown as soon as the presenter exists.
        presenter.updateActivityType(activityType)

        binding.logMapView.bind(this, preferenceRepo.user, mapUseCase, memoUseCase, arrivalTimePredictionUseCase,
            offlineRouteSearchUseCase, preferenceRepo, localDbRepo)
        // createIntent always writes coords as an ArrayList, so the cast to List holds. An intent
        // without coords gives null, which loadMap receives as is.
        @Suppress("UNCHECKED_CAST")
        val coords = intent.getSerializableExtraCompat<ArrayList<Coord>>(KEY_COORDS) as List<Coord>?
        binding.logMapView.loadMap(mapId, coords)
        presenter.updateMapOnCreated(mapUseCase.getDbMap(mapId))
        binding.layerSettingBottomSheet.setup(preferenceRepo, mapUseCase, memoUseCase, otherTrackUseCase, logUseCase, true, binding.overlay)
        binding.groupLocationSharingBottomSheet.setup(viewModel, binding.overlay)
        viewModel.mapItems.observe(this) { binding.logMapView.drawGroupMemberViewAnnotations(it) }

        // Reopened during a recording, the screen takes its paused or running state from the
        // stored pause flag, and the map switches to saving mode.
        if (logUseCase.isSaving()) {
            presenter.setPausing(preferenceRepo.isPause, false)
            binding.logMapView.setSaving(true)
        }
        // 0 is getLongExtra's default when no landmark was passed, so only a real id opens the
        // popup.
        intent.getLongExtra(KEY_LANDMARK_ID, 0L).takeIf { it != 0L }?.let { binding.logMapView.showLandmarkPopupIfNeeded(it) }

        // The last step of onCreate: the service starts at once if location permission is held,
        // otherwise after the permission dialog.
        startServiceIfStoppedWithCheck()
    }

    private fun startServiceIfStoppedWithCheck() {
        if (PermissionHelper.arePermissionsGranted(this, PermissionHelper.locationPermissions)) {
            startServiceIfStopped()
        } else {
            locationPermissionLauncher.launch(PermissionHelper.locationPermissions)
        }
    }

    /**
     * Reached from the permission result, from onCreate's check and from onClickStartButton.
     */
    fun startServiceIfStopped() {
        LogService.start(this)
    }

    /**
     * A broadcast through LocalBroadcastManager stays in this process. The flag defaults to false
     * and is set only after the activity type changes.
     */
    private fun sendToService(action: String, updateActivityType: Boolean = false) {
        val intent = Intent(action).putExtra(LogService.KEY_UPDATE_ACTIVITY_TYPE, updateActivityType)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Missing extras read as 0 or false, so a broadcast without totals shows zeros. Calories also
     * depend on the user's paymentFuncAvailable, taken as false when there is no user. The route
     * is redrawn only while recording.
     */
    private fun updateLocationInfo(intent: Intent) {
        val location = intent.getParcelableExtraCompat<Location>(LogService.KEY_LOCATION)
        val hasAltitudeTile = intent.getBooleanExtra(LogService.KEY_HAS_ALTITUDE_TILE, false)
        presenter.updateLocation(location, hasAltitudeTile)
        binding.logMapView.onLocationChanged(location)
        presenter.updateDistance(intent.getFloatExtra(LogService.KEY_ACTIVITY_METERS, 0f))
        presenter.updateCumulativeUp(intent.getFloatExtra(LogService.KEY_ACTIVITY_CUMULATIVE_UP, 0f))
        presenter.updateCumulativeDown(intent.getFloatExtra(LogService.KEY_ACTIVITY_CUMULATIVE_DOWN, 0f))
        presenter.updateCalorie(preferenceRepo.user?.paymentFuncAvailable ?: false, intent.getIntExtra(LogService.KEY_ACTIVITY_CALORIE, 0))
        if (logUseCase.isSaving()) updateTracks()
    }

    /** The recorded route on the map and the altitude graph, from the recording's stored points. */
    private fun updateTracks() {
        // Every stored point of the recording is reloaded on each fix, in time order. A null
        // coordinate is drawn as 0.0: a point with longitude 139.7 and null latitude becomes
        // (139.7, 0.0). Without a current plan, the presenter gets plan id 0.
        val tracks = localDbRepo.getDbTracksByDbActivityTimeAsc(preferenceRepo.lastSaveActivity)
        binding.logMapView.drawMyRoutes(tracks.map { Point.fromLngLat(it.longitude ?: 0.0, it.latitude ?: 0.0) })
        presenter.updateTracks(mapId, logUseCase.currentPlan?.id ?: 0L)
    }

    /**
     * The base class sees each event first; event types not listed are ignored here.
     */
    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        when (event) {
            is ActivityTypeChangedEvent -> {
                presenter.updateActivityType(event.type)
                // Asks the service to resend its last info with the update flag set, so the
                // figures follow the new type.
                sendToService(LogService.ACTION_REQUEST_LAST_INFO, true)
            }
            is LayerEvent -> binding.logMapView.updateLayerVisibility(event.layerId, event.isVisible)
            is HeatmapEvent -> binding.logMapView.updateHeatmapLayerVisibility()
            is OtherTrackChangedEvent -> drawOtherTrack()
        }
    }

    /** The other track chosen in the layer sheet, from its stored points, and the sheet's row that names it; none clears it. */
    private fun drawOtherTrack() {
        // The same id drives both the route lookup and the sheet's selection, so the map and the
        // sheet always show the same track.
        val otherTrackId = otherTrackUseCase.getOtherTrack()
        binding.logMapView.showOtherRoutes(localDbRepo.getDbOtherTrackListByRemoteId(otherTrackId))
        binding.layerSettingBottomSheet.updateOtherTrack(otherTrackUseCase.fetchOtherActivities(), otherTrackId)
    }

    /** `LogService` shares locations only while the recording screen (or the home screen) is in front. */
    override fun onResume() {
        super.onResume()
        (application as CymefenApp).isLogActivityOnResumed = true
        // The four actions match the cases in logReceiver; a broadcast sent while the screen is
        // paused is not received.
        val filter = IntentFilter().apply {
            addAction(LogService.ACTION_LOCATION_CHANGED)
            addAction(LogService.ACTION_SEND_LAST_INFO)
            addAction(LogService.ACTION_TIME_UPDATED)
            addAction(LogService.ACTION_SATELLITE_UPDATED)
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(logReceiver, filter)
        presenter.onResume()
        binding.logMapView.onResume()
        viewModel.onResume()
        // Shows the time at once instead of waiting for the next ACTION_TIME_UPDATED; it shows 0
        // when not recording.
        presenter.updateActivityTime(if (logUseCase.isSaving()) logUseCase.recordingElapsedMillis else 0L)
        // Sent after the receiver is registered, so the resent location and totals can reach this
        // screen and fill it without waiting for a new fix.
        sendToService(LogService.ACTION_REQUEST_LAST_INFO)
    }

    /**
     * Undoes onResume's flag and registration; without the unregister, broadcasts would keep
     * calling into the paused screen.
     */
    override fun onPause() {
        super.onPause()
        (application as CymefenApp).isLogActivityOnResumed = false
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logReceiver)
        binding.logMapView.onPause()
    }

    // LogPresenter.Callback

    override fun onClickCloseButton() {
        // Close goes through the back dispatcher, so any registered back callback runs; minimize
        // below only finishes.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onClickMinimizeButton() {
        finish()
    }

    override fun onClickStartButton() {
        // Without permission, only the dialog is shown: a grant starts the service, but no
        // recording is saved until Start is pressed again.
        if (!PermissionHelper.arePermissionsGranted(this, PermissionHelper.locationPermissions)) {
            locationPermissionLauncher.launch(PermissionHelper.locationPermissions)
            return
        }
        // The plan is chosen and the new activity saved before the service is started and sent
        // ACTION_START_LOCATE.
        logUseCase.selectCurrentPlan(mapId)
        logUseCase.saveNewActivity(mapId)
        startServiceIfStopped()
        sendToService(LogService.ACTION_START_LOCATE)
        presenter.setPausing(false, preferenceRepo.isFirstTimeToStartActivity)
        binding.logMapView.setSaving(true)
    }

    override fun onClickPauseButton() {
        // The same order holds in pause and resume: the stored state changes first, then the
        // service drops or reconnects GPS, then the buttons switch.
        logUseCase.pauseRecording()
        sendToService(LogService.ACTION_DISCONNECT_GPS)
        presenter.setPausing(true)
    }

    override fun onClickResumeButton() {
        logUseCase.resumeRecording()
        sendToService(LogService.ACTION_CONNECT_GPS)
        presenter.setPausing(false)
    }

    /**
     * Saves the recording and stops the service; the saved activity is uploaded once online, the
     * safe-watch locations that a failed post kept are posted, and a recording on a plan gets its
     * report notification.
     */
    override fun onClickStopButton() {
        // The recording is finished before the service is stopped; an upload is queued only when
        // finishActivity returns a saved activity.
        val result = logUseCase.finishActivity()
        LogService.stop(this)
        if (result.dbActivity != null) {
            ActivityUploadWorker.enqueue(this)
        }
        if (safeWatchRepo.hasUnpostedLocations) {
            SafeWatchPostWorker.enqueue(this)
        }
        result.plan?.let { PlanReportWorker.enqueueReport(this, it) }
        HomeActivity.start(this)
        finish()
    }

    override fun onClickMenuButton() {
        // Differs from onClickActivityTypeButton only in passing false instead of true; both pass
        // whether the map has a heatmap layer.
        startActivity(LogSettingsActivity.createIntent(this, false, binding.logMapView.hasHeatmapLayer()))
    }

    override fun onClickMemoButton() {
        LogMemoCategoryBottomSheetDialogFragment().show(supportFragmentManager, LogMemoCategoryBottomSheetDialogFragment::class.java.simpleName)
    }

    override fun onClickCameraButton() {
    }

    override fun onClickPresentLocationButton() {
        binding.logMapView.changeCameraMode()
        presenter.updatePresentLocationButton(binding.logMapView.cameraMode)
    }

    override fun onClickCompass() {
        binding.logMapView.onClickCompass()
    }

    override fun onClickLayerSettingButton() {
        binding.layerSettingBottomSheet.show(this, mapId, false, binding.logMapView.hasHeatmapLayer())
    }

    override fun onClickEditPlanButton() {
    }

    override fun onClickConfirmBatterySaveButton() {
        startActivity(BatteryInfoActivity.createIntent(this))
    }

    override fun onClickCalorie() {
        startActivity(PremiumShortLpActivity.createIntent(this, "calorie"))
    }

    override fun onClickFinishRouteSearchButton() {
        presenter.hideFinishRouteSearchButton()
    }

    override fun onClickLocationSettings(brand: String?) {
    }

    override fun onCloseLocationSettings() {
    }

    override fun onClickActivityTypeButton() {
        startActivity(LogSettingsActivity.createIntent(this, true, binding.logMapView.hasHeatmapLayer()))
    }

    override fun onClickGroupLocationSharingButton() {
        // Without a sharing group, the button opens the settings screen instead of the sheet.
        if (logUseCase.hasLocationSharingGroup()) {
            binding.groupLocationSharingBottomSheet.show()
        } else {
            onClickMenuButton()
        }
    }

    /**
     * These three status buttons all open the same settings screen as the menu button.
     */
    override fun onClickCourseDepartureStatusButton() = onClickMenuButton()

    override fun onClickSafeWatchStatusButton() = onClickMenuButton()

    override fun onClickHelloCommStatusButton() = onClickMenuButton()

    override fun onTipsBottomChanged(y: Int) {
        // Moves the scale bar's top margin to the y the presenter reports for the tips' bottom.
        binding.logMapView.updateScaleBarMarginTop(y)
    }

    // LogMapView.Callback

    override fun onClickConfirmRouteSearchResultPlan() {
    }

    override fun onClickConfirmPlan() {
    }

    override fun onClickPredictionTime() {
    }

    override fun onClickArrivedTime() {
    }

    override fun onClickRouteSearch(dbLandmark: DbLandmark) {
    }

    override fun onClickGroupLocationSharingAvatarPin() {
        binding.groupLocationSharingBottomSheet.show()
    }

    override fun onMapReadied() {
        presenter.onMapReadied()
        // Layers are drawn first, then the other track, then the route while recording. An
        // exception in any step goes to LogActivityMapReadyExceptionHandler, and the steps after
        // it are skipped.
        lifecycleScope.launch(LogActivityMapReadyExceptionHandler(CoroutineExceptionHandler)) {
            binding.logMapView.drawLayersAsync()
            drawOtherTrack()
            if (logUseCase.isSaving()) updateTracks()
        }
    }

    override fun onMapReadyFailed(throwable: Throwable) {
        // Only a toast: the screen stays open without a map.
        showFormattedToast(ResourceIds.mapLoadFailed, 0)
    }

    override fun onMapLayersReadied() {
    }

    override fun onMapClick() {
        presenter.updateBottomSheetStateOnMapClick()
    }

    override fun onFirstPuttingMyMarker(location: Location) {
    }

    /**
     * The marker passed in is not used; only the bottom sheet's state changes.
     */
    override fun onClickMemoMarker(dbMemoMarker: DbMemoMarker) {
        presenter.updateBottomSheetStateOnMemoMarkerClick()
    }

    override fun onCompassCalibrationNeeded() {
        presenter.showCompassAccuracy()
    }

    override fun onCameraModeChanged(cameraMode: CameraMode) {
        presenter.updatePresentLocationButton(cameraMode)
    }

    override fun onCameraRotated(bearing: Double) {
        presenter.onCameraRotated(bearing)
    }

    companion object {
        private const val KEY_MAP_ID = "map_id"
        private const val KEY_ACTIVITY_TYPE_ID = "activity_type_id"
        private const val KEY_FROM = "from"
        private const val KEY_COORDS = "coords"
        private const val KEY_LANDMARK_ID = "landmark_id"
        private const val KEY_LANDMARK_MESSAGE = "landmark_message"

        /**
         * A null activityTypeId leaves the extra out, and onCreate then loads type 0.
         */
        fun createIntent(context: Context, mapId: Long, activityTypeId: Long? = null): Intent =
            Intent(context, LogActivity::class.java).putExtra(KEY_MAP_ID, mapId).apply {
                activityTypeId?.let { putExtra(KEY_ACTIVITY_TYPE_ID, it) }
            }

        /**
         * A null fromType is still written under KEY_FROM.
         */
        fun createIntent(context: Context, mapId: Long, fromType: String?): Intent =
            createIntent(context, mapId).putExtra(KEY_FROM, fromType)

        /**
         * One coordinate becomes a one-item list; null stays null, so no coords extra is written.
         */
        fun createIntent(context: Context, mapId: Long, coord: Coord?, from: String?): Intent =
            createIntent(context, mapId, coord?.let { listOf(it) }, from)

        /**
         * The list is copied into an ArrayList so it goes in as a Serializable extra, the type
         * onCreate reads back.
         */
        fun createIntent(context: Context, mapId: Long, coords: List<Coord>?, from: String?): Intent =
            createIntent(context, mapId, from).apply {
                coords?.let { putExtra(KEY_COORDS, ArrayList(it)) }
            }

        /**
         * Opened from the landmark notification: the screen shows the landmark's message on the map.
         */
        fun createLandmarkIntent(context: Context, mapId: Long, landmarkId: Long, message: String, coord: Coord?): Intent =
            createIntent(context, mapId, coord, null)
                .putExtra(KEY_LANDMARK_ID, landmarkId)
                .putExtra(KEY_LANDMARK_MESSAGE, message)
    }
}
