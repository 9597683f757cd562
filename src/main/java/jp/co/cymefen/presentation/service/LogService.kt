/*
 * Runs as a sticky foreground service that records an activity while the user moves, and stops
 * itself at once if the g0_2 check in onCreate fails. Location fixes arrive through
 * onLocationChanged. Each fix may be flagged as a tracking jump, is handed to logUseCase, and is
 * checked for arrival, rest and departure events. It is then broadcast locally to the UI,
 * forwarded to the wearable, posted to the server at most every three minutes, and shown in the
 * notification. Local broadcasts start, resume or pause recording, and two timers send a
 * one-second time tick and a one-minute notification refresh. Shared state includes
 * skipToDetectTrackingJump, set on pause and cleared by the next trackable fix, and
 * lastPostedLocationToServer, which throttles server posts and is reset to 0 when a post fails.
 */
package jp.co.cymefen.presentation.service

import W5.K_2
import W5.Z_2
import W5.c0_2
import W5.g0_2

import Y5.b_2

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.IBinder

import androidx.lifecycle.A_2

import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable

import dagger.hilt.android.AndroidEntryPoint

import f6.g_2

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
import jp.co.cymefen.domain.usecase.H_2
import jp.co.cymefen.domain.usecase.WearableDataLayerUseCase
import jp.co.cymefen.domain.usecase.d_2
import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.domain.usecase.x_2

import q5.a_2

