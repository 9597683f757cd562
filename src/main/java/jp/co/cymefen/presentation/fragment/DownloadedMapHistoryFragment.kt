/*
 * Shows a paged, pull-to-refresh list of map downloads, opens a map's detail screen when an item
 * is tapped, and marks maps whose ids appear in the set from mapUseCase.L(). Both refresh and
 * load-more call load(), which fetches the page for binding.B's pageIndex and returns the result
 * or the error to binding.B. Bus events received after onAttach rebuild the adapter's set of
 * downloaded ids.
 */
package jp.co.cymefen.presentation.fragment

import N5.N_2

import R5.z5_2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dagger.hilt.android.AndroidEntryPoint

import i6.F_2

import javax.inject.Inject

import jp.co.cymefen.domain.entity.MapDownloadEvent
import jp.co.cymefen.domain.usecase.H_2
import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.presentation.activity.MapDetailActivity
import jp.co.cymefen.presentation.adapter.recyclerview.DownloadedMapHistoryAdapter

@AndroidEntryPoint
class DownloadedMapHistoryFragment : Hilt_DownloadedMapHistoryFragment(), IScrollableFragment {

    @Inject
    lateinit var mapUseCase: H_2

    @Inject
    lateinit var userUseCase: u0_2

    private lateinit var binding: z5_2
    private lateinit var adapter: DownloadedMapHistoryAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        subscribeBus()
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        // Only download events with statusType 3 trigger the update, but any F_2 event does.
        if ((event is MapDownloadEvent && event.statusType == 3) || event is F_2) {
            updateDownloadedMapIds()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = z5_2.b0(inflater, container, false)
        return binding.v()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView()
    }

    /**
     * The view is logged and the list refetched each time the fragment becomes visible to the
     * user, not only when it is first shown.
     */
    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        e6.b_2.b.a(requireContext()).f("x_map_history_view")
        load()
    }

    private fun bindView() {
        adapter = DownloadedMapHistoryAdapter(userUseCase.b0())
        adapter.setOnMapClick {
            startActivity(MapDetailActivity.createIntent(requireContext(), it))
        }
        // The downloaded ids are set before the adapter is attached, so the first rows bind with
        // their markers.
        updateDownloadedMapIds()
        binding.B.setRawRecyclerViewAdapter(adapter)
        binding.B.setEmptyTexts(N_2.F5, N_2.Mh)
        binding.B.setOnRefreshListener {
            load()
        }
        binding.B.setOnLoadMoreListener {
            load()
        }
    }

    private fun load() {
        binding.B.startRefresh()
        // The subscription goes into disposables, so it can be released together with the
        // fragment's other subscriptions.
        disposables.f(
            mapUseCase.y0(binding.B.pageIndex)
                .m0(K5.a_2.c())
                .X(o5.b_2.e())
                .j0({
                    binding.B.handleSuccess(it.mapDownloads, it)
                }, {
                    binding.B.handleFailure(it)
                })
        )
    }

    private fun updateDownloadedMapIds() {
        // A null id becomes 0L, so ids [5, null, null] yield the set {5, 0}.
        adapter.setDownloadedMapIds(mapUseCase.L().map { it.f() ?: 0L }.toMutableSet())
    }

    override fun scrollToTop() {
        binding.B.scrollToPosition(0)
    }

    companion object {
        fun createInstance(): DownloadedMapHistoryFragment {
            return DownloadedMapHistoryFragment()
        }
    }
}
