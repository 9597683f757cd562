/*
 * Hosts a MapboxLayout map in a fragment, configures it from arguments packed by createInstance,
 * and relays map taps to whichever callback interfaces the host context implements. Draw and
 * scroll-view calls made before the fragment is added are stored in fields. onCreateView replays
 * those fields right after binding the layout. Once added, the same calls go straight to the
 * layout and skip null or empty input. The 3D replay and pace buttons are switched on by
 * flag-setting methods, so a button shows either at once or when the view is next created. Camera,
 * selection and pace-image helpers pass straight through to the layout.
 */
package jp.co.cymefen.presentation.fragment

import N5.N
import Q5.DbLandmark
import Q5.DbLandmarkType
import Q5.DbLayerLabel
import Q5.DbMap
import Q5.DbMapLine
import R5.FragmentMapboxBinding
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import b1.AlertDialogBuilder
import d6.DensityUtils
import d6.getBooleanCompat
import d6.getIntCompat
import d6.getSerializableCompat
import dagger.hilt.android.AndroidEntryPoint
import e6.Analytics
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivitySplitSection
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.MemoMarker
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.activity.ThreeDimensionReplayActivity
import jp.co.cymefen.presentation.view.MapboxLayout

/**
 * The fragment implements three MapboxLayout callback interfaces and passes itself for all three
 * in bind, so layout events arrive here before being relayed to the host's callbacks.
 */
@AndroidEntryPoint
class MapboxFragment : Hilt_MapboxFragment(), MapboxLayout.MapboxLayoutCallback, MapboxLayout.ImagePointCallback, MapboxLayout.ModelCourseImagePointCallback {
    /**
     * Assigned only in onCreateView; since it is lateinit, any method that reads it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMapboxBinding
    /**
     * Like swipeRefreshLayout and scrollView, this is stored so onCreateView can hand it to the
     * layout once the layout exists.
     */
    private var nestedScrollView: NestedScrollView? = null

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    @Inject
    lateinit var userUseCase: UserUseCase

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * These four are set in onAttach by casting the host context; each is null when the host lacks
     * that interface, and the forward then does nothing.
     */
    private var callback: Callback? = null
    private var paceCallback: PaceCallback? = null
    private var modelCourseCallback: ModelCourseCallback? = null
    private var memoMarkerCallback: MemoMarkerCallback? = null
    /**
     * Set to true by isVisible3dButton and isVisiblePaceButton and never reset here, so a view
     * created again binds the buttons again in showButtonsIfPossible.
     */
    private var isVisible3dButton = false
    private var isVisiblePaceButton = false

    /**
     * Read when the 3D button is clicked. True opens the replay screen; false shows a dialog
     * instead.
     */
    private var hasPoints = false

    // View生成前に渡された描画データを保持し、onCreateViewで描画する
    private var cacheLayerLabels: Map<Long, List<DbLayerLabel>> = HashMap()
    /**
     * Once the fragment is added, the draw methods no longer write these fields. A view created
     * again later therefore replays only the values stored before adding.
     */
    private var cacheTrailImages: ArrayList<Image>? = null
    private var cacheLandmarks: ArrayList<CourseLandmark>? = null
    private var cacheDbLandmarkTypes: List<DbLandmarkType>? = null
    private var cacheDbMapLines: List<DbMapLine>? = null
    /**
     * The color ids default to 0 and hasCap to false; they reach the layout only if
     * cacheDbMapLines is non-empty when replayed.
     */
    private var cacheDbMapLineColorResId= 0
    private var cacheDbMapLineCapColorResId = 0
    private var cacheDbMapLineHasCap = false
    private var cacheModelCourse: ModelCourse? = null
    private var cacheDbMap: DbMap? = null
    private var cacheDbLandmarks: List<DbLandmark>? = null
    private var cacheMemoMarkers: List<MemoMarker>? = null
    private var cacheRoutes: List<Point>? = null
    private var cacheActivitySplitSections: List<ActivitySplitSection>? = null

    private var scrollView: ScrollView? = null

