/*
 * Hosts a map custom view inside a fragment and relays drawing requests and user events between
 * the host screen and that view. Its setup comes from its arguments, read lazily, and the host's
 * callbacks are found in onAttach by casting the context. Each draw or setter call made before the
 * fragment is added only stores its input in a cache field. onCreateView then binds the layout and
 * replays every cache into it, while calls made once the fragment is added go straight to the
 * layout. The 3D replay and pace buttons stay hidden until isVisible3dButton or
 * isVisiblePaceButton turns them on, and clicks from the layout are forwarded to the host.
 */
package jp.co.cymefen.view.fragment

import app.analytics.AppAnalytics
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.binding.MapboxContainerBinding
import dagger.hilt.android.AndroidEntryPoint
import app.db2.DbLandmark
import app.db2.DbLandmarkType
import app.db2.DbMap
import app.db2.DbMapLabel
import app.db2.DbMapLine
import app.extension.getBooleanOrNull
import app.extension.getIntOrNull
import app.extension.getSerializableCompat
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivitySplitSection
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MemoMarker
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.activity.ThreeDimensionReplayActivity
import jp.co.cymefen.view.customview.MapboxLayout
import jp.co.cymefen.view.customview.RidgeDialog
import app.res.ResourceIds
import jp.co.cymefen.util.DensityUtils

/**
 * Implements the layout's three callback interfaces itself, so that every map event passes through
 * here before reaching the host's optional callbacks.
 */
@AndroidEntryPoint
class MapboxFragment : Hilt_MapboxFragment(), MapboxLayout.MapboxLayoutCallback, MapboxLayout.ModelCourseImagePointCallback, MapboxLayout.ImagePointCallback {
    /**
     * For the host Activity to implement. It receives landmark taps and model course image
     * selections forwarded from the layout.
     */
    interface ModelCourseCallback {
        fun onClickLandmark(landmark: Landmark)
        fun onClickModelCourseImage(imageIndex: Int)
    }

    /**
     * For the host to implement. It receives a memo marker tap forwarded by onClickMemoMarker.
     */
    interface MemoMarkerCallback {
        fun onClickMemoMarker(memoMarker: MemoMarker)
    }

    /**
     * For the host to implement. It is called when the pace button is clicked, before the button
     * image is refreshed from the stored preference.
     */
    interface PaceCallback {
        fun onClickPaceButton()
    }

    /**
     * For the host to implement. It is told when the layout reports that the map is ready.
     */
    interface Callback {
        fun onMapReadied()
    }

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    @Inject
    lateinit var userUseCase: UserUseCase

    private var _binding: MapboxContainerBinding? = null
    /**
     * Throws while no view exists, so any method reading it without an isAdded check must only run
     * between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private val map: Map? by lazy { requireArguments().getSerializableCompat("map") }
    private val activityId: Long by lazy { requireArguments().getLong("activity_id", 0L) }
    private val activityOwnerUserId: Long by lazy { requireArguments().getLong("activity_owner_user_id", 0L) }
    /**
     * Falls back to 16 dp when the argument is absent, which happens whenever createInstance was
     * given a null margin or the Activity overload was used.
     */
    private val scaleBarMarginLeftDp: Int by lazy {
        requireArguments().getIntOrNull("scale_bar_margin_left_dp") ?: 16
    }
    private val mapViewPaddingBottomDp: Int by lazy {
        requireArguments().getIntOrNull("map_view_padding_bottom_dp") ?: 0
    }
    private val disableScroll: Boolean by lazy {
        requireArguments().getBooleanOrNull("key_disable_scroll") ?: false
    }
    private val showLandmarkNavigation: Boolean by lazy {
        requireArguments().getBooleanOrNull("key_show_landmark_navigation") ?: false
    }

    private var callback: Callback? = null
    private var paceCallback: PaceCallback? = null
    private var modelCourseCallback: ModelCourseCallback? = null
    private var memoMarkerCallback: MemoMarkerCallback? = null

    /**
     * These flags are set by the public isVisible… methods and are read again in onCreateView, so
     * a button turned on before the view exists still appears once it is created.
     */
    private var isVisible3dButton = false
    private var hasPoints = false
    private var isVisiblePaceButton = false

