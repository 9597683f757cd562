/*
 * Shows one recorded activity on a full-screen map, with a chart-and-photo view and a memo bottom
 * sheet on top. The activity arrives serialized in the intent. load() fetches landmark types,
 * detail, points, rest points and split sections in parallel, keeps them in the nullable fields,
 * then draws the map, chart and sheet. Callbacks between the map, chart and memo sheet pass the
 * selected image index to each other so all three show the same photo. The sheet's slide moves the
 * map's bottom buttons, and the pace toggle, stored in preferences, redraws the route and chart
 * and posts a bus event.
 */
package jp.co.cymefen.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.analytics.AppAnalytics
import app.db2.DbLandmarkType
import app.extension.requireSerializableExtra
import app.extension.showErrorToast
import res.R
import app.view.setTopMarginPx
import com.google.android.material.bottomsheet.BottomSheetBehavior
import bus.EventBus
import app.ui.binding.MapScreenBinding
import event.MemoCreateCompleteEvent
import event.PaceToggledEvent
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
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.CoordinateDistanceUtils
import jp.co.cymefen.util.runIfNeeded
import jp.co.cymefen.view.customview.ActivityChartAndPhotoView
import jp.co.cymefen.view.customview.MapboxLayout
import jp.co.cymefen.view.customview.MemoCreateCompleteDialog
import jp.co.cymefen.view.customview.MemoPostBottomSheet
import jp.co.cymefen.view.fragment.PhotoFragment
import jp.co.cymefen.view.presenter.LockableBottomSheetBehavior
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber
import jp.co.cymefen.util.DensityUtils
import org.json.JSONException
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class ActivityDetailMapActivity : Hilt_ActivityDetailMapActivity(), PhotoFragment.OnClickPhotoListener {
    companion object {
        /**
         * Both heights are in dp. They are the bottom-button offsets for the expanded and
         * collapsed sheet, and the expanded value is also passed to the map as the peek height.
         */
        private const val BOTTOM_SHEET_EXPANDED_DP = 258
        private const val BOTTOM_SHEET_COLLAPSED_DP = 40
        fun createIntent(appActivity: android.app.Activity, activity: Activity): Intent {
            // Puts the value returned by reduceSizeForAvoidingTransactionTooLargeException under
            // "activity", the key the lazy activity property reads back.
            return Intent(appActivity, ActivityDetailMapActivity::class.java).putExtra("activity", activity.reduceSizeForAvoidingTransactionTooLargeException())
        }
    }

    @Inject
    lateinit var activityUseCase: ActivityUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var toolTipUseCase: ToolTipPreferences

    @Inject
    lateinit var localDbRepository: LocalDbRepository

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    private val binding by lazy {
        MapScreenBinding.inflate(layoutInflater)
    }

    /**
     * All fetches use this intent copy's id. The detail loaded later is used only for checkpoints
     * and images and is never written back here.
     */
    private val activity by lazy {
        intent.requireSerializableExtra("activity") as Activity
    }

    /**
     * These fields stay null until load() completes. For someone else's activity, restPoints and
     * splitSections then become empty lists because they are never requested.
     */
    private var dbLandmarkTypes: List<DbLandmarkType>? = null
    private var points: List<Point>? = null
    private var splitSections: List<ActivitySplitSection>? = null
    private var checkpoints: ArrayList<CourseLandmark>? = null
    private var restPoints: List<RestPoint>? = null
    private var imagePoints: List<Image>? = null

    // 画像位置が変更されたときのコールバック
    private val imagePositionChangeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            // If the result carries no data or no "position", this falls back to the first image,
            // index 0.
            val index = result.data?.getIntExtra("position", 0) ?: 0
            binding.mapLayout.selectImagePoint(index)
            binding.chartView.setCurrentImage(index)
            binding.memoSheet.setCurrentImage(index)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The insets callback pushes the back button 16 dp below the status bar and gives the map
        // the same top inset.
        setContentView(binding.root, true) { systemBarInsets ->
            binding.backImage.setTopMarginPx(systemBarInsets.top + DensityUtils.dpToPx(16))

            binding.mapLayout.bindMapPluginForFullScreen(systemBarInsets.top)
        }
        // Subscribing here lets onSubscribeEventBus receive MemoCreateCompleteEvent.
        subscribeBus()

        AppAnalytics.getInstance(this).logActivityMap(activity.id)

        binding.backImage.setOnClickListener { finish() }
        // The views are set up before load() because load draws into the map, chart and sheet.
        setupMap()
        setupChart()
        setupBottomSheetLayout()
        // setupBottomSheetLayout sets EXPANDED before it registers its callback, so the buttons
        // are placed for that first state here.
        adjustScaleBarPositionByState(BottomSheetBehavior.STATE_EXPANDED)

        load()
    }

    // region bind

    private fun setupBottomSheetLayout() {
        val sheetBehavior = BottomSheetBehavior.from<View>(findViewById(R.id.bottom_sheet))
        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(view: View, state: Int) {
                adjustScaleBarPositionByState(state)
            }

            override fun onSlide(view: View, positionRate: Float) {
                adjustScaleBarPositionByOffset(positionRate)
            }
        })

        binding.topLayout.setOnClickListener {
            // Any state other than expanded, such as collapsed, dragging or settling, is treated
            // as a request to expand.
            sheetBehavior.state = when (sheetBehavior.state) {
                BottomSheetBehavior.STATE_EXPANDED -> BottomSheetBehavior.STATE_COLLAPSED
                else -> BottomSheetBehavior.STATE_EXPANDED
            }
        }

        binding.memoSheet.callback = object : MemoPostBottomSheet.Callback {
            // Restores the bottom buttons hidden by hideFabAll. isPostMemoButtonVisible is read
            // again at this point.
            override fun onMemoPostBottomSheetHidden() {
                binding.mapLayout.setPostMemoButtonVisibility(isPostMemoButtonVisible, isBottom3DButtonVisible, isPaceButtonVisible)
                binding.mapLayout.updateBottom3dButtonVisibility(isBottom3DButtonVisible)
                binding.mapLayout.setIsVisibleOrGonePaceButton(isPaceButtonVisible)
            }

            override fun onMemoPostBottomSheetImageSelected(index: Int) {
                binding.mapLayout.selectImagePoint(index)
                binding.chartView.setCurrentImage(index)
            }

            override fun onMemoPostButtonClick(position: Int) {
                AppAnalytics.getInstance(this@ActivityDetailMapActivity).logViewAction("x_view_activity_map_action", activity.id, "create_memo_click")
                // Taps before load() finishes, when imagePoints is null, or with an out-of-range
                // position are ignored.
                imagePoints?.let { images ->
                    if (position < images.size) {
                        startActivity(MemoCategorySelectActivity.createIntent(this@ActivityDetailMapActivity, images[position], activity.id))
                    }
                }
            }
        }
    }

    private fun setupChart() {
        binding.chartView.setIsPremium(userUseCase.isPremium())
        binding.chartView.setIsMe(userUseCase.isCurrentUserEntity(activity.user))
        binding.chartView.setActivity(activity)

        binding.chartView.setCallback(object : ActivityChartAndPhotoView.Callback {
            // Rest points are shown only on the page that reports them. The chart is redrawn only
            // when the view moves off the photo page.
            override fun onPageChanged(isVisiblePhotos: Boolean, isVisibleRestphoto: Boolean) {
                updateMapWrapperContents(isVisiblePhotos, isVisibleRestphoto)
                if (!isVisiblePhotos) {
                    updateChartAndPhotoView()
                }
            }

            override fun onPhotoImageSelected(index: Int) {
                binding.mapLayout.selectImagePoint(index)
                binding.memoSheet.setCurrentImage(index)
            }

            override fun onPaceGraphPremiumButtonClick() {
                startActivity(PremiumShortLpActivity.createIntentForActivityPaceGraph(this@ActivityDetailMapActivity))
            }

            // Locking sheet swipes while the chart is touched keeps a chart drag from moving the
            // sheet. This has effect only when the sheet's behavior is a
            // LockableBottomSheetBehavior.
            override fun onChartTouchDown() {
                setLockableBottomSheetBehaviorSwipeEnabled(false)
            }

            override fun onChartTouchUp() {
                setLockableBottomSheetBehaviorSwipeEnabled(true)
            }

            override fun onChartPointSelected(point: com.mapbox.geojson.Point?) {
                binding.mapLayout.drawTargetIcon(point)
            }
        })
    }

    private fun setupMap() {
        val imagePointCallback = object : MapboxLayout.ImagePointCallback {
            override fun onImagePointSelected(index: Int) {
                binding.chartView.setCurrentImage(index)
                binding.memoSheet.setCurrentImage(index)
            }
        }


        val memoModeButtonListener = View.OnClickListener {
            AppAnalytics.getInstance(this@ActivityDetailMapActivity).logViewAction("x_view_activity_map_action", activity.id, "memo_mode_click")
            binding.chartView.selectPhotoTab()
            binding.memoSheet.show()
            hideFabAll()
            // 軌跡の近くにある写真のIDを求める
            binding.memoSheet.enableImageIds?.let { return@OnClickListener }
            lifecycleScope.launch {
                runCatching { activityUseCase.getActivityTracks(activity.id) }
                    .onSuccess { trackPoints ->
                        binding.memoSheet.enableImageIds = buildList {
                            imagePoints?.forEach { image ->
                                if (image.coord == null) return@forEach
                                // An image is enabled when any track point lies within 30 m of it.
                                // An image 25 m from its nearest point is added, while one 31 m
                                // away is not. Images without coord are skipped. Each image is
                                // checked against every track point.
                                if (trackPoints.any { point ->
                                        30f >= CoordinateDistanceUtils.distanceMeters(image.latitude, image.longitude, point.latitude, point.longitude)
                                    }
                                ) {
                                    add(image.id)
                                }
                            }
                        }
                        binding.memoSheet.updatePostButton()
                    }
                    .onFailure {
                        Timber.d(it)
                    }
            }
        }

        // The fixed style URL is used when the activity has no map or its map has no
        // normalStyleUrl.
        binding.mapLayout.bind(
            mapHeight = DensityUtils.dpToPx(64),
            timeZone = activity.getTimeZone(),
            mapStyleUrl = activity.map?.normalStyleUrl ?: "mapbox://styles/example-user/example-style-id",
            bottomSheetPeekHeight = BOTTOM_SHEET_EXPANDED_DP,
            imagePointCallback = imagePointCallback,
            memoButtonClickListener = memoModeButtonListener,
        )

        // The 3D button starts hidden. setPostMemoButtonVisibility and
        // updateBottom3dButtonVisibility show it later. The click handler checks hasPoints again
        // before opening the replay.
        binding.mapLayout.bind3dButton(
            isVisible = false,
            isEnable = activity.hasPoints,
            listener = View.OnClickListener {
                if (!activity.hasPoints) return@OnClickListener
                AppAnalytics.getInstance(this@ActivityDetailMapActivity).logViewAction("x_view_activity_map_action", activity.id, "3d_replay_click")
                startActivity(ThreeDimensionReplayActivity.createIntent(this@ActivityDetailMapActivity, activity.id))
            }
        )

        binding.mapLayout.bindPaceButton(
            isVisible = isPaceButtonVisible,
            isPace = preferenceRepo.isPaceEnable,
            paceButtonListener = View.OnClickListener {
                // The preference is toggled first and then read back, so every redraw below uses
                // the new value.
                preferenceRepo.toggleIsPaceEnable()
                val newPaceEnable = preferenceRepo.isPaceEnable
                AppAnalytics.getInstance(this@ActivityDetailMapActivity).logActivityPaceGraphChange(newPaceEnable)
                binding.mapLayout.updatePaceButtonImage(newPaceEnable)
                // The route style follows isPaceAvailableForUser. The chart uses a separate rule:
                // the pace chart only for the current user's own activity with pace on. The chart
                // is redrawn only while its page, not the photo page, is visible.
                if (userUseCase.isPaceAvailableForUser(activity.user)) {
                    binding.mapLayout.drawGradientRoute(points, splitSections, false)
                } else {
                    binding.mapLayout.drawRoute(points, false)
                }
                if (!binding.chartView.isVisiblePhoto()) {
                    if (userUseCase.isCurrentUserEntity(activity.user) && newPaceEnable) {
                        binding.chartView.drawPaceChart(points, splitSections)
                    } else {
                        binding.chartView.drawNormalChart(points)
                    }
                }
                // Other subscribers on the bus learn about the toggle through this event.
                EventBus.getInstance().post(PaceToggledEvent())
            },
        )
    }

    // endregion

    // region load

    private val isBottom3DButtonVisible: Boolean
        get() = activity.hasPoints

    /**
     * The pace button is offered only on the current user's own activity.
     */
    private val isPaceButtonVisible: Boolean
        get() = userUseCase.isCurrentUserEntity(activity.user)

    /**
     * Re-evaluated on every read. It needs loaded, non-empty images, the user's own activity, a
     * closed memo sheet, and a finish under 30 days ago. Both sides are in seconds: 29 days is
     * 2,505,600, which is below 2,592,000, so the button shows.
     */
    private val isPostMemoButtonVisible: Boolean
        get() = imagePoints != null &&
                (imagePoints ?: emptyList()).isNotEmpty() &&
                userUseCase.isCurrentUserEntity(activity.user) &&
                !binding.memoSheet.isShowing() &&
                System.currentTimeMillis() / 1000 - activity.finishAt < TimeUnit.DAYS.toSeconds(30L)

    private fun load() {
        // Cancelling the progress dialog closes the screen.
        showProgress(R.string.dialog) { finish() }
        // Any exception thrown from an awaited call lands here. showRoute(null, null) returns at
        // once because the points are null. The dialog is then closed and a toast is shown.
        lifecycleScope.launch(
            CoroutineExceptionHandler { _, t ->
                showRoute(null, null)
                hideProgress()
                showErrorToast(t)
            }
        ) {
            // These three requests run concurrently. Rest points and split sections are requested
            // only for the user's own activity, and ?.await() below treats a request that was not
            // made as empty.
            val dbLandmarkTypesAsync = async { mapUseCase.getAllLandmarkTypes() }
            val activityDetailDeferred = async { activityUseCase.getActivity(activity.id) }
            val pointsAsync = async { activityUseCase.getActivityPoints(activity) }

            val restPointsAsync = runIfNeeded(userUseCase.isCurrentUserEntity(activity.user)) {
                async { activityUseCase.getActivityRestPoints2(activity.id) }
            }
            val splitSectionsAsync = runIfNeeded(userUseCase.isCurrentUserEntity(activity.user)) {
                // Only a failure to load split sections is absorbed into an empty list, so it does
                // not reach the exception handler.
                async { runCatching { activityUseCase.getActivitySplitSections(activity.id) }.getOrElse { emptyList() } }
            }

            // The fields are assigned before anything is drawn, because showCheckPoints reads
            // dbLandmarkTypes and the button getters read imagePoints.
            dbLandmarkTypes = dbLandmarkTypesAsync.await()
            val activityDetail = activityDetailDeferred.await()
            checkpoints = activityDetail.nonNullCheckpoints
            imagePoints = activityDetail.filteredImages.toList()
            points = pointsAsync.await()
            restPoints = restPointsAsync?.await() ?: emptyList()
            splitSections = splitSectionsAsync?.await() ?: emptyList()

            showRoute(points, splitSections)
            showCheckPoints(checkpoints)
            showRestPoints(restPoints)
            // Rest points are drawn hidden. updateMapWrapperContents shows them when the chart
            // page asks for them.
            binding.mapLayout.updateRestPointsVisibility(false)

            showImagePoints(imagePoints)
            showMemoPostBottomSheetImages(imagePoints)
            binding.mapLayout.setPostMemoButtonVisibility(isPostMemoButtonVisible, isBottom3DButtonVisible, isPaceButtonVisible)

            // The tooltip is considered only when the memo button is actually shown.
            if (isPostMemoButtonVisible) {
                binding.mapLayout.showPostMemoButtonTooltipIfNeeded(this@ActivityDetailMapActivity, toolTipUseCase)
            }

            hideProgress()
        }
    }

    /**
     * Nothing is drawn while checkpoints is null.
     */
    private fun showCheckPoints(checkpoints: ArrayList<CourseLandmark>?) {
        checkpoints ?: return

        binding.mapLayout.drawLandmarks(checkpoints, dbLandmarkTypes)
    }

    private fun showImagePoints(imagePoints: List<Image>?) {
        imagePoints ?: return

        // The map takes an ArrayList, so the list is copied into one.
        binding.mapLayout.drawImagePoints(ArrayList(imagePoints), false)
        binding.chartView.setupPhoto(this, imagePoints)
    }

    private fun showRestPoints(restPoints: List<RestPoint>?) {
        binding.mapLayout.drawRestPoints(restPoints)
    }

    private fun showRoute(points: List<Point>?, splitSections: List<ActivitySplitSection>?) {
        // With null or empty points, neither the route nor the chart is drawn.
        if (points.isNullOrEmpty()) {
            return
        }
        if (userUseCase.isPaceAvailableForUser(activity.user)) {
            binding.mapLayout.drawGradientRoute(points, splitSections)
        } else {
            binding.mapLayout.drawRoute(points)
        }

        // The route uses isPaceAvailableForUser, while the chart uses isPaceEnabledForUser. The
        // two checks can differ.
        if (userUseCase.isPaceEnabledForUser(activity.user)) {
            binding.chartView.drawPaceChart(points, splitSections)
        } else {
            binding.chartView.drawNormalChart(points, splitSections ?: listOf())
        }
    }

    private fun showMemoPostBottomSheetImages(imagePoints: List<Image>?) {
        imagePoints ?: return
        binding.memoSheet.setImages(this, imagePoints, activity.getTimeZone(), activity.startAt)
    }

    private fun hideFabAll() {
        binding.mapLayout.hideBottomButtons()
    }

    // endregion

    private fun updateMapWrapperContents(isShowImagePoints: Boolean, isShowRestPoints: Boolean) {
        // The route is redrawn with the stored points and split sections. Both may still be null
        // before load() completes.
        binding.mapLayout.updateImagePointsVisibility(isShowImagePoints)
        binding.mapLayout.updateRestPointsVisibility(isShowRestPoints)
        if (userUseCase.isPaceAvailableForUser(activity.user)) {
            binding.mapLayout.drawGradientRoute(points, splitSections, false)
        } else {
            binding.mapLayout.drawRoute(points, false)
        }
        binding.mapLayout.setPostMemoButtonVisibility(isPostMemoButtonVisible, isBottom3DButtonVisible, isPaceButtonVisible)
    }

    private fun updateChartAndPhotoView() {
        if (userUseCase.isPaceEnabledForUser(activity.user)) {
            // This uses the same pace choice as showRoute, but calls the no-argument overloads.
            binding.chartView.drawPaceChart()
        } else {
            binding.chartView.drawNormalChart()
        }
    }

    // region adjust position

    private fun adjustScaleBarPositionByOffset(slideOffset: Float) {
        // The offset is interpolated between the collapsed and expanded values. An offset of 0.5
        // gives 40 + 218 × 0.5 = 149. Negative offsets, which occur while the sheet hides, give
        // values below 40.
        binding.mapLayout.updateBottomButtonPosition((BOTTOM_SHEET_COLLAPSED_DP + (BOTTOM_SHEET_EXPANDED_DP - BOTTOM_SHEET_COLLAPSED_DP) * slideOffset).toInt())
    }

    private fun adjustScaleBarPositionByState(state: Int) {
        when (state) {
            // Only settled states place the buttons. Intermediate states are ignored because
            // onSlide already tracks the motion.
            BottomSheetBehavior.STATE_EXPANDED -> binding.mapLayout.updateBottomButtonPosition(BOTTOM_SHEET_EXPANDED_DP)
            BottomSheetBehavior.STATE_COLLAPSED -> binding.mapLayout.updateBottomButtonPosition(BOTTOM_SHEET_COLLAPSED_DP)
            else -> Unit
        }
    }

    // endregion


    private fun setLockableBottomSheetBehaviorSwipeEnabled(enable: Boolean) {
        // The behavior is looked up on every touch. Any behavior other than
        // LockableBottomSheetBehavior is left unchanged.
        val view = findViewById<View>(R.id.bottom_sheet)
        val behavior = BottomSheetBehavior.from(view)
        when (behavior) {
            is LockableBottomSheetBehavior<*> -> behavior.swipeEnabled = enable
        }
    }


    @Throws(JSONException::class)
    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        // Confirms a finished memo once MemoCreateCompleteActivity-side posting reaches this
        // screen through the bus subscription made in onCreate.
        if (event is MemoCreateCompleteEvent) {
            MemoCreateCompleteDialog.show(this, 1, null, true)
        }
    }

    override fun onClickPhoto(photoId: Long) {
        // Photo taps are ignored while the memo sheet is open.
        if (binding.memoSheet.isShowing()) {
            return
        }
        // The position is -1 when images are not yet loaded or the id is not among them, and the
        // tap is then ignored.
        val photoPosition = imagePoints?.indexOfFirst { it.id == photoId } ?: -1
        if (photoPosition == -1) {
            return
        }
        val intent = ImageViewPagerActivity.createIntentForActivityImagesUseImagesCacheIfNeeded(
            context = this,
            activity = activity,
            rawImages = imagePoints ?: return,
            localDbRepository = localDbRepository,
            position = photoPosition,
        )
        // When the viewer returns RESULT_OK, the launcher selects the returned position on the
        // map, chart and sheet.
        imagePositionChangeLauncher.launch(intent)
    }
}