    /**
     * Read lazily on first access. It is null when createInstance was given no map or the Activity
     * had none.
     */
    private val map: jp.co.cymefen.domain.entity.Map? by lazy { requireArguments().getSerializableCompat("map") }
    /**
     * Both ids are 0L when the fragment came from the first createInstance overload, which never
     * puts these keys.
     */
    private val activityId: Long by lazy { requireArguments().getLong("activity_id", 0L) }
    private val activityOwnerUserId: Long by lazy { requireArguments().getLong("activity_owner_user_id", 0L) }

    /** 左側からのmapbox製のscaleBarのmarginの長さ */
    private val scaleBarMarginLeftDp: Int by lazy { requireArguments().getIntCompat(KEY_SCALE_BAR_MARGIN_LEFT_DP) ?: 16 }

    /**
     * Passed to bind in dp as-is, whereas the scale bar margin is converted to pixels first.
     */
    private val mapViewPaddingBottomDp: Int by lazy { requireArguments().getIntCompat(KEY_MAP_VIEW_PADDING_BOTTOM_DP) ?: 0 }

    /**
     * Defaults to false if the key is missing; the Activity overload of createInstance always
     * stores true.
     */
    private val disableScroll: Boolean by lazy { requireArguments().getBooleanCompat(KEY_DISABLE_SCROLL) ?: false }

