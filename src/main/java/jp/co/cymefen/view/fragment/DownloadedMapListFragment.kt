/*
 * Shows the maps saved on the device and keeps the list in step with the event bus. Delete,
 * download and common-data events trigger a reload, while download progress events either update a
 * row's progress or reload the list. Every reload goes through load(), which fetches the filtered
 * map list, the save-limit info and the function capacity at the same time and passes them to the
 * adapter and the list view. When location permission is granted, the last known location feeds
 * the filtering, and loadLastLocationIfPossible() always ends in load(). Adapter callbacks open
 * other screens, start a tile update or pass a map to MapDeleteHelper.
 */
package jp.co.cymefen.view.fragment

import app.analytics.AppAnalytics
import app.analytics.BrazeTracker
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.binding.RecyclerBinding
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import dagger.hilt.android.AndroidEntryPoint
import event.CommonDataFetchedEvent
import event.DownloadEvent
import event.DownloadProgressEvent
import event.MapDeleteEvent
import app.view.setBottomPaddingDp
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.TileDownloadUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.view.activity.DownloadedMapHistoryActivity
import jp.co.cymefen.view.activity.HomeActivity
import jp.co.cymefen.view.activity.LogActivity
import jp.co.cymefen.view.activity.MapDetailActivity
import jp.co.cymefen.view.activity.PlanEditActivity
import jp.co.cymefen.view.activity.PremiumShortLpActivity
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.activity.CymefenBaseAppCompatActivity
import jp.co.cymefen.view.adapter.recyclerview.DownloadedMapListAdapter
import jp.co.cymefen.view.customview.MapChangeDialog
import jp.co.cymefen.view.model.HomeTab
import jp.co.cymefen.view.presenter.MapDeleteHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.AppLogger
import app.res.ResourceIds

@AndroidEntryPoint
class DownloadedMapListFragment : Hilt_DownloadedMapListFragment(), DownloadedMapListAdapter.Callback, IScrollableFragment {

    private var _binding: RecyclerBinding? = null
    /**
     * Non-null accessor, valid only between onCreateView and onDestroyView; calling it outside
     * that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Built lazily on the first long click, after injection and attachment; the host activity must
     * be a CymefenBaseAppCompatActivity or the cast throws.
     */
    private val mapDeleteHelper: MapDeleteHelper by lazy {
        MapDeleteHelper(requireActivity() as CymefenBaseAppCompatActivity, preferenceRepo, mapUseCase)
    }

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var tileDownloadUseCase: TileDownloadUseCase

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    private var adapter: DownloadedMapListAdapter? = null
    /**
     * Set from the first progress event of a non-update download and passed to getMapListFiltered
     * on every load. It is cleared by the finishing statuses, so at most one map is tracked at a
     * time.
     */
    private var downloadingMap : Map? = null

    /**
     * Only a successful, non-null location lookup sets this, and nothing resets it, so later loads
     * reuse the last fix.
     */
    private var lastLocation: Location? = null
    private lateinit var locationProviderClient: FusedLocationProviderClient

    companion object {
        fun createInstance(): DownloadedMapListFragment = DownloadedMapListFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that load(), which checks _binding, ignores bus events or location callbacks
        // that arrive after the view is gone.
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView()
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        loadLastLocationIfPossible()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Subscribing on attach means events can arrive before the view exists; load() guards
        // against that case.
        subscribeBus()
        locationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        checkReloadEvent(event)
        checkDownloadMapReport(event)
    }

    override fun onPremiumBannerClick() {
        startActivity(PremiumShortLpActivity.createIntent(requireContext(), "saved_map_list"))
    }

    override fun onClickHelpPage() {
        val url = "https://help.example/hc/ja/articles/900006306006"
        startActivity(WebViewActivity.createIntent(requireContext(), url))
    }

    override fun onClickDownloadedMapHistory() {
        startActivity(DownloadedMapHistoryActivity.createIntent(requireContext()))
    }

    override fun onClickCloseSavedMapDeletedNotification() {
        preferenceRepo.clearSavedMapDeletedOnUpdated()
    }

    override fun onClickMap(map: Map) {
        startActivity(MapDetailActivity.createIntent(requireContext(), map))
    }

    override fun onClickClimbMap(map: Map) {
        // A map that is still downloading ignores the tap; otherwise MapChangeDialog.showIfNeeded
        // decides whether to ask first and runs the lambda that opens the log screen.
        if (map.isDownloading) return
        MapChangeDialog.showIfNeeded(requireContext(), mapUseCase, preferenceRepo, map.id, {
            startActivity(LogActivity.createIntent(requireContext(), map.id, "downloaded_maps_list"))
        })
    }

    override fun onClickCreatePlan(map: Map) {
        startActivity(PlanEditActivity.createIntentForCreate(requireActivity(), map, "downloaded_maps_list"))
    }

    override fun onClickUpdateMap(map: Map) {
        val activity = requireActivity() as CymefenBaseAppCompatActivity
        // The coroutine downloads the tiles, refreshes that row and shows a message. Any failure
        // is logged, shown as a toast and closes the progress dialog. Cancellation does not reach
        // this handler, so the cancel callback below hides the progress itself.
        val job = lifecycleScope.launch(CoroutineExceptionHandler { _, t ->
            AppLogger.logger.log("throwable: $t")
            showToast(ResourceIds.mapUpdateFailedMessage)
            activity.hideProgress()
        }) {
            tileDownloadUseCase.downloadMapTiles(requireContext(), map, 12, 16)
            adapter?.updateMap(map.id)
            AlertDialogHelper.showMessage(requireActivity(), getString(ResourceIds.mapUpdatedMessage))
            activity.hideProgress()
        }
        // Shown after launch because the cancel callback needs the job reference.
        activity.showProgress(ResourceIds.mapUpdatingMessage) {
            job.cancel()
            activity.hideProgress()
        }
    }

