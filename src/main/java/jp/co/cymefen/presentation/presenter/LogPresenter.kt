/*
 * Runs the on-map overlay of the logging screen: a top view with tips and a compass, a button
 * view, and a bottom sheet with activity stats and a pager driven by LogBottomSheetAdapter. The
 * host forwards map, location and track events into the public update methods, and user taps go
 * back out through the Callback interface. Construction wires the listeners and attaches a
 * ThreeStateBottomSheetBehavior sized with the pre-logging heights. The first setPausing call then
 * switches the sheet to the logging layout and the logging heights. Track updates load the plan,
 * estimate how far along it the user is, cut the plan's altitude profile at that distance and pass
 * the result to the adapter. A walking-pace average is cached alongside, keyed by the last
 * subSplitIndex.
 */
package jp.co.cymefen.presentation.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import jp.co.cymefen.R
import jp.co.cymefen.data.db.DbMap
import jp.co.cymefen.data.db.DbPlanTrack
import jp.co.cymefen.data.db.DbTrack
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.databinding.LogBinding
import jp.co.cymefen.databinding.LogBottomSheetBinding
import jp.co.cymefen.databinding.LogTopViewBinding
import jp.co.cymefen.domain.entity.ActivityType
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.response.PlanTrack
import jp.co.cymefen.domain.usecase.ArrivalTimePredictionUseCase
import jp.co.cymefen.domain.usecase.LogUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.ToolTipUseCase
import jp.co.cymefen.domain.util.CourseDeviationChecker
import jp.co.cymefen.presentation.activity.AltitudeGraphIntroActivity
import jp.co.cymefen.presentation.activity.PremiumLpActivity
import jp.co.cymefen.presentation.activity.WalkingPaceIntroActivity
import jp.co.cymefen.presentation.adapter.recyclerview.LogBottomSheetAdapter
import jp.co.cymefen.presentation.model.CameraMode
import jp.co.cymefen.presentation.model.WalkingPaceSplit
import jp.co.cymefen.presentation.util.ButtonUtil
import jp.co.cymefen.presentation.util.DimenUtil
import jp.co.cymefen.presentation.util.ViewPagerUtil
import jp.co.cymefen.presentation.util.ViewUtil
import jp.co.cymefen.presentation.view.LogButtonView
import jp.co.cymefen.presentation.view.RidgeNeonGreenLabelButton
import jp.co.cymefen.util.DistanceUtil
import jp.co.cymefen.util.FirebaseTracker
import jp.co.cymefen.util.LocationProviderName
import jp.co.cymefen.util.LocationSettingsChecker

/**
 * Serves as both the bottom-sheet behavior's callback (state changes) and LogButtonView's callback
 * (memo, camera, present-location and tooltip events). Button events are relayed to the host
 * Callback; tooltip events only record shown flags.
 */
