/*
 * Runs the search tab screen: a map view with an explore bottom sheet and an item bottom sheet for
 * a selected map or mountain, plus location, download and intro handling. Map view callbacks and
 * explore sheet callbacks arrive on this fragment, which either forwards them to the presenters or
 * asks SearchTabViewModel to load an item. The view model answers through uiEffect, which
 * subscribeUi turns into view changes or activity launches. Two LiveData flags are shared with the
 * explore presenter: the summit-or-map layer choice and whether the item sheet is open.
 * onCreateView must build both presenters before binding views and observers, since those paths
 * call into them.
 */
package jp.co.cymefen.presentation.fragment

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
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.databinding.FragmentSearchTabBinding
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.MapDownloadEvent
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.domain.entity.event.MapReadyEvent
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.RemoteConfig
import jp.co.cymefen.domain.usecase.ToolTipUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.activity.ActivityListActivity
import jp.co.cymefen.presentation.activity.DownloadedMapListDeleteActivity
import jp.co.cymefen.presentation.activity.HomeActivity
import jp.co.cymefen.presentation.activity.LandmarkSearchActivity
import jp.co.cymefen.presentation.activity.LivingPlaceInputActivity
import jp.co.cymefen.presentation.activity.LogActivity
import jp.co.cymefen.presentation.activity.LogPreviewActivity
import jp.co.cymefen.presentation.activity.MapDetailActivity
import jp.co.cymefen.presentation.activity.PremiumLpActivity
import jp.co.cymefen.presentation.activity.WebViewActivity
import jp.co.cymefen.presentation.presenter.SearchTabExploreBottomSheetPresenter
import jp.co.cymefen.presentation.presenter.SearchTabItemBottomSheetPresenter
import jp.co.cymefen.presentation.view.LocationInstructionDialog
import jp.co.cymefen.presentation.view.MapChangeDialog
import jp.co.cymefen.presentation.view.SearchTabMapView
import jp.co.cymefen.presentation.viewmodel.SearchTabViewModel
import jp.co.cymefen.util.Analytics
import jp.co.cymefen.util.BookmarkTooltip
import jp.co.cymefen.util.BusProvider
import jp.co.cymefen.util.LocationPermission
import jp.co.cymefen.util.NetworkStatus
import jp.co.cymefen.util.dpToPx
import jp.co.cymefen.util.updateTopMargin
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Acts as the callback for both the map view, which is bound with this in bindView, and the
 * explore sheet presenter, so pin taps, location results and sheet movement all land in the
 * overrides below.
 */
@AndroidEntryPoint
class SearchTabFragment : Hilt_SearchTabFragment(), SearchTabMapView.Callback, SearchTabExploreBottomSheetPresenter.Callback {
    @Inject lateinit var userUseCase: UserUseCase
    @Inject lateinit var mapUseCase: MapUseCase
    @Inject lateinit var remoteConfig: RemoteConfig
    @Inject lateinit var preferenceRepo: PreferenceRepository
    @Inject lateinit var toolTipUseCase: ToolTipUseCase

    private val viewModel by viewModels<SearchTabViewModel>()
    /**
     * Top Y of each bottom sheet, with index 0 for the explore sheet and index 1 for the item
     * sheet; Int.MAX_VALUE marks a sheet that has not reported yet, so it is ignored when the
     * location button is placed.
     */
    private val bottomSheetYLocations = intArrayOf(Int.MAX_VALUE, Int.MAX_VALUE)
    /**
     * true shows the summit layer and false shows the map layer; it starts on summits and is also
     * handed to the explore presenter, which can read or change it.
     */
    private val isShowingSummitOrMapLiveData = MutableLiveData(true)
    /**
     * Whether the item sheet is open; shared with the explore presenter and written only by
     * showBottomSheet and hideBottomSheet here.
     */
    private val isShowingItemLiveData = MutableLiveData(false)

