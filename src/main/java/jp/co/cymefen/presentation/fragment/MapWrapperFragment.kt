/*
 * Hosts a MapboxWrapperLayout map inside a fragment and connects it to the screen that embeds it.
 * The two createInstance factories build the arguments, onAttach reads them, and onCreateView
 * applies them to the layout before calling the layout's onCreate. Drawing requests made while the
 * fragment is not added are kept in fields and replayed in onCreateView. Requests made after that
 * go straight to the layout. Lifecycle events are forwarded to the layout, and readiness and click
 * events from the layout are passed on to whichever callback interfaces the host context
 * implements.
 */
package jp.co.cymefen.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.graphics.Insets
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mapbox.mapboxsdk.geometry.LatLng
import dagger.hilt.android.AndroidEntryPoint
import dd.BundleUtils
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.LocalUserDataRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivitySplitSection
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MemoMarker
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.presentation.activity.ThreeDimensionMapActivity
import jp.co.cymefen.presentation.adapter.infowindow.InfoWindowType
import jp.co.cymefen.presentation.view.MapboxWrapperLayout
import oc.DbLabel
import oc.DbLandmark
import oc.DbLandmarkType
import oc.DbMapLine
import oc.DbCymefen
import pc.FragmentMapWrapperBinding
import uc.UserUseCase
import vc.dpToPx
import z1.AlertDialogBuilder

@AndroidEntryPoint
class MapWrapperFragment: Hilt_MapWrapperFragment(), MapboxWrapperLayout.MapboxWrapperLayoutCallback {
    /**
     * Used twice: in onCreateView to pick the map style type, and in drawRouteOrGradientRoute to
     * check whether the activity owner is the current user.
     */
    @Inject lateinit var userUseCase: UserUseCase

    /**
     * Supplies the pace-enabled flag that chooses the pace button image each time the button is
     * rendered, clicked or updated.
     */
    @Inject lateinit var localUserDataRepo: LocalUserDataRepository

    /**
     * Implemented by the host context to learn that the map has loaded; onMapReadied relays the
     * layout's signal to it.
     */
    interface Callback{
        //マップの読み込み完了
        fun onMapReadied()
    }
    /**
     * Assigned only in onCreateView. Methods without an isAdded or isInitialized guard assume the
     * view already exists.
     */
    private lateinit var binding: FragmentMapWrapperBinding

    private var callback: Callback? = null
    private var modelCourseCallback: ModelCourseCallback? = null
    private var memoMarkerCallback: MemoMarkerCallback? = null

    private var map: Map? = null
    /**
     * Stays 0 with the map-only factory, which puts no activity id. A click on the 3D button hands
     * this value to ThreeDimensionMapActivity.
     */
    private var activityId: Long = 0L
    /**
     * Is 0 when the map-only factory is used or when the activity has no user. Compared with the
     * current user to choose between the gradient route and the plain route.
     */
    private var activityOwnerUserId: Long = 0L
    /**
     * Read when the 3D button is clicked, not when the button is rendered, so a later
     * enable3dButtonOnMap call changes the click outcome without redrawing the button.
     */
    private var hasThreeDimensionMap: Boolean = false
    private var disableScroll: Boolean = false
    private var logoGravityHorizontal: Int = 0
    private var logoGravityVertical: Int = 0
    /**
     * onAttach falls back to 16 when the argument is absent, as happens with the activity factory.
     */
    private var scaleBarMarginLeftDp: Int = 0
    private var mapViewPaddingDp: Int = 0
    private var isFullScreen: Boolean = false

    private var infoWindowType: InfoWindowType = InfoWindowType.Track