class LogPresenter constructor(
    binding: LogBinding,
    private val preferenceRepo: PreferenceRepository,
    private val localDbRepo: LocalDbRepository,
    private val logUseCase: LogUseCase,
    private val mapUseCase: MapUseCase,
    private val arrivalTimePredictionUseCase: ArrivalTimePredictionUseCase,
    private val toolTipUseCase: ToolTipUseCase,
    private val callback: Callback
) :
    ThreeStateBottomSheetBehavior.Callback, LogButtonView.Callback {
    /**
     * Every view here shares one context, which is used for dimension resources, strings and
     * starting the intro and premium activities.
     */
    private val context: Context = binding.root.context
    private val bottomSheet: LogBottomSheetBinding = binding.bottomSheet
    private val topView: LogTopViewBinding = binding.topView
    private val buttonView: LogButtonView = binding.buttonView
    private val reloadGroupMemberLocationsButton: MaterialButton = binding.reloadGroupMemberLocationsButton
    /**
     * Lazy, so the tracker is only obtained on the first event that is logged.
     */
    private val firebaseTracker: FirebaseTracker by lazy {
        FirebaseTracker.from(context)
    }

    /**
     * Kept so that updateCalorie can show the name again later; while it is null, an empty string
     * is shown instead.
     */
    private var activityType: ActivityType? = null
    /**
     * Holds the pending timer that hides the compass 300 ms after the camera bearing returns to 0.
     * It is disposed on every new bearing so that only the latest timer can fire.
     */
    private var compassDisposable: Disposable? = null
    /**
     * Holds the pre-logging dimensions after setupBottomSheet and the logging dimensions after
     * setPausing's delayed switch. onStateChanged reads these two fields to set the button
     * margins. It is still 0 when setupBottomSheet builds the behavior.
     */
    private var collapsedHeight = 0
    private var halfExpandedHeight = 0
    /**
     * Assigned in setupBottomSheet during init, so it is non-null for all later calls. The null
     * checks only guard the syntax.
     */
    private var bottomSheetBehavior: ThreeStateBottomSheetBehavior<View>? = null
    /**
     * Initialized before the init block runs because it is declared above it, so setupBottomSheet
     * can attach it to the pager. Its clicks open the intro and premium pages straight from the
     * context instead of going through Callback.
     */
    private val adapter: LogBottomSheetAdapter = LogBottomSheetAdapter(object : LogBottomSheetAdapter.Callback {
        override fun onWalkingPaceIntroClick() {
            context.startActivity(WalkingPaceIntroActivity.createIntent(context))
        }

        override fun onWalkingPacePremiumLpClick() {
            context.startActivity(
                PremiumLpActivity.createIntent(
                    context, "walking_pace_limit", false
                )
            )
        }

        override fun onAltitudeGraphIntroClick() {
            context.startActivity(AltitudeGraphIntroActivity.createIntent(context))
        }
    })
    /**
     * The last non-null result of calcSubSplitsWalkingPaceAverage. first is an Int that is shown
     * in mode 0 and tested against 80 and 120; second is shown as a multiplier in the other mode.
     */
    private var lastWalkingPacePair: Pair<Int, Double>? = null
    /**
     * The subSplitIndex of the last track at the time lastWalkingPacePair was computed. It stays
     * null until the first successful computation.
     */
    private var cacheLastSubSplitIndex: Int? = null

    /**
     * Listeners are wired first, then the sheet is built, and updateLocation(null) runs last so
     * the altitude fields show "-" until the first fix arrives.
     */
    init {
        buttonView.setCallback(this)
        topView.confirmBatterySaveText.setOnClickListener { callback.onClickConfirmBatterySaveButton() }
        // Closing this tip records it as shown, because showCompassAccuracy only checks the flag
        // and never sets it. Without this record the tip would keep coming back.
        topView.compassAccuracyCloseButton.setOnClickListener {
            topView.compassAccuracyView.visibility = View.GONE
            toolTipUseCase.markTooltipShown("compass_accuracy")
        }
        // No flag is recorded here, because showCompassAccuracyForHeadingUp already records it at
        // the moment it displays the tip.
        topView.compassAccuracyForHeadingUpCloseButton.setOnClickListener {
            topView.compassAccuracyForHeadingUpView.visibility = View.GONE
        }
        topView.editPlanButton.setOnClickListener { callback.onClickEditPlanButton() }
        topView.layerSettingButton.setOnClickListener { callback.onClickLayerSettingButton() }
        topView.minimizeButton.setOnClickListener { callback.onClickMinimizeButton() }
        topView.compassButton.setOnClickListener { callback.onClickCompass() }
        topView.finishRouteSearchButton.setOnClickListener { callback.onClickFinishRouteSearchButton() }
        // Reports the tips bottom to the callback whenever the top layout is laid out. Each
        // visible button's height (with an 8dp margin for the minimize and layer buttons) is
        // subtracted from the layout bottom. The finish route search button's height is
        // subtracted in the same way. Example: bottom=500, minimize
        // 40+8, layer 40+8, compass 0, finish 0 gives 500-96=404.
        topView.topLayout.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, _ ->
            val margin = DimenUtil.dpToPxFloat(8)
            // Only the minimize and layer buttons get the extra 8 dp. The compass and finish-route
            // heights are taken as they are.
            val minimizeButtonHeight = if (topView.minimizeButton.visibility == View.VISIBLE) {
                (topView.minimizeButton.height + margin).toInt()
            } else 0
            val layerSettingButtonHeight = if (topView.layerSettingButton.visibility == View.VISIBLE) {
                (topView.layerSettingButton.height + margin).toInt()
            } else 0
            val compassHeight =
                if (topView.compassLayout.visibility == View.VISIBLE) topView.compassLayout.height else 0
            val finishRouteSearchButtonHeight =
                if (topView.finishRouteSearchButton.visibility == View.VISIBLE) topView.finishRouteSearchButton.height else 0
            callback.onTipsBottomChanged(
                bottom - (minimizeButtonHeight + layerSettingButtonHeight
                        + compassHeight + finishRouteSearchButtonHeight)
            )
        }
        setupBottomSheet()
        updateLocation(null)
    }

    /**
     * JvmOverloads creates a one-argument overload so that Java callers can leave out postSave.
     */
    @JvmOverloads
    fun setPausing(pausing: Boolean, postSave: Boolean = false) {
        buttonView.setupAsLogging(postSave)
        topView.minimizeButton.visibility = View.VISIBLE

        // The layout switch runs only while loggingLayout is GONE, so in practice only the first
        // call does it. Later calls only update the pause button and the pausing view. The
        // sequence is: set state 5, wait 300 ms, hide the sheet, swap the layouts and apply the
        // logging heights, wait another 300 ms, then show the sheet in its new state.
        if (bottomSheet.loggingLayout.visibility == View.GONE) {
            bottomSheetBehavior?.state = 5
            Handler(Looper.getMainLooper()).postDelayed({
                bottomSheet.root.visibility = View.GONE
                bottomSheet.loggingLayout.visibility = View.VISIBLE
                bottomSheet.preLoggingLayout.visibility = View.GONE
                // The first-time preference is read inside the delayed block, so its value 300 ms
                // after the call decides between state 3 and state 4.
                val state = if (preferenceRepo.isFirstTimeToStartActivity) 3 else 4
                collapsedHeight = context.resources.getDimension(R.dimen.logging_collapsed_height).toInt()
                halfExpandedHeight = context.resources.getDimension(R.dimen.logging_half_expanded_height).toInt()
                val expandedHeight = context.resources.getDimension(R.dimen.logging_expanded_height).toInt()
                bottomSheetBehavior?.setCollapsedHeight(collapsedHeight)
                bottomSheetBehavior?.setHalfExpandedHeight(halfExpandedHeight)
                bottomSheetBehavior?.setExpandedHeight(expandedHeight)
                Handler(Looper.getMainLooper()).postDelayed({
                    bottomSheet.root.visibility = View.VISIBLE
                    bottomSheetBehavior?.state = state
                    // The margin follows the half-expanded height whichever state was chosen,
                    // matching onStateChanged, which treats states 3 and 4 alike.
                    updateButtonMarginBottom(halfExpandedHeight)
                }, 300)
            }, 300)
        }
        // The same button's label and listener are replaced on every call, so one button
        // alternates between the resume and pause callbacks.
        if (pausing) {
            bottomSheet.pauseButton.setText(R.string.resume)
            bottomSheet.pauseButton.setOnClickListener { callback.onClickResumeButton() }
            topView.pausingView.visibility = View.VISIBLE
        } else {
            bottomSheet.pauseButton.setText(R.string.pause)
            bottomSheet.pauseButton.setOnClickListener { callback.onClickPauseButton() }
            topView.pausingView.visibility = View.GONE
        }
    }

    /**
     * Passes the tracks to the adapter every time. The walking pace is recomputed only when the
     * last track's subSplitIndex differs from the cached one. When the pace calculation
     * returns null, the cache is left unchanged, so the next call tries again.
     */
    @SuppressLint("SetTextI18n")
    private fun updateTracks(
        splitTracks: List<DbTrack>,
        tracks: List<DbTrack>,
        planTrack: DbPlanTrack?,
        shouldShowCaution: Boolean,
        hasPlan: Boolean
    ) {
        // The adapter is updated before the cache check, so the profile and track data are
        // refreshed even when the pace is not recomputed.
        adapter.updateTracks(splitTracks, tracks, planTrack, shouldShowCaution, hasPlan)

        val cachedIndex = cacheLastSubSplitIndex
        // With an empty tracks list the comparison is against null, so a non-null cache never
        // matches and the pace is recalculated.
        if (cachedIndex != null && cachedIndex == tracks.lastOrNull()?.subSplitIndex) {
            return
        }

        val pair = WalkingPaceSplit.calcSubSplitsWalkingPaceAverage(tracks)
        if (pair != null) {
            lastWalkingPacePair = pair
            // The cache key is taken from tracks, the same list the early-return check above
            // compares against.
            cacheLastSubSplitIndex = tracks.last().subSplitIndex
            // Runs after lastWalkingPacePair is assigned, because updateWalkingPace reads that
            // field.
            updateWalkingPace()
        }
    }

    /**
     * Decides which profile list the adapter receives. With activity id 0, or with no usable plan,
     * the logged tracks double as the profile. With no predicted position, a one-point profile is
     * used with the caution flag set. At the last checkpoint, the full plan profile is used.
     * Otherwise the plan profile is cut at the estimated distance travelled. Only the last two
     * paths pass hasPlan = true, and they pass the deviation result as the caution flag.
     */
    fun updateTracks(dbActivityId: Long, tracks: List<DbTrack>, dbPlanTrack: DbPlanTrack?) {
        if (dbActivityId == 0L) {
            updateTracks(tracks, tracks, null, false, false)
            return
        }
        val plan = logUseCase.getPlan()
        // A plan whose id equals this exact constant takes the same path as a missing plan: tracks
        // are shown with the plan track, but with no caution and hasPlan false.
        if (plan == null || plan.checkpoints.isNullOrEmpty() || plan.id == 9223372036854775806L) {
            updateTracks(tracks, tracks, dbPlanTrack, false, false)
            return
        }
        val currentLocations = mapUseCase.getLocations()
        val predictedClosestList =
            arrivalTimePredictionUseCase.predictArrivalTimes(plan.checkpointWithMultiplier, currentLocations)
        // Finds the index of the last non-null prediction. Example: [a, b, null, null] reversed is
        // [null, null, b, a]; the first non-null element is at 2, and 3 - 2 gives 1. If every
        // entry is null, the result stays -1.
        val currentIndex = predictedClosestList.reversed()
            .indexOfFirst { it != null }
            .let { if (it >= 0) predictedClosestList.lastIndex - it else it }

        if (currentIndex < 0) { // No Location
            // The single profile point takes its altitude from the first checkpoint's landmark, or
            // 0.0 if there is no checkpoint or landmark.
            val altitude = plan.checkpoints?.firstOrNull()?.landmark?.altitude ?: 0.0
            updateTracks(listOf(DbTrack(altitude = altitude, distance = 0f)), tracks, dbPlanTrack, true, false)
            return
        }

        // If plan.checkpoints is null, lastIndex is null and this branch is skipped.
        if (currentIndex == plan.checkpoints?.lastIndex) { // 目的地周辺
            val track = dbPlanTrack?.let { PlanTrack.fromDbPlanTrack(it) }
            val altitudes = track?.altitudes
            val cumulativeDistances = track?.cumulativeDistances
            // One point is made per plan altitude, with a missing cumulative distance read as 0f.
            // Without a plan track the list is empty.
            val dbTracks = altitudes?.mapIndexed { index: Int, altitude: Double ->
                DbTrack(
                    altitude = altitude,
                    distance = cumulativeDistances?.getOrNull(index)?.toFloat() ?: 0f
                )
            } ?: listOf()
            updateTracks(dbTracks, tracks, dbPlanTrack, false, false)
            return
        }

        // 現在の座標、planCoordsとの差から現在の累積距離を計算
        val nextCheckpointIndex = currentIndex
        // Recent logged tracks and the arrival predictions are turned into a list of plan
        // Locations. findLastIndex then places the newest stored track within that list.
        val plans = arrivalTimePredictionUseCase.predictArrivalTimes(plan.checkpointWithMultiplier, currentLocations)
        val loggingTracks = mapUseCase.getTracksSince(dbActivityId, 35)
        val removedSmoothedTracks = arrivalTimePredictionUseCase.predictPlanLocations(plans, plan.checkpointWithMultiplier, loggingTracks)
        // The newest track is read from lastSaveActivity, not from the dbActivityId argument.
        val currentDbActivityId = preferenceRepo.lastSaveActivity
        val currentDbTrack = localDbRepo.getDbTracksByDbActivityDescLimit(currentDbActivityId, 1).firstOrNull()
        val nowPlanIndex = arrivalTimePredictionUseCase.findLastIndex(removedSmoothedTracks, currentDbTrack)

        // Starts from the summed distance of checkpoints 0 through currentIndex inclusive.
        // Example: distances 100, 200, 300 with currentIndex 1 give 300. The loop then adds the
        // gaps between consecutive plan locations up to nowPlanIndex inclusive; nowPlanIndex 2
        // adds d(0,1) + d(1,2). When nowPlanIndex is negative, nothing is added.
        var cumulativeDistances = plan.checkpoints?.filterIndexed { index: Int, checkpoint: Checkpoint -> index <= nextCheckpointIndex }?.sumByDouble { it.distance } ?: 0.0
        var previousTrack: Location? = null
        if (nowPlanIndex >= 0) {
            for ((index, currentKotlinTrack) in removedSmoothedTracks.withIndex()) {
                if (index != 0) {
                    previousTrack = removedSmoothedTracks[index - 1]
                    cumulativeDistances += DistanceUtil.distance(previousTrack, currentKotlinTrack)
                }
                if (index == nowPlanIndex) {
                    break
                }
            }
        }

        // The newest track's position, or 0.0/0.0 when there is none, is checked against one
        // polyline built from [longitude, latitude] pairs, with 60 as the last argument. The
        // result is false when there are no current locations or no plan locations.
        val isDeviation = run {
            val startLat = currentDbTrack?.latitude ?: 0.0
            val startLon = currentDbTrack?.longitude ?: 0.0
            if (currentLocations.isNotEmpty() && removedSmoothedTracks.isNotEmpty()) {
                CourseDeviationChecker().isDeviated(
                    startLat, startLon,
                    listOf(removedSmoothedTracks.map { item -> doubleArrayOf(item.longitude, item.latitude) }),
                    60
                )
            } else {
                false
            }
        }

        val track = dbPlanTrack?.let { PlanTrack.fromDbPlanTrack(it) }
        val coords = track?.planCoords
        val altitudes = track?.altitudes
        val cumulativeDistances2D = track?.cumulativeDistances
        // If the plan track lacks any of coordinates, altitudes or distances, the raw tracks are
        // shown, but hasPlan is still true and the deviation flag is kept.
        if (coords.isNullOrEmpty() || altitudes.isNullOrEmpty() || cumulativeDistances2D.isNullOrEmpty()) {
            updateTracks(tracks, tracks, dbPlanTrack, isDeviation, true)
            return
        }
        val segmentTracks = mutableListOf<DbTrack>()

        // Plan points are kept in order until the first one whose cumulative distance is beyond
        // the travelled distance. Example: distances 0, 150, 320, 500 with 300 travelled keep the
        // first two points. A missing distance reads as 0f, so that point is kept.
        for ((index, altitude) in altitudes.withIndex()) {
            val d = cumulativeDistances2D.getOrNull(index)?.toFloat() ?: 0f
            if (cumulativeDistances < d) {
                break
            }
            val c = DbTrack(
                altitude = altitude,
                distance = d
            )
            segmentTracks.add(c)
        }

        updateTracks(segmentTracks, tracks, dbPlanTrack, isDeviation, true)
    }

    /**
     * Tracks are always loaded from lastSaveActivity in ascending time order. dbActivityId is only
     * passed through for the 0 check and the recent-track query.
     */
    fun updateTracks(dbActivityId: Long, dbPlanTrackId: Long) {
        val tracks = localDbRepo.getDbTracksByDbActivityTimeAsc(preferenceRepo.lastSaveActivity)
        val dbPlanTrack = localDbRepo.getDbPlanTrack(dbPlanTrackId)
        updateTracks(dbActivityId, tracks, dbPlanTrack)
    }

    /**
     * Implemented by the host screen. The presenter raises these events; apart from the intro and
     * premium pages opened by the adapter, the host handles every action.
     */
    interface Callback {
        fun onClickPresentLocationButton()
        fun onClickMenuButton()
        fun onClickCloseButton()
        fun onClickPauseButton()
        fun onClickResumeButton()
        fun onClickStartButton()
        fun onClickStopButton()
        fun onClickMemoButton()
        fun onClickCalorie()
        fun onClickActivityTypeButton()
        fun onClickSafeWatchStatusButton()
        fun onClickHelloCommStatusButton()
        fun onClickGroupLocationSharingButton()
        fun onClickLayerSettingButton()
        fun onClickMinimizeButton()
        fun onClickEditPlanButton()
        fun onClickConfirmBatterySaveButton()
        fun onClickCompass()
        fun onClickCameraButton()
        fun onClickFinishRouteSearchButton()
        fun onClickLocationSettings(provider: String?)
        fun onCloseLocationSettings()
        fun onClickCourseDepartureStatusButton()
        fun onTipsBottomChanged(bottom: Int)
    }

    /**
     * The behavior is built with collapsedHeight while that field is still 0. The real heights are
     * applied near the end of this method, after the pager is set up.
     */
    private fun setupBottomSheet() {
        bottomSheetBehavior = ThreeStateBottomSheetBehavior<View>(collapsedHeight).apply {
            setCallback(this@LogPresenter)
        }

        // Tapping the handle cycles the states 5 → 4 → 3 → 5; any other state is left unchanged.
        bottomSheet.bottomSheetHandle.setOnClickListener {
            when (bottomSheetBehavior?.state) {
                5 -> {
                    bottomSheetBehavior?.state = 4
                }
                4 -> {
                    bottomSheetBehavior?.state = 3
                }
                3 -> {
                    bottomSheetBehavior?.state = 5
                }
            }
        }
        bottomSheet.menuButton.setOnClickListener { callback.onClickMenuButton() }
        bottomSheet.closeButton.setOnClickListener { callback.onClickCloseButton() }
        bottomSheet.startButton.setOnClickListener { callback.onClickStartButton() }
        bottomSheet.activityTypeButton.setOnClickListener { callback.onClickActivityTypeButton() }
        // Each M/S pair triggers the same host callback. Only the first argument to
        // logSettingToggle differs: false for the M buttons, true for the S buttons.
        bottomSheet.safeWatchSettingButtonM.setOnClickListener {
            callback.onClickSafeWatchStatusButton()
            firebaseTracker.logSettingToggle(false, "safe_watch")
        }
        bottomSheet.helloCommSettingButtonM.setOnClickListener {
            callback.onClickHelloCommStatusButton()
            firebaseTracker.logSettingToggle(false, "hello_com")
        }
        bottomSheet.groupLocationSharingSettingButtonM.setOnClickListener {
            callback.onClickGroupLocationSharingButton()
            firebaseTracker.logSettingToggle(false, "group_location_sharing")
        }
        bottomSheet.courseDepartureSettingButtonM.setOnClickListener {
            callback.onClickCourseDepartureStatusButton()
            firebaseTracker.logSettingToggle(false, "course_departure")
        }
        bottomSheet.loggingMenuButton.setOnClickListener { callback.onClickMenuButton() }
        bottomSheet.stopButton.setOnClickListener { callback.onClickStopButton() }
        bottomSheet.safeWatchSettingButtonS.setOnClickListener {
            callback.onClickSafeWatchStatusButton()
            firebaseTracker.logSettingToggle(true, "safe_watch")
        }
        bottomSheet.helloCommSettingButtonS.setOnClickListener {
            callback.onClickHelloCommStatusButton()
            firebaseTracker.logSettingToggle(true, "hello_com")
        }
        bottomSheet.groupLocationSharingSettingButtonS.setOnClickListener {
            callback.onClickGroupLocationSharingButton()
            firebaseTracker.logSettingToggle(true, "group_location_sharing")
        }
        bottomSheet.courseDepartureSettingButtonS.setOnClickListener {
            callback.onClickCourseDepartureStatusButton()
            firebaseTracker.logSettingToggle(true, "course_departure")
        }

        // Flips the stored mode and redraws from the cached pair. Nothing changes on screen until
        // a pace has been computed.
        bottomSheet.walkingPaceModeButton.setOnClickListener {
            preferenceRepo.toggleWalkingPaceMode()
            updateWalkingPace()
        }

        bottomSheet.walkingPacePopup.setOnClickListener {
            toolTipUseCase.markTooltipShown("key_walking_pace_popup")
            bottomSheet.walkingPacePopup.visibility = View.GONE
        }

        // Set once here and again in every onResume, so a change in the user's payment status
        // shows up after resuming.
        adapter.setPaymentFuncAvailable(preferenceRepo.getUser()?.paymentFuncAvailable ?: false)
        bottomSheet.viewPager2.adapter = adapter
        ViewPagerUtil.setUpPagerFirst(bottomSheet.viewPager2)
        ViewPagerUtil.setUpPagerSecond(bottomSheet.viewPager2)
        bottomSheet.viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // The indicator follows page swipes through its own page-change callback. Its page count
        // is taken from the adapter's itemCount at setup time.
        bottomSheet.viewPager2.registerOnPageChangeCallback(bottomSheet.pageIndicator.onPageChangeCallback)

        bottomSheet.pageIndicator.setCount(adapter.itemCount, true)
        // Page 0 enables the premium button. Page 1 disables it and permanently dismisses the
        // walking-pace popup. Every position, including others, is logged.
        bottomSheet.pageIndicator.setCallback { position ->
            when (position) {
                0 -> {
                    bottomSheet.walkingPacePremiumButton.isEnabled = true
                    bottomSheet.walkingPacePremiumButton.setIconTintResource(R.color.icon_tint_enabled)
                }
                1 -> {
                    toolTipUseCase.markTooltipShown("key_walking_pace_popup")
                    bottomSheet.walkingPacePopup.visibility = View.GONE
                    bottomSheet.walkingPacePremiumButton.isEnabled = false
                    bottomSheet.walkingPacePremiumButton.setIconTintResource(R.color.icon_tint_disabled)
                }
            }
            firebaseTracker.logWalkingPageSelected(position)
        }

        // The popup appears only until it is marked shown, either by tapping it or by reaching
        // page 1.
        bottomSheet.walkingPacePopup.visibility = if (toolTipUseCase.isTooltipShown("key_walking_pace_popup")) {
            View.GONE
        } else {
            View.VISIBLE
        }

        (bottomSheet.root.layoutParams as CoordinatorLayout.LayoutParams).behavior = bottomSheetBehavior
        // The behavior is attached to the sheet's CoordinatorLayout params just above, before
        // these pre-logging heights are read.
        collapsedHeight = context.resources.getDimension(R.dimen.collapsed_height).toInt()
        halfExpandedHeight = context.resources.getDimension(R.dimen.half_expanded_height).toInt()

        // In the pre-logging layout the expanded height equals the half-expanded height. The sheet
        // starts in state 3.
        bottomSheetBehavior?.apply {
            this.setCollapsedHeight(this@LogPresenter.collapsedHeight)
            this.setHalfExpandedHeight(this@LogPresenter.halfExpandedHeight)
            setExpandedHeight(this@LogPresenter.halfExpandedHeight)
            setState(3)
        }
        updateButtonMarginBottom(halfExpandedHeight)
    }

    /**
     * The button view sits exactly the sheet height above the bottom, and the reload button sits
     * 16 dp higher than that.
     */
    private fun updateButtonMarginBottom(bottomSheetHeight: Int) {
        ViewUtil.setMarginBottom(buttonView, bottomSheetHeight)
        ViewUtil.setMarginBottom(reloadGroupMemberLocationsButton, bottomSheetHeight + DimenUtil.dpToPx(16))
    }

    /**
     * For free users, the premium button's listener is set again on each call. It puts the sheet
     * in state 3 and scrolls the pager to page 1.
     */
    private fun updatePremium(isPremium: Boolean) {
        when (isPremium) {
            true -> { // プレミアム会員の場合
                bottomSheet.walkingPaceModeButton.visibility = View.VISIBLE
                bottomSheet.walkingPaceMessageTextView.visibility = View.VISIBLE
                bottomSheet.walkingPacePremiumButton.visibility = View.GONE
            }
            false -> { // 無料会員の場合
                bottomSheet.walkingPaceModeButton.visibility = View.GONE
                bottomSheet.walkingPaceMessageTextView.visibility = View.GONE
                bottomSheet.walkingPacePremiumButton.visibility = View.VISIBLE
                bottomSheet.walkingPacePremiumButton.setOnClickListener {
                    bottomSheetBehavior?.state = 3
                    bottomSheet.viewPager2.setCurrentItem(1, true)
                }
            }
        }
    }

    /**
     * The M button is shown through its neon-green state and the S button through ButtonUtil, so
     * both variants always reflect the same flag.
     */
    private fun updateStatusButton(
        enabled: Boolean,
        materialButton: RidgeNeonGreenLabelButton,
        settingButton: MaterialButton
    ) {
        materialButton.setIsNeonGreenActive(enabled)
        ButtonUtil.setActive(settingButton, enabled)
    }

    /**
     * Mode 0 shows pair.first as an integer with its unit; any other mode shows second, for
     * example "x1.23", without the unit. The message is slow below 80, fast above 120, and normal
     * from 80 to 120 inclusive, so a value of 95 gives normal.
     */
    @SuppressLint("SetTextI18n")
    private fun updateWalkingPace() {
        val pair = this.lastWalkingPacePair ?: return
        when (preferenceRepo.getWalkingPaceMode()) {
            0 -> {
                bottomSheet.walkingPaceTextView.text = "${pair.first}"
                bottomSheet.walkingPaceUnitTextView.visibility = View.VISIBLE
            }
            else -> {
                bottomSheet.walkingPaceTextView.text = "x%.2f".format(pair.second)
                bottomSheet.walkingPaceUnitTextView.visibility = View.GONE
            }
        }
        val mes = when {
            pair.first < 80 -> R.string.slow
            pair.first > 120 -> R.string.fast
            else -> R.string.normal
        }

        bottomSheet.walkingPaceMessageTextView.setText(mes)
    }

    fun updatePresentLocationButton(state: CameraMode) {
        buttonView.updatePresentLocationButton(state)
    }

    fun hideCompassAccuracy() {
        topView.compassAccuracyView.visibility = View.GONE
    }

    fun hideCompassAccuracyForHeadingUp() {
        topView.compassAccuracyForHeadingUpView.visibility = View.GONE
    }

    fun hideConfirmPlanTips() {
        topView.confirmPlanTipsView.visibility = View.GONE
    }

    fun hideFinishRouteSearchButton() {
        topView.finishRouteSearchButton.visibility = View.GONE
    }

    fun hideRouteSearchResultMightBeClosedAlert() {
        topView.routeSearchResultMightBeClosedAlertView.visibility = View.GONE
    }

    fun showConfirmPlanTips() {
        topView.confirmPlanTipsView.visibility = View.VISIBLE
    }

    fun showFinishRouteSearchButton() {
        topView.finishRouteSearchButton.visibility = View.VISIBLE
    }

    /**
     * The banner is hidden while logging or whenever location is not disabled. Otherwise its
     * listeners are set again and capture the provider name read at this moment; a null name falls
     * back to the default message.
     */
    fun showLocationSettingsIfNeeded(isLogging: Boolean) {
        if (isLogging || !LocationSettingsChecker.isLocationDisabled()) {
            topView.locationSettingsLayout.visibility = View.GONE
            return
        }
        val provider =  LocationProviderName.name()
        topView.locationSettingsLayout.visibility = View.VISIBLE
        topView.locationSettingsLayout.setOnClickListener { callback.onClickLocationSettings(provider) }
        topView.locationSettingsCloseButton.setOnClickListener {
            topView.locationSettingsLayout.visibility = View.GONE
            callback.onCloseLocationSettings()
        }
        val message = if (provider != null) {
            context.getString(R.string.location_settings_message, provider)
        } else {
            context.getString(R.string.location_settings_message_default)
        }
        topView.locationSettingsTextView.text = message
    }

    fun showRouteSearchResultMightBeClosedAlert() {
        topView.routeSearchResultMightBeClosedAlertView.visibility = View.VISIBLE
    }

    /**
     * timeDiff is in milliseconds. Example: 3,725,000 gives h=1, m=2, s=5, shown as "01:02:05".
     * Hours are not wrapped at 24.
     */
    fun updateActivityTime(timeDiff: Long) {
        val h = timeDiff.toInt() / 3600000
        val m = ((timeDiff / 60000) % 60).toInt()
        val s = ((timeDiff / 1000) % 60).toInt()
        bottomSheet.timeTextView.text = "%02d:%02d:%02d".format(h, m, s)
    }

    fun updateActivityType(activityType: ActivityType) {
        this.activityType = activityType
        // The button shows "label: name", while the text view shows the bare name.
        bottomSheet.activityTypeButton.text = "%s: %s".format(context.getString(R.string.activity_type_label), activityType.name)
        bottomSheet.activityTypeTextView.text = activityType.name
    }

    fun updateBatterySaveCaution(shouldShowCaution: Boolean, shouldShowConfirm: Boolean) {
        topView.batterySaveCautionView.visibility = if (shouldShowCaution) View.VISIBLE else View.GONE
        topView.confirmBatterySaveText.visibility = if (shouldShowConfirm) View.VISIBLE else View.GONE
    }

    /**
     * A map tap toggles the sheet: state 3 or 4 goes to 5, and 5 goes to 4. Any other state is
     * ignored.
     */
    fun updateBottomSheetStateOnMapClick() {
        val bottomSheetBehavior = bottomSheetBehavior ?: return

        when (bottomSheetBehavior.state) {
            4, 3 -> {
                bottomSheetBehavior.state = 5
            }
            5 -> {
                bottomSheetBehavior.state = 4
            }
        }
    }

    /**
     * A memo-marker tap only lowers state 3 to state 4; the other states stay unchanged.
     */
    fun updateBottomSheetStateOnMemoMarkerClick() {
        val bottomSheetBehavior = bottomSheetBehavior ?: return

        when (bottomSheetBehavior.state) {
            3 -> {
                bottomSheetBehavior.state = 4
            }
        }
    }

    /**
     * When shown, the calorie text loses any click listener. When hidden, the setting button takes
     * over and opens the calorie flow through the host.
     */
    fun updateCalorie(shouldShowActivityType: Boolean, calorie: Int) {
        if (shouldShowActivityType) {
            bottomSheet.activityTypeTextView.text = activityType?.name ?: ""
            bottomSheet.calorieTextView.text = "%d".format(calorie)
            bottomSheet.calorieTextView.setOnClickListener(null)
            bottomSheet.calorieLayout.visibility = View.VISIBLE
            bottomSheet.activityTypeTextView.visibility = View.VISIBLE

            bottomSheet.calorieSettingButton.visibility = View.GONE
        } else {
            bottomSheet.calorieLayout.visibility = View.GONE
            bottomSheet.activityTypeTextView.visibility = View.GONE

            bottomSheet.calorieSettingButton.visibility = View.VISIBLE
            bottomSheet.calorieSettingButton.setOnClickListener {
                callback.onClickCalorie()
            }
        }
    }

    fun updateCourseDepartureStatus(enabled: Boolean) {
        updateStatusButton(enabled, bottomSheet.courseDepartureSettingButtonM, bottomSheet.courseDepartureSettingButtonS)
    }

    /**
     * The value is truncated toward zero and grouped by the default locale; 1234.9 gives "1,234"
     * in an English locale.
     */
    fun updateCumulativeDown(down: Float) {
        bottomSheet.cumulativeDownTextView.text = "%,d".format(down.toInt())
    }

    fun updateCumulativeUp(up: Float) {
        bottomSheet.cumulativeUpTextView.text = "%,d".format(up.toInt())
    }

    fun updateDistance(distance: Float) {
        bottomSheet.distanceTextView.text = "%,d".format(distance.toInt())
    }

    /**
     * The low-accuracy warning shows for any strength below 2.
     */
    fun updateGpsStrength(gpsStrength: Int) {
        val shouldShowLowStrength = gpsStrength < 2
        topView.lowLocationAccuracyView.visibility = if (shouldShowLowStrength) View.VISIBLE else View.GONE
    }

    fun updateHelloCommStatus(enabled: Boolean) {
        updateStatusButton(enabled, bottomSheet.helloCommSettingButtonM, bottomSheet.helloCommSettingButtonS)
    }

    /**
     * overrideAltitude makes the accuracy text ±5m but also hides that view. The default argument
     * lets init pass null alone. The searching view is only ever hidden here, never shown.
     */
    @SuppressLint("SetTextI18n")
    fun updateLocation(location: Location?, overrideAltitude: Boolean = false) {
        if (location != null) {
            bottomSheet.altitudeTextView.text = "%d".format(location.altitude.toInt())
            val accuracy = if (overrideAltitude) 5 else location.accuracy.toInt()
            bottomSheet.altitudePlusMinusTextView.text = "±%dm".format(accuracy)
        } else {
            bottomSheet.altitudeTextView.text = "-"
            bottomSheet.altitudePlusMinusTextView.text = "-"
        }
        bottomSheet.altitudePlusMinusTextView.visibility = if (overrideAltitude) View.GONE else View.VISIBLE
        adapter.updateLocation(location)
        // hide the waiting view once a location is available
        if (location != null && topView.searchingLocationView.visibility == View.VISIBLE) {
            topView.searchingLocationView.visibility = View.GONE
        }
    }

    /**
     * A null map shows the default offline map name.
     */
    fun updateMap(map: DbMap?) {
        bottomSheet.mapNameTextView.text = map?.name ?: context.getString(R.string.offline_map_default)
    }

    /**
     * A null map at creation shows the offline-mode view and hides the layer button. onMapReadied
     * hides the offline view again.
     */
    fun updateMapOnCreated(map: DbMap?) {
        updateMap(map)

        topView.offlineModeView.visibility = if (map == null) View.VISIBLE else View.GONE
        topView.layerSettingButton.visibility = if (map == null) View.GONE else View.VISIBLE
    }

    fun updateSafeWatchStatus(enabled: Boolean) {
        updateStatusButton(enabled, bottomSheet.safeWatchSettingButtonM, bottomSheet.safeWatchSettingButtonS)
    }

    /**
     * The flag is recorded when the tip is shown, so this tip appears at most once, even if it is
     * never closed.
     */
    fun showCompassAccuracyForHeadingUp() {
        if (toolTipUseCase.isTooltipShown("compass_accuracy_for_heading_up")) {
            return
        }
        toolTipUseCase.markTooltipShown("compass_accuracy_for_heading_up")
        topView.compassAccuracyForHeadingUpView.visibility = View.VISIBLE
    }

    /**
     * Tooltip events from the button view only record the shown flag, so the button view can skip
     * that tooltip later.
     */
    override fun onShowCameraModeTooltip() {
        toolTipUseCase.markTooltipShown("key_camera_mode_tooltip")
    }

    fun showCompassAccuracy() {
        if (toolTipUseCase.isTooltipShown("compass_accuracy")) {
            return
        }
        topView.compassAccuracyView.visibility = View.VISIBLE
    }

    fun hideCameraModeTooltip() {
        buttonView.hideCameraModeTooltip()
    }

    /**
     * The button margins track the sheet: the half-expanded height in states 3 and 4, the
     * collapsed height in state 5, and no change in other states. Reaching state 3 also logs the
     * page currently visible.
     */
    override fun onStateChanged(newState: Int) {
        when (newState) {
            3, 4 -> {
                updateButtonMarginBottom(halfExpandedHeight)
            }
            5 -> {
                updateButtonMarginBottom(collapsedHeight)
            }
        }

        if (newState == 3) {
            firebaseTracker.logWalkingPageSelected(bottomSheet.viewPager2.currentItem)
        }
    }

    override fun onClickMemoButton() {
        callback.onClickMemoButton()
    }

    override fun onClickCameraButton() {
        callback.onClickCameraButton()
    }

    override fun onClickPresentLocationButton() {
        callback.onClickPresentLocationButton()
    }

    override fun onShowMemoTooltip() {
        toolTipUseCase.markTooltipShown("key_memo_tooltip")
    }

    /**
     * The needle turns opposite to the camera bearing. A bearing of exactly 0.0 schedules the
     * compass to hide after 300 ms on the main thread; any other bearing cancels a pending hide
     * and shows the compass at once.
     */
    fun onCameraRotated(bearing: Double) {
        topView.compassNeedleImageView.rotation = -bearing.toFloat()

        if (bearing == 0.0) {
            compassDisposable?.dispose()
            compassDisposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    topView.compassLayout.visibility = View.GONE
                }
        } else {
            compassDisposable?.dispose()
            compassDisposable = null
            topView.compassLayout.visibility = View.VISIBLE
        }
    }

    fun onMapReadied() {
        topView.offlineModeView.visibility = View.GONE
    }

    /**
     * A missing user counts as not premium. The adapter and the walking-pace controls are both
     * refreshed from the same value.
     */
    fun onResume() {
        val isPremium = preferenceRepo.getUser()?.paymentFuncAvailable ?: false
        adapter.setPaymentFuncAvailable(isPremium)
        updatePremium(isPremium)
    }
}
