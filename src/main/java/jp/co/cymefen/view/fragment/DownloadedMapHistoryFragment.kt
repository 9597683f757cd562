/*
 * Shows a paged list of the user's latest map downloads and marks which of them are already stored
 * on the device. The adapter is built lazily with the premium flag and attached to the list each
 * time a view is created. Refresh, load-more and every user-visible resume all go through load,
 * which fetches the page named by the list's pageIndex and hands success or failure back to the
 * list. Map delete events and some download progress events refresh the stored-map ids on the
 * adapter without fetching the page again.
 */
package jp.co.cymefen.view.fragment

import app.analytics.AppAnalytics
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RecyclerBinding
import event.DownloadProgressEvent
import event.MapDeleteEvent
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.activity.MapDetailActivity
import jp.co.cymefen.view.adapter.recyclerview.DownloadedMapHistoryAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.res.ResourceIds

@AndroidEntryPoint
class DownloadedMapHistoryFragment : Hilt_DownloadedMapHistoryFragment(), IScrollableFragment {

    companion object {
        fun createInstance(): DownloadedMapHistoryFragment {
            return DownloadedMapHistoryFragment()
        }
    }

    @Inject
    lateinit var mapUseCase: MapUseCase
    @Inject
    lateinit var userUseCase: UserUseCase

    private var _binding: RecyclerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val adapter by lazy {
        // The premium flag is read once, when the adapter is first used, and the same adapter
        // instance is reused when the view is recreated.
        DownloadedMapHistoryAdapter(userUseCase.isPremium())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        subscribeBus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView()
    }

    override fun scrollToTop() {
        binding.list.scrollToPosition(0)
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        // Refresh the downloaded markers on download events
        if (event is DownloadProgressEvent && event.statusType == 3 || event is MapDeleteEvent) {
            updateDownloadedMapIds()
        }
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        AppAnalytics.getInstance(requireContext()).logEvent("x_map_history_view")
        load()
    }

    private fun bindView() {
        adapter.onMapClick = { map ->
            startActivity(MapDetailActivity.createIntent(requireContext(), map))
        }
        // Runs before the adapter is attached, so the first bind already knows which maps are
        // stored.
        updateDownloadedMapIds()

        binding.list.rawRecyclerViewAdapter = adapter
        binding.list.setEmptyTexts(ResourceIds.emptyMapHistoryTitle, ResourceIds.emptyMapHistoryMessage)

        binding.list.setOnRefreshListener {
            load()
        }
        // Refresh and load-more share load; which page is fetched depends only on pageIndex at the
        // moment the request runs.
        binding.list.setOnLoadMoreListener {
            load()
        }
    }

    private fun load() {
        binding.list.startRefresh()
        // The handler reads binding; the scope is tied to the view, so the request is cancelled
        // in onDestroyView before either path can read the null _binding.
        viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
            binding.list.handleFailure(e)
        }) {
            val response = mapUseCase.getMyLatestMapDownloads(binding.list.pageIndex)
            binding.list.handleSuccess(response.mapDownloads, response)
        }
    }

    private fun updateDownloadedMapIds() {
        // Maps with a null id are recorded as 0L, so all of them share that one value.
        adapter.downloadedMapIds = mapUseCase.getDownloadedMaps().map { it.id ?: 0L }
    }
}