    private lateinit var binding: FragmentSearchTabBinding
    private lateinit var exploreBottomSheetPresenter: SearchTabExploreBottomSheetPresenter
    private lateinit var itemBottomSheetPresenter: SearchTabItemBottomSheetPresenter

    /**
     * The result code is ignored: whenever the premium page closes, the intro or location step is
     * tried again so the camera move that was held back can now happen.
     */
    private val premiumLpLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        showIntroOrMoveCameraToCurrentLocationAfterVisibleAndMapReadied()
    }

    /**
     * Every requested permission must be granted to move the camera; anything less takes the
     * denied path, which opens app settings.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        if (LocationPermission.allGranted(it)) {
            moveCameraToCurrentLocation()
        } else {
            onPermissionDenied()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSearchTabBinding.inflate(inflater, container, false)

        // Both presenters are tied to viewLifecycleOwner and must exist before bindView, because
        // the layout listener and LiveData observers set up next call into them.
        exploreBottomSheetPresenter = SearchTabExploreBottomSheetPresenter(binding.searchTabBottomSheet, mapUseCase, preferenceRepo, isShowingSummitOrMapLiveData, isShowingItemLiveData, viewLifecycleOwner, this)
        itemBottomSheetPresenter = SearchTabItemBottomSheetPresenter(binding.mapOrMountainBottomSheet, viewModel, viewLifecycleOwner)

        bindView()
        observeLiveData()
        subscribeBus()
        subscribeUi()

        return binding.root
    }

    /**
     * Insets can arrive before onCreateView has run, so the isInitialized checks skip them; insets
     * skipped this way are not applied again from here.
     */
    override fun onSystemBarInsetsAttached(insets: Insets) {
        super.onSystemBarInsetsAttached(insets)
        if (this::binding.isInitialized && this::exploreBottomSheetPresenter.isInitialized) {
            binding.topMessageLayout.updateTopMargin(insets.top)
            exploreBottomSheetPresenter.setStatusBarHeight(insets.top)
        }
    }

    private fun bindView() {
        binding.mapView.bind(mapUseCase, preferenceRepo, this)
        // Reacts only when a switch becomes checked and the flag still holds the other value, so
        // re-checking the switch that is already active neither tracks an event nor writes the
        // flag again.
        binding.summitSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && isShowingSummitOrMapLiveData.value == false) {
                Analytics.get(requireContext()).trackEvent("switch_click", "summit")
                isShowingSummitOrMapLiveData.value = true
            }
        }
        binding.mapSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && isShowingSummitOrMapLiveData.value == true) {
                Analytics.get(requireContext()).trackEvent("switch_click", "map")
                isShowingSummitOrMapLiveData.value = false
            }
        }
        binding.locationButton.setOnClickListener {
            moveCameraToCurrentLocationWithPermissionCheck()
            Analytics.get(requireContext()).trackEvent("current_location_click")
        }
        addOnGlobalLayoutListener()
    }

    /**
     * Runs once: the listener removes itself on the first layout pass, so the presenters receive
     * the root height once, and later size changes are not passed on.
     */
    fun addOnGlobalLayoutListener() {
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                exploreBottomSheetPresenter.setParentViewHeight(binding.root.height)
                itemBottomSheetPresenter.setParentViewHeight(binding.root.height)
            }
        })
    }

    private fun observeLiveData() {
        // Shows the offline banner whenever the network LiveData reports false.
        NetworkStatus.isOnlineLiveData(requireContext()).observe(viewLifecycleOwner) {
            binding.offlineMessageView.isVisible = !it
        }
        // Each layer change also asks the view model to close an item sheet that belongs to the
        // other layer, and checks the matching toggle so the switches follow changes made outside
        // the switches.
        isShowingSummitOrMapLiveData.observe(viewLifecycleOwner) {
            if (it) {
                binding.mapView.showOnlySummitLayer()
                viewModel.hideBottomSheetIfNotShowingSummit()
                binding.toggleGroup.check(R.id.summit_toggle)
            } else {
                binding.mapView.showOnlyMapLayer()
                viewModel.hideBottomSheetIfNotShowingMap()
                binding.toggleGroup.check(R.id.map_toggle)
            }
        }
    }

    private fun subscribeUi() {
        // Central dispatch for one-shot effects from the view model; each branch either updates
        // the map view or sheets, or starts another activity.
        viewModel.uiEffect.observe(viewLifecycleOwner) {
            when (it) {
                is SearchTabViewModel.UiEffect.ShowBookmark -> showBookmark()
                is SearchTabViewModel.UiEffect.ShowMapBounds -> showMapBounds(it.map)
                is SearchTabViewModel.UiEffect.ShowBottomSheet -> showBottomSheet()
                is SearchTabViewModel.UiEffect.HideBottomSheet -> hideBottomSheet()
                is SearchTabViewModel.UiEffect.OpenWebView -> startActivity(WebViewActivity.createIntent(requireContext(), it.url))
                is SearchTabViewModel.UiEffect.OpenMapDetail -> openMapDetail(it.map)
                is SearchTabViewModel.UiEffect.OpenLandmarkSearch -> openLandmarkSearch(it.landmark)
                is SearchTabViewModel.UiEffect.OpenMountainDetail -> openMountainDetail(it.mountain)
                is SearchTabViewModel.UiEffect.MapDownload -> handleMapDownloadEvent(it.event)
                is SearchTabViewModel.UiEffect.MapDelete -> binding.mapView.resetDownloadedMapSource()
                is SearchTabViewModel.UiEffect.OpenSummitRelatedActivities -> openSummitRelatedActivities(it.summit)
                is SearchTabViewModel.UiEffect.OpenMapRelatedActivities -> openMapRelatedActivities(it.map)
                is SearchTabViewModel.UiEffect.MountainBookmarkUpdate -> binding.mapView.resetMountainBookmark(it.summitId, it.isBookmark)
                is SearchTabViewModel.UiEffect.OpenLogOrPreviewActivity -> openLogOrPreviewActivity(it.map, it.coord)
                is SearchTabViewModel.UiEffect.ShowErrorToast -> showErrorToast(it.throwable)
                is SearchTabViewModel.UiEffect.ChangeBottomSheetYPosition -> changeBottomSheetYPosition(it.y)
            }
        }
    }

    /**
     * statusType 0 hides the progress bar, 2 shows progress with the map name and percent text,
     * and 3 hides it and reloads the downloaded source for that map; any other status hides the
     * bar and, only with resultCode 12, opens the downloaded-map delete list.
     */
    private fun handleMapDownloadEvent(event: MapDownloadEvent) {
        val resources = resources
        when (event.statusType) {
            0 -> binding.downloadProgressLayout.isVisible = false
            2 -> {
                binding.downloadProgressLayout.isVisible = true
                binding.downloadProgress.progress = event.progress
                // Falls back to an empty name when the event carries no info or no map.
                binding.downloadMapNameText.text = event.info?.map?.name ?: ""
                // The text joins two string resources with a space, for example the downloading
                // label followed by the progress string formatted with event.progress.
                binding.downloadProgressText.text = "${resources.getString(R.string.downloading_map)} ${resources.getString(R.string.download_progress, event.progress)}"
            }
            3 -> {
                binding.downloadProgressLayout.isVisible = false
                binding.mapView.resetDownloadedMapSource(event.info?.map)
            }
            else -> {
                binding.downloadProgressLayout.isVisible = false
                if (event.resultCode == 12) {
                    startActivity(DownloadedMapListDeleteActivity.createIntent(requireContext(), true))
                }
            }
        }
    }

    private fun openMapRelatedActivities(map: Map) {
        startActivity(ActivityListActivity.createIntentForMapActivities(requireActivity(), map))
    }

    private fun openSummitRelatedActivities(summit: Summit) {
        startActivity(ActivityListActivity.createIntentForSearchTab(requireActivity(), summit))
    }

    private fun openMapDetail(map: Map) {
        startActivity(MapDetailActivity.createIntent(requireContext(), map))
    }

    /**
     * A downloaded map opens LogActivity by id, but only from the callback of
     * MapChangeDialog.showIfNeeded; a map that is not downloaded opens a preview with the full Map
     * object instead.
     */
    private fun openLogOrPreviewActivity(map: Map, coord: Coord) {
        val mapId = map.id
        if (mapUseCase.hasDownloadedMap(mapId)) {
            MapChangeDialog.showIfNeeded(requireContext(), mapUseCase, preferenceRepo, mapId) {
                startActivity(LogActivity.createIntent(requireActivity(), mapId, coord, "search_tab"))
            }
        } else {
            startActivity(LogPreviewActivity.createIntent(requireActivity(), map, coord, "search_tab"))
        }
    }

    private fun openLandmarkSearch(landmark: Landmark) {
        startActivity(LandmarkSearchActivity.createIntent(requireActivity(), listOf(landmark), "search_tab"))
    }

    private fun openMountainDetail(mountain: Mountain) {
        startActivity(MapDetailActivity.createIntentForMountain(requireContext(), mountain, "search_tab"))
    }

    private fun showBottomSheet() {
        isShowingItemLiveData.value = true
    }

    /**
     * Besides closing the sheet, clears the bounds layer and any selected marker so the map shows
     * no leftover selection.
     */
    private fun hideBottomSheet() {
        isShowingItemLiveData.value = false
        binding.mapView.hideMapBoundsLayer()
        binding.mapView.deselectMarkerIfNeeded()
    }

    private fun showMapBounds(map: Map) {
        binding.mapView.showMapBoundsLayerIfMarkerSelected(map)
    }

    /**
     * The key is marked before the tooltip is shown, so the bookmark tooltip appears at most once
     * even if showing it fails.
     */
    private fun showBookmark() {
        val key = "key_search_tab_bookmark_popup"
        if (toolTipUseCase.hasShown(key)) return
        toolTipUseCase.markShown(key)

        // Anchors the tooltip to the bookmark button inside the item sheet.
        val target = binding.mapOrMountainBottomSheet.bookmarkButton
        BookmarkTooltip.show(requireActivity(), target)
    }

    /**
     * Item sheet position comes from the view model, while the explore sheet reports its own
     * position through the callback below; both feed the same placement.
     */
    private fun changeBottomSheetYPosition(y: Int) {
        bottomSheetYLocations[1] = y
        updateLocationButtonYPosition()
    }

    override fun onExploreBottomSheetYPositionChanged(y: Int) {
        bottomSheetYLocations[0] = y
        updateLocationButtonYPosition()
    }

    /**
     * Uses the higher of the reported sheet tops, that is the smaller Y. With explore at 900 and
     * item at 1200, Y is 900, and the button margin is 900 minus 64dp in pixels. With neither
     * reported, it returns and the button keeps its current state.
     */
    private fun updateLocationButtonYPosition() {
        val positions = bottomSheetYLocations.filter { it != Int.MAX_VALUE }.minOrNull() ?: return
        val marginTop = positions - 64.dpToPx()
        binding.locationButton.updateTopMargin(marginTop)
        if (binding.locationButton.isGone) {
            binding.locationButton.isVisible = true
        }

        // The distance from the sheet top to the root bottom becomes the logo margin, for example
        // a root of 2000 and a sheet at 900 give 1100.
        val distanceBetweenBottom = binding.root.height - positions
        binding.mapView.updateMapboxLogoMargin(distanceBetweenBottom)
    }

    override fun onSubscribeEventBus(event: Any) {
        super.onSubscribeEventBus(event)
        viewModel.onSubscribeEventBus(event)
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    /**
     * Called after the visible resume, after map readiness and after the premium page returns; it
     * needs both a visible resume and a ready map, so whichever of these comes last does the work.
     * Priority runs: premium page for free users once the remote-config interval in minutes has
     * passed, then the one-time location dialog, then a plain camera move.
     */
    private fun showIntroOrMoveCameraToCurrentLocationAfterVisibleAndMapReadied() {
        if (!isOnUserVisibleResume) return

        if (binding.mapView.isMapReadied) {
            if (!userUseCase.isPremium() && toolTipUseCase.shouldShow("key_premium_popup_for_free_user", TimeUnit.MINUTES.toMillis(remoteConfig.premiumPopupIntervalMinutes().toLong()))) {
                // isNewUser counts as false when there is no current user.
                premiumLpLauncher.launch(PremiumLpActivity.createIntentForHomeIntro(requireContext(), userUseCase.currentUser()?.isNewUser ?: false))
                toolTipUseCase.reset("key_premium_popup_for_free_user")
                // Setting first visit to false makes the next showLivingPlaceActivityIfNeeded call
                // skip the living-place screen and set the flag back to true.
                toolTipUseCase.setFirstVisit(false)
            } else if (!toolTipUseCase.hasShown("location_instruction")) {
                // With permission already granted, the instruction dialog is skipped and its key
                // is left unmarked, so the dialog can still appear on a later run if permission is
                // missing then.
                if (LocationPermission.hasPermissions(requireContext(), LocationPermission.requiredPermissions())) {
                    moveCameraToCurrentLocationWithPermissionCheck()
                } else {
                    // Marked before the dialog opens, so the dialog appears at most once; the
                    // camera moves only from the dialog callback.
                    toolTipUseCase.markShown("location_instruction")
                    LocationInstructionDialog.show(requireContext()) {
                        moveCameraToCurrentLocationWithPermissionCheck()
                    }
                }
            } else {
                moveCameraToCurrentLocationWithPermissionCheck()
            }
        }
    }

    /**
     * Missing permissions lead to a system request whose outcome is handled by permissionLauncher.
     */
    private fun moveCameraToCurrentLocationWithPermissionCheck() {
        if (LocationPermission.hasPermissions(requireContext(), LocationPermission.requiredPermissions())) {
            moveCameraToCurrentLocation()
        } else {
            permissionLauncher.launch(LocationPermission.requiredPermissions())
        }
    }

    override fun onPause() {
        super.onPause()
        // The map view and explore presenter are paused here, but only the map view is resumed in
        // onResume.
        binding.mapView.onPause()
        exploreBottomSheetPresenter.onPause()
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        Analytics.get(requireContext()).trackScreen("x_view_search_tab")
        showIntroOrMoveCameraToCurrentLocationAfterVisibleAndMapReadied()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Presenters are torn down together with the view that created them in onCreateView.
        exploreBottomSheetPresenter.onDestroy()
        itemBottomSheetPresenter.onDestroy()
    }

    /**
     * Opens the explore sheet with a search keyword and closes the item sheet so the two sheets
     * are not open together.
     */
    fun expandExploreBottomSheet(keyword: String) {
        exploreBottomSheetPresenter.expandBottomSheet(keyword)
        itemBottomSheetPresenter.hide()
    }

    fun consumeBackPress(): Boolean {
        return exploreBottomSheetPresenter.consumeBackPress()
    }

    fun hasBackPressConsumer(): Boolean {
        return exploreBottomSheetPresenter.hasBackPressConsumer()
    }

    /**
     * Only a HomeActivity host gets the back callback toggled; with any other host the safe cast
     * makes this a no-op.
     */
    override fun onBackPressConsumerChanged(hasConsumer: Boolean) {
        (requireActivity() as? HomeActivity)?.enableBackPressedCallback(hasConsumer)
    }

    /**
     * Pin taps are tracked with the item id before the view model loads the sheet.
     */
    override fun onMapClicked(map: Map) {
        Analytics.get(requireContext()).trackClick("pin_click", "map", map.id)
        viewModel.loadBottomSheet(map = map)
    }

    override fun onSummitClicked(summit: Summit) {
        Analytics.get(requireContext()).trackClick("pin_click", "summit", summit.id)
        viewModel.loadBottomSheet(summit = summit)
    }

    override fun onMapClickUnconsumed() {
        itemBottomSheetPresenter.hide()
    }

    /**
     * Results picked from the explore search also check the map toggle and select the marker, so
     * the map shows what the sheet describes.
     */
    override fun onSearchMapClicked(map: Map) {
        viewModel.loadBottomSheet(map = map)
        binding.toggleGroup.check(R.id.map_toggle)
        binding.mapView.selectMapMarker(map)
    }

    override fun onSearchSummitClicked(summit: Summit) {
        viewModel.loadBottomSheet(summit = summit)
        binding.toggleGroup.check(R.id.summit_toggle)
        binding.mapView.selectSummitMarker(summit)
    }

    /**
     * Tapping a downloaded map only loads the sheet, with no toggle change or marker selection.
     */
    override fun onDownloadedMapClicked(map: Map) {
        viewModel.loadBottomSheet(map = map)
    }

    override fun onMapReady() {
        showIntroOrMoveCameraToCurrentLocationAfterVisibleAndMapReadied()
        // Other bus subscribers learn the map is ready only after the intro or location step has
        // been tried.
        BusProvider.getBus().post(MapReadyEvent())
    }

    /**
     * A fix updates both presenters and sets the fixed icon; recommended summits load from the
     * first location that reaches the explore presenter.
     */
    override fun onCurrentLocationObtained(location: Location, zoomLevel: Double) {
        exploreBottomSheetPresenter.setCurrentLocation(location)
        exploreBottomSheetPresenter.loadRecommendedSummitsIfNotLoaded(location, zoomLevel)
        itemBottomSheetPresenter.setCurrentLocation(location)
        binding.locationButton.setIconResource(R.drawable.ic_location_fixed)
    }

    /**
     * Only the button icon changes; the presenters keep their last location.
     */
    override fun onCurrentLocationOutOfRange() {
        binding.locationButton.setIconResource(R.drawable.ic_location_not_fixed)
    }

    /**
     * On failure, the last known location is treated as the screen location for the explore sheet,
     * and the item sheet gets no location.
     */
    override fun onCurrentLocationObtainFailed(lastKnownLocation: Location, zoomLevel: Double) {
        exploreBottomSheetPresenter.setScreenLocationZoom(lastKnownLocation, zoomLevel)
        exploreBottomSheetPresenter.loadRecommendedSummitsIfNotLoaded(lastKnownLocation, zoomLevel)
    }

    override fun onScreenLocationChanged(screenLocation: Location, zoomLevel: Double) {
        exploreBottomSheetPresenter.setScreenLocationZoom(screenLocation, zoomLevel)
    }

    private fun moveCameraToCurrentLocation() {
        binding.mapView.animateCameraToCurrentLocation()
        // The living-place check runs on every successful camera move, not just the first one.
        showLivingPlaceActivityIfNeeded()
    }

    /**
     * A denial still moves the camera to the last saved position, then sends the user to app
     * settings and runs the same living-place check.
     */
    private fun onPermissionDenied() {
        binding.mapView.animateCameraToLastLatLng()
        LocationPermission.openAppSettings(requireContext())
        showLivingPlaceActivityIfNeeded()
    }

    /**
     * Shows the living-place screen only when the first-visit flag is set, the show_living_place
     * key has not been marked, and the user has no residential prefecture. A false flag is
     * switched back to true and skips this call only.
     */
    private fun showLivingPlaceActivityIfNeeded() {
        if (!toolTipUseCase.isFirstVisit()) {
            toolTipUseCase.setFirstVisit(true)
            return
        }

        val key = "show_living_place"
        if (toolTipUseCase.hasShown(key)) return

        val userDetail = userUseCase.currentUserDetail()
        if (userDetail.residentialPrefecture != null) return
        startActivity(LivingPlaceInputActivity.createIntent(requireActivity()))
    }

    companion object {
        fun createInstance(): SearchTabFragment {
            return SearchTabFragment()
        }
    }
}
