/*
 * Shows a paged, pull-to-refresh list of mountains whose data and search state live in a
 * Hilt-provided view model, and opens a map detail screen for a tapped item. onCreateView inflates
 * the binding, wires the list widget, then observes the view model's UI state, so the binding
 * exists only between onCreateView and onDestroyView. A parent screen sets the search parameter
 * through setSearchParameter. Loads start on refresh, load-more, user-visible resume, and a
 * search.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RecyclerListBinding
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.view.activity.MapDetailActivity
import jp.co.cymefen.view.adapter.recyclerview.MountainListAdapter
import jp.co.cymefen.view.customview.PagingStatelessRecyclerView
import jp.co.cymefen.view.model.MountainListType
import app.res.ResourceIds
import app.viewmodel.MountainListViewModel

@AndroidEntryPoint
class MountainListFragment : Hilt_MountainListFragment(), ISearchableFragment, IScrollableFragment {
    private var _binding: RecyclerListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null then.
     */
    private val binding: RecyclerListBinding get() = _binding!!
    private val viewModel by viewModels<MountainListViewModel>()
    private lateinit var adapter: MountainListAdapter

    override fun getParameter(): SearchParameter {
        return viewModel.searchParameter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = RecyclerListBinding.inflate(inflater, container, false)
        bindView()
        subscribeUi()
        subscribeBus()
        return binding.root
    }

    private fun bindView() {
        // Each tap passes the list type's from value along with the mountain, so the detail screen
        // knows which list opened it.
        adapter = MountainListAdapter { mountain: Mountain ->
            startActivity(
                MapDetailActivity.createIntentForMountain(requireContext(), mountain, viewModel.type.from),
            )
        }

        // Bookmark lists show a two-text empty state; every other type also shows a hint.
        if (viewModel.type == MountainListType.BOOKMARK) {
            binding.list.setEmptyTexts(ResourceIds.bookmarkEmptyTitle, ResourceIds.bookmarkEmptyMessage)
        } else {
            binding.list.setEmptyTexts(
                ResourceIds.mountainEmptyTitle,
                ResourceIds.mountainEmptyMessage,
                ResourceIds.mountainEmptyHint,
            )
        }
        binding.list.setEmptySearchMode(viewModel.isSearchType())

        binding.list.rawRecyclerViewAdapter = adapter
        // Pull-to-refresh restarts paging from the first page, while load-more only fetches the
        // next page.
        binding.list.setOnRefreshListener {
            viewModel.resetPagingAndLoad()
        }
        binding.list.setOnLoadMoreListener {
            viewModel.load()
        }
    }

    private fun subscribeUi() {
        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, so the
        // binding getter is never hit while null.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            binding.list.handleUiState(
                isLoading = uiState.isLoading,
                isRefresh = uiState.pagingInfo.isInitPageIndex,
                error = uiState.error?.throwable,
                isEmpty = uiState.isContentEmpty,
            ) {
                // The adapter is only updated when content is present, so a state without content
                // leaves the current rows in place.
                uiState.content?.let { content ->
                    adapter.update(content.mountains)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.saveSearchParameter()
    }

    override fun setSearchParameter(searchParameter: SearchParameter, isSearch: Boolean) {
        viewModel.searchParameter = searchParameter
        // With isSearch false, the parameter is only stored and used by the next load.
        if (isSearch) {
            viewModel.resetPagingAndLoad()
        }
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        // Every bus event is forwarded, and the view model decides which ones matter.
        viewModel.onMountainDeleted(event)
    }

    override fun scrollToTop() {
        binding.list.scrollToPosition(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        viewModel.load()
    }

    companion object {
        fun createInstance(type: MountainListType, id: Long? = null): MountainListFragment {
            return MountainListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("type", type)
                    // The id key is left out entirely when id is null.
                    if (id != null) putLong("id", id)
                }
            }
        }
    }
}
