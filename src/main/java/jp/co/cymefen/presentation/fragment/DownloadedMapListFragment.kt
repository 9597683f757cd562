/*
 * Shows the user's downloaded maps in a refreshable list and keeps it in step with download and
 * update activity. onAttach subscribes to the event bus and creates the location client before
 * onCreateView sets up binding, and bindView builds the adapter that load() later fills. Each
 * visible resume or pull-to-refresh first tries the last known location, then calls load(), which
 * queries mapUseCase.M with lastLocation and downloadingMap. Bus events either trigger load() or
 * push download progress into the adapter. Adapter callbacks open other screens, run a tile update
 * coroutine or hand deletion to mapDeleteHelper.
 */
package jp.co.cymefen.presentation.fragment

import N5.N_2

import R5.z5_2

import W5.g0_2
import W5.r0_2

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

import d6.V_2

import dagger.hilt.android.AndroidEntryPoint

import i6.F_2
import i6.Y_2
import i6.u_2

import javax.inject.Inject

import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.MapDownloadEvent
import jp.co.cymefen.domain.usecase.H_2
import jp.co.cymefen.domain.usecase.m0_2
import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.presentation.activity.DownloadedMapHistoryActivity
import jp.co.cymefen.presentation.activity.HomeActivity
import jp.co.cymefen.presentation.activity.LogActivity
import jp.co.cymefen.presentation.activity.MapDetailActivity
import jp.co.cymefen.presentation.activity.PlanEditActivity
import jp.co.cymefen.presentation.activity.CymefenBaseAppCompatActivity
import jp.co.cymefen.presentation.adapter.recyclerview.DownloadedMapListAdapter
import jp.co.cymefen.presentation.model.HomeTab
import jp.co.cymefen.presentation.presenter.MapDeleteHelper
import jp.co.cymefen.presentation.view.MapChangeDialog

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * The fragment is its own adapter's Callback, so every row action comes back into the on-click
 * methods below.
 */
@AndroidEntryPoint
class DownloadedMapListFragment : Hilt_DownloadedMapListFragment(), DownloadedMapListAdapter.Callback, IScrollableFragment {
    companion object {
        fun createInstance(): DownloadedMapListFragment {
            return DownloadedMapListFragment()
        }
    }

    @Inject lateinit var mapUseCase: H_2
    @Inject lateinit var userUseCase: u0_2
    @Inject lateinit var tileDownloadUseCase: m0_2

    @Inject lateinit var preferenceRepo: PreferenceRepository

    private lateinit var binding: z5_2
    private var adapter: DownloadedMapListAdapter? = null

    /**
     * Kept across loads: a null fix later does not clear it, so queries reuse the newest non-null
     * location seen.
     */
    private var lastLocation: Location? = null
    /**
     * Set by the first progress event of a new download and cleared by the finishing statuses, so
     * each new download triggers one reload rather than one per progress event.
     */
    private var downloadingMap: Map? = null
    private lateinit var locationProviderClient: FusedLocationProviderClient
    /**
     * Lazy, so requireActivity() is called only on the first long-press, when an activity is
     * attached. That activity must be a CymefenBaseAppCompatActivity.
     */
    private val mapDeleteHelper: MapDeleteHelper by lazy {
        MapDeleteHelper(requireActivity() as CymefenBaseAppCompatActivity, preferenceRepo, mapUseCase)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Subscribing here lets events reach onSubscribeEventBus from attach onward, which is why
        // load() checks isAdded.
        subscribeBus()

        locationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = z5_2.b0(inflater, container, false)
        return binding.v()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView()
    }

    private fun bindView() {
        // The premium flag passed here is only the initial value; load() sets it again on every
        // reload.
        adapter = DownloadedMapListAdapter(requireContext(), userUseCase.b0(), this)
        binding.B.setRawRecyclerViewAdapter(adapter!!)
        binding.B.setEmptyTexts(N_2.Kj, N_2.Mh)
        // Pull-to-refresh goes through the location lookup rather than straight to load().
        binding.B.setOnRefreshListener { loadLastLocationIfPossible() }

        V_2.B(binding.B.rawRecyclerView, 56)
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        loadLastLocationIfPossible()
    }

    override fun scrollToTop() {
        binding.B.scrollToPosition(0)
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        checkReloadEvent(event)
        checkDownloadMapReport(event)
    }

    private fun checkReloadEvent(event: Any?) {
        // The i6.j_2 event reloads only while the saved-map-deleted preference is set; the other
        // three event types always reload.
        if (event is F_2 || event is Y_2 || event is u_2 || (event is i6.j_2 && preferenceRepo.isSavedMapDeletedOnUpdated)) {
            load()
        }
    }

