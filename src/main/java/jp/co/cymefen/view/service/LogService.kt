/*
 * Runs as a foreground service that logs the user's position during a saved activity.
 * LogLocationManager pushes each fix into onLocationChanged, which checks for tracking jumps,
 * stores the point, checks whether arrival predictions need updating, and forwards the result to
 * the log screen, the wearable, the notifiers and, at most every three minutes, the SafeWatch
 * server. Local broadcasts start, resume or pause logging and ask for the latest totals. Bluetooth
 * state broadcasts start and stop the BLE proximity exchange. While logging runs, two timers drive
 * a one-second screen tick and a one-minute notification update. Pausing sets
 * skipToDetectTrackingJump, and the next trackable fix clears it.
 */
package jp.co.cymefen.view.service

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import ble.BleConnectionManager
import app.extension.unregisterReceiverSafely
import app.navigation.CourseDepartureChecker
import app.navigation.LandmarkAlertChecker
import app.navigation.LogLocationManager

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.IBinder

import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable

import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import jp.co.cymefen.CymefenApp
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.entity.SafeWatchLocation
import jp.co.cymefen.domain.entity.ble.BleNearbyUser
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.PlanProgressCalculator
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.domain.usecase.WearableDataLayerUseCase
import jp.co.cymefen.util.CoordinateDistanceUtils
import jp.co.cymefen.util.NetworkStateLiveData
import jp.co.cymefen.util.NotificationHelper
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.util.SignalStrengthMonitor

/**
 * Hilt injects the fields below inside super.onCreate() of the generated base class, so no
 * injected field may be touched before that call in onCreate.
 */
