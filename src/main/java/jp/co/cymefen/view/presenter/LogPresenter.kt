/*
 * Drives the map screen during activity recording: it wires the top card grid, the floating log
 * buttons and a bottom sheet with a graph pager, and it turns button presses into calls on the
 * Callback. The host pushes data in through the public update, show and hide methods (time,
 * distance, location, map, plan progress, status toggles), and these write straight into the bound
 * views. updateTracks works out how far along the active plan the user is and hands the result to
 * LogBottomSheetAdapter, which also gets new walking pace averages. setPausing moves the sheet
 * from its pre-start layout to the logging layout, and collapsedHeight and halfExpandedHeight are
 * shared with onStateChanged to keep the buttons above the sheet.
 */
package jp.co.cymefen.view.presenter

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.analytics.AppAnalytics
import jp.co.cymefen.util.DensityUtils
import app.db2.DbMap
import app.db2.DbPlanTrack
import app.db2.Track2
import app.navigation.CourseDepartureDetector
import app.res.ColorRes
import app.res.DimenIds
import app.res.DrawableIds
import app.res.ResourceIds
import app.ui.binding.CardGridBinding2
import app.ui.binding.MapScreenBinding3
import app.ui.binding.TutorialPageBinding
import app.view.disableItemAnimator
import app.view.increaseTouchSlop
import app.view.setBottomMarginPx
import extension.setActive
import jp.co.cymefen.viewmodel.LogViewModel
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.ActivityType
import jp.co.cymefen.domain.entity.PlanTrack
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.PlanProgressCalculator
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.util.CoordinateDistanceUtils
import jp.co.cymefen.util.DeviceBrand
import jp.co.cymefen.util.LocaleUtil
import jp.co.cymefen.view.activity.AltitudeGraphIntroActivity
import jp.co.cymefen.view.activity.PremiumShortLpActivity
import jp.co.cymefen.view.activity.WalkingPaceIntroActivity
import jp.co.cymefen.view.adapter.recyclerview.LogBottomSheetAdapter
import jp.co.cymefen.view.customview.LogButtonView
import jp.co.cymefen.view.customview.RidgeNeonGreenLabelButton
import jp.co.cymefen.view.model.CameraMode
import jp.co.cymefen.view.model.WalkingPaceSplit
import java.util.concurrent.TimeUnit

/**
 * Holds no activity state of its own beyond the small caches below; each user action goes out
 * through callback, and all data comes in from the host or from the repositories and use cases
 * passed in here.
 */
