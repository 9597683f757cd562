/*
 * Runs the search tab: a map with a summit layer and a map layer, plus two bottom sheets that are
 * stacked over it, an explore sheet and an item-content sheet. Map taps and location updates come
 * in through SearchTabMapView callbacks and go either to the explore presenter or to
 * viewModel.showItem. The view model sends BottomSheetEvent values back through uiEffectObserver,
 * which opens screens or updates the map. isShowingSummitOrMapLiveData, isShowingItemLiveData and
 * bottomSheetYLocations are shared between this fragment and its presenters. The intro or
 * current-location flow runs only once the fragment is visibly resumed and the map is ready.
 */
package jp.co.cymefen.view.fragment

import app.analytics.AppAnalytics
import app.analytics.RemoteConfigManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.graphics.Insets
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import bus.EventBus
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SearchMapBinding
import jp.co.cymefen.util.DensityUtils
import event.CommonDataUpdateEvent
import event.DownloadProgressEvent
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.ConnectivityUtils
import jp.co.cymefen.util.CoachMarkHelper
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.view.activity.ActivityListActivity
import jp.co.cymefen.view.activity.DownloadedMapListDeleteActivity
import jp.co.cymefen.view.activity.HomeActivity
import jp.co.cymefen.view.activity.LandmarkSearchActivity
import jp.co.cymefen.view.activity.LivingPlaceInputActivity
import jp.co.cymefen.view.activity.LogActivity
import jp.co.cymefen.view.activity.LogPreviewActivity
import jp.co.cymefen.view.activity.MapDetailActivity
import jp.co.cymefen.view.activity.PremiumBoostLpActivity
import jp.co.cymefen.view.activity.PremiumLpActivity
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.customview.LocationInstructionDialog
import jp.co.cymefen.view.customview.MapChangeDialog
import jp.co.cymefen.view.customview.SearchTabMapView
import jp.co.cymefen.view.presenter.SearchTabContentBottomSheetPresenter
import jp.co.cymefen.view.presenter.SearchTabExploreBottomSheetPresenter
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ViewIds
import app.view.setTopMarginPx
import app.viewmodel.SearchTabContentBottomSheetViewModel
import java.util.concurrent.TimeUnit

/**
 * Acts as the callback target for both the map view and the explore sheet, so all map and sheet
 * input comes back to this class.
 */
@AndroidEntryPoint
class SearchTabFragment : Hilt_SearchTabFragment(), SearchTabMapView.Callback, SearchTabExploreBottomSheetPresenter.Callback {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws through the !! operator.
     */
    private var _binding: SearchMapBinding? = null
    private val binding get() = _binding!!

    @Inject lateinit var userUseCase: UserUseCase
    @Inject lateinit var mapUseCase: MapUseCase
    @Inject lateinit var preferenceRepo: PreferenceRepository
    @Inject lateinit var toolTipUseCase: ToolTipPreferences
    @Inject lateinit var remoteConfig: RemoteConfigManager

    /**
     * Scoped to the fragment rather than its view, so its events stream outlives each view; this
     * is why the observer is removed in onDestroyView.
     */
    private val viewModel: SearchTabContentBottomSheetViewModel by viewModels()

    private lateinit var exploreBottomSheetPresenter: SearchTabExploreBottomSheetPresenter
    private lateinit var contentBottomSheetPresenter: SearchTabContentBottomSheetPresenter

