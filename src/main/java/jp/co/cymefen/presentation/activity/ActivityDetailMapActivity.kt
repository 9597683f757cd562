/*
 * Shows one recorded activity on a full-screen map, with a bottom sheet holding a chart/photo view
 * and a separate memo-posting sheet. onCreate wires the map buttons, the chart callbacks and the
 * sheet behaviour first. It then calls load, which fetches the route data in parallel and fills
 * the nullable fields that later click handlers and visibility checks read. Image selection stays
 * in sync: whichever of the map, the chart/photo view or the memo sheet reports an index, this
 * class pushes that index to the other two. Until load finishes the fields are null, so handlers
 * that run earlier either return early or draw with null data.
 */
package jp.co.cymefen.presentation.activity

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import N5.R

import Q5.LandmarkType

import W5.GeoUtils

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior

import d6.ErrorHandler
import d6.IntentUtils
import d6.dpToPx
import d6.setTopMargin

import dagger.hilt.android.AndroidEntryPoint

import e6.Analytics

import h6.EventBus

import i6.MemoCreateCompleteEvent
import i6.PaceChangedEvent

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivitySplitSection
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.entity.RestPoint
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.ToolTipUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.fragment.PhotoFragment
import jp.co.cymefen.presentation.presenter.LockableBottomSheetBehavior
import jp.co.cymefen.presentation.view.ActivityChartAndPhotoView
import jp.co.cymefen.presentation.view.MapboxLayout
import jp.co.cymefen.presentation.view.MemoCreateCompleteDialog
import jp.co.cymefen.presentation.view.MemoPostBottomSheet

import R5.ActivityDetailMapBinding

import timber.log.Timber

@AndroidEntryPoint
class ActivityDetailMapActivity : Hilt_ActivityDetailMapActivity(), PhotoFragment.OnClickPhotoListener {

    private lateinit var binding: ActivityDetailMapBinding