class LogPresenter(
    binding: MapScreenBinding3,
    private val viewModel: LogViewModel,
    private val viewLifecycleOwner: LifecycleOwner,
    private val preferenceRepo: PreferenceRepository,
    private val localDbRepo: LocalDbRepository,
    private val logUseCase: ActivityRecordingUseCase,
    private val mapUseCase: MapUseCase,
    private val arrivalTimePredictionUseCase: PlanProgressCalculator,
    private val toolTipUseCase: ToolTipPreferences,
    private val callback: Callback
) : ThreeStateBottomSheetBehavior.Callback, LogButtonView.Callback {

    /**
     * Implemented by the host screen, which does the real work for each button; this class only
     * decides which view triggers which method.
     */
    interface Callback {
        fun onClickCloseButton()

        fun onClickMinimizeButton()

        fun onClickStartButton()
        fun onClickPauseButton()
        fun onClickResumeButton()
        fun onClickStopButton()

        fun onClickMenuButton()

        fun onClickMemoButton()
        fun onClickCameraButton()
        fun onClickPresentLocationButton()
        fun onClickCompass()

        fun onClickLayerSettingButton()

        fun onClickEditPlanButton()
        fun onClickConfirmBatterySaveButton()
        fun onClickCalorie()

        fun onClickFinishRouteSearchButton()
        fun onClickLocationSettings(brand: String?)
        fun onCloseLocationSettings()

        fun onClickActivityTypeButton()
        fun onClickGroupLocationSharingButton()
        fun onClickCourseDepartureStatusButton()
        fun onClickSafeWatchStatusButton()
        fun onClickHelloCommStatusButton()

        fun onTipsBottomChanged(y: Int)
    }

    private val context: Context
    private val bottomSheet: TutorialPageBinding
    private val topView: CardGridBinding2
    private val buttonView: LogButtonView
    private val reloadGroupMemberLocationsButton: MaterialButton
    private val adapter: LogBottomSheetAdapter
    /**
     * Created in bindBottomSheet and never set back to null, so the safe calls only matter before
     * that point in init.
     */
    private var bottomSheetBehavior: ThreeStateBottomSheetBehavior<View>? = null

    /**
     * Kept so updateCalorie can show the type name without being passed it again; null until
     * updateActivityType is first called.
     */
    private var activityType: ActivityType? = null
    /**
     * Last non-null result of calcSubSplitsWalkingPaceAverage; updateWalkingPace draws nothing
     * while it is null.
     */
    private var lastWalkingPacePair: Pair<Number, Number>? = null
    /**
     * subSplitIndex of the last track used for lastWalkingPacePair, so the average is only worked
     * out again once a new sub-split shows up.
     */
    private var cacheLastSubSplitIndex: Int? = null
    /**
     * Pending timer that hides the compass frame; replaced or cancelled on each camera rotation.
     */
    private var compassDisposable: Disposable? = null
    private var hasHeatmapLayer = false

    /**
     * Current sheet heights in pixels, read by onStateChanged to place the buttons;
     * bindBottomSheet sets the pre-start values and setPausing swaps in the logging values.
     */
    private var collapsedHeight = 0
    private var halfExpandedHeight = 0

    private val firebaseTracker: AppAnalytics by lazy {
        AppAnalytics.getInstance(context)
    }

    /**
     * The order matters: the adapter must exist before bindBottomSheet hands it to the pager, and
     * updateLocation(null) runs last so the altitude and accuracy fields start as "-".
     */
    init {
        context = binding.root.context
        bottomSheet = binding.tutorialPage
        topView = binding.cardGrid
        buttonView = binding.logButton
        reloadGroupMemberLocationsButton = binding.actionButton
        adapter = LogBottomSheetAdapter(object : LogBottomSheetAdapter.Callback {
            override fun onAltitudeGraphIntroClick() {
                context.startActivity(AltitudeGraphIntroActivity.createIntent(context))
            }

            override fun onWalkingPaceIntroClick() {
                context.startActivity(WalkingPaceIntroActivity.createIntent(context))
            }

            override fun onWalkingPacePremiumLpClick() {
                context.startActivity(PremiumShortLpActivity.createIntent(context, "walking_pace_limit"))
            }
        })
        bindView()
        bindBottomSheet()
        subscribeUi()
        updateLocation(null)
    }

    /**
     * Loads every track of the last saved activity in time order plus the plan track for planId,
     * then hands off to the overload below.
     */
    fun updateTracks(activityId: Long, planId: Long) {
        val lastSaveActivity = preferenceRepo.getLastSaveActivity()
        val dbTrackList = localDbRepo.getDbTracksByDbActivityTimeAsc(lastSaveActivity)
        val dbPlanTrack = localDbRepo.getDbPlanTrack(planId)
        updateTracks(activityId, dbTrackList, dbPlanTrack)
    }

    /**
     * Picks which slice of data the graph shows, in four cases: no activity, no usable plan, no
     * checkpoint reached yet, last checkpoint reached, or somewhere in between. Only the
     * in-between case measures progress along the route.
     */
    fun updateTracks(
        activityId: Long,
        dbTrackList: List<Track2>,
        dbPlanTrack: DbPlanTrack?,
    ) {
        // An activityId of 0 shows the recorded tracks alone, with no plan track and no route
        // state.
        if (activityId == 0L) {
            updateTracks(dbTrackList, dbTrackList, null, false, false)
            return
        }
        val plan = logUseCase.activePlan
        // Without an active plan, without checkpoints, or when the plan id equals this fixed
        // value, the plan track is passed on but hasPlan stays false.
        if (plan == null || plan.checkpoints.isNullOrEmpty() || plan.id == 9223372036854775806L) {
            updateTracks(dbTrackList, dbTrackList, dbPlanTrack, false, false)
            return
        }

        val arrivedCheckpoints = mapUseCase.getArrivedPoints()
        val checkpointArrivedAtList = arrivalTimePredictionUseCase.calcCheckpointArrivedDates(
            plan.checkpointWithMultiplier, arrivedCheckpoints
        )
        // indexOfLast gives -1 when no checkpoint has an arrival time; for arrival times [t0, t1,
        // null, null] it gives 1.
        val lastCompletedCheckpointIndex =
            checkpointArrivedAtList.indexOfLast { it != null }
        val isInCompleteSection = lastCompletedCheckpointIndex < 0

        if (isInCompleteSection) {
            // no checkpoint reached yet
            val baseAltitude = plan.checkpoints?.firstOrNull()?.landmark?.altitude?.toDouble() ?: 0.0
            // Draws one point at the first checkpoint's landmark altitude, or 0.0 if it has none,
            // at distance 0; isOnRoute is passed as true here while hasPlan stays false.
            updateTracks(
                listOf(Track2(altitude = baseAltitude, accumulatedDistance = 0f)),
                dbTrackList,
                dbPlanTrack,
                true,
                false
            )
            return
        }

        // Once the last checkpoint is reached, the whole plan profile is drawn; a missing altitude
        // or distance becomes 0.
        if (lastCompletedCheckpointIndex == plan.checkpoints?.lastIndex) {
            // goal section
            val planTrack = dbPlanTrack?.let { PlanTrack.fromDbPlanTrack(it) }
            val altitudes = planTrack?.altitudes
            val cumulativeDistances = planTrack?.cumulativeDistances
            val tracks = altitudes?.mapIndexed { index, altitude ->
                Track2(
                    altitude = altitude ?: 0.0,
                    accumulatedDistance = cumulativeDistances?.getOrNull(index)?.toFloat() ?: 0f
                )
            } ?: emptyList()
            updateTracks(tracks, dbTrackList, dbPlanTrack, false, false)
            return
        }

        // routing section
        val remainingCheckpointArrivedAtList =
            arrivalTimePredictionUseCase.calcCheckpointArrivedDates(
                plan.checkpointWithMultiplier, arrivedCheckpoints
            )
        // Route lines for the activity, with 35 passed through to getMapLines; buildPlanRouteLines
        // then joins them with the checkpoint arrival times into the list of points used below.
        val routeLocations = mapUseCase.getMapLines(activityId, 35)
        val locationsFromNextCheckpoint =
            arrivalTimePredictionUseCase.buildPlanRouteLines(
                remainingCheckpointArrivedAtList,
                plan.checkpointWithMultiplier,
                routeLocations
            )
        val lastSaveActivity = preferenceRepo.getLastSaveActivity()
        // Only the newest track of the last saved activity is read; it serves as the current
        // position for both the nearest-point search and the off-route check.
        val lastTrack = localDbRepo.getDbTracksByDbActivityDescLimit(lastSaveActivity, 1).firstOrNull()
        val closestIndex = arrivalTimePredictionUseCase.findNearestSegmentPointIndex(
            locationsFromNextCheckpoint,
            lastTrack
        )
        // Sums the distance of checkpoints 0 through lastCompletedCheckpointIndex; with distances
        // [0, 1200, 800] and index 1 this gives 1200.
        val distanceOnCompleted =
            plan.checkpoints
                ?.filterIndexed { index, _ -> index <= lastCompletedCheckpointIndex }
                ?.sumOf { it.distance } ?: 0.0
        var currentDistance = distanceOnCompleted
        // Adds the straight-line lengths of the route segments up to the nearest point. With
        // closestIndex 2 and segments of 50 and 70 the total grows from 1200 to 1320; with
        // closestIndex 0 the range is empty and nothing is added.
        for (index in 1..closestIndex) {
            currentDistance += CoordinateDistanceUtils.distanceBetweenLocations(
                locationsFromNextCheckpoint[index - 1],
                locationsFromNextCheckpoint[index]
            ).toDouble()
        }
        // Only checked when some checkpoint has been reached and route points exist. A missing
        // last track gives coordinates 0.0, 0.0, and the points go in as [longitude, latitude]
        // pairs forming one line, with 60 as the limit passed to isOffRoute.
        val isOnRoute = if (arrivedCheckpoints.isNotEmpty() && locationsFromNextCheckpoint.isNotEmpty()) {
            val lastLocation = Location("").apply {
                latitude = lastTrack?.latitude ?: 0.0
                longitude = lastTrack?.longitude ?: 0.0
            }
            !CourseDepartureDetector().isOffRoute(
                lastLocation,
                listOf(locationsFromNextCheckpoint.map { doubleArrayOf(it.longitude, it.latitude) }),
                60
            )
        } else {
            false
        }

        val planTrack = dbPlanTrack?.let { PlanTrack.fromDbPlanTrack(it) }
        val planCoords = planTrack?.getPlanCoords()
        val altitudes = planTrack?.altitudes
        val cumulativeDistances = planTrack?.cumulativeDistances
        // If the plan track has no coordinates, altitudes or distances, the recorded tracks stand
        // in for the plan slice, still flagged as a plan.
        if (planCoords.isNullOrEmpty() || altitudes.isNullOrEmpty() || cumulativeDistances.isNullOrEmpty()) {
            updateTracks(dbTrackList, dbTrackList, dbPlanTrack, isOnRoute, true)
            return
        }

        // plan track points up to the current distance
        val tracks = mutableListOf<Track2>()
        // Keeps plan points in order until one lies beyond currentDistance. With cumulative
        // distances [0, 600, 1300, 1500] and 1320 reached, the first three are kept; a missing
        // distance counts as 0 and is kept.
        for ((index, altitude) in altitudes.withIndex()) {
            val distance = cumulativeDistances.getOrNull(index)?.toFloat() ?: 0f
            if (currentDistance < distance) {
                break
            }
            tracks.add(
                Track2(
                    altitude = altitude ?: 0.0,
                    accumulatedDistance = distance
                )
            )
        }
        updateTracks(
            tracks,
            dbTrackList,
            dbPlanTrack,
            isOnRoute,
            true
        )
    }

    /**
     * Always refreshes the adapter, but works the walking pace out again only when the last
     * sub-split index differs from the cached one; a null result leaves the previous pair on
     * screen.
     */
    @SuppressLint("SetTextI18n")
    private fun updateTracks(
        tracks: List<Track2>,
        dbTrackList: List<Track2>,
        dbPlanTrack: DbPlanTrack? = null,
        isOnRoute: Boolean = false,
        hasPlan: Boolean = false,
    ) {
        adapter.updateTracks(tracks, dbTrackList, dbPlanTrack, isOnRoute, hasPlan)
        val dbLastSubSplitIndex = cacheLastSubSplitIndex
        if (dbLastSubSplitIndex != null && dbLastSubSplitIndex == dbTrackList.lastOrNull()?.subSplitIndex) {
            return
        }

        val calcWalkingPacePair = WalkingPaceSplit.calcSubSplitsWalkingPaceAverage(dbTrackList)
        if (calcWalkingPacePair != null) {
            this.lastWalkingPacePair = calcWalkingPacePair
            this.cacheLastSubSplitIndex = dbTrackList.last().subSplitIndex
            updateWalkingPace()
        }
    }

    /**
     * Same as the overload below with isLogging set to false.
     */
    fun setPausing(isPausing: Boolean) {
        setPausing(isPausing, false)
    }

    /**
     * Updates the log buttons and shows the minimise button, then switches the sheet to the
     * logging layout if listLayout is still GONE. It ends by setting the close button to either
     * resume or pause.
     */
    fun setPausing(isPausing: Boolean, isLogging: Boolean) {
        buttonView.setupAsLogging(isLogging)
        topView.quaternaryButton.visibility = View.VISIBLE
        // While listLayout is GONE the sheet is still in its pre-start layout. The first delayed
        // block below makes it visible, so later calls skip this branch.
        if (bottomSheet.listLayout.visibility == View.GONE) {
            // Hides the sheet first; after 300 ms the layouts are swapped and the logging heights
            // loaded, and after another 300 ms the sheet is shown again in its target state.
            bottomSheetBehavior?.state = 5
            Handler(Looper.getMainLooper()).postDelayed({
                bottomSheet.root.visibility = View.GONE
                bottomSheet.listLayout.visibility = View.VISIBLE
                bottomSheet.extraLayout.visibility = View.GONE
                // Read at the time of the first delayed step: state 3 the first time an activity
                // starts, otherwise state 4.
                val targetState =
                    if (preferenceRepo.isFirstTimeToStartActivity) {
                        3
                    } else {
                        4
                    }

                collapsedHeight =
                    context.resources.getDimension(DimenIds.log_bottom_sheet_logging_collapsed_height).toInt()
                halfExpandedHeight =
                    context.resources.getDimension(DimenIds.log_bottom_sheet_logging_half_expanded_height).toInt()
                val expandedHeight =
                    context.resources.getDimension(DimenIds.log_bottom_sheet_logging_expanded_height).toInt()
                // Writing the fields too, and not only the behaviour, means onStateChanged and
                // updateButtonMarginBottom use the logging heights from now on.
                bottomSheetBehavior?.collapsedHeight = collapsedHeight
                bottomSheetBehavior?.halfExpandedHeight = halfExpandedHeight
                bottomSheetBehavior?.expandedHeight = expandedHeight

                Handler(Looper.getMainLooper()).postDelayed({
                    bottomSheet.root.visibility = View.VISIBLE
                    bottomSheetBehavior?.state = targetState
                    updateButtonMarginBottom(halfExpandedHeight)
                }, 300)
            }, 300)
        }

        // The close button flips role: while paused it resumes and ninthCard is shown, otherwise
        // it pauses and ninthCard is hidden.
        if (isPausing) {
            bottomSheet.closeButton.setText(ResourceIds.resume)
            bottomSheet.closeButton.setOnClickListener { callback.onClickResumeButton() }
            topView.ninthCard.visibility = View.VISIBLE
        } else {
            bottomSheet.closeButton.setText(ResourceIds.pause)
            bottomSheet.closeButton.setOnClickListener { callback.onClickPauseButton() }
            topView.ninthCard.visibility = View.GONE
        }
    }

    /**
     * Builds the sheet behaviour, binds every sheet button and the graph pager, and opens the
     * sheet at the pre-start heights in state 3.
     */
    private fun bindBottomSheet() {
        // collapsedHeight is still 0 at this point; the real heights are assigned near the end of
        // this method.
        bottomSheetBehavior = ThreeStateBottomSheetBehavior<View>(collapsedHeight)
        bottomSheetBehavior?.callback = this

        // Tapping the overlay cycles the state 5 → 4 → 3 → 5; any other state is left alone.
        bottomSheet.overlayLayout.setOnClickListener {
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
                else -> {}
            }
        }

        bottomSheet.startButton.setOnClickListener { callback.onClickMenuButton() }
        bottomSheet.backButton.setOnClickListener { callback.onClickCloseButton() }
        bottomSheet.confirmButton.setOnClickListener { callback.onClickStartButton() }

        bottomSheet.titleText.setOnClickListener { callback.onClickActivityTypeButton() }
        // Each status is reachable from a label button and from an icon button; both call the same
        // callback, and the first argument to logLogSheetIconClick tells them apart (false here,
        // true for the icon buttons below).
        bottomSheet.extraLabelButton.setOnClickListener {
            callback.onClickSafeWatchStatusButton()
            firebaseTracker.logLogSheetIconClick(false, "safe_watch")
        }
        bottomSheet.skipLabelButton.setOnClickListener {
            callback.onClickHelloCommStatusButton()
            firebaseTracker.logLogSheetIconClick(false, "hello_com")
        }
        bottomSheet.actionLabelButton.setOnClickListener {
            callback.onClickGroupLocationSharingButton()
            firebaseTracker.logLogSheetIconClick(false, "group_location_sharing")
        }
        bottomSheet.primaryLabelButton.setOnClickListener {
            callback.onClickCourseDepartureStatusButton()
            firebaseTracker.logLogSheetIconClick(false, "course_departure")
        }

        bottomSheet.laterButton.setOnClickListener { callback.onClickMenuButton() }
        bottomSheet.cancelButton.setOnClickListener { callback.onClickStopButton() }

        bottomSheet.extraButton.setOnClickListener {
            callback.onClickSafeWatchStatusButton()
            firebaseTracker.logLogSheetIconClick(true, "safe_watch")
        }
        bottomSheet.doneButton.setOnClickListener {
            callback.onClickHelloCommStatusButton()
            firebaseTracker.logLogSheetIconClick(true, "hello_com")
        }
        bottomSheet.actionButton.setOnClickListener {
            callback.onClickGroupLocationSharingButton()
            firebaseTracker.logLogSheetIconClick(true, "group_location_sharing")
        }
        bottomSheet.secondButton.setOnClickListener {
            callback.onClickCourseDepartureStatusButton()
            firebaseTracker.logLogSheetIconClick(true, "course_departure")
        }

        // Toggles the stored walking pace mode and redraws at once with the cached pair.
        bottomSheet.optionsLayout.setOnClickListener {
            preferenceRepo.toggleWalkingPaceMode()
            updateWalkingPace()
        }

        adapter.paymentFuncAvailable = preferenceRepo.getUser()?.paymentFuncAvailable ?: false
        bottomSheet.viewPager.adapter = adapter
        bottomSheet.viewPager.apply {
            increaseTouchSlop()
            disableItemAnimator()
        }

        bottomSheet.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // The indicator follows the pager through its own page change callback, so both stay on
        // the same page.
        bottomSheet.viewPager.registerOnPageChangeCallback(bottomSheet.pageIndicator.getOnPageChangeCallback())

        bottomSheet.pageIndicator.setCount(adapter.itemCount, true)
        // Page 0 enables the walking pace shortcut button. Page 1 marks the pace popup as seen,
        // hides the footnote and disables the button. Each position is also logged.
        bottomSheet.pageIndicator.callback = { position ->
            when (position) {
                0 -> {
                    bottomSheet.retryButton.isEnabled = true
                    bottomSheet.retryButton.setIconTintResource(ColorRes.walking_pace_button_enabled)
                }
                1 -> {
                    toolTipUseCase.setFlag("key_walking_pace_popup")
                    bottomSheet.footnoteText.visibility = View.GONE
                    bottomSheet.retryButton.isEnabled = false
                    bottomSheet.retryButton.setIconTintResource(ColorRes.walking_pace_button_disabled)
                }
            }
            firebaseTracker.logGraphView(position)
        }

        // The footnote stays visible until the pace popup flag is set, either by tapping it or by
        // reaching page 1.
        bottomSheet.footnoteText.visibility =
            if (toolTipUseCase.getFlag("key_walking_pace_popup")) View.GONE else View.VISIBLE
        bottomSheet.footnoteText.setOnClickListener {
            toolTipUseCase.setFlag("key_walking_pace_popup")
            bottomSheet.footnoteText.visibility = View.GONE
        }

        (bottomSheet.root.layoutParams as CoordinatorLayout.LayoutParams).behavior =
            bottomSheetBehavior

        // Before logging starts the expanded height equals the half-expanded height.
        collapsedHeight =
            context.resources.getDimension(DimenIds.log_bottom_sheet_collapsed_height).toInt()
        halfExpandedHeight =
            context.resources.getDimension(DimenIds.log_bottom_sheet_half_expanded_height).toInt()
        bottomSheetBehavior?.collapsedHeight = collapsedHeight
        bottomSheetBehavior?.halfExpandedHeight = halfExpandedHeight
        bottomSheetBehavior?.expandedHeight = halfExpandedHeight

        bottomSheetBehavior?.state = 3
        updateButtonMarginBottom(halfExpandedHeight)
    }

    /**
     * Wires the top card grid and the reload button; buttonView reports camera, memo and location
     * taps back through this presenter.
     */
    private fun bindView() {
        buttonView.callback = this

        topView.titleView.setOnClickListener {
            callback.onClickConfirmBatterySaveButton()
        }

        // Dismissing sets the compass accuracy flag, so showCompassAccuracy does nothing
        // afterwards.
        topView.secondIcon.setOnClickListener {
            topView.sixthCard.visibility = View.GONE
            toolTipUseCase.setFlag("compass_accuracy")
        }

        // Sets no flag here; showCompassAccuracyForHeadingUp sets its own flag when it first shows
        // the card.
        topView.thirdIcon.setOnClickListener {
            topView.fifthCard.visibility = View.GONE
        }

        topView.subtitleView.setOnClickListener {
            callback.onClickEditPlanButton()
        }

        topView.tertiaryButton.setOnClickListener {
            callback.onClickLayerSettingButton()
        }

        topView.quaternaryButton.setOnClickListener {
            callback.onClickMinimizeButton()
        }

        topView.actionButton.setOnClickListener {
            callback.onClickCompass()
        }

        topView.secondaryButton.setOnClickListener {
            callback.onClickFinishRouteSearchButton()
        }

        // Reports the lowest point free for tips: the top view's bottom edge, minus the visible
        // minimise button, layer button and compass frame, each with an 8 dp gap where given, and
        // minus the height of the finish-route-search button when it is visible.
        topView.root.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, _ ->
            val margin = DensityUtils.dpToPxFloat(8)
            // For example, with bottom 600, a 40 px minimise button, an 8 dp gap of 16 px, a 100
            // px frame and the other two hidden, offsetY is 156 and 444 is reported.
            val offsetY =
                (if (topView.quaternaryButton.visibility == View.VISIBLE) (topView.quaternaryButton.height + margin).toInt() else 0) +
                    (if (topView.tertiaryButton.visibility == View.VISIBLE) (topView.tertiaryButton.height + margin).toInt() else 0) +
                    (if (topView.frame.visibility == View.VISIBLE) topView.frame.height else 0) +
                    (if (topView.secondaryButton.visibility == View.VISIBLE) topView.secondaryButton.height else 0)
            callback.onTipsBottomChanged(bottom - offsetY)
        }

        reloadGroupMemberLocationsButton.setOnClickListener {
            viewModel.reloadMembers(showError = true)
        }
    }

    /**
     * The observers are tied to viewLifecycleOwner, so they stop together with the view.
     */
    private fun subscribeUi() {
        viewModel.locationSharingEnabled.observe(viewLifecycleOwner) { isActive ->
            bottomSheet.actionLabelButton.setIsNeonGreenActive(isActive)
            bottomSheet.actionButton.setActive(isActive)
        }

        viewModel.isVisibleToOthers.observe(viewLifecycleOwner) { isVisible ->
            reloadGroupMemberLocationsButton.visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        viewModel.isReloading.observe(viewLifecycleOwner) { isLoading ->
            reloadGroupMemberLocationsButton.setText(
                if (isLoading) ResourceIds.loading else ResourceIds.reload_group_member_locations
            )
            // Icon resource 0 removes the icon while a reload runs, leaving only the loading text.
            reloadGroupMemberLocationsButton.setIconResource(if (isLoading) 0 else DrawableIds.ic_reload)
        }
    }

    /**
     * Places the log buttons just above the given sheet height, and the reload button 16 dp
     * higher.
     */
    private fun updateButtonMarginBottom(maxHeight: Int) {
        buttonView.setBottomMarginPx(maxHeight)
        reloadGroupMemberLocationsButton.setBottomMarginPx(maxHeight + DensityUtils.dpToPx(16))
    }

    /**
     * Premium users get the pace mode toggle and caption. Others get a button that opens the sheet
     * in state 3 and scrolls to pager page 1.
     */
    private fun updatePremium(isPremium: Boolean) {
        if (isPremium) {
            bottomSheet.optionsLayout.visibility = View.VISIBLE
            bottomSheet.captionText.visibility = View.VISIBLE
            bottomSheet.retryButton.visibility = View.GONE
        } else {
            bottomSheet.optionsLayout.visibility = View.GONE
            bottomSheet.captionText.visibility = View.GONE
            bottomSheet.retryButton.visibility = View.VISIBLE
            bottomSheet.retryButton.setOnClickListener {
                bottomSheetBehavior?.state = 3
                bottomSheet.viewPager.setCurrentItem(1, true)
            }
        }
    }

    private fun updateStatusButton(
        isActive: Boolean,
        labelButton: RidgeNeonGreenLabelButton,
        statusButton: MaterialButton,
    ) {
        labelButton.setIsNeonGreenActive(isActive)
        statusButton.setActive(isActive)
    }

    /**
     * Mode 0 shows the first value of the pair cut to an integer, with its label. Any other mode
     * shows the second value as "x" plus two decimals, so (95.7, 1.234) shows "95" or "x1.23".
     */
    @SuppressLint("SetTextI18n")
    private fun updateWalkingPace() {
        val averagePair = lastWalkingPacePair ?: return

        if (preferenceRepo.getWalkingPaceMode() == 0) {
            bottomSheet.optionValue.text = averagePair.first.toInt().toString()
            bottomSheet.optionLabel.visibility = View.VISIBLE
        } else {
            bottomSheet.optionValue.text = String.format("x%.2f", averagePair.second)
            bottomSheet.optionLabel.visibility = View.GONE
        }

        val pace = averagePair.first.toInt()
        // The caption always follows the first value: 79 is low, 80 through 120 is middle, 121 is
        // high.
        val message = when {
            pace < 80 -> ResourceIds.walking_pace_low
            pace > 120 -> ResourceIds.walking_pace_high
            else -> ResourceIds.walking_pace_middle
        }
        bottomSheet.captionText.setText(message)
    }

    fun hideCameraModeTooltip() {
        buttonView.hideCameraModeTooltip()
    }

    fun hideCompassAccuracy() {
        topView.sixthCard.visibility = View.GONE
    }

    fun hideCompassAccuracyForHeadingUp() {
        topView.fifthCard.visibility = View.GONE
    }

    fun hideConfirmPlanTips() {
        topView.secondCard.visibility = View.GONE
    }

    fun hideFinishRouteSearchButton() {
        topView.secondaryButton.visibility = View.GONE
    }

    fun hideRouteSearchResultMightBeClosedAlert() {
        topView.tenthCard.visibility = View.GONE
    }

    /**
     * The thumbnail turns against the camera so it keeps pointing the same way. Back at 0 the
     * frame hides after 300 ms; any other rotation cancels that pending hide and shows the frame.
     */
    fun onCameraRotated(rotation: Double) {
        topView.thumbnail.rotation = -rotation.toFloat()
        if (rotation == 0.0) {
            // Disposing the old timer first means only the latest return to 0 can hide the frame.
            compassDisposable?.dispose()
            compassDisposable =
                Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { topView.frame.visibility = View.GONE }
        } else {
            compassDisposable?.dispose()
            compassDisposable = null
            topView.frame.visibility = View.VISIBLE
        }
    }

    override fun onClickCameraButton() = callback.onClickCameraButton()

    override fun onClickMemoButton() = callback.onClickMemoButton()

    override fun onClickPresentLocationButton() = callback.onClickPresentLocationButton()

    fun onMapReadied() {
        topView.eighthCard.visibility = View.GONE
    }

    /**
     * Reads premium status again on resume, so a purchase made elsewhere shows up in the adapter
     * and the pace controls.
     */
    fun onResume() {
        val isPremium = preferenceRepo.getUser()?.paymentFuncAvailable ?: false
        adapter.paymentFuncAvailable = isPremium
        updatePremium(isPremium)
    }

    override fun onShowCameraModeTooltip() {
        toolTipUseCase.setFlag("key_camera_mode_tooltip")
    }

    override fun onShowMemoTooltip() {
        toolTipUseCase.setFlag("key_memo_tooltip")
    }

    /**
     * States 3 and 4 keep the buttons above the half-expanded height, state 5 above the collapsed
     * height; each move to state 3 also logs the current graph page.
     */
    override fun onStateChanged(newState: Int) {
        when (newState) {
            3,
            4 -> updateButtonMarginBottom(halfExpandedHeight)
            5 -> updateButtonMarginBottom(collapsedHeight)
        }
        if (newState == 3) {
            firebaseTracker.logGraphView(bottomSheet.viewPager.currentItem)
        }
    }

    /**
     * Shown each time this is called until the user closes it with secondIcon.
     */
    fun showCompassAccuracy() {
        if (toolTipUseCase.getFlag("compass_accuracy")) {
            return
        }
        topView.sixthCard.visibility = View.VISIBLE
    }

    /**
     * Sets its flag when first shown, so this card appears at most once.
     */
    fun showCompassAccuracyForHeadingUp() {
        if (toolTipUseCase.getFlag("compass_accuracy_for_heading_up")) {
            return
        }
        toolTipUseCase.setFlag("compass_accuracy_for_heading_up")
        topView.fifthCard.visibility = View.VISIBLE
    }

    fun showConfirmPlanTips() {
        topView.secondCard.visibility = View.VISIBLE
    }

    fun showFinishRouteSearchButton() {
        topView.secondaryButton.visibility = View.VISIBLE
    }

    /**
     * Skipped when altitude is measured otherwise or the locale isn't Japanese. When the device
     * brand is known, it is passed on to the settings callback and used in the tip text; if it is
     * null the generic text is shown.
     */
    fun showLocationSettingsIfNeeded(isAltitude: Boolean) {
        if (isAltitude || !LocaleUtil.isJapanese()) {
            topView.fourthCard.visibility = View.GONE
            return
        }
        val brand = DeviceBrand.instance.getBrand()
        topView.fourthCard.visibility = View.VISIBLE
        topView.fourthCard.setOnClickListener { callback.onClickLocationSettings(brand) }
        topView.firstIcon.setOnClickListener {
            topView.fourthCard.visibility = View.GONE
            callback.onCloseLocationSettings()
        }
        val message = brand?.let { context.getString(ResourceIds.location_settings_tips_with_brand, it) }
            ?: context.getString(ResourceIds.location_settings_tips)
        topView.countView.text = message
    }

    fun showRouteSearchResultMightBeClosedAlert() {
        topView.tenthCard.visibility = View.VISIBLE
    }

    /**
     * Value is in milliseconds and hours don't wrap: 3,725,000 gives "01:02:05" and 90,000,000
     * gives "25:00:00".
     */
    fun updateActivityTime(value: Long) {
        val hour = value.toInt() / (1000 * 60 * 60)
        val minute = (value / (1000 * 60)).toInt() % 60
        val second = (value / 1000).toInt() % 60
        bottomSheet.errorText.text = String.format("%02d:%02d:%02d", hour, minute, second)
    }

    @SuppressLint("StringFormatInvalid")
    fun updateActivityType(activityType: ActivityType) {
        this.activityType = activityType
        bottomSheet.titleText.text = String.format("%s: %s", context.getString(ResourceIds.activity_type), activityType.name)
        bottomSheet.pageSubtitle.text = activityType.name
    }

    fun updateBatterySaveCaution(showCaution: Boolean, showConfirm: Boolean) {
        topView.headerCard.visibility = if (showCaution) View.VISIBLE else View.GONE
        topView.titleView.visibility = if (showConfirm) View.VISIBLE else View.GONE
    }

    /**
     * A map tap hides an open sheet (3 or 4 → 5) and brings a hidden one back to 4.
     */
    fun updateBottomSheetStateOnMapClick() {
        when (bottomSheetBehavior?.state) {
            4,
            3 -> {
                bottomSheetBehavior?.state = 5
            }
            5 -> {
                bottomSheetBehavior?.state = 4
            }
        }
    }

    /**
     * Only lowers the sheet from 3 to 4; other states are left as they are.
     */
    fun updateBottomSheetStateOnMemoMarkerClick() {
        when (bottomSheetBehavior?.state) {
            3 -> {
                bottomSheetBehavior?.state = 4
            }
        }
    }

    /**
     * Premium shows the calorie value beside the stored activity type name, or an empty name
     * before updateActivityType has run; others see a button that calls onClickCalorie.
     */
    fun updateCalorie(isPremium: Boolean, calorie: Int) {
        if (isPremium) {
            bottomSheet.pageSubtitle.text = activityType?.name.orEmpty()
            bottomSheet.stepLabel.text = String.format("%d", calorie)
            bottomSheet.stepLabel.setOnClickListener(null)
            bottomSheet.bottomLayout.visibility = View.VISIBLE
            bottomSheet.pageSubtitle.visibility = View.VISIBLE
            bottomSheet.nextButton.visibility = View.GONE
        } else {
            bottomSheet.bottomLayout.visibility = View.GONE
            bottomSheet.pageSubtitle.visibility = View.GONE
            bottomSheet.nextButton.visibility = View.VISIBLE
            bottomSheet.nextButton.setOnClickListener { callback.onClickCalorie() }
        }
    }

    fun updateCourseDepartureStatus(isActive: Boolean) {
        updateStatusButton(
            isActive,
            bottomSheet.primaryLabelButton,
            bottomSheet.secondButton
        )
    }

    /**
     * Cuts off the decimals and adds grouping separators for the default locale: 12345.6 shows
     * "12,345".
     */
    fun updateCumulativeDown(value: Float) {
        bottomSheet.descriptionText.text = String.format("%,d", value.toInt())
    }

    fun updateCumulativeUp(value: Float) {
        bottomSheet.hintText.text = String.format("%,d", value.toInt())
    }

    fun updateDistance(value: Float) {
        bottomSheet.footerText.text = String.format("%,d", value.toInt())
    }

    fun updateGpsStrength(value: Int) {
        // seventhCard is shown only for strength values below 2.
        topView.seventhCard.visibility = if (value < 2) View.VISIBLE else View.GONE
    }

    fun updateHelloCommStatus(isActive: Boolean) {
        updateStatusButton(
            isActive,
            bottomSheet.skipLabelButton,
            bottomSheet.doneButton
        )
    }

    @SuppressLint("SetTextI18n")
    fun updateLocation(location: Location?, isEnabledAltitudeGraph: Boolean = false) {
        if (location == null) {
            bottomSheet.pageTitle.text = "-"
            bottomSheet.skipText.text = "-"
        } else {
            bottomSheet.pageTitle.text = String.format("%d", location.altitude.toInt())
            val accuracy = if (isEnabledAltitudeGraph) 5 else location.accuracy.toInt()
            bottomSheet.skipText.text = String.format("±%dm", accuracy)
        }
        bottomSheet.skipText.visibility =
            if (isEnabledAltitudeGraph) View.GONE else View.VISIBLE
        adapter.updateLocation(location)
        if (location != null && topView.thirdCard.visibility == View.VISIBLE) {
            topView.thirdCard.visibility = View.GONE
        }
    }

    /**
     * A null map shows the "not selected" text; hasHeatmapLayer is true only when the downloaded
     * style URL contains "heatmap".
     */
    fun updateMap(map: DbMap?) {
        bottomSheet.counterText.text = map?.name ?: context.getString(ResourceIds.map_not_selected)
        hasHeatmapLayer = map?.downloadedStyleUrl?.contains("heatmap") ?: false
    }

    /**
     * Without a map, eighthCard is shown and the layer button hidden; onMapReadied also hides
     * eighthCard.
     */
    fun updateMapOnCreated(map: DbMap?) {
        updateMap(map)
        topView.eighthCard.visibility = if (map == null) View.VISIBLE else View.GONE
        topView.tertiaryButton.visibility = if (map == null) View.GONE else View.VISIBLE
    }

    fun updatePresentLocationButton(mode: CameraMode) {
        buttonView.updatePresentLocationButton(mode)
    }

    fun updateSafeWatchStatus(isActive: Boolean) {
        updateStatusButton(
            isActive,
            bottomSheet.extraLabelButton,
            bottomSheet.extraButton
        )
    }
}