    /**
     * This field and the ones through swipeRefreshLayout hold input passed while the fragment was
     * not added. onCreateView replays that input once the layout exists. Values passed while the
     * fragment is added are forwarded and not stored.
     */
    private var layerLabels: kotlin.collections.Map<Long, List<DbLabel>> = hashMapOf()
    private var dbMapLines: List<DbMapLine>? = null
    private var dbMapLineColorResId = 0
    private var dbMapLineCapColorResId = 0
    private var dbMapLineHasCap = false
    /**
     * Not stored together with the landmarks. It is read when drawLandmarks actually draws, so
     * setDbLandmarkTypes has to come before that draw for the types to apply.
     */
    private var dbLandmarkTypes: List<DbLandmarkType>? = null
    private var routes: ArrayList<Point>? = null
    private var activitySplitSections: List<ActivitySplitSection>? = null
    private var images: ArrayList<Image>? = null
    private var modelCourse: ModelCourse? = null
    private var landmarks: ArrayList<CourseLandmark>? = null
    private var trailImages: ArrayList<Image>? = null
    private var dbCymefen: DbCymefen? = null
    private var dbLandmarks: List<DbLandmark>? = null
    private var memoMarkers: List<MemoMarker>? = null
    private var scrollView: ScrollView? = null
    private var nestedScrollView: NestedScrollView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    private var paceCallback: PaceCallback? = null
    interface PaceCallback{
        fun onClickPaceButton()
    }

    /**
     * Set by enablePaceButtonOnMap and never cleared in this class. renderPaceButton does nothing
     * until it is true.
     */
    private var isEnabledPaceButton = false

    /**
     * Set by enable3dButtonOnMap. It gates render3dButtonOnMap and also stops onAttach from
     * overwriting hasThreeDimensionMap.
     */
    private var isEnabled3dButton = false

    /**
     * Implemented by the host context to receive landmark clicks and model course image point
     * selections coming from the layout.
     */
    interface ModelCourseCallback {
        fun onClickLandmark(landmark: Landmark)
        fun onClickModelCourseImage(index: Int)
    }

    /**
     * Implemented by the host context to receive memo marker clicks that the layout reports
     * through onClickMemoMarker.
     */
    interface MemoMarkerCallback {
        fun onClickMemoMarker(memoMarker: MemoMarker)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Arguments are read here so the fields are ready before onCreateView applies them to the
        // layout.
        map = BundleUtils.getSerializable(requireArguments(), "map") as? Map
        activityId = requireArguments().getLong("activity_id")
        activityOwnerUserId = requireArguments().getLong(KEY_ACTIVITY_OWNER_USER_ID)
        // Skips the argument when enable3dButtonOnMap ran before attach, so the flag taken from
        // that Activity is kept.
        if (!isEnabled3dButton) {
            hasThreeDimensionMap = requireArguments().getBoolean(KEY_HAS_THREE_DIMENSION_MAP)
        }
        disableScroll = requireArguments().getBoolean(KEY_DISABLE_SCROLL)
        logoGravityHorizontal = requireArguments().getInt(KEY_LOGO_GRAVITY_HORIZONTAL)
        logoGravityVertical = requireArguments().getInt(KEY_LOGO_GRAVITY_VERTICAL)
        scaleBarMarginLeftDp = requireArguments().getInt(KEY_SCALE_BAR_MARGIN_LEFT_DP, 16)
        mapViewPaddingDp = requireArguments().getInt(KEY_MAP_VIEW_PADDING_DP)
        isFullScreen = requireArguments().getBoolean(KEY_IS_FULL_SCREEN)

        // Falls back to Track when the key is absent, as with the activity factory, or when it
        // holds something other than an InfoWindowType.
        infoWindowType = BundleUtils.getSerializable(requireArguments(), KEY_INFO_WINDOW_TYPE) as?  InfoWindowType?: InfoWindowType.Track