    /**
     * Read lazily from the extra that createIntent stores under the same "activity" key. load
     * fetches the activity again, but that copy only feeds checkpoints and imagePoints. Every
     * other read of activity here (user, timeZone, finishAt, hasPoints, map) uses this intent
     * value.
     */
    private val activity: Activity by lazy { IntentUtils.getExtra(intent, "activity") as Activity }
    /**
     * These stay null until load assigns them. For a user who is not the owner, restPoints and
     * splitSections become empty lists rather than staying null.
     */
    private var dbLandmarkTypes: List<LandmarkType>? = null
    private var checkpoints: ArrayList<CourseLandmark>? = null
    private var restPoints: List<RestPoint>? = null
    private var imagePoints: List<Image>? = null
    private var points: List<Point>? = null
    private var splitSections: List<ActivitySplitSection>? = null

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started. The returned index goes to all three image views so they show the image
     * the viewer ended on.
     */
    private val imagePositionChangeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // A missing result intent or a missing extra both give 0, which selects the first
            // image.
            val position: Int = result.data?.getIntExtra("position", 0) ?: 0
            binding.mapboxLayout.selectImagePoint(position)
            binding.chartAndPhotoView.setCurrentImage(position)
            binding.memoPostBottomSheet.setCurrentImage(position)
        }
    }

    @Inject
    lateinit var activityUseCase: ActivityUseCase

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var localDbRepository: LocalDbRepository

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    @Inject
    lateinit var toolTipUseCase: ToolTipUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before subscribeBus and the setup calls, because they all reach
        // views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail_map)
        subscribeBus()
        Analytics.get(this).setActivityId(activity.id)

        // Example: with a 24px status bar, the back button gets a top margin of 24px plus 16dp in
        // pixels.
        activateFullScreen(binding.root) { systemBars ->
            binding.backImageView.setTopMargin(systemBars.top + 16.dpToPx())
            binding.mapboxLayout.bindMapPluginForFullScreen(systemBars.top)
        }

        binding.backImageView.setOnClickListener { finish() }

        setupMap()
        setupChart()
        setupBottomSheetLayout()
        // setupBottomSheetLayout leaves the sheet expanded, so the map buttons are placed directly
        // at the expanded height instead of waiting for a sheet callback.
        adjustScaleBarPositionByState(BottomSheetBehavior.STATE_EXPANDED)
        load()
    }

    override fun onSubscribeEventBus(bus: Any) {
        super.onSubscribeEventBus(bus)
        // Only this event type gets handling here; every other event goes to the superclass only.
        if (bus is MemoCreateCompleteEvent) {
            MemoCreateCompleteDialog.show(this, 1, null, true)
        }
    }

    private fun setupMap() {
        val imagePointCallback = object : MapboxLayout.ImagePointCallback {
            override fun onImagePointSelected(index: Int) {
                binding.chartAndPhotoView.setCurrentImage(index)
                binding.memoPostBottomSheet.setCurrentImage(index)
            }
        }
        val postMemoClickListener = View.OnClickListener { _ ->
            Analytics.get(this@ActivityDetailMapActivity).sendEvent("x_view_activity_map_action", activity.id, "memo_mode_click")
            binding.chartAndPhotoView.selectPhotoTab()
            binding.memoPostBottomSheet.show()
            hideFabAll()
            // A null enableImageIds means the list has not been built yet. If the point fetch
            // fails, it stays null, so the next click tries again.
            if (binding.memoPostBottomSheet.enableImageIds == null) {
                lifecycleScope.launch {
                    runCatching {
                        activityUseCase.getPointsById(activity.id)
                    }.onSuccess { gpsPoints ->
                        val enableImageIds: MutableList<Long> = mutableListOf()
                        // If load has not finished, imagePoints is null and the result is an empty
                        // list. Images without a coord are never enabled. Example: an image 25
                        // from the third GPS point is added and the inner loop stops there; an
                        // image 40 from every point is skipped.
                        imagePoints?.forEach { imagePoint ->
                            if (imagePoint.coord != null) {
                                // 軌跡上のいずれかの点から30以内の距離にある画像だけをメモ投稿の対象にする
                                for (gpsPoint in gpsPoints) {
                                    val distance = GeoUtils.distance(imagePoint.latitude, imagePoint.longitude, gpsPoint.latitude, gpsPoint.longitude)
                                    if (distance <= 30f) {
                                        enableImageIds.add(imagePoint.id)
                                        break
                                    }
                                }
                            }
                        }
                        binding.memoPostBottomSheet.enableImageIds = enableImageIds
                        binding.memoPostBottomSheet.updatePostButton()
                    }.onFailure { e -> Timber.d(e) }
                }
            }
        }
        // The fallback style URL is used when activity.map or its normalStyleUrl is null. The
        // bottom buttons start at the expanded-sheet offset, matching the initial state set in
        // setupBottomSheetLayout.
        binding.mapboxLayout.bind(
            mapPluginMarginTop = 64.dpToPx(),
            timeZone = activity.timeZone,
            styleUrl = activity.map?.normalStyleUrl ?: "mapbox://styles/example-account/STYLE_ID_PLACEHOLDER",
            bottomButtonPositionDp = BOTTOM_SHEET_EXPANDED_DP,
            imagePointCallback = imagePointCallback,
            postMemoButtonClickListener = postMemoClickListener
        )

        val bottom3DButtonClickListener = View.OnClickListener { _ ->
            if (!activity.hasPoints) return@OnClickListener
            Analytics.get(this@ActivityDetailMapActivity).sendEvent("x_view_activity_map_action", activity.id, "3d_replay_click")
            val intent = ThreeDimensionReplayActivity.createIntent(this@ActivityDetailMapActivity, activity.id)
            startActivity(intent)
        }
        binding.mapboxLayout.bind3dButton(
            false,
            activity.hasPoints,
            bottom3DButtonClickListener
        )

        val paceButtonClickListener = View.OnClickListener { _ ->
            preferenceRepo.toggleIsPaceEnable()
            val isPaceEnable = preferenceRepo.isPaceEnable()
            Analytics.get(this@ActivityDetailMapActivity).setPaceEnabled(isPaceEnable)
            binding.mapboxLayout.updatePaceButtonImage(isPaceEnable)

            // map
            if (userUseCase.shouldDrawGradientRoute(activity.user)) binding.mapboxLayout.drawGradientRoute(points, splitSections, false)
            else binding.mapboxLayout.drawRoute(points, false)

            // chart
            if (!binding.chartAndPhotoView.isVisiblePhoto) {
                if (userUseCase.isMine(activity.user)) {
                    if (isPaceEnable) binding.chartAndPhotoView.drawPaceChart(points, splitSections)
                    else binding.chartAndPhotoView.drawNormalChart(points)
                } else {
                    binding.chartAndPhotoView.drawNormalChart(points)
                }
            }
            // Other subscribers on the default bus learn about the toggle through this event.
            EventBus.getDefault().post(PaceChangedEvent())
        }
        binding.mapboxLayout.bindPaceButton(isPaceButtonVisible(), preferenceRepo.isPaceEnable(), paceButtonClickListener)
    }

    /**
     * This interpolates linearly between the collapsed and expanded heights: offset 0 gives 40,
     * offset 1 gives 40 + 218 = 258 (BOTTOM_SHEET_EXPANDED_DP), and offset 0.5 gives 149. toInt
     * drops the fraction.
     */
    private fun adjustScaleBarPositionByOffset(offset: Float) {
        val ADJUST_BOTTOM_BUTTON_HEIGHT = 218
        binding.mapboxLayout.updateBottomButtonPosition((BOTTOM_SHEET_COLLAPSED_DP + ADJUST_BOTTOM_BUTTON_HEIGHT * offset).toInt())
    }

    /**
     * Only the two settled states are handled. While the sheet is dragging or settling, onSlide
     * keeps the buttons positioned instead.
     */
    private fun adjustScaleBarPositionByState(state: Int) {
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            binding.mapboxLayout.updateBottomButtonPosition(BOTTOM_SHEET_EXPANDED_DP)
        } else if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            binding.mapboxLayout.updateBottomButtonPosition(BOTTOM_SHEET_COLLAPSED_DP)
        }
    }

    private fun setupBottomSheetLayout() {
        val behavior = getBottomSheetBehavior()
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                adjustScaleBarPositionByState(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                adjustScaleBarPositionByOffset(slideOffset)
            }
        })

        binding.bottomSheetToggle.setOnClickListener {
            // Any state other than expanded, including dragging or settling, switches to expanded.
            behavior.state = if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
        }

        binding.memoPostBottomSheet.callback = object : MemoPostBottomSheet.Callback {
            override fun onMemoPostBottomSheetHidden() {
                // Restores the buttons that hideFabAll hid when the memo sheet opened. The
                // post-memo check reads memoPostBottomSheet.isShowing, so the button comes back
                // once the sheet reports it is no longer showing.
                binding.mapboxLayout.setPostMemoButtonVisibility(isPostMemoButtonVisible(), isBottom3DButtonVisible(), isPaceButtonVisible())
                binding.mapboxLayout.updateBottom3dButtonVisibility(isBottom3DButtonVisible())
                binding.mapboxLayout.setIsVisibleOrGonePaceButton(isPaceButtonVisible())
            }

            override fun onMemoPostButtonClick(position: Int) {
                Analytics.get(this@ActivityDetailMapActivity).sendEvent("x_view_activity_map_action", activity.id, "create_memo_click")
                // The position indexes the same list that showMemoPostBottomSheetImages gave to
                // the sheet. A position outside that list is ignored.
                val imagePoints = imagePoints ?: return
                if (position < imagePoints.size) {
                    val imagePoint = imagePoints[position]
                    val intent = MemoCategorySelectActivity.createIntent(this@ActivityDetailMapActivity, imagePoint, activity.id)
                    startActivity(intent)
                }
            }

            override fun onMemoPostBottomSheetImageSelected(index: Int) {
                binding.mapboxLayout.selectImagePoint(index)
                binding.chartAndPhotoView.setCurrentImage(index)
            }
        }
    }

    private fun hideFabAll() {
        binding.mapboxLayout.hideBottomButtons()
    }

    private fun getBottomSheetBehavior(): BottomSheetBehavior<View> {
        // The view is looked up on every call. BottomSheetBehavior.from throws if the view's
        // layout params do not carry a BottomSheetBehavior.
        return BottomSheetBehavior.from(findViewById<View>(R.id.bottomSheet))
    }

    private fun setupChart() {
        binding.chartAndPhotoView.setIsPremium(userUseCase.isPremium())
        binding.chartAndPhotoView.setIsMe(userUseCase.isMine(activity.user))
        binding.chartAndPhotoView.activity = activity
        binding.chartAndPhotoView.callback = object : ActivityChartAndPhotoView.Callback {
            override fun onPageChanged(isVisiblePhoto: Boolean, isVisibleHighlight: Boolean) {
                updateMapWrapperContents(isVisiblePhoto, isVisibleHighlight)
                // On the chart page, the chart is redrawn so it reflects the current pace-chart
                // rule.
                if (!isVisiblePhoto) updateChartAndPhotoView()
            }

            override fun onChartPointSelected(point: com.mapbox.geojson.Point) {
                binding.mapboxLayout.drawTargetIcon(point)
            }

            override fun onPhotoImageSelected(position: Int) {
                binding.mapboxLayout.selectImagePoint(position)
                binding.memoPostBottomSheet.setCurrentImage(position)
            }

            // Sheet swiping is locked while a finger is on the chart, so dragging along the chart
            // does not move the sheet. This only takes effect when the behaviour is a
            // LockableBottomSheetBehavior.
            override fun onChartTouchDown() {
                setLockableBottomSheetBehaviorSwipeEnabled(false)
            }

            override fun onChartTouchUp() {
                setLockableBottomSheetBehaviorSwipeEnabled(true)
            }

            override fun onPaceGraphPremiumButtonClick() {
                startActivity(PremiumLpActivity.createIntentForActivityPaceGraph(this@ActivityDetailMapActivity))
            }
        }
    }

    private fun setLockableBottomSheetBehaviorSwipeEnabled(enabled: Boolean) {
        val behavior = getBottomSheetBehavior()
        if (behavior is LockableBottomSheetBehavior) {
            behavior.setSwipeEnabled(enabled)
        }
    }

    /**
     * Image markers appear only on the photo page, and rest-point markers only on the highlight
     * page. The route is redrawn with the same gradient-or-plain rule as the pace toggle.
     */
    private fun updateMapWrapperContents(isVisiblePhoto: Boolean, isVisibleHighlight: Boolean) {
        binding.mapboxLayout.updateImagePointsVisibility(isVisiblePhoto)
        binding.mapboxLayout.updateRestPointsVisibility(isVisibleHighlight)
        if (userUseCase.shouldDrawGradientRoute(activity.user)) binding.mapboxLayout.drawGradientRoute(points, splitSections, false)
        else binding.mapboxLayout.drawRoute(points, false)
        binding.mapboxLayout.setPostMemoButtonVisibility(isPostMemoButtonVisible(), isBottom3DButtonVisible(), isPaceButtonVisible())
    }

    private fun updateChartAndPhotoView() {
        // This uses shouldDrawPaceChart only, whereas the pace button decides with isMine plus the
        // stored preference.
        if (userUseCase.shouldDrawPaceChart(activity.user)) binding.chartAndPhotoView.drawPaceChart()
        else binding.chartAndPhotoView.drawNormalChart()
    }

    private fun load() {
        // Cancelling the progress indicator closes the screen.
        showProgress(R.string.loading) { finish() }
        // An uncaught failure in any awaited call lands here. showRoute(null, null) draws nothing,
        // so the map is left without a route while the error is reported.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            showRoute(null, null)
            hideProgress()
            ErrorHandler.handle(this@ActivityDetailMapActivity, throwable)
        }
        // All five requests start before the first await, so they run concurrently. The awaits
        // only fix the order in which the fields are filled.
        lifecycleScope.launch(exceptionHandler) {
            val dbLandmarkTypesAsync = async { mapUseCase.getLandmarkTypes() }
            val activityAsync = async { activityUseCase.getActivity(activity.id) }
            val activityPointsAsync = async { activityUseCase.getActivityPoints(activity) }
            val restPointsAsync = if (userUseCase.isMine(activity.user)) async { activityUseCase.getRestPoints(activity.id) } else null
            // A failure loading split sections is swallowed and becomes an empty list, so it never
            // reaches the exception handler.
            val splitSectionsAsync = if (userUseCase.isMine(activity.user)) async { runCatching { activityUseCase.getSplitSections(activity.id) }.getOrDefault(listOf()) } else null

            // dbLandmarkTypes is assigned before showCheckPoints, which reads it.
            dbLandmarkTypes = dbLandmarkTypesAsync.await()
            // This local shadows the field for the rest of the block, so the two lines below read
            // the freshly fetched activity.
            val activity = activityAsync.await()
            checkpoints = activity.nonNullCheckpoints
            imagePoints = activity.filteredImages.toList()
            points = activityPointsAsync.await()
            // Example: for a user who is not the owner, restPointsAsync is null, so restPoints
            // becomes an empty list.
            restPoints = restPointsAsync?.await() ?: listOf()
            splitSections = splitSectionsAsync?.await() ?: listOf()

            showRoute(points, splitSections)
            showCheckPoints(checkpoints)
            showRestPoints(restPoints)
            // Rest points are drawn but kept hidden until onPageChanged reports that the highlight
            // page is visible.
            binding.mapboxLayout.updateRestPointsVisibility(false)
            showImagePoints(imagePoints)
            showMemoPostBottomSheetImages(imagePoints)
            binding.mapboxLayout.setPostMemoButtonVisibility(isPostMemoButtonVisible(), isBottom3DButtonVisible(), isPaceButtonVisible())
            if (isPostMemoButtonVisible()) {
                binding.mapboxLayout.showPostMemoButtonTooltipIfNeeded(this@ActivityDetailMapActivity, toolTipUseCase)
            }
            hideProgress()
        }
    }

    private fun isPostMemoButtonVisible(): Boolean {
        // All four conditions must hold: there are images, the viewer is the owner, the memo sheet
        // is closed, and the activity is less than 30 days old. Age is the current epoch seconds
        // minus finishAt, compared against 2,592,000 seconds. Example: an activity that finished
        // 2,600,000 seconds ago hides the button.
        return !imagePoints.isNullOrEmpty() && userUseCase.isMine(activity.user) && !binding.memoPostBottomSheet.isShowing && (System.currentTimeMillis() / 1000 - activity.finishAt) < TimeUnit.DAYS.toSeconds(30)
    }

    private fun isBottom3DButtonVisible(): Boolean {
        return activity.hasPoints
    }

    private fun isPaceButtonVisible(): Boolean {
        return userUseCase.isMine(activity.user)
    }

    private fun showRoute(points: List<Point>?, splitSections: List<ActivitySplitSection>?) {
        // Null or empty points leave both the map and the chart untouched. The normal chart
        // receives an empty list when splitSections is null.
        if (!points.isNullOrEmpty()) {
            if (userUseCase.shouldDrawGradientRoute(activity.user)) {
                binding.mapboxLayout.drawGradientRoute(points, splitSections)
            } else {
                binding.mapboxLayout.drawRoute(points)
            }
            if (userUseCase.shouldDrawPaceChart(activity.user)) binding.chartAndPhotoView.drawPaceChart(points, splitSections)
            else binding.chartAndPhotoView.drawNormalChart(points, splitSections ?: listOf())
        }
    }

    private fun showRestPoints(restPoints: List<RestPoint>?) {
        binding.mapboxLayout.drawRestPoints(restPoints)
    }

    private fun showImagePoints(imagePoints: List<Image>?) {
        val imagePoints = imagePoints ?: return

        // The map receives its own ArrayList copy, while the photo view receives the list itself.
        binding.mapboxLayout.drawImagePoints(ArrayList(imagePoints), false)

        binding.chartAndPhotoView.setupPhoto(this@ActivityDetailMapActivity, imagePoints)
    }

    private fun showMemoPostBottomSheetImages(imagePoints: List<Image>?) {
        val imagePoints = imagePoints ?: return
        binding.memoPostBottomSheet.setImages(this, imagePoints, activity.timeZone, activity.startAt)
    }

    private fun showCheckPoints(checkpoints: ArrayList<CourseLandmark>?) {
        // A null checkpoints list draws nothing.
        checkpoints ?: return
        binding.mapboxLayout.drawLandmarks(checkpoints, dbLandmarkTypes)
    }

    override fun onClickPhoto(imageId: Long) {
        // Photo taps are ignored while the memo sheet is open, and also when the id is not among
        // the loaded images. The viewer's final position comes back through
        // imagePositionChangeLauncher.
        if (binding.memoPostBottomSheet.isShowing) return
        val imagePoints = imagePoints ?: return
        val imageIndex = imagePoints.indexOfFirst { it.id == imageId }.takeIf { it != -1 } ?: return
        imagePositionChangeLauncher.launch(ImageViewPagerActivity.createIntentForActivityImagesUseImagesCacheIfNeeded(this, activity, imagePoints, localDbRepository, imageIndex))
    }

    companion object {
        /**
         * The difference between these two heights, 258 - 40 = 218, is the span that
         * adjustScaleBarPositionByOffset spreads across the slide offset.
         */
        private const val BOTTOM_SHEET_COLLAPSED_DP = 40
        private const val BOTTOM_SHEET_EXPANDED_DP = 258

        /**
         * The activity is stored under the "activity" key that the lazy field reads, after
         * reduceSizeForAvoidingTransactionTooLargeException is applied to it.
         */
        fun createIntent(appActivity: android.app.Activity, activity: Activity): Intent {
            return Intent(appActivity, ActivityDetailMapActivity::class.java)
                .putExtra("activity", activity.reduceSizeForAvoidingTransactionTooLargeException())
        }
    }
}