    override fun onClickSearchMap() {
        AppAnalytics.getInstance(requireContext()).logEvent("x_map_dl_empty_click_button")
        // The tab only switches inside HomeActivity; in any other host, only the analytics event
        // is logged.
        if (requireActivity() is HomeActivity) {
            (requireActivity() as HomeActivity).showTab(HomeTab.Search)
        }
    }

    override fun onLongClickMap(map: Map) {
        mapDeleteHelper.delete(map)
    }

    private fun checkReloadEvent(event: Any?) {
        // A common-data event reloads only while the deleted-on-update flag is set, because load()
        // copies that flag into the adapter.
        if (event is MapDeleteEvent || event is DownloadEvent || (event is CommonDataFetchedEvent && preferenceRepo.isSavedMapDeletedOnUpdated)) {
            load()
        }
    }

    private fun checkDownloadMapReport(event: Any?) {
        if (event is DownloadProgressEvent) {
            when (event.statusType) {
                // For statuses 1 and 2, the first event of a non-update download, with no map
                // tracked yet, records the map and reloads. Every such event then forwards its
                // progress to the adapter. For example, two status-1 events for a new map reload
                // once, and the second only updates progress. Update downloads never set
                // downloadingMap.
                1, 2 -> {
                    val downloadedMap = event.info
                    if (downloadedMap != null && !downloadedMap.isUpdate && downloadingMap == null) {
                        downloadingMap = downloadedMap.map
                        load()
                    }
                    adapter?.updateMapDownloadProgress(event)
                }
                // Statuses 3, 5 and 6 drop the tracked map and reload; any other status is
                // ignored.
                3, 5, 6 -> {
                    downloadingMap = null
                    load()
                }
            }
        }
    }

    private fun bindView() {
        // Premium status is read once here and refreshed on every load().
        adapter = DownloadedMapListAdapter(requireContext(), userUseCase.isPremium(), this)
        binding.list.rawRecyclerViewAdapter = adapter
        binding.list.setEmptyTexts(ResourceIds.downloadedMapsEmptyText, ResourceIds.downloadedMapsEmptySubText)
        // Pull-to-refresh follows the same path as a visible resume, re-reading the location
        // before loading.
        binding.list.setOnRefreshListener { loadLastLocationIfPossible() }
        binding.list.rawRecyclerView.setBottomPaddingDp(56)
    }

    private fun load() {
        // Bus events and location callbacks can arrive while the fragment is detached or has no
        // view.
        if (!isAdded || _binding == null) return

        adapter?.isPremium = userUseCase.isPremium()
        adapter?.isSavedMapDeletedOnLaunch = preferenceRepo.isSavedMapDeletedOnUpdated
        // Resets load-more paging and shows the refresh indicator before fetching.
        binding.list.resetLoadMore()
        binding.list.startRefresh()

        viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            AppLogger.logger.d(throwable)
            binding.list.handleFailure(throwable)
        }) {
            // The three requests run concurrently. Save-limit and capacity failures are turned
            // into null by runCatching, but a map-list failure goes to the handler above and shows
            // through handleFailure.
            val mapsDeferred = async { mapUseCase.getMapListFiltered(lastLocation, null, null, downloadingMap) }
            val mapSaveLimitInfoDeferred = async { runCatching { mapUseCase.getMapSaveLimitInfo() }.getOrNull() }
            val functionCapacityDeferred = async { runCatching { userUseCase.loadFunctionCapacity() }.getOrNull() }

            val mapSaveLimitInfoResponse = mapSaveLimitInfoDeferred.await()
            val mapSaveLimitInfo = mapSaveLimitInfoResponse?.mapSaveLimitInfo
            // The message is only overwritten when one is present; a failed or empty response
            // keeps the previous one.
            mapSaveLimitInfo?.message?.let { adapter?.mapSaveLimitMessage = it }

            val maps = mapsDeferred.await()
            val functionCapacity = functionCapacityDeferred.await()
            // Falls back to the value stored in preferences when loadFunctionCapacity fails or
            // returns null.
            adapter?.functionCapacity = functionCapacity ?: preferenceRepo.functionCapacity

            binding.list.handleSuccess(ArrayList(maps), false, true)

            // The empty state is reported only when the parent is a ClimbTabFragment.
            val climbTabFragment = parentFragment as? ClimbTabFragment
            climbTabFragment?.isMapEmpty = maps.isEmpty()
        }
    }

    @SuppressLint("MissingPermission")
    fun loadLastLocationIfPossible() {
        // Without location permission, the list loads at once using whatever lastLocation already
        // holds.
        if (!PermissionHelper.arePermissionsGranted(requireContext(), PermissionHelper.locationPermissions)) {
            load()
            return
        }

        // The last known location may be null; it is then not stored, the adapter is not told a
        // location is available, and the list loads with the location it already had.
        locationProviderClient.lastLocation
            .addOnSuccessListener { location ->
                context?.let { BrazeTracker.getInstance(it).updateLocation(location) }
                if (location != null) {
                    lastLocation = location
                    adapter?.hasLocation = true
                }
                // Both success and failure end in load(), so the list refreshes whether or not a
                // location is found.
                load()
            }
            .addOnFailureListener {
                load()
            }
    }

    override fun scrollToTop() {
        // Needs a live view; binding throws if this is called after onDestroyView.
        binding.list.scrollToPosition(0)
    }
}