        // Each interface is optional. When the host does not implement one, its events are dropped
        // by the null-safe calls further down.
        if (context is Callback) {
            callback = context
        }
        if (context is PaceCallback) {
            paceCallback = context
        }
        if (context is ModelCourseCallback) {
            modelCourseCallback = context
        }
        if (context is MemoMarkerCallback) {
            memoMarkerCallback = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMapWrapperBinding.inflate(inflater, container, false)

        if (disableScroll) {
            // Applied before the layout's onCreate so the map starts with scrolling off, which the
            // activity factory always requests.
            binding.mapWrapperLayout.disableMapboxScroll()
        }

        map?.let {
            binding.mapWrapperLayout.setTimeZone(it.timeZone)
        }

        binding.mapWrapperLayout.setMapboxUiGravity(logoGravityHorizontal, logoGravityVertical)

        // The scale bar margin is converted from dp to pixels here, while the map view padding on
        // the next call is passed on in dp.
        binding.mapWrapperLayout.setScaleBarMarginLeftPx(requireContext().dpToPx(scaleBarMarginLeftDp))

        binding.mapWrapperLayout.setMapViewPaddingBottomDp(mapViewPaddingDp)

        binding.mapWrapperLayout.setFullScreen(isFullScreen)

        binding.mapWrapperLayout.setInfoWindowType(infoWindowType)

        // The style depends on both the map argument, which may be null, and the user's stored map
        // style type.
        binding.mapWrapperLayout.setMapStyleUrl(map, userUseCase.getMapStyleType())

        // All configuration calls above run before the layout's onCreate, which receives the saved
        // state.
        binding.mapWrapperLayout.onCreate(savedInstanceState)

        binding.mapWrapperLayout.setMapboxWrapperLayoutCallback(this)

        // Image point selections are forwarded to the host's ModelCourseCallback; if the host does
        // not implement it, nothing happens.
        binding.mapWrapperLayout.setModelCourseImagepointCallback(object :MapboxWrapperLayout.ModelCourseImagePointCallback{
            override fun onModelCourseImagePointSelected(index: Int) {
                modelCourseCallback?.onClickModelCourseImage(index)
            }
        })

        // Replays the stored input. Each draw call now passes the isAdded check and forwards to
        // the layout, skipping null or empty input. drawLandmarks reads dbLandmarkTypes at this
        // point.
        drawMapLines(dbMapLines, dbMapLineColorResId, dbMapLineCapColorResId, dbMapLineHasCap)
        drawRouteOrGradientRoute(routes, activitySplitSections)
        drawModelCourse(modelCourse)
        drawLandmarks(landmarks)
        drawLabels(layerLabels)
        drawImages(images)
        drawModelCourseImages(trailImages)
        drawMemos(dbCymefen, dbLandmarks, memoMarkers)
        setScrollView(this.scrollView)
        setNestedScrollView(this.nestedScrollView)
        setSwipeRefreshLayout(this.swipeRefreshLayout)

        // Runs after the replay so that buttons enabled before the view existed are shown now.
        renderButton()

        return binding.root
    }

    override fun onLowMemory() {
        super.onLowMemory()

        binding.mapWrapperLayout.onLowMemory()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The layout is destroyed together with the view, not the fragment, which mirrors its
        // onCreate in onCreateView.
        binding.mapWrapperLayout.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        binding.mapWrapperLayout.onPause()
    }

    override fun onResume() {
        super.onResume()

        binding.mapWrapperLayout.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Instance state can be saved when no view was ever created, so the binding is checked
        // before the layout is asked to save.
        if (this::binding.isInitialized) {
            binding.mapWrapperLayout.onSaveInstanceState(outState)
        }
    }

    override fun onStart() {
        super.onStart()

        binding.mapWrapperLayout.onStart()
    }

    override fun onStop() {
        super.onStop()

        binding.mapWrapperLayout.onStop()
    }

    /**
     * Dropped rather than stored when the fragment is not added, so an early camera move is lost.
     */
    fun moveCamera(latitude: Double, longitude: Double, zoom: Double) {
        if (!isAdded()) {
            return
        }
        binding.mapWrapperLayout.moveCamera(latitude, longitude, zoom)
    }

    fun drawMapLines(mapLines: List<DbMapLine>?, mapLineColorResId: Int, mapLineCapColorResId: Int, hasCap: Boolean) {
        if (!isAdded()) {
            this.dbMapLines = mapLines
            this.dbMapLineColorResId = mapLineColorResId
            this.dbMapLineCapColorResId = mapLineCapColorResId
            this.dbMapLineHasCap = hasCap
            return
        }

        // Draws only when at least one line exists; a null list counts as size 0.
        if (mapLines?.size ?: 0 > 0) {
            binding.mapWrapperLayout.drawMapLines(mapLines!!, mapLineColorResId, mapLineCapColorResId, hasCap)
        }
    }

    fun drawRouteOrGradientRoute(routes: ArrayList<Point>?, activitySplitSections: List<ActivitySplitSection>?) {
        // When called before the fragment is added, both inputs are stored, and the choice of
        // route style is made later during the replay.
        if (!isAdded()) {
            this.routes = routes
            this.activitySplitSections = activitySplitSections
            return
        }
        // If isCurrentUser reports the owner as the current user, the gradient route is drawn with
        // the split sections. Otherwise the plain route is drawn and the split sections are
        // ignored.
        if (userUseCase.isCurrentUser(activityOwnerUserId)) {
            drawGradientRoute(routes, activitySplitSections)
        } else {
            drawRoute(routes)
        }
    }