@AndroidEntryPoint
class LogService : Hilt_LogService(),
    g_2.b_2,
    CapabilityClient.OnCapabilityChangedListener,
    MessageClient.OnMessageReceivedListener,
    b_2.a_2 {

    /**
     * Collects the subscriptions added in postMyAndOtherLocations and postOthersLocations through
     * a(); onDestroy calls d() on it after every helper has been torn down.
     */
    private val disposables = a_2()
    /**
     * The helpers below are created in onCreate and nulled in onDestroy, so every callback reaches
     * them through ?. and does nothing when they are absent, for example after the early stopSelf
     * in onCreate.
     */
    private var logLocationManager: g_2? = null
    private var bleConnectionManager: b_2? = null
    private var courseDepartureNotifier: f6.b_2? = null
    private var landmarkNotifier: f6.d_2? = null
    private var foregroundServiceHelper: ForegroundServiceHelper? = null
    private var networkStateWatcher: Z_2? = null
    /**
     * Set by doPause and cleared by the next trackable fix, so the first point after a resume is
     * never flagged as a jump, however far it is from the last saved track point.
     */
    private var skipToDetectTrackingJump = false
    /**
     * Holds the last "planId-index-passedIndex" string built in hasArrivedAtNewRoutePoint; a real
     * signature always contains dashes, so the first call that reaches the comparison never
     * matches this empty start value.
     */
    private var lastPassingPointSignature = ""

    @Inject
    lateinit var localDbRepo: LocalDbRepository

    @Inject
    lateinit var userUseCase: u0_2

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    @Inject
    lateinit var logUseCase: x_2

    @Inject
    lateinit var mapUseCase: H_2

    @Inject
    lateinit var arrivalTimePredictionUseCase: d_2

    @Inject
    lateinit var safeWatchRepository: SafeWatchRepository

    @Inject
    lateinit var wearableDataLayerUseCase: WearableDataLayerUseCase

    /**
     * lazy returns the same client instance every time, so the listener that onDestroy removes is
     * the one that onCreate added.
     */
    private val capabilityClient by lazy { Wearable.getCapabilityClient(this) }
    private val messageClient by lazy { Wearable.getMessageClient(this) }

    /**
     * Binding is not supported; callers start the service through the companion start() and stop
     * it through stop().
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // If this check fails, the service stops before any helper, watcher, receiver or listener
        // is set up.
        if (g0_2.a.g(this, g0_2.a.d()).not()) {
            stopSelf()
            return
        }

        // The foreground notification starts before the location and BLE managers are built, which
        // receive this service as their callback.
        foregroundServiceHelper = ForegroundServiceHelper(this, 1).also { it.start() }
        logLocationManager = g_2(this, preferenceRepo, userUseCase, this)
        bleConnectionManager = b_2(this, preferenceRepo, safeWatchRepository, this)
        courseDepartureNotifier = f6.b_2(this, preferenceRepo, localDbRepo)
        landmarkNotifier = f6.d_2(this, preferenceRepo, localDbRepo)

        networkStateWatcher = Z_2(this)
        // On each online event the service posts its own and others' locations when the
        // three-minute throttle allows it; otherwise it posts only the pending others, and only if
        // the repository reports unposted locations.
        W5.o_2(this).let { watcher ->
            watcher.j(
                this,
                A_2<Boolean> {
                    u7.a_2.a.a("ConnectivityWatcher: isOnline: $it")
                    if (it) {
                        if (shouldPostMyLocationToServer()) {
                            postMyAndOtherLocations()
                        } else if (safeWatchRepository.hasUnpostedLocations) {
                            postOthersLocations()
                        }
                    }
                }
            )
        }

        registerBroadcastReceivers()
        // Resumes recording when a save is in progress and not paused, as happens when the system
        // recreates the sticky service during an activity.
        if (preferenceRepo.isSaving && preferenceRepo.isPause.not()) {
            doStartOrResume()
        }

        capabilityClient.addListener(this, "wear")
        messageClient.addListener(this)
        wearableDataLayerUseCase.g()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // START_STICKY lets the system recreate the service after it is killed; onCreate then
        // resumes from the saved preferences.
        return START_STICKY
    }

    /**
     * Stops the timers and releases the managers, watcher, wearable listeners and notification
     * before clearing the Rx subscriptions.
     */
    override fun onDestroy() {
        unregisterBroadcastReceivers()
        stopTimerTask()
        logLocationManager?.q()
        logLocationManager = null
        networkStateWatcher?.d()
        networkStateWatcher = null
        bleConnectionManager?.w()
        bleConnectionManager = null
        c0_2.a.e(this)
        wearableDataLayerUseCase.j()
        capabilityClient.removeListener(this)
        messageClient.removeListener(this)

        foregroundServiceHelper?.cancel()
        foregroundServiceHelper = null
        disposables.d()

        super.onDestroy()
    }

    /**
     * Called by the BLE manager to fetch this user's current position, built in
     * getLastLocationAsBleNearbyUser.
     */
    override fun getUpdatedLocationData(): BleNearbyUser {
        return getLastLocationAsBleNearbyUser()
    }

    override fun onLocationChanged(
        isTrackable: Boolean,
        location: Location,
        rawDistance: Double,
        hasAltitude: Boolean,
        meters: Float,
        timeMillis: Long,
        cumulativeUp: Float,
        cumulativeDown: Float,
        calorie: Int
    ) {
        // Both flags stay false for an untrackable fix; that fix is still broadcast, sent to the
        // wearable and shown in the notification.
        var hasTrackingJump = false
        var shouldUpdatePredictionTime = false
        if (isTrackable) {
            hasTrackingJump = when {
                // Consumes the skip set by doPause, so jump detection is suppressed for exactly
                // one trackable fix.
                skipToDetectTrackingJump -> {
                    skipToDetectTrackingJump = false
                    false
                }

                else -> {
                    // A large gap from the last saved track point counts as a tracking jump
                    val lastDbTracks = localDbRepo.getDbTracksByDbActivityDescLimit(
                        preferenceRepo.lastSaveActivity,
                        1
                    )
                    // A jump needs an earlier saved point; with none, the fix is never a jump. A
                    // null coordinate falls back to 0.0.
                    if (lastDbTracks.size == 1) {
                        val lastLatitude = lastDbTracks[0].j() ?: 0.0
                        val lastLongitude = lastDbTracks[0].k() ?: 0.0
                        // The result is compared with 250: a value of 300 gives a jump, 250 or
                        // less does not.
                        K_2.a.h(
                            location.latitude,
                            location.longitude,
                            lastLatitude,
                            lastLongitude
                        ) > LOCATION_TRACKING_JUMP_METER
                    } else {
                        false
                    }
                }
            }

            // The point is passed to logUseCase whether or not it was flagged as a jump; the flag
            // only travels to the UI broadcast.
            logUseCase.u(
                this,
                location,
                rawDistance,
                meters,
                timeMillis,
                cumulativeUp,
                cumulativeDown,
                calorie,
                networkStateWatcher?.a()
            )
            // Kotlin's Boolean or does not short-circuit, so all four checks run on every
            // trackable fix even when an earlier one already returned true.
            shouldUpdatePredictionTime = insertDbArrivedLandmarkIfNeeded(location) or
                insertDbRestPointIfNeeded() or
                isDepartedLastArrivedCheckpoint() or
                hasArrivedAtNewRoutePoint()
        }

        // The UI broadcast is sent only while the app reports the log screen as resumed; otherwise
        // the fix reaches only the wearable, the server post and the notification.
        if (isLogActivityOnResumed()) {
            val intent = Intent(ACTION_LOCATION_CHANGED).apply {
                putExtra(KEY_LOCATION, location)
                putExtra(KEY_HAS_ALTITUDE_TILE, hasAltitude)
                putExtra(KEY_ACTIVITY_METERS, meters)
                putExtra(KEY_ACTIVITY_CUMULATIVE_UP, cumulativeUp)
                putExtra(KEY_ACTIVITY_CUMULATIVE_DOWN, cumulativeDown)
                putExtra(KEY_ACTIVITY_CALORIE, calorie)
                putExtra(KEY_SHOULD_UPDATE_PREDICTION_TIME, shouldUpdatePredictionTime)
                putExtra(KEY_IS_TRACKABLE, isTrackable)
                putExtra(KEY_HAS_TRACKING_JUMP, hasTrackingJump)
            }

            x0.a_2.b(this).d(intent)
        }

        // The wearable receives every fix, trackable or not.
        wearableDataLayerUseCase.l(
            null,
            location.latitude,
            location.longitude,
            rawDistance
        )

        // Posts at most once per three minutes while saving; see shouldPostMyLocationToServer.
        if (shouldPostMyLocationToServer()) postMyAndOtherLocations()

        // The departure and landmark notifiers see only trackable fixes.
        if (isTrackable) {
            courseDepartureNotifier?.f(location)
            landmarkNotifier?.b(location)
        }

        foregroundServiceHelper?.updateActivityNotification(
            location.altitude,
            meters
        )
    }

    /**
     * The local push is shown only when the preference allows it, but the passed user is saved
     * either way.
     */
    override fun onNewUserPassed(bleUser: BleNearbyUser) {
        if (preferenceRepo.isHelloCommLocalPushEnabled) {
            c0_2.a.r(this, preferenceRepo.shownMapId)
        }
        saveNearByUser(bleUser)
    }

    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        wearableDataLayerUseCase.h(capabilityInfo)
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        wearableDataLayerUseCase.i(this, messageEvent)
    }

    /**
     * startTimerTask cancels any running timers first, so repeated start or connect broadcasts do
     * not stack timers. The location manager resumes from the persisted meters, time and climb
     * totals.
     */
    private fun doStartOrResume() {
        startTimerTask()
        logLocationManager?.r(
            preferenceRepo.lastMeters,
            preferenceRepo.lastRealActivityTimeMillis,
            preferenceRepo.lastCumulativeUp,
            preferenceRepo.lastCumulativeDown,
            logUseCase.k()
        )
        updateSafeWatchUse()

        // Falls back to 0 when there is no current activity or it has no value.
        val activityId = userUseCase.I()?.q() ?: 0L
        foregroundServiceHelper?.startSavingForSaveActivityService(activityId, true)

        networkStateWatcher?.c()
        wearableDataLayerUseCase.m()
    }

    /**
     * Pauses timers, location updates and network watching, and arms skipToDetectTrackingJump for
     * the next resume.
     */
    private fun doPause() {
        stopTimerTask()
        logLocationManager?.t()

        val activityId = userUseCase.I()?.q() ?: 0L
        foregroundServiceHelper?.startSavingForSaveActivityService(activityId, false)

        networkStateWatcher?.d()
        skipToDetectTrackingJump = true
        wearableDataLayerUseCase.m()
    }

    /**
     * The timestamp is set before the request, so other triggers within three minutes skip
     * posting. On error it resets to 0, so the next check passes at once. If no last location is
     * available, nothing is posted and the timestamp is left unchanged.
     */
    private fun postMyAndOtherLocations() {
        val userId = preferenceRepo.getUserId()
        logLocationManager?.i()?.let { location ->
            val safeWatchLocation = SafeWatchLocation.fromLocation(
                userId, location
            )
            lastPostedLocationToServer = System.currentTimeMillis()
            // The server reply is turned into nearby users and handed to the BLE manager.
            disposables.a(
                safeWatchRepository.postSafeWatchLocationsRx(listOf(safeWatchLocation))
                    .p(K5.a_2.c())
                    .j(o5.b_2.e())
                    .n({ locations ->
                        bleConnectionManager?.c()?.g(
                            BleNearbyUser.fromSafeWatchLocations(locations),
                        )
                    }, {
                        lastPostedLocationToServer = 0
                    })
            )
        }
    }

    /**
     * Unlike postMyAndOtherLocations, this neither touches the throttle timestamp nor reacts to
     * errors.
     */
    private fun postOthersLocations() {
        disposables.a(
            safeWatchRepository.postSafeWatchLocationsRx()
                .p(K5.a_2.c())
                .j(o5.b_2.e())
                .n({ locations ->
                    bleConnectionManager?.c()?.g(
                        BleNearbyUser.fromSafeWatchLocations(locations),
                    )
                }, {
                })
        )
    }

    /**
     * Acts only while saving: BLE runs when the switch is on and b_2.r.f(this) holds, and is
     * stopped otherwise. When not saving, nothing changes.
     */
    private fun updateSafeWatchUse() {
        if (preferenceRepo.isSaving) {
            when (preferenceRepo.isHelloCommSwitchedOn && b_2.r.f(this)) {
                true -> bleConnectionManager?.v()
                else -> bleConnectionManager?.w()
            }
        }
    }

    /**
     * Forwards the signal strength from the location manager as a local broadcast.
     */
    override fun onGpsStatusChanged(signalStrength: Int) {
        val intent = Intent(ACTION_SATELLITE_UPDATED).apply {
            putExtra(KEY_SIGNAL_STRENGTH, signalStrength)
        }

        x0.a_2.b(this).d(intent)
    }

    /**
     * Returns false when there is no current activity; otherwise the use case both decides and
     * reports whether an arrival was recorded.
     */
    private fun insertDbArrivedLandmarkIfNeeded(location: Location): Boolean {
        userUseCase.I()?.let { activity ->
            val dbActivityId = activity.q() ?: 0L
            val routePoints = mapUseCase.t()
            val regions = mapUseCase.e0(dbActivityId, 35)
            return arrivalTimePredictionUseCase.r(dbActivityId, routePoints, regions, location)
        } ?: return false
    }

    private fun insertDbRestPointIfNeeded(): Boolean {
        return arrivalTimePredictionUseCase.s()
    }

    private fun isDepartedLastArrivedCheckpoint(): Boolean {
        return arrivalTimePredictionUseCase.a()
    }

    /**
     * Returns true only when the plan, the last index with a predicted arrival time, or the passed
     * index changes. For plan 7 with last predicted index 2 and passed index 1, the signature is
     * "7-2-1"; a later fix giving the same values returns false. It returns false early when the
     * activity, either id or the plan is missing.
     */
    private fun hasArrivedAtNewRoutePoint(): Boolean {
        val activity = userUseCase.I() ?: return false
        val dbActivityId = activity.g() ?: return false
        val mapId = activity.q() ?: return false
        val nearTracks = localDbRepo.getDbTracksByDbActivityTimeAsc(dbActivityId)
        val plan = logUseCase.l() ?: return false
        val checkpointsWithMultiplier = plan.checkpointWithMultiplier
        val originalArrivedTimes = mapUseCase.t()
        val predictedArrivalTimes = arrivalTimePredictionUseCase.f(
            checkpointsWithMultiplier,
            originalArrivedTimes
        )
        val activityMapRegions = mapUseCase.e0(mapId, 35)
        val firstDepartPoints =
            arrivalTimePredictionUseCase.k(predictedArrivalTimes, checkpointsWithMultiplier, activityMapRegions)
        val passingResult = arrivalTimePredictionUseCase.l(
            firstDepartPoints,
            predictedArrivalTimes,
            nearTracks
        )
        val passedIndex = passingResult.a()
        val nearestNextArrivedIndex =
            predictedArrivalTimes.indexOfLast { arrivedAt -> arrivedAt != null }
        val signature = "${plan.id}-$nearestNextArrivedIndex-$passedIndex"
        if (signature == lastPassingPointSignature) return false

        lastPassingPointSignature = signature
        return true
    }

    private fun isLogActivityOnResumed(): Boolean {
        return (applicationContext as CymefenApp).p()
    }

    private fun isHomeActivityOnResumed(): Boolean {
        return (applicationContext as CymefenApp).m()
    }

    /**
     * Both timers and tasks are null while recording is paused or stopped.
     */
    private var activityInfoTimer: Timer? = null
    private var activityInfoTimerTask: TimerTask? = null

    private var notificationTimer: Timer? = null
    private var notificationTimerTask: TimerTask? = null

    /**
     * Both timers fire immediately (delay 0) and then at a fixed rate of one second and one
     * minute. Each java.util.Timer runs its tasks on its own background thread.
     */
    private fun startTimerTask() {
        stopTimerTask()
        activityInfoTimerTask = object : TimerTask() {
            override fun run() {
                broadcastActivityInfo()
            }
        }
        activityInfoTimer = Timer()
        activityInfoTimer!!.scheduleAtFixedRate(
            activityInfoTimerTask,
            0,
            TimeUnit.SECONDS.toMillis(1)
        )

        notificationTimerTask = object : TimerTask() {
            override fun run() {
                updateNotificationTime()
            }
        }
        notificationTimer = Timer()
        notificationTimer!!.scheduleAtFixedRate(
            notificationTimerTask,
            0,
            TimeUnit.MINUTES.toMillis(1)
        )
    }

    /**
     * Cancels and clears each timer and task that exists, and does nothing when none are running,
     * so doStartOrResume and onDestroy can call it freely.
     */
    private fun stopTimerTask() {
        if (activityInfoTimer != null) {
            activityInfoTimer!!.cancel()
            activityInfoTimer = null
        }
        if (activityInfoTimerTask != null) {
            activityInfoTimerTask!!.cancel()
            activityInfoTimerTask = null
        }

        if (notificationTimer != null) {
            notificationTimer!!.cancel()
            notificationTimer = null
        }
        if (notificationTimerTask != null) {
            notificationTimerTask!!.cancel()
            notificationTimerTask = null
        }
    }

    /**
     * The time tick is broadcast only while the log or home screen is resumed.
     */
    private fun broadcastActivityInfo() {
        if (isLogActivityOnResumed() || isHomeActivityOnResumed()) {
            x0.a_2.b(this).d(Intent(ACTION_TIME_UPDATED))
        }
    }

    /**
     * The app's own actions go through the local broadcast manager, while Bluetooth state changes
     * come from the system through a Context-registered receiver.
     */
    private fun registerBroadcastReceivers() {
        val filter = IntentFilter().apply {
            addAction(ACTION_START_LOCATE)
            addAction(ACTION_REQUEST_LAST_INFO)
            addAction(ACTION_STREET_PASS_STATE_CHANGED)
            addAction(ACTION_CONNECT_GPS)
            addAction(ACTION_DISCONNECT_GPS)
        }
        x0.a_2.b(this).c(localBroadcastReceiver, filter)

        val bluetoothFilter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        }
        registerReceiver(bluetoothBroadcastReceiver, bluetoothFilter)
    }

    private fun unregisterBroadcastReceivers() {
        x0.a_2.b(this).e(localBroadcastReceiver)
        d6.i_2.b(this, bluetoothBroadcastReceiver)
    }

    /**
     * Skipped while paused, so the shown time freezes. Example: now 1,000,000 ms, save start
     * 400,000 ms and total pause 100,000 ms give 500,000 ms elapsed.
     */
    private fun updateNotificationTime() {
        if (preferenceRepo.isPause) return

        val elapsedTimeMillis =
            System.currentTimeMillis() - preferenceRepo.getSaveStartTimeInMills() - preferenceRepo.getTotalPauseRestartTime()
        foregroundServiceHelper?.updateActivityNotification(elapsedTimeMillis)
    }

    /**
     * 0 means never posted or last post failed, so the next throttle check passes immediately.
     */
    private var lastPostedLocationToServer: Long = 0

    /**
     * Requires strictly more than three minutes since the last post: 180,000 ms gives false,
     * 180,001 ms gives true. Always false when not saving.
     */
    private fun shouldPostMyLocationToServer(): Boolean {
        if (preferenceRepo.isSaving.not()) return false
        val currentTimeMillis = System.currentTimeMillis()
        val threeMinutesMillis = TimeUnit.MINUTES.toMillis(3)
        val timeElapsed = currentTimeMillis - lastPostedLocationToServer
        return timeElapsed > threeMinutesMillis
    }

    private fun getLastLocationAsBleNearbyUser(): BleNearbyUser {
        val lastLocations = logLocationManager?.h()
        // Requires a stored user; !! throws if preferenceRepo.user is null.
        val user = preferenceRepo.user!!
        return BleNearbyUser.fromLocations(user.id, user.name, lastLocations)
    }

    /**
     * Nearby users are stored under the last saved activity id.
     */
    private fun saveNearByUser(bleUser: BleNearbyUser) {
        val activityId = preferenceRepo.lastSaveActivity
        localDbRepo.insertNearByUser(bleUser, activityId)
    }

    private val localBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when (action) {
                // ACTION_START_LOCATE and ACTION_CONNECT_GPS both lead to doStartOrResume.
                ACTION_START_LOCATE -> {
                    doStartOrResume()
                }

                ACTION_REQUEST_LAST_INFO -> {
                    // The flag defaults to false when the sender omits it, so calories are not
                    // recomputed.
                    val updateActivityType = intent.getBooleanExtra(
                        KEY_UPDATE_ACTIVITY_TYPE,
                        false
                    )
                    sendLastInfo(updateActivityType)
                }

                ACTION_STREET_PASS_STATE_CHANGED -> {
                    updateSafeWatchUse()
                }

                ACTION_CONNECT_GPS -> {
                    doStartOrResume()
                }

                ACTION_DISCONNECT_GPS -> {
                    doPause()
                }
            }
        }
    }

    /**
     * Ignored unless a save is in progress; the -1 default for a missing state matches neither
     * branch.
     */
    private val bluetoothBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (preferenceRepo.isSaving.not()) return

            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
            when (state) {
                BluetoothAdapter.STATE_OFF -> {
                    bleConnectionManager?.w()
                }

                BluetoothAdapter.STATE_ON -> {
                    // Turning Bluetooth on restarts BLE only when the switch is on; unlike
                    // updateSafeWatchUse, it skips the b_2.r.f check.
                    if (preferenceRepo.isHelloCommSwitchedOn) {
                        bleConnectionManager?.v()
                    }
                }
            }
        }
    }

    /**
     * When asked, the calorie total is recomputed and persisted first, so the broadcast carries
     * the new value. Location and altitude extras are null when no location manager exists.
     */
    private fun sendLastInfo(updateActivityType: Boolean) {
        if (updateActivityType) {
            val calorie = logLocationManager?.u(logUseCase.k()) ?: 0
            preferenceRepo.lastCalorie = calorie
        }
        val intent = Intent(ACTION_SEND_LAST_INFO).apply {
            putExtra(KEY_LOCATION, logLocationManager?.i())
            putExtra(KEY_HAS_ALTITUDE_TILE, logLocationManager?.g())
            putExtra(KEY_ACTIVITY_METERS, preferenceRepo.lastMeters)
            putExtra(KEY_ACTIVITY_CUMULATIVE_UP, preferenceRepo.lastCumulativeUp)
            putExtra(KEY_ACTIVITY_CUMULATIVE_DOWN, preferenceRepo.lastCumulativeDown)
            putExtra(KEY_ACTIVITY_CALORIE, preferenceRepo.lastCalorie)
        }
        x0.a_2.b(this).d(intent)
    }

    companion object {
        /**
         * A trackable fix farther than this from the last saved track point is flagged as a
         * tracking jump in onLocationChanged.
         */
        const val LOCATION_TRACKING_JUMP_METER = 250.0f
        const val LOCATION_MINIMUM_MOVED_METER = 20f
        const val LOCATION_LOGGABLE_ACCURACY_FINE = 50.0f
        const val LOCATION_LOGGABLE_ACCURACY_POOR = 200.0f
        const val LOCATION_REST_THRESHOLD_MIN = 3

        /**
         * Prefixes every action and extra key with "LogService.", so senders and receivers must
         * use these constants rather than literal strings.
         */
        private val PREFIX = LogService::class.java.simpleName + "."
        val ACTION_START_LOCATE = PREFIX + "action_start_locate"
        val ACTION_REQUEST_LAST_INFO = PREFIX + "action_request_last_info"
        val ACTION_STREET_PASS_STATE_CHANGED = PREFIX + "action_street_pass_state_changed"
        val ACTION_CONNECT_GPS = PREFIX + "action_connect_gps"
        /**
         * The string keeps its mixed-case "disConnect", so only this constant matches the
         * registered filter.
         */
        val ACTION_DISCONNECT_GPS = PREFIX + "action_disConnect_gps"

        val ACTION_SEND_LAST_INFO = PREFIX + "action_send_last_info"
        val ACTION_LOCATION_CHANGED = PREFIX + "action_location_changed"
        val ACTION_TIME_UPDATED = PREFIX + "action_time_updated"
        val ACTION_SATELLITE_UPDATED = PREFIX + "action_satellite_updated"

        val KEY_LOCATION = PREFIX + "key_location"
        val KEY_HAS_ALTITUDE_TILE = PREFIX + "key_has_altitude_tile"
        val KEY_ACTIVITY_METERS = PREFIX + "key_activity_meters"
        val KEY_ACTIVITY_CUMULATIVE_UP = PREFIX + "key_activity_cumulative_up"
        val KEY_ACTIVITY_CUMULATIVE_DOWN = PREFIX + "key_activity_cumulative_down"
        val KEY_ACTIVITY_CALORIE = PREFIX + "key_activity_calorie"
        val KEY_UPDATE_ACTIVITY_TYPE = PREFIX + "key_update_activity_type"
        val KEY_SHOULD_UPDATE_PREDICTION_TIME = PREFIX + "key_should_update_prediction_time"
        val KEY_IS_TRACKABLE = PREFIX + "key_is_trackable"
        val KEY_HAS_TRACKING_JUMP = PREFIX + "key_has_tracking_jump"
        val KEY_SIGNAL_STRENGTH = PREFIX + "key_signal_strength"


        /**
         * Starts the service through ForegroundServiceHelper, which receives the context and
         * intent.
         */
        fun start(context: Context) {
            val intent = Intent(context, LogService::class.java)
            ForegroundServiceHelper.startServicePossiblyInForeground(context, intent)
        }

        /**
         * Stopping the service runs onDestroy, which releases the timers, managers and listeners.
         */
        fun stop(context: Context) {
            context.stopService(Intent(context, LogService::class.java))
        }
    }
}