    private fun checkDownloadMapReport(event: Any?) {
        if (event !is MapDownloadEvent) return
        when (event.statusType) {
            // For example, two progress events for a new map: the first sets downloadingMap and
            // reloads, and the second only updates progress. Events with isUpdate never reload
            // here, but their progress still reaches the adapter.
            1, 2 -> {
                event.info?.let {
                    if (!it.isUpdate && downloadingMap == null) {
                        downloadingMap = it.map
                        load()
                    }
                }
                adapter?.updateMapDownloadProgress(event)
            }
            // These statuses clear the tracked map and reload; any other status is ignored.
            3, 5, 6 -> {
                downloadingMap = null
                load()
            }
        }
    }

    private fun load() {
        if (!isAdded) return
        adapter?.setPremium(userUseCase.b0())
        adapter?.setFunctionCapacity(preferenceRepo.functionCapacity)
        adapter?.setSavedMapDeletedOnLaunch(preferenceRepo.isSavedMapDeletedOnUpdated)

        // Paging is reset and the refresh indicator is shown before the query, so the result
        // replaces the list (loadMore false, needsReset true).
        binding.B.resetLoadMore()
        binding.B.startRefresh()
        // The subscription is added to getDisposables() so it is held with the fragment's other
        // subscriptions.
        getDisposables().a(mapUseCase.M(lastLocation, null, null, downloadingMap).m0(K5.a_2.c()).X(o5.b_2.e()).j0({
            binding.B.handleSuccess(ArrayList(it), loadMore = false, needsReset = true)
            (parentFragment as? ClimbTabFragment)?.setMapEmpty(it.isEmpty())
        }, {
            u7.a_2.a.d(it)
            binding.B.handleFailure(it)
        }))
    }

    @SuppressLint("MissingPermission")
    fun loadLastLocationIfPossible() {
        // If this check fails, the list loads at once without fetching a location, reusing any
        // earlier lastLocation.
        if (!g0_2.a.g(requireContext(), g0_2.a.d())) {
            load()
            return
        }
        locationProviderClient.lastLocation
                .addOnSuccessListener {
                    // A null fix still reloads with the previous lastLocation; setHasLocation is
                    // only ever set to true here.
                    if (it != null) {
                        // context?. guards against the listener running after the fragment is
                        // detached.
                        context?.let { context -> e6.a_2.a(context).p(it) }
                        lastLocation = it
                        adapter?.setHasLocation(true)
                    }
                    load()
                }
                .addOnFailureListener {
                    // A failed lookup still loads, so the list never waits on location.
                    load()
                }
    }

    override fun onClickUpdateMap(map: Map) {
        val activity = requireActivity() as CymefenBaseAppCompatActivity
        // The job starts before the progress dialog appears. A failure shows a toast and hides
        // progress. A cancel from the dialog throws CancellationException, which the handler
        // ignores, so the cancel callback hides progress itself.
        val job = lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            u7.a_2.a.a("throwable: $throwable")
            showToast(N_2.zd)
            activity.hideProgress()
        }) {
            tileDownloadUseCase.i(requireContext(), map, 12, 16)

            // The row is refreshed by id and the message shown only after tileDownloadUseCase.i
            // returns without error.
            adapter?.updateMap(map.id)
            r0_2.t(requireActivity(), getString(N_2.Hn))

            activity.hideProgress()
        }
        activity.showProgress(N_2.Kn) {
            job.cancel()
            activity.hideProgress()
        }
    }

    override fun onClickMap(map: Map) {
        startActivity(MapDetailActivity.createIntent(requireContext(), map))
    }

    override fun onClickCreatePlan(map: Map) {
        startActivity(PlanEditActivity.createIntentForCreate(requireActivity(), map, "downloaded_maps_list"))
    }

    override fun onLongClickMap(map: Map) {
        mapDeleteHelper.delete(map)
    }

    override fun onClickClimbMap(map: Map) {
        // Taps on a map that is still downloading are ignored.
        if (map.isDownloading) return

        // LogActivity is started only through this callback; whether a dialog appears first is
        // decided inside showIfNeeded.
        MapChangeDialog.showIfNeeded(
            requireContext(),
            mapUseCase,
            preferenceRepo,
            map.id,
            {
                startActivity(LogActivity.createIntent(requireContext(), map.id, "downloaded_maps_list"))
            },
        )
    }

    override fun onClickDownloadedMapHistory() {
        startActivity(DownloadedMapHistoryActivity.createIntent(requireContext()))
    }

    override fun onClickSearchMap() {
        e6.b_2.a(requireContext()).f("x_map_dl_empty_click_button")
        val activity = requireActivity()
        // The e6.b_2 call runs in every case, but the tab switches only when hosted by
        // HomeActivity.
        if (activity is HomeActivity) {
            activity.showTab(HomeTab.Search)
        }
    }

    override fun onClickCloseSavedMapDeletedNotification() {
        // Only the preference is cleared; the adapter's flag is refreshed on the next load().
        preferenceRepo.clearSavedMapDeletedOnUpdated()
    }
}