    private fun drawRoute(points: ArrayList<Point>?) {
        if (points?.isNotEmpty() == true) {
            binding.mapWrapperLayout.drawRoute(points)
        }
    }

    /**
     * Only the point list is checked; splitSections may be null and is passed through as is.
     */
    private fun drawGradientRoute(points: ArrayList<Point>?, splitSections: List<ActivitySplitSection>?) {
        if (points?.isNotEmpty() == true) {
            binding.mapWrapperLayout.drawGradientRoute(points, splitSections)
        }
    }

    private fun drawImages(points: ArrayList<Image>?) {
        if (!isAdded()) {
            this.images = points
            return
        }
        if (points?.isNotEmpty() == true) {
            binding.mapWrapperLayout.drawImagePoints(points)
        }
    }

    fun drawModelCourse(modelCourse: ModelCourse?) {
        if (!isAdded()) {
            this.modelCourse = modelCourse
            return
        }
        val coordsSize = modelCourse?.coords?.size ?: 0
        val mapLinesSize = modelCourse?.mapLines?.size ?: 0
        // Both coords and mapLines must be non-empty. For example, a course with 120 coords but 0
        // map lines draws nothing.
        if (modelCourse != null && coordsSize > 0 && mapLinesSize > 0) {
            binding.mapWrapperLayout.drawModelCourse(modelCourse)
        }
    }

    fun drawLandmarks(landmarks: ArrayList<CourseLandmark>?) {
        if (!isAdded()) {
            this.landmarks = landmarks
            return
        }

        if (landmarks?.isNotEmpty() == true) {
            // Landmark types come from the field set by setDbLandmarkTypes and may still be null.
            binding.mapWrapperLayout.drawLandmarks(landmarks, dbLandmarkTypes)
        }
    }

    fun drawLabels(labels: kotlin.collections.Map<Long, List<DbLabel>>) {
        if (!isAdded()) {
            this.layerLabels = labels
            return
        }

        if (labels.isNotEmpty()) {
            binding.mapWrapperLayout.drawLabels(labels)
        }
    }

    fun drawModelCourseImages(points: ArrayList<Image>?) {
        if (!isAdded()) {
            this.trailImages = points
            return
        }

        // The same emptiness rule as drawImages, written with isNullOrEmpty.
        if (!points.isNullOrEmpty()) {
            binding.mapWrapperLayout.drawModelCourseImagePoints(points)
        }
    }

    fun drawMemos(cymefen: DbCymefen?, assetLandmarks: List<DbLandmark>?, memoMarkers: List<MemoMarker>?) {
        if (!isAdded()) {
            this.dbCymefen = cymefen
            this.dbLandmarks = assetLandmarks
            this.memoMarkers = memoMarkers
            return
        }
        // Only memoMarkers decides whether anything is drawn; cymefen and assetLandmarks are passed
        // on even when null.
        if (memoMarkers?.isNotEmpty() == true) {
            binding.mapWrapperLayout.drawMemos(cymefen, assetLandmarks, memoMarkers)
        }
    }
    /**
     * Hands the enclosing scroll container to the layout. A null value is stored while the
     * fragment is not added and is ignored once it is added.
     */
    private fun setScrollView(scrollView: ScrollView?) {
        if (!isAdded()) {
            this.scrollView = scrollView
            return
        }

        if (scrollView != null) {
            binding.mapWrapperLayout.setScrollView(scrollView)
        }
    }

    /**
     * Same store-or-forward rule as setScrollView, but for a NestedScrollView, and callable from
     * outside.
     */
    fun setNestedScrollView(nestedScrollView: NestedScrollView?) {
        if (!isAdded()) {
            this.nestedScrollView = nestedScrollView
            return
        }
        if (nestedScrollView != null) {
            binding.mapWrapperLayout.setNestedScrollView(nestedScrollView)
        }
    }