    /**
     * The cache fields hold the last input each draw method received while the fragment was not
     * added. They are never cleared, so each view that onCreateView creates replays the same
     * values.
     */
    private var cacheLandmarks: ArrayList<CourseLandmark>? = null
    private var cacheDbLandmarkTypes: List<DbLandmarkType>? = null
    private var cacheDbMapLines: List<DbMapLine>? = null
    /**
     * Zero until drawMapLines is first called before the fragment is added. Replay does nothing
     * with it while cacheDbMapLines is null or empty.
     */
    private var cacheDbMapLineColorResId: Int = 0
    private var cacheDbMapLineCapColorResId: Int = 0
    private var cacheDbMapLineHasCap: Boolean = false
    private var cacheRoutes: List<Point>? = null
    private var cacheActivitySplitSections: List<ActivitySplitSection>? = null
    private var cacheModelCourse: ModelCourse? = null
    /**
     * Starts as an empty map rather than null, so replaying it with no labels stored skips
     * drawing, because drawLabels checks isNotEmpty.
     */
    private var cacheLayerLabels: kotlin.collections.Map<Long, List<DbMapLabel>> = HashMap()
    private var cacheMemoMarkers: List<MemoMarker>? = null
    private var cacheDbLandmarks: List<DbLandmark>? = null
    private var cacheDbMap: DbMap? = null
    private var cacheTrailImages: ArrayList<Image>? = null
    private var scrollView: ScrollView? = null
    private var nestedScrollView: NestedScrollView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Reads has_points from the arguments here unless isVisible3dButton has already set it;
     * isVisible3dButton may also overwrite it later with the value from the Activity it receives.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!isVisible3dButton) {
            hasPoints = requireArguments().getBoolean("has_points", false)
        }
        // Each cast yields null when the host does not implement that interface, and the matching
        // forwarding call then does nothing.
        this.callback = context as? Callback
        this.paceCallback = context as? PaceCallback
        this.modelCourseCallback = context as? ModelCourseCallback
        this.memoMarkerCallback = context as? MemoMarkerCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        this._binding = MapboxContainerBinding.inflate(inflater, container, false)
        // fromLngLat takes longitude first, the reverse of the map's latitude and longitude
        // fields.
        val mapCenter = map?.let {
            com.mapbox.geojson.Point.fromLngLat(it.longitude, it.latitude)
        }
        // Picks the style. When an activity id is present with no map, the fixed style is used.
        // Otherwise the map's own style is used, which is null when there is no map. Example:
        // createInstance(activity) for an activity with id 42 and no map gives the fixed URL,
        // while createInstance() with no map gives null.
        val styleUrl = when {
            activityId != 0L && map == null -> "mapbox://styles/example-maps/cj5j1g9n908e52sph6ywzp0bp"
            else -> map?.normalStyleUrl
        }
        binding.mapboxLayout.bind(
            scaleBarMarginLeft = DensityUtils.dpToPx(scaleBarMarginLeftDp),
            timeZone = map?.timeZone?.toFloat(),
            disableScroll = disableScroll,
            styleUrl = styleUrl,
            isPremium = userUseCase.requireUser().isPremium(),
            showLandmarkNavigation = showLandmarkNavigation,
            center = mapCenter,
            paddingBottomDp = mapViewPaddingBottomDp,
            mapboxLayoutCallback = this,
            modelCourseImageCallback = this,
            imageCallback = this,
        )
        // Replays the caches. Because isAdded is true here, each call draws straight away, and
        // each one skips its data if that data is null or empty.
        drawMapLines(cacheDbMapLines, cacheDbMapLineColorResId, cacheDbMapLineCapColorResId, cacheDbMapLineHasCap)
        drawRouteOrGradientRoute(cacheRoutes, cacheActivitySplitSections)
        drawModelCourse(cacheModelCourse)
        drawLandmarks(cacheLandmarks, cacheDbLandmarkTypes)
        drawLabels(cacheLayerLabels)
        drawModelCourseImages(cacheTrailImages)
        drawMemos(cacheDbMap, cacheDbLandmarks, cacheMemoMarkers)
        setScrollView(scrollView)
        setNestedScrollView(nestedScrollView)
        setSwipeRefreshLayout(swipeRefreshLayout)
        // Shows only the buttons whose flags were set before this point; later requests show them
        // directly.
        showButtonsIfPossible()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference only; the caches and flags stay for the next onCreateView.
        _binding = null
    }

    private fun show3dButtonIfPossible() {
        if (!isVisible3dButton) return
        binding.mapboxLayout.bind3dButton(isVisible = true, isEnable = false) {
            // hasPoints comes from the arguments or from the Activity last passed to
            // isVisible3dButton. Without points, a dialog is shown instead of opening the replay.
            if (hasPoints) {
                AppAnalytics.getInstance(requireContext()).logViewAction("x_view_activity_action", activityId, "map_3d_replay_click")
                startActivity(ThreeDimensionReplayActivity.createIntent(requireActivity(), activityId))
            } else {
                RidgeDialog(requireContext()).apply {
                    title(ResourceIds.three_d_replay_unavailable)
                    positiveButton(ResourceIds.dialog_positive)
                    show()
                    showKeyboardIfInputExist()
                }
            }
        }
    }

    private fun showPaceButtonIfPossible() {
        if (!isVisiblePaceButton) return
        // The click handler reads the preference again after calling the host, so the image
        // reflects whatever state the host stored during onClickPaceButton.
        binding.mapboxLayout.bindPaceButton(isVisible = true, isSelected = preferenceRepo.isPaceEnable()) {
            paceCallback?.onClickPaceButton()
            binding.mapboxLayout.updatePaceButtonImage(isSelected = preferenceRepo.isPaceEnable())
        }
    }

    private fun showButtonsIfPossible() {
        // Aligns the button container to the bottom end on every view creation, before either
        // button is bound.
        this.binding.mapboxLayout.setButtonContainerAlignParentBottomEnd()
        show3dButtonIfPossible()
        showPaceButtonIfPossible()
    }

    override fun onImagePointSelected(imageIndex: Int) {}

    override fun onModelCourseImagePointSelected(imageIndex: Int) {
        modelCourseCallback?.onClickModelCourseImage(imageIndex)
    }

    override fun onMapReadied() {
        callback?.onMapReadied()
    }

    /**
     * Despite its name, this returns nothing. It records hasPoints, turns the 3D button on, and
     * shows it now if the fragment is added; otherwise onCreateView shows it later.
     */
    fun isVisible3dButton(activity: Activity) {
        hasPoints = activity.hasPoints
        this.isVisible3dButton = true
        if (!isAdded) return
        show3dButtonIfPossible()
    }

    /**
     * Turns the pace button on. It is shown now if the fragment is added, otherwise at view
     * creation.
     */
    fun isVisiblePaceButton() {
        this.isVisiblePaceButton = true
        if (!isAdded) return
        showPaceButtonIfPossible()
    }

    /**
     * Has no isAdded check, so it must be called only while the view exists. The same holds for
     * setCamera, deselectMemoMarker, drawTargetIcon, getCoordinateBoundsForCamera and
     * updatePaceButtonImage.
     */
    fun flyTo(lat: Double?, lng: Double?, zoom: Double? = null) {
        this.binding.mapboxLayout.flyTo(lat, lng, zoom)
    }

    fun setCamera(lat: Double?, lng: Double?, zoom: Double? = null) {
        this.binding.mapboxLayout.setCamera(lat, lng, zoom)
    }

    fun deselectMemoMarker() {
        this.binding.mapboxLayout.deselectMemoMarker()
    }

    fun drawTargetIcon(point: com.mapbox.geojson.Point?) {
        this.binding.mapboxLayout.drawTargetIcon(point)
    }

    /**
     * The list and all three style values are cached together, so replay draws the lines with the
     * colors and cap setting given in the same call.
     */
    fun drawMapLines(
        dbMapLines: List<DbMapLine>?,
        colorResId: Int,
        capColorResId: Int,
        hasCap: Boolean,
    ) {
        if (!isAdded) {
            this.cacheDbMapLines = dbMapLines
            this.cacheDbMapLineColorResId = colorResId
            this.cacheDbMapLineCapColorResId = capColorResId
            this.cacheDbMapLineHasCap = hasCap
            return
        }
        // Null counts as size 0, so a null or empty list leaves the map untouched.
        if ((dbMapLines?.size ?: 0) > 0) {
            this.binding.mapboxLayout.drawMapLines(dbMapLines, colorResId, capColorResId, hasCap)
        }
    }

    fun drawRouteOrGradientRoute(
        positions: List<Point>?,
        activitySplitSections: List<ActivitySplitSection>?,
    ) {
        if (!isAdded) {
            this.cacheRoutes = positions
            this.cacheActivitySplitSections = activitySplitSections
            return
        }
        if (!positions.isNullOrEmpty()) {
            // Chooses the gradient route, built with the split sections, when pace is enabled for
            // the activity's owner. The owner id is 0 when the fragment was made without an
            // activity or the activity had no user.
            if (userUseCase.isPaceEnabledFor(activityOwnerUserId)) {
                this.binding.mapboxLayout.drawGradientRoute(positions, activitySplitSections)
            } else {
                this.binding.mapboxLayout.drawRoute(positions)
            }
        }
    }

    fun drawModelCourse(modelCourse: ModelCourse?) {
        if (!isAdded) {
            this.cacheModelCourse = modelCourse
            return
        }
        val coordsCount = modelCourse?.coords?.size ?: 0
        val mapLinesCount = modelCourse?.mapLines?.size ?: 0
        // Both the coordinates and the map lines must be non-empty. A course that has coordinates
        // but no map lines is not drawn.
        if (coordsCount > 0 && mapLinesCount > 0) {
            this@MapboxFragment.binding.mapboxLayout.drawModelCourse(modelCourse)
        }
    }

    /**
     * Not cached, so a call made before the fragment is added is lost.
     */
    fun updateModelCourseImagesVisibility(isVisible: Boolean) {
        if (!isAdded) return
        this@MapboxFragment.binding.mapboxLayout.updateModelCourseImagesVisibility(isVisible)
    }

    fun drawLabels(layerLabels: kotlin.collections.Map<Long, List<DbMapLabel>>) {
        if (!isAdded) {
            this.cacheLayerLabels = layerLabels
            return
        }
        if (layerLabels.isNotEmpty()) {
            this.binding.mapboxLayout.drawLabels(layerLabels)
        }
    }

    fun drawLandmarks(landmarks: ArrayList<CourseLandmark>?, dbLandmarkTypes: List<DbLandmarkType>?) {
        if (!isAdded) {
            this.cacheLandmarks = landmarks
            this.cacheDbLandmarkTypes = dbLandmarkTypes
            return
        }
        if (!landmarks.isNullOrEmpty()) {
            this@MapboxFragment.binding.mapboxLayout.drawLandmarks(landmarks, dbLandmarkTypes)
        }
    }

    /**
     * Only the memo markers decide whether anything is drawn; dbMap and dbLandmarks are passed
     * through even when null.
     */
    fun drawMemos(dbMap: DbMap?, dbLandmarks: List<DbLandmark>?, memoMarkers: List<MemoMarker>?) {
        if (!isAdded) {
            this.cacheDbMap = dbMap
            this.cacheDbLandmarks = dbLandmarks
            this.cacheMemoMarkers = memoMarkers
            return
        }
        memoMarkers.takeIf { !it.isNullOrEmpty() }?.let {
            this.binding.mapboxLayout.drawMemos(dbMap, dbLandmarks, it)
        }
    }

    fun drawModelCourseImages(trailImages: ArrayList<Image>?) {
        if (!isAdded) {
            this.cacheTrailImages = trailImages
            return
        }
        trailImages.takeIf { !it.isNullOrEmpty() }?.let {
            this.binding.mapboxLayout.drawModelCourseImagePoints(it)
        }
    }

    fun getCoordinateBoundsForCamera() = this.binding.mapboxLayout.getCoordinateBoundsForCamera()

    /**
     * Not cached, so a selection requested before the fragment is added is lost.
     */
    fun selectModelCourseImagePoint(imageIndex: Int) {
        if (!isAdded) return
        this.binding.mapboxLayout.selectModelCourseImagePoint(imageIndex)
    }

    /**
     * Called only from onCreateView with its own field, where isAdded is true, so the cache branch
     * does not run there.
     */
    private fun setScrollView(scrollView: ScrollView?) {
        if (!isAdded) {
            this.scrollView = scrollView
            return
        }
        if (scrollView != null) {
            this.binding.mapboxLayout.setScrollView(scrollView)
        }
    }

    fun setNestedScrollView(nestedScrollView: NestedScrollView?) {
        // Kept even once added, so a view made anew takes the latest scroll view, not an old one.
        this.nestedScrollView = nestedScrollView
        if (!isAdded) return
        if (nestedScrollView != null) {
            this.binding.mapboxLayout.setNestedScrollView(nestedScrollView)
        }
    }

    /**
     * Like setScrollView, it is called only from onCreateView with the stored field.
     */
    private fun setSwipeRefreshLayout(swipeRefreshLayout: SwipeRefreshLayout?) {
        if (!isAdded) {
            this.swipeRefreshLayout = swipeRefreshLayout
            return
        }
        if (swipeRefreshLayout != null) {
            this.binding.mapboxLayout.setSwipeRefreshLayout(swipeRefreshLayout)
        }
    }

    /**
     * Not cached, so a call made before the fragment is added does nothing.
     */
    fun bindMapPluginForFullScreen(lineColor: Int) {
        if (!isAdded) return
        this.binding.mapboxLayout.bindMapPluginForFullScreen(lineColor)
    }

    fun updatePaceButtonImage() {
        binding.mapboxLayout.updatePaceButtonImage(isSelected = preferenceRepo.isPaceEnable())
    }

    override fun onClickLandmark(landmark: Landmark) {
        this.modelCourseCallback?.onClickLandmark(landmark)
    }

    override fun onClickMemoMarker(memoMarker: MemoMarker) {
        this.memoMarkerCallback?.onClickMemoMarker(memoMarker)
    }

    companion object {
        /**
         * These keys must equal the literal strings read by the lazy properties above, or those
         * properties fall back to their defaults.
         */
        private const val KEY_SCALE_BAR_MARGIN_LEFT_DP = "scale_bar_margin_left_dp"
        private const val KEY_MAP_VIEW_PADDING_BOTTOM_DP = "map_view_padding_bottom_dp"
        private const val KEY_SHOW_LANDMARK_NAVIGATION = "key_show_landmark_navigation"
        private const val KEY_DISABLE_SCROLL = "key_disable_scroll"

        /**
         * Null dimensions are left out of the bundle, so the lazy defaults apply: 16 dp margin and
         * 0 dp padding. No activity id is stored, so activityId reads 0 and the fixed activity
         * style is never chosen.
         */
        fun createInstance(
            map: Map? = null,
            scaleBarMarginLeftDp: Int? = null,
            mapViewPaddingBottomDp: Int? = null,
            disableScroll: Boolean = false,
            showLandmarkNavigation: Boolean = false,
        ): MapboxFragment {
            val fragment = MapboxFragment()
            val args = Bundle()
            args.putSerializable("map", map)
            scaleBarMarginLeftDp?.let {
                args.putInt(KEY_SCALE_BAR_MARGIN_LEFT_DP, it)
            }
            mapViewPaddingBottomDp?.let {
                args.putInt(KEY_MAP_VIEW_PADDING_BOTTOM_DP, it)
            }
            args.putBoolean(KEY_DISABLE_SCROLL, disableScroll)
            args.putBoolean(KEY_SHOW_LANDMARK_NAVIGATION, showLandmarkNavigation)
            fragment.arguments = args
            return fragment
        }

        /**
         * Always disables scrolling and stores no margin or padding, so the defaults apply. The
         * owner id falls back to 0 when the activity has no user. has_points is read in onAttach
         * unless isVisible3dButton has already been called.
         */
        fun createInstance(activity: Activity): MapboxFragment {
            val fragment = MapboxFragment()
            val args = Bundle()
            args.putLong("activity_id", activity.id)
            args.putLong("activity_owner_user_id", activity.user?.id ?: 0L)
            args.putBoolean("has_points", activity.hasPoints)
            args.putSerializable("map", activity.map)
            args.putBoolean(KEY_DISABLE_SCROLL, true)
            fragment.arguments = args
            return fragment
        }
    }
}