    /**
     * Index 0 holds the explore sheet's top y and index 1 holds the content sheet's top y.
     * Int.MAX_VALUE means that sheet has not reported a position yet. The location button follows
     * whichever value is smaller, which is the sheet that reaches higher on screen.
     */
    private val bottomSheetYLocations = intArrayOf(Int.MAX_VALUE, Int.MAX_VALUE)
    /**
     * True selects the summit layer and false selects the map layer. The explore presenter
     * receives this same LiveData in onCreateView.
     */
    private val isShowingSummitOrMapLiveData = MutableLiveData(true)
    private val isShowingItemLiveData = MutableLiveData(false)
    /**
     * Whatever result the premium page returns, the intro chain runs again afterwards so it can
     * move on to its location steps.
     */
    private val premiumLpLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        showIntroOrMoveCameraToCurrentLocationAfterVisibleAndMapReadied()
    }
    /**
     * Centres on the user only when every requested permission was granted. Otherwise it falls
     * back to the last known position and shows a rationale.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        if (PermissionHelper.allGranted(it)) {
            moveCameraToCurrentLocation()
        } else {
            onPermissionDenied()
        }
    }

    private fun bindView() {
        binding.mapView.bind(mapUseCase, preferenceRepo, this)
        // Each listener checks the current value first. When the layer observer checks a tab from
        // code, the listener fires again, and the check keeps it from logging analytics a second
        // time or posting the value again.
        binding.secondTab.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && isShowingSummitOrMapLiveData.value == false) {
                AppAnalytics.getInstance(requireContext())
                    .logViewSearchTabAction("switch_click", "summit")
                isShowingSummitOrMapLiveData.postValue(true)
            }
        }

        binding.firstTab.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && isShowingSummitOrMapLiveData.value == true) {
                AppAnalytics.getInstance(requireContext())
                    .logViewSearchTabAction("switch_click", "map")
                isShowingSummitOrMapLiveData.postValue(false)
            }
        }

        binding.actionButton.setOnClickListener {
            moveCameraToCurrentLocationWithPermissionCheck()
            AppAnalytics.getInstance(requireContext())
                .logViewSearchTabAction("current_location_click")
        }

        // Parent heights are sent to the presenters only after the first layout pass, because
        // before that binding.root has no measured height.
        addOnGlobalLayoutListener()
    }

    private fun moveCameraToCurrentLocation() {
        binding.mapView.animateCameraToCurrentLocation()
        showLivingPlaceActivityIfNeeded()
    }

    /**
     * If permission is already held it skips the request and moves the camera straight away.
     * Otherwise the result arrives later in permissionLauncher.
     */
    private fun moveCameraToCurrentLocationWithPermissionCheck() {
        if (PermissionHelper.arePermissionsGranted(requireContext(), PermissionHelper.locationPermissions)) {
            moveCameraToCurrentLocation()
            return
        }
        permissionLauncher.launch(PermissionHelper.locationPermissions)
    }

    private fun observeLiveData() {
        // The count view is shown only while the device is offline.
        ConnectivityUtils.observeConnection(requireContext()).observe(viewLifecycleOwner, Observer { isOnline ->
            binding.countView.isVisible = !isOnline
        })
        // Every layer switch does three things together: it swaps the visible map layer, asks the
        // view model to hide content that doesn't match the new layer, and syncs the tab selection
        // so that a change posted from the explore presenter also moves the tabs.
        isShowingSummitOrMapLiveData.observe(viewLifecycleOwner, {
            if (it) {
                binding.mapView.showOnlySummitLayer()
                viewModel.hideUnlessSummit()
                binding.tabGroup.check(ViewIds.searchSecondTab)
            } else {
                binding.mapView.showOnlyMapLayer()
                viewModel.hideUnlessMap()
                binding.tabGroup.check(ViewIds.searchFirstTab)
            }
        })
    }

    private fun onPermissionDenied() {
        binding.mapView.animateCameraToLastLatLng()
        PermissionHelper.showLocationRationale(requireContext())
        showLivingPlaceActivityIfNeeded()
    }

    /**
     * Stores the content sheet's position in slot 1, next to the explore sheet's slot 0.
     */
    private fun changeBottomSheetYPosition(y: Int) {
        bottomSheetYLocations[1] = y
        updateLocationButtonYPosition()
    }

    /**
     * Turns each view-model event into a navigation step or a map update. The whole branch set is
     * written inline, so a new event type needs a matching branch here.
     */
    private val uiEffectObserver = Observer<SearchTabContentBottomSheetViewModel.BottomSheetEvent> { uiEffect ->
        when (uiEffect) {
            is SearchTabContentBottomSheetViewModel.BottomSheetEvent.ChangeBottomSheetYPosition -> changeBottomSheetYPosition(uiEffect.y)
            is SearchTabContentBottomSheetViewModel.BottomSheetEvent.HideBottomSheet -> hideBottomSheet()
            is SearchTabContentBottomSheetViewModel.BottomSheetEvent.ShowBottomSheet -> showBottomSheet()
            is SearchTabContentBottomSheetViewModel.BottomSheetEvent.ShowBookmark -> showBookmark()
            is SearchTabContentBottomSheetViewModel.BottomSheetEvent.ShowMapBounds -> showMapBounds(uiEffect.map)
            is SearchTabContentBottomSheetViewModel.BottomSheetEvent.OpenMapDetail -> openMapDetail(uiEffect.map)
            is SearchTabContentBottomSheetViewModel.BottomSheetEvent.OpenMountainDetail -> openMountainDetail(uiEffect.mountain)
            is SearchTabContentBottomSheetViewModel.BottomSheetEvent.OpenLandmarkSearch -> openLandmarkSearch(uiEffect.landmark)
            is SearchTabContentBottomSheetViewModel.BottomSheetEvent.OpenMapRelatedActivities -> openMapRelatedActivities(uiEffect.map)
            is SearchTabContentBottomSheetViewModel.BottomSheetEvent.OpenLogOrPreviewActivity -> openLogOrPreviewActivity(uiEffect.map, uiEffect.coord)
            is SearchTabContentBottomSheetViewModel.BottomSheetEvent.OpenWebView -> startActivity(WebViewActivity.createIntent(requireContext(), uiEffect.url))
            is SearchTabContentBottomSheetViewModel.BottomSheetEvent.OpenSummitRelatedActivities -> openSummitRelatedActivities(uiEffect.summit)
            is SearchTabContentBottomSheetViewModel.BottomSheetEvent.MapDelete -> binding.mapView.resetDownloadedMapSource()
            is SearchTabContentBottomSheetViewModel.BottomSheetEvent.MountainBookmarkUpdate -> binding.mapView.resetMountainBookmark(uiEffect.summitId, uiEffect.isBookmark)
            is SearchTabContentBottomSheetViewModel.BottomSheetEvent.MapDownload -> handleMapDownloadEvent(uiEffect.event)
            is SearchTabContentBottomSheetViewModel.BottomSheetEvent.ShowErrorToast -> showErrorToast(uiEffect.throwable)
        }
    }

    /**
     * observeForever is not tied to any lifecycle. Without the matching unsubscribeUi call, an
     * event arriving after the view is destroyed would read a null binding and crash.
     */
    private fun subscribeUi() {
        viewModel.events.observeForever(uiEffectObserver)
    }

    private fun unsubscribeUi() {
        viewModel.events.removeObserver(uiEffectObserver)
    }

    /**
     * Status 2 shows the progress panel, status 0 hides it, status 3 hides it and refreshes the
     * downloaded source for that map, and any other status hides it and may open the deletion
     * list.
     */
    private fun handleMapDownloadEvent(event: DownloadProgressEvent) {
        when (event.statusType) {
            2 -> {
                binding.contentLayout.visibility = View.VISIBLE
                binding.progressBar.progress = event.progress
                binding.titleView.text = event.info?.map?.name ?: ""

                // For example, a progress of 40 gives the downloading label, a space, and then
                // percent_progress formatted with 40.
                val progressText = "${getString(ResourceIds.map_status_downloading)} ${getString(ResourceIds.percent_progress, event.progress)}"
                binding.subtitleView.text = progressText
            }
            0 -> binding.contentLayout.visibility = View.GONE
            3 -> {
                binding.contentLayout.visibility = View.GONE
                val map = event.info?.map
                binding.mapView.resetDownloadedMapSource(map)
            }
            else -> {
                binding.contentLayout.visibility = View.GONE
                // Only result code 12 opens DownloadedMapListDeleteActivity, with its flag set to
                // true; every other result just hides the panel.
                if (event.resultCode == 12) {
                    startActivity(DownloadedMapListDeleteActivity.createIntent(requireContext(), true))
                }
            }
        }
    }

    /**
     * Besides marking that no item is shown, this clears the bounds overlay and any selected
     * marker so the map matches the closed sheet.
     */
    private fun hideBottomSheet() {
        isShowingItemLiveData.postValue(false)
        binding.mapView.hideMapBoundsLayer()
        binding.mapView.deselectMarkerIfNeeded()
    }

    private fun showBottomSheet() {
        isShowingItemLiveData.postValue(true)
    }

    private fun showMapBounds(map: Map) {
        binding.mapView.showMapBoundsLayerIfMarkerSelected(map)
    }

    private fun openMapDetail(map: Map) {
        startActivity(MapDetailActivity.createIntent(requireContext(), map))
    }

    private fun openMountainDetail(mountain: Mountain) {
        startActivity(MapDetailActivity.createIntentForMountain(requireContext(), mountain, "search_tab"))
    }

    private fun openLandmarkSearch(landmark: Landmark) {
        startActivity(LandmarkSearchActivity.createIntent(requireActivity(), listOf(landmark), "search_tab"))
    }

    private fun openMapRelatedActivities(map: Map) {
        startActivity(ActivityListActivity.createIntentForMapActivities(requireActivity(), map))
    }

    /**
     * A map with a description goes through MapChangeDialog, which may or may not show, before
     * LogActivity opens with the map id. A map without one opens the preview screen with the whole
     * Map object.
     */
    private fun openLogOrPreviewActivity(map: Map, coord: Coord?) {
        val mapId = map.id
        if (mapUseCase.hasMapDescription(mapId)) {
            MapChangeDialog.showIfNeeded(requireContext(), mapUseCase, preferenceRepo, mapId, {
                startActivity(LogActivity.createIntent(requireActivity(), mapId, coord, "search_tab"))
            })
        } else {
            startActivity(LogPreviewActivity.createIntent(requireActivity(), map, coord, "search_tab"))
        }
    }

    private fun openSummitRelatedActivities(summit: Summit) {
        startActivity(ActivityListActivity.createIntentForSearchTab(requireActivity(), summit))
    }

    /**
     * The flag is set before the coach mark is shown, so it appears at most once even if showing
     * it fails.
     */
    private fun showBookmark() {
        if (toolTipUseCase.getFlag("key_search_tab_bookmark_popup")) {
            return
        }
        toolTipUseCase.setFlag("key_search_tab_bookmark_popup")
        CoachMarkHelper.showCoachMark(requireActivity(), binding.header.favoriteButton, ResourceIds.search_bookmark_popup_title, ResourceIds.search_bookmark_popup_description)
    }

    /**
     * Both onUserVisibleResume and onMapReady call this method, so the flow goes ahead on
     * whichever of the two comes second. Its steps run in priority order: the premium page first,
     * then the location instruction dialog, then moving the camera.
     */
    private fun showIntroOrMoveCameraToCurrentLocationAfterVisibleAndMapReadied() {
        if (!isOnUserVisibleResume || !binding.mapView.isMapReadied()) {
            return
        }

        // The premium page opens only for non-premium users once the configured interval has
        // passed. For example, 7 days becomes 604,800,000 ms.
        if (!userUseCase.isPremium() && toolTipUseCase.hasElapsed("key_premium_popup_for_free_user", TimeUnit.DAYS.toMillis(remoteConfig.getPopupIntervalDays()))) {
            val isNewUser = userUseCase.getUser()?.isNewUser() ?: false
            if (RemoteConfigManager.getInstance().isCampaignActive()) {
                premiumLpLauncher.launch(PremiumBoostLpActivity.createIntentForHomeIntro(requireContext(), isNewUser))
            } else {
                premiumLpLauncher.launch(PremiumLpActivity.createIntentForHomeIntro(requireContext(), isNewUser))
            }
            toolTipUseCase.recordTimestamp("key_premium_popup_for_free_user")
            // Clearing this flag makes the next showLivingPlaceActivityIfNeeded call skip once and
            // then re-arm itself, so the living-place screen doesn't follow straight after the
            // premium page.
            toolTipUseCase.setShouldShowLivingPlace(false)
            return
        }

        // The instruction dialog appears at most once, and only while location permission is
        // missing. Its button leads into the normal permission flow.
        if (!toolTipUseCase.getFlag("location_instruction") &&
            !PermissionHelper.arePermissionsGranted(requireContext(), PermissionHelper.locationPermissions)) {
            toolTipUseCase.setFlag("location_instruction")
            LocationInstructionDialog.show(requireContext()) { moveCameraToCurrentLocationWithPermissionCheck() }
            return
        }

        moveCameraToCurrentLocationWithPermissionCheck()
    }

    /**
     * shouldShowLivingPlace acts as a one-time skip: when it is false, the method resets it to
     * true and returns without doing anything else.
     */
    private fun showLivingPlaceActivityIfNeeded() {
        if (!toolTipUseCase.shouldShowLivingPlace()) {
            toolTipUseCase.setShouldShowLivingPlace(true)
            return
        }

        // The input screen is not opened when its flag is set or when the user already has a
        // residential prefecture.
        if (toolTipUseCase.getFlag("show_living_place") ||
            userUseCase.requireUser().residentialPrefecture != null) {
            return
        }

        startActivity(LivingPlaceInputActivity.createIntent(requireActivity()))
    }

    /**
     * Example: with sheets at 1500 and 1800, y is 1500. The button top margin becomes 1500 minus
     * 64 dp in pixels, and the logo margin becomes the root height minus 1500. If both slots are
     * still Int.MAX_VALUE, nothing moves.
     */
    private fun updateLocationButtonYPosition() {
        val y = bottomSheetYLocations.minOrNull()
        if (y == null || y == Int.MAX_VALUE || isDetached) {
            return
        }

        val buttonTopMargin = y - DensityUtils.dpToPx(64)
        binding.actionButton.setTopMarginPx(buttonTopMargin)
        // The button is revealed only once a real sheet position exists, so it never appears at a
        // position that hasn't been worked out.
        if (binding.actionButton.isGone) {
            binding.actionButton.isVisible = true
        }
        binding.mapView.updateMapboxLogoMargin(binding.root.height - y)
    }

    /**
     * The presenters are created before bindView because the global layout listener and the
     * callbacks write to them. They receive viewLifecycleOwner, so their observers end with the
     * view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SearchMapBinding.inflate(inflater, container, false)
        exploreBottomSheetPresenter = SearchTabExploreBottomSheetPresenter(
                binding.footer, mapUseCase, preferenceRepo, isShowingSummitOrMapLiveData, isShowingItemLiveData, viewLifecycleOwner, this)
        contentBottomSheetPresenter = SearchTabContentBottomSheetPresenter(
                binding.header, viewModel, viewLifecycleOwner)
        bindView()
        observeLiveData()
        subscribeBus()
        subscribeUi()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    /**
     * The explore presenter's onPause is also called here, while the map view pauses.
     */
    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
        exploreBottomSheetPresenter.onPause()
    }

    /**
     * unsubscribeUi runs before _binding is cleared, so no event can reach a null binding in
     * between.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unsubscribeUi()
        exploreBottomSheetPresenter.onDestroy()
        contentBottomSheetPresenter.onDestroy()
        _binding = null
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        showIntroOrMoveCameraToCurrentLocationAfterVisibleAndMapReadied()
    }

    /**
     * Besides the intro check, this posts CommonDataUpdateEvent on the event bus once the map is
     * usable.
     */
    override fun onMapReady() {
        showIntroOrMoveCameraToCurrentLocationAfterVisibleAndMapReadied()
        EventBus.getDefault().post(CommonDataUpdateEvent())
    }

    /**
     * Both presenters receive the location. Recommended summits load only on the first fix, and
     * the button icon changes to its located state.
     */
    override fun onCurrentLocationObtained(location: Location, zoom: Double) {
        exploreBottomSheetPresenter.currentLocation = location
        exploreBottomSheetPresenter.loadRecommendedSummitsIfNotLoaded(location, zoom)
        contentBottomSheetPresenter.currentLocation = location

        binding.actionButton.setIconResource(DrawableIds.ic_location_01_24_background65)
    }

    /**
     * Switches the button icon to the out-of-range variant.
     */
    override fun onCurrentLocationOutOfRange() {
        binding.actionButton.setIconResource(DrawableIds.ic_location_01_24_background50)
    }

    /**
     * Even when the fix fails, recommendations still load using the location and zoom the map view
     * provides.
     */
    override fun onCurrentLocationObtainFailed(location: Location, zoom: Double) {
        exploreBottomSheetPresenter.setScreenLocationZoom(location, zoom)
        exploreBottomSheetPresenter.loadRecommendedSummitsIfNotLoaded(location, zoom)
    }

    override fun onScreenLocationChanged(location: Location, zoom: Double) {
        exploreBottomSheetPresenter.setScreenLocationZoom(location, zoom)
    }

    override fun onDownloadedMapClicked(map: Map) {
        viewModel.showItem(map)
    }

    /**
     * Checking the first tab fires its listener, which switches to the map layer before the marker
     * is selected.
     */
    override fun onSearchMapClicked(map: Map) {
        viewModel.showItem(map)
        binding.tabGroup.check(ViewIds.searchFirstTab)
        binding.mapView.selectMapMarker(map)
    }

    /**
     * Passes null as the map so that only the summit is shown, and checks the second tab to switch
     * to the summit layer.
     */
    override fun onSearchSummitClicked(summit: Summit) {
        viewModel.showItem(null, summit)
        binding.tabGroup.check(ViewIds.searchSecondTab)
        binding.mapView.selectSummitMarker(summit)
    }

    /**
     * A tap that no marker consumed closes the content sheet.
     */
    override fun onMapClickUnconsumed() {
        contentBottomSheetPresenter.hide()
    }

    override fun onMapClicked(map: Map) {
        AppAnalytics.getInstance(requireContext()).logViewSearchTabAction("pin_click", "map", map.id)
        viewModel.showItem(map)
    }

    override fun onSummitClicked(summit: Summit) {
        AppAnalytics.getInstance(requireContext()).logViewSearchTabAction("pin_click", "summit", summit.id)
        viewModel.showItem(null, summit)
    }

    /**
     * Stores the explore sheet's position in slot 0, beside the content sheet's slot 1.
     */
    override fun onExploreBottomSheetYPositionChanged(y: Int) {
        bottomSheetYLocations[0] = y
        updateLocationButtonYPosition()
    }

    /**
     * Enables the host's back callback only while the explore sheet has something to consume a
     * back press; other hosts are ignored.
     */
    override fun onBackPressConsumerChanged(hasConsumer: Boolean) {
        (requireActivity() as? HomeActivity)?.enableBackPressedCallback(hasConsumer)
    }

    /**
     * Event-bus events are handed to the view model, which may turn them into BottomSheetEvent
     * values such as MapDownload.
     */
    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        viewModel.handleEvent(event)
    }

    /**
     * Insets can arrive while there is no view, so the method returns early. Otherwise the list is
     * pushed below the status bar and the explore presenter is told the status bar height.
     */
    override fun onSystemBarInsetsAttached(insets: Insets) {
        super.onSystemBarInsetsAttached(insets)
        if (_binding == null) {
            return
        }
        binding.listLayout.setTopMarginPx(insets.top)
        exploreBottomSheetPresenter.statusBarHeight = insets.top
    }

    /**
     * The listener removes itself first, so it runs only once, on the first layout.
     */
    fun addOnGlobalLayoutListener() {
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                exploreBottomSheetPresenter.parentViewHeight = binding.root.height
                contentBottomSheetPresenter.parentViewHeight = binding.root.height
            }
        })
    }

    /**
     * Back presses are delegated to the explore sheet; the content sheet takes no part in them.
     */
    fun consumeBackPress(): Boolean {
        return exploreBottomSheetPresenter.consumeBackPress()
    }

    fun hasBackPressConsumer(): Boolean {
        return exploreBottomSheetPresenter.hasBackPressConsumer()
    }

    /**
     * Hiding the content sheet keeps it from overlapping the expanded explore sheet.
     */
    fun expandExploreBottomSheet(prefecture: String?) {
        exploreBottomSheetPresenter.expandBottomSheet(prefecture)
        contentBottomSheetPresenter.hide()
    }

    companion object {
        fun createInstance(): SearchTabFragment = SearchTabFragment()
    }
}