    private fun setSwipeRefreshLayout(swipeRefreshLayout: SwipeRefreshLayout?){
        if (!isAdded()) {
            this.swipeRefreshLayout = swipeRefreshLayout
            return
        }
        if (swipeRefreshLayout != null) {
            binding.mapWrapperLayout.setSwipeRefreshLayout(swipeRefreshLayout)
        }
    }

    /**
     * Has no isAdded guard, so it needs the view to exist already.
     */
    fun deselectMemoMarker() {
        binding.mapWrapperLayout.deselectMemoMarker()
    }

    /**
     * Needs the view to exist; the target icon is not stored for replay.
     */
    fun drawTargetIcon(latLng: LatLng) {
        binding.mapWrapperLayout.drawTargetIcon(latLng)
    }

    /**
     * Called by the layout through MapboxWrapperLayoutCallback and relayed to the host's Callback,
     * if the host has one.
     */
    override fun onMapReadied() {
        callback?.onMapReadied()
    }

    override fun onClickMemoMarker(memoMarker: MemoMarker) {
        memoMarkerCallback?.onClickMemoMarker(memoMarker)
    }

    /**
     * showしているモデルコースの画像ポイントを選択状態にスタイルを変更する
     */
    fun selectModelCourseImage(index: Int) {
        // Dropped rather than stored when the fragment is not added.
        if (!isAdded()) {
            return
        }

        binding.mapWrapperLayout.selectModelCourseImagePoint(index)
    }

    /**
     * モデルコースの画像ポイントの表示非表示を制御する
     */
    fun setIsModelCourseImagesVisible(isVisible: Boolean) {
        // Dropped rather than stored when the fragment is not added.
        if (!isAdded()) {
            return
        }
        binding.mapWrapperLayout.setIsModelCourseImagesVisible(isVisible)
    }

    /**
     * Relayed from the layout to the host's ModelCourseCallback.
     */
    override fun onClickLandmark(landmark: Landmark) {
        modelCourseCallback?.onClickLandmark(landmark)
    }

    /**
     * Only stores the list. It takes effect on the next drawLandmarks call that draws, including
     * the replay in onCreateView.
     */
    fun setDbLandmarkTypes(landmarkTypes: List<DbLandmarkType>?) {
        this.dbLandmarkTypes = landmarkTypes
    }

    override fun onSystemBarInsetsAttached(insets: Insets) {
        super.onSystemBarInsetsAttached(insets)

        // Insets can arrive before the view exists; in that case only super runs.
        if (!this::binding.isInitialized) {
            return
        }

        // Only in full-screen mode is the top system bar inset passed to the layout as the status
        // bar height.
        if (isFullScreen) {
            binding.mapWrapperLayout.setStatusBarHeight(insets.top)
        }
    }

    fun enablePaceButtonOnMap() {
        // The flag is set before the isAdded check, so a call made before the view exists still
        // shows the button when renderButton runs in onCreateView.
        isEnabledPaceButton = true

        if (!isAdded()) {
            return
        }
        renderPaceButton()
    }

    fun enable3dButtonOnMap(activity: Activity) {
        // Takes the 3D availability from this Activity, replacing the value read from the
        // arguments.
        hasThreeDimensionMap = activity.hasThreeDimensionMap
        isEnabled3dButton = true
        if (!isAdded()) {
            return
        }
        render3dButtonOnMap()
    }

    /**
     * Called once from onCreateView. Each render method returns early unless its enable call has
     * run.
     */
    private fun renderButton() {
        binding.mapWrapperLayout.setButtonToRightBottom10Dp()
        render3dButtonOnMap()
        renderPaceButton()
    }

    private fun render3dButtonOnMap() {
        if (!isEnabled3dButton) {
            return
        }

        // Shows the 3D button at the top and hides the bottom one as inactive.
        binding.mapWrapperLayout.setTop3DButtonVisibility(true)
        binding.mapWrapperLayout.setBottom3DButtonVisibility(visible = false, isActive = false)
        binding.mapWrapperLayout.set3dButtonClickListener {
            // Without a 3D map, an alert with a single OK button is shown instead of opening the
            // 3D screen.
            if (hasThreeDimensionMap) {
                val activity = requireActivity()
                startActivity(ThreeDimensionMapActivity.createIntent(activity, activityId))
            } else {
                AlertDialogBuilder(requireContext())
                        .setMessage(R.string.three_d_map_attention)
                        .setPositiveButton(R.string.ok)
                        .show()
            }
        }
    }