    private val showLandmarkNavigation: Boolean by lazy { requireArguments().getBooleanCompat(KEY_SHOW_LANDMARK_NAVIGATION) ?: false }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // hasPoints is seeded from the arguments here unless isVisible3dButton(model) has already
        // set it; that method may also overwrite it later with the model's current value.
        if (!isVisible3dButton) {
            hasPoints = requireArguments().getBoolean("has_points", false)
        }
        // as? yields null instead of throwing when the host does not implement the interface.
        callback = context as? Callback
        paceCallback = context as? PaceCallback
        modelCourseCallback = context as? ModelCourseCallback
        memoMarkerCallback = context as? MemoMarkerCallback
    }

    /**
     * bind must run before the replay calls, because each draw sends its data to the layout. By
     * this point the fragment is added, so the draws take the drawing branch rather than caching
     * again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMapboxBinding.inflate(inflater, container, false)

        // GeoJSON points take longitude first, then latitude.
        val latLng = map?.let { com.mapbox.geojson.Point.fromLngLat(it.longitude, it.latitude) }
        // For example, activityId 42 with no map selects the fixed style; any non-null map uses
        // its normalStyleUrl; with neither, null is passed.
        val styleUrl = when {
            activityId != 0L && map == null -> "mapbox://styles/example/style-placeholder"
            // A delegated property cannot be smart-cast, so the non-null assertion is needed even
            // though the branch just checked map.
            map != null -> map!!.normalStyleUrl
            else -> null
        }
        // Premium status is read once here, so a later change takes effect only when the view is
        // created again.
        binding.mapboxLayout.bind(
            latLng = latLng,
            styleUrl = styleUrl,
            timeZone = map?.timeZone,
            scaleBarMarginLeftDip = DensityUtils.dpToPx(scaleBarMarginLeftDp),
            mapViewPaddingBottomDp = mapViewPaddingBottomDp,
            isPremiumUser = userUseCase.currentUser().isPremium,
            showLandmarkNavigation = showLandmarkNavigation,
            disableScroll = disableScroll,
            callback = this,
            modelCourseImagePointCallback = this,
            imagePointCallback = this
        )

        drawMapLines(
            dbMapLines = cacheDbMapLines,
            dbMapLineColorResId = this.cacheDbMapLineColorResId,
            dbMapLineCapColorResId = this.cacheDbMapLineCapColorResId,
            hasCap = this.cacheDbMapLineHasCap
        )
        drawRouteOrGradientRoute(cacheRoutes, cacheActivitySplitSections)
        drawModelCourse(cacheModelCourse)
        drawLandmarks(cacheLandmarks, cacheDbLandmarkTypes)
        drawLabels(cacheLayerLabels)
        drawModelCourseImages(cacheTrailImages)
        drawMemos(cacheDbMap, cacheDbLandmarks, cacheMemoMarkers)

        // Hands over any scroll or refresh views supplied before the view existed; each setter
        // skips null.
        setScrollView(scrollView)
        setNestedScrollView(nestedScrollView)
        setSwipeRefreshLayout(swipeRefreshLayout)

        // Binds any buttons whose flags were set before the view existed.
        showButtonsIfPossible()

        return binding.root
    }

    override fun onMapReadied() {
        callback?.onMapReadied()
    }

    /**
     * Selections of activity image points are ignored; only model-course image selections are
     * forwarded.
     */
    override fun onImagePointSelected(index: Int) {
        // no-op
    }

    override fun onModelCourseImagePointSelected(index: Int) {
        modelCourseCallback?.onClickModelCourseImage(index)
    }

    override fun onClickLandmark(landmark: Landmark) {
        modelCourseCallback?.onClickLandmark(landmark)
    }

    override fun onClickMemoMarker(memoMarker: MemoMarker) {
        memoMarkerCallback?.onClickMemoMarker(memoMarker)
    }

    /**
     * Returns silently when not added, so callers need not check the lifecycle.
     */
    fun selectModelCourseImagePoint(selectedIndex: Int) {
        if (!isAdded) return
        binding.mapboxLayout.selectModelCourseImagePoint(selectedIndex)
    }

    fun updateModelCourseImagesVisibility(isShow: Boolean) {
        if (!isAdded) return
        binding.mapboxLayout.updateModelCourseImagesVisibility(isShow)
    }

    /**
     * Has no isAdded guard, so it needs the view to exist already; the same holds for the camera
     * helpers below.
     */
    fun deselectMemoMarker() {
        binding.mapboxLayout.deselectMemoMarker()
    }

    /**
     * Re-reads the stored pace setting, so the icon matches the preference at the moment of the
     * call.
     */
    fun updatePaceButtonImage() {
        binding.mapboxLayout.updatePaceButtonImage(preferenceRepo.isPaceEnable)
    }

    fun flyTo(lat: Double?, lng: Double?, zoom: Double? = null) {
        binding.mapboxLayout.flyTo(lat, lng, zoom)
    }

    fun setCamera(lat: Double?, lng: Double?, zoom: Double? = null) {
        binding.mapboxLayout.setCamera(lat, lng, zoom)
    }

    fun getCoordinateBoundsForCamera(): kotlin.DoubleArray {
        return binding.mapboxLayout.getCoordinateBoundsForCamera()
    }

    /**
     * Despite its name, this stores the model's hasPoints and enables the 3D button. It binds the
     * button now only if added; otherwise showButtonsIfPossible does it in onCreateView.
     */
    fun isVisible3dButton(model: Activity) {
        this.hasPoints = model.hasPoints
        this.isVisible3dButton = true
        if (!isAdded) return
        show3dButtonIfPossible()
    }

    /**
     * Enables the pace button the same way: now if added, else when the view is created.
     */
    fun isVisiblePaceButton() {
        this.isVisiblePaceButton = true
        if (!isAdded) return
        showPaceButtonIfPossible()
    }

    fun bindMapPluginForFullScreen(fullScreenIconResId: Int) {
        if (!isAdded) return
        binding.mapboxLayout.bindMapPluginForFullScreen(fullScreenIconResId)
    }

    private fun showButtonsIfPossible() {
        // The button container is aligned before either button is bound.
        binding.mapboxLayout.setButtonContainerAlignParentBottomEnd()
        show3dButtonIfPossible()
        showPaceButtonIfPossible()
    }

    /**
     * The click listener calls the host first, then re-reads the preference, so the icon shows
     * whatever value the host left.
     */
    private fun showPaceButtonIfPossible() {
        if (!isVisiblePaceButton) return
        binding.mapboxLayout.bindPaceButton(
            showButton = true,
            isPaceEnable = preferenceRepo.isPaceEnable,
            listener = {
                paceCallback?.onClickPaceButton()
                binding.mapboxLayout.updatePaceButtonImage(preferenceRepo.isPaceEnable)
            }
        )
    }

    /**
     * hasPoints is read inside the listener at click time, so a later isVisible3dButton call
     * changes the outcome without rebinding.
     */
    private fun show3dButtonIfPossible() {
        if (!isVisible3dButton) return
        binding.mapboxLayout.bind3dButton(
            showButton = true,
            isEnable = false,
            listener = {
                if (hasPoints) {
                    Analytics.getInstance(requireContext()).logEvent(
                        "x_view_activity_action",
                        activityId,
                        "map_3d_replay_click"
                    )
                    startActivity(ThreeDimensionReplayActivity.createIntent(requireActivity(), activityId))
                } else {
                    // The dialog's title and message come from fixed resources; it only informs
                    // and leaves the screen as it is.
                    val builder = AlertDialogBuilder(requireContext())
                    builder.setTitle(N.Pm)
                    builder.setMessage(N.le)
                    builder.show()
                }
            }
        )
    }

    /**
     * Neither caches nor guards, so it works only after the view exists.
     */
    fun drawTargetIcon(point: com.mapbox.geojson.Point) {
        binding.mapboxLayout.drawTargetIcon(point)
    }

    /**
     * Labels are cached even when empty. When added, an empty map is skipped; because the field
     * starts as an empty HashMap, replaying without an earlier call draws nothing.
     */
    fun drawLabels(dbLayerLabels: Map<Long, List<DbLayerLabel>>) {
        if (!isAdded) {
            cacheLayerLabels = dbLayerLabels
            return
        }
        if (dbLayerLabels.isNotEmpty()) {
            binding.mapboxLayout.drawLabels(dbLayerLabels)
        }
    }

    fun drawLandmarks(landmarks: ArrayList<CourseLandmark>?, dbLandmarkTypes: List<DbLandmarkType>?) {
        if (!isAdded) {
            this.cacheLandmarks = landmarks
            this.cacheDbLandmarkTypes = dbLandmarkTypes
            return
        }
        // Only the landmark list gates drawing; dbLandmarkTypes may still be null.
        if (landmarks != null && landmarks.isNotEmpty()) {
            binding.mapboxLayout.drawLandmarks(landmarks, dbLandmarkTypes)
        }
    }

    fun drawMapLines(
        dbMapLines: List<DbMapLine>?,
        dbMapLineColorResId: Int,
        dbMapLineCapColorResId: Int,
        hasCap: Boolean
    ) {
        if (!isAdded) {
            cacheDbMapLines = dbMapLines
            cacheDbMapLineColorResId = dbMapLineColorResId
            cacheDbMapLineCapColorResId = dbMapLineCapColorResId
            cacheDbMapLineHasCap = hasCap
            return
        }
        if (dbMapLines != null && dbMapLines.isNotEmpty()) {
            binding.mapboxLayout.drawMapLines(
                dbMapLines = dbMapLines,
                dbMapLineColorResId = dbMapLineColorResId,
                dbMapLineCapColorResId = dbMapLineCapColorResId,
                hasCap = hasCap
            )
        }
    }

    fun drawModelCourse(modelCourse: ModelCourse?) {
        if (!isAdded) {
            cacheModelCourse = modelCourse
            return
        }
        // Both coords and mapLines must be non-empty. A null course counts as size 0; for example,
        // 10 coords with 0 map lines is skipped.
        if ((modelCourse?.coords?.size ?: 0) > 0 && (modelCourse?.mapLines?.size ?: 0) > 0) {
            binding.mapboxLayout.drawModelCourse(modelCourse)
        }
    }

    fun drawModelCourseImages(imagePoints: ArrayList<Image>?) {
        if (!isAdded) {
            cacheTrailImages = imagePoints
            return
        }
        if (imagePoints != null && imagePoints.isNotEmpty()) {
            binding.mapboxLayout.drawModelCourseImagePoints(imagePoints)
        }
    }

    fun drawMemos(dbMap: DbMap?, dbLandmarks: List<DbLandmark>?, memoMarkers: List<MemoMarker>?) {
        if (!isAdded) {
            cacheDbMap = dbMap
            cacheDbLandmarks = dbLandmarks
            cacheMemoMarkers = memoMarkers
            return
        }
        // Only memoMarkers gates drawing; dbMap and dbLandmarks are passed on even when null.
        if (memoMarkers != null && memoMarkers.isNotEmpty()) {
            binding.mapboxLayout.drawMemos(dbMap, dbLandmarks, memoMarkers)
        }
    }

    fun drawRouteOrGradientRoute(routes: List<Point>?, activitySplitSections: List<ActivitySplitSection>?) {
        if (!isAdded) {
            cacheRoutes = routes
            cacheActivitySplitSections = activitySplitSections
            return
        }
        if (routes != null && routes.isNotEmpty()) {
            // NOTE: 勾配はコースの登録者のactivityにだけ出ている
            val isOwn = userUseCase.isOwnUser(activityOwnerUserId)
            if (isOwn) {
                binding.mapboxLayout.drawGradientRoute(
                    points = routes,
                    activitySplitSections = activitySplitSections
                )
            } else {
                binding.mapboxLayout.drawRoute(routes)
            }
        }
    }

    /**
     * Private, and called only from onCreateView with the stored field.
     */
    private fun setSwipeRefreshLayout(refreshLayout: SwipeRefreshLayout?) {
        if (!isAdded) {
            swipeRefreshLayout = refreshLayout
            return
        }
        if (refreshLayout != null) {
            binding.mapboxLayout.setSwipeRefreshLayout(refreshLayout)
        }
    }

    /**
     * The parameter takes a plain ScrollView despite its name; it is passed to the layout's
     * setScrollView.
     */
    private fun setScrollView(nestedScrollView: ScrollView?) {
        if (!isAdded) {
            this.scrollView = nestedScrollView
            return
        }
        if (nestedScrollView != null) {
            binding.mapboxLayout.setScrollView(nestedScrollView)
        }
    }

    /**
     * Unlike the other two setters this one is public, so hosts can supply the scroll view at any
     * time.
     */
    fun setNestedScrollView(nestedScrollView: NestedScrollView?) {
        // Kept even once added, so a view made anew takes the latest scroll view, not an old one.
        this.nestedScrollView = nestedScrollView
        if (!isAdded) return
        if (nestedScrollView != null) {
            binding.mapboxLayout.setNestedScrollView(nestedScrollView)
        }
    }

    /**
     * Each interface below is picked up by the cast in onAttach, so the host opts in just by
     * implementing it.
     */
    interface Callback {
        fun onMapReadied()
    }

    interface PaceCallback {
        fun onClickPaceButton()
    }

    interface ModelCourseCallback {
        // Landmark click時の動作
        fun onClickLandmark(landmark: Landmark)

        // ModelCourseImagePoint click時の動作
        fun onClickModelCourseImage(selectedIndex: Int)
    }

    interface MemoMarkerCallback {
        /** MemoMarker click時の動作 */
        fun onClickMemoMarker(memoMarker: MemoMarker)
    }

    companion object {
        private const val KEY_SCALE_BAR_MARGIN_LEFT_DP = "scale_bar_margin_left_dp"
        private const val KEY_MAP_VIEW_PADDING_BOTTOM_DP = "map_view_padding_bottom_dp"

        private const val KEY_DISABLE_SCROLL = "key_disable_scroll"

        private const val KEY_SHOW_LANDMARK_NAVIGATION = "key_show_landmark_navigation"

        /**
         * The map is stored even when null. The two ints are stored only when non-null, so the
         * lazy readers fall back to 16 and 0 respectively.
         */
        fun createInstance(
            map: jp.co.cymefen.domain.entity.Map? = null,
            scaleBarMarginLeftDp: Int? = null,
            mapViewPaddingBottomDp: Int? = null,
            disableScroll: Boolean = false,
            showLandmarkNavigation: Boolean = false
        ): MapboxFragment {
            val arguments = Bundle()
            arguments.putSerializable("map", map)
            if (scaleBarMarginLeftDp != null) {
                arguments.putInt(KEY_SCALE_BAR_MARGIN_LEFT_DP, scaleBarMarginLeftDp)
            }
            if (mapViewPaddingBottomDp != null) {
                arguments.putInt(KEY_MAP_VIEW_PADDING_BOTTOM_DP, mapViewPaddingBottomDp)
            }
            arguments.putBoolean(KEY_DISABLE_SCROLL, disableScroll)
            arguments.putBoolean(KEY_SHOW_LANDMARK_NAVIGATION, showLandmarkNavigation)
            val fragment = MapboxFragment()
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Stores 0L as owner id when the Activity has no user, and always disables scrolling. No
         * margin, padding or navigation keys are stored, so those fall back to 16, 0 and false.
         */
        fun createInstance(model: Activity): MapboxFragment {
            val arguments = Bundle()
            arguments.putLong("activity_id", model.id)
            arguments.putLong("activity_owner_user_id", model.user?.id ?: 0L)
            arguments.putBoolean("has_points", model.hasPoints)
            arguments.putSerializable("map", model.map)

            arguments.putBoolean(KEY_DISABLE_SCROLL, true)

            val fragment = MapboxFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
