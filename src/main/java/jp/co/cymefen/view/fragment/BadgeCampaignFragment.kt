/*
 * Shows badge campaigns in a three-column grid with pull-to-refresh and load-more paging, backed
 * by BadgeViewModel. onCreateView inflates the binding, wires the list in bindView, then
 * subscribes to view-model state, one-off events and the event bus; onDestroyView drops the
 * binding. A full refresh is requested by the refresh gesture, by a BadgeCampaignEvent on the bus
 * and by each user-visible resume, while load-more asks for the next page. One-off events open a
 * web page or badge detail screen, or show an error toast.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RecyclerListBinding
import event.BadgeCampaignEvent
import jp.co.cymefen.view.activity.BadgeDetailActivity
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.adapter.recyclerview.BadgeCampaignAdapter
import jp.co.cymefen.view.adapter.recyclerview.decoration.BadgeGridItemDecoration
import jp.co.cymefen.view.adapter.recyclerview.observer.ScrollToTopAdapterDataObserver
import app.res.DimenIds
import app.res.ResourceIds
import app.viewmodel.BadgeViewModel
import app.ui.listitem.DetailItem

@AndroidEntryPoint
class BadgeCampaignFragment : Hilt_BadgeCampaignFragment() {

    private var _binding: RecyclerListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val viewModel: BadgeViewModel by viewModels()

    /**
     * Held by the fragment rather than the view, so the same adapter instance is reattached
     * whenever the view is recreated.
     */
    private val adapter: BadgeCampaignAdapter by lazy { BadgeCampaignAdapter(viewModel) }

    private fun bindView() {
        val context = requireContext()

        // Span sizes come from the adapter so that headers can take the full row
        val layoutManager = GridLayoutManager(context, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return adapter.getSpanSize(position)
                }
            }
        }
        binding.list.setGridLayoutManager(layoutManager, DimenIds.gridSpacing)
        // Gets the same span count and lookup as the layout manager, so spacing is computed
        // consistently with full-width header rows.
        binding.list.rawRecyclerView.addItemDecoration(BadgeGridItemDecoration(layoutManager.spanCount, layoutManager.spanSizeLookup))
        // Registered before the adapter is attached to the list.
        adapter.registerAdapterDataObserver(ScrollToTopAdapterDataObserver(binding.list.rawRecyclerView, true))
        binding.list.rawRecyclerViewAdapter = adapter
        binding.list.rawRecyclerView.itemAnimator = null
        binding.list.setOnRefreshListener {
            viewModel.loadCampaigns(refresh = true)
        }
        binding.list.setOnLoadMoreListener {
            viewModel.loadCampaigns(refresh = false)
        }
        binding.list.setEmptyTexts(ResourceIds.emptyTitle, ResourceIds.emptyMessage)
    }

    private fun subscribeUi() {
        // Tied to viewLifecycleOwner so callbacks stop after onDestroyView, when reading binding
        // would throw.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            binding.list.handleUiState(uiState.isLoading, uiState.pagingInfo.isInitPageIndex, uiState.throwable, uiState.isEmpty) {
                // Only DetailItem entries are submitted; items of any other type in uiState.items
                // are dropped.
                adapter.submitList(uiState.items.filterIsInstance<DetailItem>())
            }
        }
        viewModel.event.observe(viewLifecycleOwner) { event ->
            when (event) {
                is BadgeViewModel.Event.OpenWebView -> {
                    startActivity(WebViewActivity.createIntent(requireContext(), event.url))
                }
                is BadgeViewModel.Event.OpenBadgeDetail -> {
                    startActivity(BadgeDetailActivity.createIntent(requireContext(), event.badge, "badge_collection_campaign"))
                }
                is BadgeViewModel.Event.ShowErrorToast -> {
                    showErrorToast(event.throwable)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container here because the fragment manager adds the returned view
        // itself.
        _binding = RecyclerListBinding.inflate(inflater, container, false)
        bindView()
        // Runs after bindView so the list and adapter are configured before any state is rendered
        // into them.
        subscribeUi()
        subscribeBus()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy so the fragment does not hold it while detached.
        _binding = null
    }

    override fun onSubscribeEventBus(event: Any?) {
        // Any other bus event is ignored.
        if (event is BadgeCampaignEvent) {
            viewModel.loadCampaigns(refresh = true)
        }
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        // Reloads from the first page every time the fragment becomes visible again, not only on
        // first display.
        viewModel.loadCampaigns(refresh = true)
    }

    companion object {
        fun createInstance(): BadgeCampaignFragment {
            return BadgeCampaignFragment()
        }
    }
}