    private fun renderPaceButton() {
        if (!isEnabledPaceButton) {
            return
        }
        binding.mapWrapperLayout.setPaceButtonVisibility(true)
        // The image follows the repository's current pace setting when the button first appears.
        binding.mapWrapperLayout.setPaceButtonImage(localUserDataRepo.isPaceEnable())
        binding.mapWrapperLayout.setPaceButtonClickListener {
            paceCallback?.onClickPaceButton()
            // The image is read again after the host callback, so it shows whatever the repository
            // reports once the host has handled the click.
            binding.mapWrapperLayout.setPaceButtonImage(localUserDataRepo.isPaceEnable())
        }
    }
    /**
     * Needs the view. Lets the host refresh the pace image after changing the pace setting outside
     * this button.
     */
    fun updatePaceButton() {
        binding.mapWrapperLayout.setPaceButtonImage(localUserDataRepo.isPaceEnable())
    }

    companion object {
        private const val KEY_DISABLE_SCROLL = "disable_scroll"
        private const val KEY_HAS_THREE_DIMENSION_MAP = "has_three_dimension_map"
        private const val KEY_ACTIVITY_OWNER_USER_ID = "activity_owner_user_id"
        private const val KEY_LOGO_GRAVITY_HORIZONTAL = "logo_gravity_horizontal"
        private const val KEY_LOGO_GRAVITY_VERTICAL = "logo_gravity_vertical"
        private const val KEY_SCALE_BAR_MARGIN_LEFT_DP = "scale_bar_margin_left_dp"
        private const val KEY_MAP_VIEW_PADDING_DP = "map_view_padding_dp"
        private const val KEY_IS_FULL_SCREEN = "is_full_screen"
        private const val KEY_INFO_WINDOW_TYPE = "info_window_type"

        /**
         * Map-only factory. It puts no activity id, owner id or 3D flag, so onAttach reads them as
         * 0, 0 and false.
         */
        fun createInstance(map: Map?,
                           disableScroll: Boolean = false,
                           logoGravityHorizontal: Int = Gravity.START,
                           logoGravityVertical: Int = Gravity.BOTTOM,
                           scaleBarMarginLeftDp: Int = 16,
                           mapViewPaddingDp: Int = 0,
                           isFullScreen: Boolean = false,
                           infoWindowType: InfoWindowType = InfoWindowType.Track): MapWrapperFragment {
            return MapWrapperFragment().also {
                it.arguments = Bundle().apply {
                    putSerializable("map", map)
                    putBoolean(KEY_DISABLE_SCROLL, disableScroll)
                    putInt(KEY_LOGO_GRAVITY_HORIZONTAL, logoGravityHorizontal)
                    putInt(KEY_LOGO_GRAVITY_VERTICAL, logoGravityVertical)
                    putInt(KEY_SCALE_BAR_MARGIN_LEFT_DP, scaleBarMarginLeftDp)
                    putInt(KEY_MAP_VIEW_PADDING_DP, mapViewPaddingDp)
                    putBoolean(KEY_IS_FULL_SCREEN, isFullScreen)
                    putSerializable(KEY_INFO_WINDOW_TYPE, infoWindowType)
                }
            }
        }

        /**
         * Activity factory. Scrolling is always disabled, and scale bar margin, padding, full
         * screen and info window type are left to onAttach's defaults of 16, 0, false and Track.
         */
        fun createInstance(activity: Activity): MapWrapperFragment {
            return MapWrapperFragment().also {
                it.arguments = Bundle().apply {
                    putSerializable("map", activity.map)
                    putLong("activity_id", activity.id)
                    // An activity without a user is stored with owner id 0.
                    putLong(KEY_ACTIVITY_OWNER_USER_ID, activity.user?.id ?: 0L)
                    putBoolean(KEY_HAS_THREE_DIMENSION_MAP, activity.hasThreeDimensionMap)
                    putBoolean(KEY_DISABLE_SCROLL, true)
                    putInt(KEY_LOGO_GRAVITY_HORIZONTAL, Gravity.START)
                    putInt(KEY_LOGO_GRAVITY_VERTICAL, Gravity.BOTTOM)
                }
            }
        }
    }
}