@AndroidEntryPoint
class LogService : Hilt_LogService(), LogLocationManager.LocationListener, CapabilityClient.OnCapabilityChangedListener,
    MessageClient.OnMessageReceivedListener, BleConnectionManager.BleLocationListener {

    companion object {

        /**
         * Minimum gap, in minutes, between posts of the user's own location.
         * shouldPostMyLocationToServer turns it into 180,000 ms.
         */
        const val LOCATION_REST_THRESHOLD_MIN = 3


        const val LOCATION_MINIMUM_MOVED_METER = 20.0f

        const val LOCATION_LOGGABLE_ACCURACY_FINE = 50.0f
        const val LOCATION_LOGGABLE_ACCURACY_POOR = 200.0f

        // トラッキングがジャンプした場合と判断する距離
        const val LOCATION_TRACKING_JUMP_METER = 250.0f

        /**
         * Callers should start and stop the service only through these two helpers. stop() leads
         * to onDestroy, which tears everything down.
         */
        fun start(context: Context) {
            val intent = Intent(context, LogService::class.java)
            ForegroundServiceHelper.startServicePossiblyInForeground(context, intent)
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, LogService::class.java))
        }

        /**
         * Every action and extra key gets the class's simple name as a prefix, so
         * ACTION_START_LOCATE becomes "LogService.action_start_locate". Senders must use these
         * constants, because the receiver compares the strings exactly.
         */
        private val PREFIX = LogService::class.java.simpleName + "."
        /**
         * ACTION_CONNECT_GPS and ACTION_START_LOCATE lead to the same doStartOrResume call.
         * ACTION_DISCONNECT_GPS leads to doPause.
         */
        val ACTION_CONNECT_GPS = PREFIX + "action_connect_gps"
        val ACTION_DISCONNECT_GPS = PREFIX + "action_disConnect_gps"
        val ACTION_START_LOCATE = PREFIX + "action_start_locate"
        val ACTION_REQUEST_LAST_INFO = PREFIX + "action_request_last_info"
        val ACTION_STREET_PASS_STATE_CHANGED = PREFIX + "action_street_pass_state_changed"
        /**
         * The service sends the next four actions; it does not receive them. ACTION_SEND_LAST_INFO
         * is the reply to ACTION_REQUEST_LAST_INFO.
         */
        val ACTION_SEND_LAST_INFO = PREFIX + "action_send_last_info"
        val ACTION_LOCATION_CHANGED = PREFIX + "action_location_changed"
        val ACTION_TIME_UPDATED = PREFIX + "action_time_updated"
        val ACTION_SATELLITE_UPDATED = PREFIX + "action_satellite_updated"
        /**
         * The activity keys are shared by the ACTION_LOCATION_CHANGED and ACTION_SEND_LAST_INFO
         * broadcasts, so receivers can read both with the same code.
         */
        val KEY_LOCATION = PREFIX + "key_location"
        val KEY_HAS_ALTITUDE_TILE = PREFIX + "key_has_altitude_tile"
        val KEY_ACTIVITY_METERS = PREFIX + "key_activity_meters"
        val KEY_ACTIVITY_CUMULATIVE_UP = PREFIX + "key_activity_cumulative_up"
        val KEY_ACTIVITY_CUMULATIVE_DOWN = PREFIX + "key_activity_cumulative_down"
        val KEY_ACTIVITY_CALORIE = PREFIX + "key_activity_calorie"
        /**
         * Incoming extra on ACTION_REQUEST_LAST_INFO. When it is true, calories are recomputed for
         * the current activity type before the reply goes out. It defaults to false.
         */
        val KEY_UPDATE_ACTIVITY_TYPE = PREFIX + "key_update_activity_type"

        /**
         * Carries the satellite count from onGpsStatusChanged, despite the key's name.
         */
        val KEY_SIGNAL_STRENGTH = PREFIX + "key_signal_strength"
        val KEY_SHOULD_UPDATE_PREDICTION_TIME = PREFIX + "key_should_update_prediction_time"
        val KEY_IS_TRACKABLE = PREFIX + "key_is_trackable"
        val KEY_HAS_TRACKING_JUMP = PREFIX + "key_has_tracking_jump"
    }

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    @Inject
    lateinit var safeWatchRepository: SafeWatchRepository

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var logUseCase: ActivityRecordingUseCase

    @Inject
    lateinit var wearableDataLayerUseCase: WearableDataLayerUseCase

    @Inject
    lateinit var arrivalTimePredictionUseCase: PlanProgressCalculator


    @Inject
    lateinit var localDbRepo: LocalDbRepository

    /**
     * These objects are built in onCreate only after the location permission check passes, and
     * they are set back to null in onDestroy. Until then, every ?. call on them does nothing.
     */
    private var logLocationManager: LogLocationManager? = null
    private var bleConnectionManager: BleConnectionManager? = null
    private var foregroundServiceHelper: ForegroundServiceHelper? = null
    private var networkStateWatcher: SignalStrengthMonitor? = null
    /**
     * Time in milliseconds of the last attempted post of the user's own location. At 0 the
     * three-minute throttle always passes, and a failed post resets it to 0 so the next fix
     * retries.
     */
    private var lastPostedLocationToServer: Long = 0
    /**
     * The last plan, checkpoint and passing-point signature built by hasArrivedAtNewRoutePoint. It
     * changes only when that signature changes.
     */
    private var lastPassingPointSignature = ""

    // 一時停止から再開した直後の最初の測位ではジャンプ判定を行わない
    private var skipToDetectTrackingJump: Boolean = false

    /**
     * Both notifiers are fed only trackable fixes, from onLocationChanged.
     */
    private var courseDepartureNotifier: CourseDepartureChecker? = null
    private var landmarkNotifier: LandmarkAlertChecker? = null

    /**
     * Each java.util.Timer runs its tasks on its own background thread, so broadcastActivityInfo
     * and updateNotificationTime run off the main thread.
     */
    private var activityInfoTimer: Timer? = null
    private var activityInfoTimerTask: TimerTask? = null
    private var notificationTimer: Timer? = null
    private var notificationTimerTask: TimerTask? = null

    /**
     * Holds the SafeWatch post subscriptions. onDestroy clears them so no callback fires after the
     * BLE manager is gone.
     */
    private val disposables = CompositeDisposable()

    /**
     * Both clients are created on first use, which is the addListener calls in onCreate.
     */
    private val capabilityClient: CapabilityClient by lazy { Wearable.getCapabilityClient(this) }
    private val messageClient: MessageClient by lazy { Wearable.getMessageClient(this) }

    /**
     * Repeated start or resume broadcasts do not stack timers, because startTimerTask cancels any
     * running timers first.
     */
    private val localBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when {
                ACTION_START_LOCATE == action -> {
                    doStartOrResume()
                }

                ACTION_REQUEST_LAST_INFO == action -> {
                    val updateActivityType = intent.getBooleanExtra(KEY_UPDATE_ACTIVITY_TYPE, false)
                    sendLastInfo(updateActivityType)
                }

                ACTION_STREET_PASS_STATE_CHANGED == action -> {
                    updateSafeWatchUse()
                }

                ACTION_CONNECT_GPS == action -> {
                    doStartOrResume()
                }

                ACTION_DISCONNECT_GPS == action -> {
                    doPause()
                }
            }
        }
    }

    /**
     * Ignored unless an activity is being saved. Only STATE_ON and STATE_OFF matter; turning
     * states and a missing extra (-1) fall through. Turning Bluetooth on restarts BLE only when
     * the user's switch for it is on.
     */
    private val bluetoothBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (preferenceRepo.isSaving) {
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                when (state) {
                    BluetoothAdapter.STATE_ON -> if (preferenceRepo.isHelloCommSwitchedOn) {
                        bleConnectionManager?.startIfReady()
                    }

                    BluetoothAdapter.STATE_OFF -> bleConnectionManager?.stop()
                }
            }
        }
    }

    /**
     * Called every second from the timer thread. The tick is sent only while the log or home
     * screen is resumed, so nothing is broadcast when nobody is listening.
     */
    private fun broadcastActivityInfo() {
        if (!isLogActivityOnResumed && !isHomeActivityOnResumed) return
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(ACTION_TIME_UPDATED))
    }

    /**
     * Order matters: timers stop first so no tick or notification update runs while paused. The
     * foreground helper is then told, with false, that saving is not running, and the jump flag is
     * set so the first fix after resuming is not compared with the point stored before the pause.
     */
    private fun doPause() {
        stopTimerTask()
        logLocationManager?.pause()

        val activity = userUseCase.findSavingDbActivity()
        // With no saving activity, or one without a cymefen id, 0 is passed as the activity id.
        val activityId = activity?.cymefen ?: 0L
        foregroundServiceHelper?.startSavingForSaveActivityService(activityId, false)

        networkStateWatcher?.stopListening()

        // The distance covered during a pause can exceed LOCATION_TRACKING_JUMP_METER and would
        // otherwise be flagged as a jump.
        skipToDetectTrackingJump = true
        wearableDataLayerUseCase.sendPing()
    }

    /**
     * Resumes the location manager from the persisted totals (meters, active time, cumulative
     * climb and descent), so figures continue from their stored values. BLE use is then
     * re-evaluated, and the foreground helper is told, with true, that saving is running.
     */
    private fun doStartOrResume() {
        startTimerTask()
        logLocationManager?.start(
            preferenceRepo.lastMeters,
            preferenceRepo.lastRealActivityTimeMillis,
            preferenceRepo.lastCumulativeUp,
            preferenceRepo.lastCumulativeDown,
            logUseCase.currentActivityType
        )
        updateSafeWatchUse()

        val activity = userUseCase.findSavingDbActivity()
        val activityId = activity?.cymefen ?: 0L
        foregroundServiceHelper?.startSavingForSaveActivityService(activityId, true)

        networkStateWatcher?.startListening()

        wearableDataLayerUseCase.sendPing()
    }

    /**
     * Requires a stored user: if preferenceRepo.user is null, the !! throws a
     * NullPointerException. A null location history is passed through to
     * BleNearbyUser.fromLocations as is.
     */
    private fun getLastLocationAsBleNearbyUser(): BleNearbyUser {
        val locations = logLocationManager?.locationHistory
        val user = preferenceRepo.user!!
        return BleNearbyUser.fromLocations(user.id, user.name, locations)
    }

    /**
     * Returns true only when the plan, the last arrived checkpoint and the current passing point
     * together differ from the previous call. It returns false without touching the signature when
     * there is no saving activity, local id, cymefen id or current plan.
     */
    private fun hasArrivedAtNewRoutePoint(): Boolean {
        val currentActivity = userUseCase.findSavingDbActivity() ?: return false
        val activityId = currentActivity.id ?: return false
        val cymefenActivityId = currentActivity.cymefen ?: return false
        val dbTracks = localDbRepo.getDbTracksByDbActivityTimeAsc(activityId)
        val plan = logUseCase.currentPlan ?: return false
        val arrivedPoints = mapUseCase.getArrivedPoints()
        val checkpointTimes = arrivalTimePredictionUseCase.calcCheckpointArrivedDates(
            plan.checkpointWithMultiplier,
            arrivedPoints
        )
        val cymefenTracks = mapUseCase.getMapLines(cymefenActivityId, 35)
        val planLines = arrivalTimePredictionUseCase.buildPlanRouteLines(checkpointTimes, plan.checkpointWithMultiplier, cymefenTracks)
        val passingPoint = arrivalTimePredictionUseCase.findCurrentPassingPoint(planLines, checkpointTimes, dbTracks)
        val passingIndex = passingPoint.first
        // Scans from the end for the last non-null arrival time. For checkpointTimes [t0, t1,
        // null, null] this gives 1; when no checkpoint is arrived it stays -1.
        var lastCheckpointPoint = -1
        for (i in checkpointTimes.indices.reversed()) {
            if (checkpointTimes[i] != null) {
                lastCheckpointPoint = i
                break
            }
        }
        // プラン・最後に到着したチェックポイント・通過地点の組み合わせが前回から変わったときだけ true
        val signature = plan.id.toString() + "-" + lastCheckpointPoint + "-" + passingIndex
        // The signature is stored only on a change, so later fixes at the same point keep
        // returning false. With plan 7, checkpoint 1 and passing index 12, the signature is
        // "7-1-12".
        if (signature == lastPassingPointSignature) return false
        lastPassingPointSignature = signature
        return true
    }

    /**
     * Unlike hasArrivedAtNewRoutePoint, a missing cymefen id does not stop the check; 0L is used
     * instead. The result says whether updateArrivedLandmarks reported a change.
     */
    private fun insertDbArrivedPointIfNeeded(location: Location): Boolean {
        val currentActivity = userUseCase.findSavingDbActivity() ?: return false
        val cymefenActivityId = currentActivity.cymefen ?: 0L
        val cymefenTracks = mapUseCase.getMapLines(cymefenActivityId, 35)
        return arrivalTimePredictionUseCase.updateArrivedLandmarks(cymefenActivityId, mapUseCase.getArrivedPoints(), cymefenTracks, location)
    }

    /**
     * Thin wrappers, so the four prediction triggers in onLocationChanged read alike. Their side
     * effects live in PlanProgressCalculator.
     */
    private fun insertDbRestPointIfNeeded(): Boolean {
        return arrivalTimePredictionUseCase.saveRestPointIfNeeded()
    }

    private fun isDepartedLastArrivedCheckpoint(): Boolean {
        return arrivalTimePredictionUseCase.hasJustLeftArrival()
    }

    /**
     * Both flags are read from the application object on every access. The cast throws if the
     * application is not a CymefenApp.
     */
    private val isHomeActivityOnResumed: Boolean
        get() = (applicationContext as CymefenApp).isHomeActivityOnResumed

    private val isLogActivityOnResumed: Boolean
        get() = (applicationContext as CymefenApp).isLogActivityOnResumed

    /**
     * The timestamp is set before the request, so fixes that arrive while the post is in flight do
     * not trigger a second post. Nothing is posted, and the timestamp is left as is, when there is
     * no last location yet. On success, the returned locations mark users in the BLE registry.
     */
    private fun postMyAndOtherLocations() {
        val userId = preferenceRepo.userId
        val lastLocation = logLocationManager?.lastLocation
        if (lastLocation != null) {
            val location = SafeWatchLocation.fromLocation(userId, lastLocation)
            lastPostedLocationToServer = System.currentTimeMillis()

            disposables.add(safeWatchRepository.postSafeWatchLocationsRx(listOf(location)).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({ locations ->
                bleConnectionManager?.userRegistry?.markAllUsers(BleNearbyUser.fromSafeWatchLocations(locations))
            }) {
                // Resetting to 0 makes shouldPostMyLocationToServer true again on the next fix or
                // when the network comes back.
                lastPostedLocationToServer = 0
            })
        }
    }

    /**
     * Posts without the user's own location, using the no-argument overload. Only the network
     * callback in onCreate calls it, when the repository reports unposted locations. Errors are
     * ignored, and the throttle timestamp is not touched.
     */
    private fun postOthersLocations() {
        disposables.add(safeWatchRepository.postSafeWatchLocationsRx().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ locations ->
                bleConnectionManager?.userRegistry?.markAllUsers(BleNearbyUser.fromSafeWatchLocations(locations))
            }) {
            })
    }

    /**
     * The app's own actions go through LocalBroadcastManager, so they stay in-process. Bluetooth
     * state changes come from the system and need a normal receiver.
     */
    private fun registerBroadcastReceivers() {
        val localFilter = IntentFilter()
        localFilter.addAction(ACTION_START_LOCATE)
        localFilter.addAction(ACTION_REQUEST_LAST_INFO)
        localFilter.addAction(ACTION_STREET_PASS_STATE_CHANGED)
        localFilter.addAction(ACTION_CONNECT_GPS)
        localFilter.addAction(ACTION_DISCONNECT_GPS)
        LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver, localFilter)

        val bleFilter = IntentFilter()
        bleFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        registerReceiver(bluetoothBroadcastReceiver, bleFilter)
    }

    /**
     * The nearby user is stored against the last saved activity id held in preferences.
     */
    private fun saveNearByUser(nearByUser: BleNearbyUser) {
        val activityId = preferenceRepo.lastSaveActivity
        localDbRepo.insertNearByUser(nearByUser, activityId)
    }

    /**
     * When updateActivityType is set, calories are recomputed for the current activity type and
     * persisted first, falling back to 0 without a location manager. The reply therefore always
     * carries the calorie value from preferences. The location extra can be null before the first
     * fix.
     */
    private fun sendLastInfo(updateActivityType: Boolean) {
        if (updateActivityType) {
            val calorie = logLocationManager?.calculateCalories(logUseCase.currentActivityType) ?: 0
            preferenceRepo.lastCalorie = calorie
        }
        val lastInfo = Intent(ACTION_SEND_LAST_INFO)
        lastInfo.putExtra(KEY_LOCATION, logLocationManager?.lastLocation)
        lastInfo.putExtra(KEY_HAS_ALTITUDE_TILE, logLocationManager?.hasAltitudeTile())
        lastInfo.putExtra(KEY_ACTIVITY_METERS, preferenceRepo.lastMeters)
        lastInfo.putExtra(KEY_ACTIVITY_CUMULATIVE_UP, preferenceRepo.lastCumulativeUp)
        lastInfo.putExtra(KEY_ACTIVITY_CUMULATIVE_DOWN, preferenceRepo.lastCumulativeDown)
        lastInfo.putExtra(KEY_ACTIVITY_CALORIE, preferenceRepo.lastCalorie)
        LocalBroadcastManager.getInstance(this).sendBroadcast(lastInfo)
    }

    /**
     * Never true while no activity is being saved. The comparison is strict: with the last post at
     * 1,000,000 ms, 1,150,000 ms gives a 150,000 ms gap and false, and 1,180,001 ms gives true.
     */
    private fun shouldPostMyLocationToServer(): Boolean {
        if (!preferenceRepo.isSaving) return false
        val now = System.currentTimeMillis()
        val thresholdInMillis = TimeUnit.MINUTES.toMillis(LOCATION_REST_THRESHOLD_MIN.toLong())
        return now - lastPostedLocationToServer > thresholdInMillis
    }

    /**
     * Cancels first, so calling this again, as doStartOrResume does on each start broadcast,
     * replaces the timers instead of adding more. Both tasks run once immediately (delay 0), then
     * every second and every minute respectively.
     */
    private fun startTimerTask() {
        stopTimerTask()
        activityInfoTimerTask = object : TimerTask() {
            override fun run() {
                broadcastActivityInfo()
            }
        }
        activityInfoTimer = Timer().apply {
            scheduleAtFixedRate(activityInfoTimerTask, 0, TimeUnit.SECONDS.toMillis(1))
        }
        notificationTimerTask = object : TimerTask() {
            override fun run() {
                updateNotificationTime()
            }
        }
        notificationTimer = Timer().apply {
            scheduleAtFixedRate(notificationTimerTask, 0, TimeUnit.MINUTES.toMillis(1))
        }
    }

    /**
     * Cancelling a Timer ends its thread. Tasks and timers are set to null so startTimerTask can
     * build fresh ones; a cancelled Timer cannot be scheduled again.
     */
    private fun stopTimerTask() {
        activityInfoTimer?.cancel()
        activityInfoTimer = null
        activityInfoTimerTask?.cancel()
        activityInfoTimerTask = null
        notificationTimer?.cancel()
        notificationTimer = null
        notificationTimerTask?.cancel()
        notificationTimerTask = null
    }

    /**
     * Read by the BLE manager; each read builds a new value from the current location history.
     */
    override val updatedLocationData: BleNearbyUser
        get() = getLastLocationAsBleNearbyUser()

    private fun unregisterBroadcastReceivers() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver)
        unregisterReceiverSafely(bluetoothBroadcastReceiver)
    }

    /**
     * Elapsed time is wall time since the save started, minus the total paused time. For example,
     * 3,600,000 ms since start with 600,000 ms paused shows 3,000,000 ms. No update is sent while
     * paused.
     */
    private fun updateNotificationTime() {
        if (!preferenceRepo.isPause) {
            val nowInMillis = System.currentTimeMillis()
            val elapsedTime = nowInMillis - preferenceRepo.saveStartTimeInMills - preferenceRepo.totalPauseRestartTime
            foregroundServiceHelper?.updateActivityNotification(elapsedTime)
        }
    }

    /**
     * Does nothing when no activity is being saved. Otherwise BLE runs only if the user's switch
     * is on and BLE is available; in every other case it is stopped.
     */
    private fun updateSafeWatchUse() {
        if (preferenceRepo.isSaving) {
            if (preferenceRepo.isHelloCommSwitchedOn && BleConnectionManager.isBleAvailable(this)) {
                bleConnectionManager?.startIfReady()
            } else {
                bleConnectionManager?.stop()
            }
        }
    }

    /**
     * The service does not support binding: it always returns null, so clients must talk to it
     * through broadcasts.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        wearableDataLayerUseCase.onCapabilityChanged(capabilityInfo)
    }

    /**
     * Without location permission the service stops itself and returns before building any helper,
     * so every nullable manager stays null. The foreground helper is started before the other
     * work.
     */
    override fun onCreate() {
        super.onCreate()
        if (!PermissionHelper.arePermissionsGranted(this, PermissionHelper.locationPermissions)) {
            stopSelf()
            return
        }
        foregroundServiceHelper = ForegroundServiceHelper(this, 1)
        foregroundServiceHelper!!.startForLocation()

        logLocationManager = LogLocationManager(this, preferenceRepo, userUseCase, this)

        bleConnectionManager = BleConnectionManager(this, preferenceRepo, safeWatchRepository, this)
        courseDepartureNotifier = CourseDepartureChecker(this, preferenceRepo, localDbRepo)
        landmarkNotifier = LandmarkAlertChecker(this, preferenceRepo, localDbRepo)

        networkStateWatcher = SignalStrengthMonitor(this)
        // The service is the lifecycle owner here, so the observer is removed when the service is
        // destroyed. On reconnecting, a due own-location post takes priority, and it also
        // refreshes the other users' positions.
        NetworkStateLiveData(this).observe(this) { aBoolean ->
            Timber.d("ConnectivityWatcher: isOnline: $aBoolean")
            if (aBoolean) {
                if (shouldPostMyLocationToServer()) {
                    postMyAndOtherLocations()
                } else if (safeWatchRepository.hasUnpostedLocations) {
                    postOthersLocations()
                }
            }
        }

        registerBroadcastReceivers()

        // Covers a restart by the system (see START_STICKY below) during an unpaused save: logging
        // resumes without waiting for a start broadcast.
        if (preferenceRepo.isSaving && !preferenceRepo.isPause) {
            doStartOrResume()
        }

        capabilityClient.addListener(this, "wear")

        messageClient.addListener(this)
        wearableDataLayerUseCase.connectAndSendLastActivityInfo()
    }

    /**
     * Receivers are unregistered first so no broadcast can resume logging during teardown. The
     * wearable is told the activity has finished, and clearing the disposables drops any pending
     * post callbacks.
     */
    override fun onDestroy() {
        unregisterBroadcastReceivers()
        stopTimerTask()
        logLocationManager?.release()
        logLocationManager = null
        networkStateWatcher?.stopListening()
        networkStateWatcher = null
        bleConnectionManager?.stop()
        bleConnectionManager = null

        NotificationHelper.cancelSafeWatchNotification(this)

        wearableDataLayerUseCase.sendActivityFinish()
        capabilityClient.removeListener(this)
        messageClient.removeListener(this)
        foregroundServiceHelper?.cancel()
        foregroundServiceHelper = null
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Forwards the satellite count under KEY_SIGNAL_STRENGTH.
     */
    override fun onGpsStatusChanged(satelliteNumber: Int) {
        val i = Intent(ACTION_SATELLITE_UPDATED)
        i.putExtra(KEY_SIGNAL_STRENGTH, satelliteNumber)
        LocalBroadcastManager.getInstance(this).sendBroadcast(i)
    }

    /**
     * Only trackable fixes get the jump check, recording, prediction checks and notifier updates.
     * Every fix, trackable or not, goes to the log screen (if resumed), the wearable, the server
     * throttle and the notification.
     */
    override fun onLocationChanged(
        trackable: Boolean,
        location: Location,
        accuracy: Double,
        hasAltitudeTile: Boolean,
        meters: Float,
        timeSeconds: Long,
        cumulativeUp: Float,
        cumulativeDown: Float,
        calorie: Int
    ) {
        var shouldUpdatePredictionTime = false
        var hasTrackingJump = false
        if (trackable) {
            if (skipToDetectTrackingJump) {
                skipToDetectTrackingJump = false
            } else {
                // The latest stored track is read before recordLocation stores this fix, so the
                // comparison is with the previous point and not the current one. With no stored
                // track, no jump is reported.
                val recentLocations = localDbRepo.getDbTracksByDbActivityDescLimit(preferenceRepo.lastSaveActivity, 1)
                if (recentLocations.size == 1) {
                    // A stored track with no latitude or longitude is measured as 0.0 for that
                    // coordinate.
                    val distance = CoordinateDistanceUtils.distanceMeters(
                        location.latitude,
                        location.longitude,
                        recentLocations[0].latitude ?: 0.0,
                        recentLocations[0].longitude ?: 0.0
                    )
                    // Strictly greater: 300 m counts as a jump, exactly 250 m does not.
                    hasTrackingJump = distance > LOCATION_TRACKING_JUMP_METER
                }
            }

            logUseCase.recordLocation(
                this,
                location,
                accuracy,
                meters,
                timeSeconds,
                cumulativeUp,
                cumulativeDown,
                calorie,
                networkStateWatcher?.getNetworkState()
            )

            // Kotlin's infix `or` does not short-circuit, so all four checks run on every
            // trackable fix and each applies its own updates, such as arrived landmarks, rest
            // points and the passing-point signature. Changing it to `||` would skip the later
            // ones whenever an earlier one is true.
            shouldUpdatePredictionTime = insertDbArrivedPointIfNeeded(location) or
                    insertDbRestPointIfNeeded() or
                    isDepartedLastArrivedCheckpoint() or
                    hasArrivedAtNewRoutePoint()
        }

        // Non-trackable fixes are broadcast too, with the prediction and jump flags left false and
        // KEY_IS_TRACKABLE telling receivers to treat them differently.
        if (isLogActivityOnResumed) {
            val intent = Intent(ACTION_LOCATION_CHANGED)
            intent.putExtra(KEY_LOCATION, location)
            intent.putExtra(KEY_HAS_ALTITUDE_TILE, hasAltitudeTile)
            intent.putExtra(KEY_ACTIVITY_METERS, meters)
            intent.putExtra(KEY_ACTIVITY_CUMULATIVE_UP, cumulativeUp)
            intent.putExtra(KEY_ACTIVITY_CUMULATIVE_DOWN, cumulativeDown)
            intent.putExtra(KEY_ACTIVITY_CALORIE, calorie)
            intent.putExtra(KEY_SHOULD_UPDATE_PREDICTION_TIME, shouldUpdatePredictionTime)
            intent.putExtra(KEY_IS_TRACKABLE, trackable)
            intent.putExtra(KEY_HAS_TRACKING_JUMP, hasTrackingJump)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }

        // Sent for every fix; the activity argument is passed as null.
        wearableDataLayerUseCase.sendActivityInfo(null, location.latitude, location.longitude, accuracy)

        // Checked on every fix but throttled to one own-location post per
        // LOCATION_REST_THRESHOLD_MIN.
        if (shouldPostMyLocationToServer()) {
            postMyAndOtherLocations()
        }

        if (trackable) {
            courseDepartureNotifier?.update(location)
            landmarkNotifier?.checkLandmarks(location)
        }

        foregroundServiceHelper?.updateActivityNotification(location.altitude, meters)
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        wearableDataLayerUseCase.onMessageReceived(this, messageEvent)
    }

    /**
     * The local notification depends on the user's setting, but the encounter is always saved.
     */
    override fun onNewUserPassed(nearByUser: BleNearbyUser) {
        if (preferenceRepo.isHelloCommLocalPushEnabled) {
            NotificationHelper.showSafeWatchNotification(this, preferenceRepo.shownMapId)
        }
        saveNearByUser(nearByUser)
    }

    /**
     * START_STICKY lets the system re-create the service after it is killed, and onCreate then
     * resumes an unpaused save.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        return START_STICKY
    }
}
