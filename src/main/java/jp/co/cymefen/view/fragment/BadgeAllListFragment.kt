/*
 * Shows a paged, three-column grid of all badges, with an "only acquired" checkbox toggle and a
 * button that opens a filter settings screen. onCreateView inflates the binding, then runs
 * bindView, which wires clicks, the grid and the paging listeners to BadgeListViewModel, and then
 * subscribeUi, which renders state, the checkbox and one-shot actions. bindView must run before
 * subscribeUi because the observers use the adapter it creates. The first page is reloaded on
 * pull-to-refresh, on a RefreshEvent and on onUserVisibleResume. onDestroyView unregisters the
 * scroll observer and drops the binding.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.StatelessPagingBinding
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import dagger.hilt.android.AndroidEntryPoint
import event.RefreshEvent
import jp.co.cymefen.util.DrawableUtils
import jp.co.cymefen.view.activity.BadgeAllFilterSettingActivity
import jp.co.cymefen.view.activity.BadgeDetailActivity
import jp.co.cymefen.view.adapter.recyclerview.BadgeAllListAdapter
import jp.co.cymefen.view.adapter.recyclerview.decoration.BadgeGridItemDecoration
import jp.co.cymefen.view.adapter.recyclerview.observer.ScrollToTopAdapterDataObserver
import app.res.ColorRes
import app.res.DimenIds
import app.res.DrawableIds
import app.res.ResourceIds
import app.view.applyButtonText
import app.view.setDebouncedClickListener
import app.viewmodel.BadgeListViewModel

@AndroidEntryPoint
class BadgeAllListFragment : Hilt_BadgeAllListFragment() {
    companion object {
        fun createInstance(): BadgeAllListFragment {
            return BadgeAllListFragment()
        }
    }

    private val viewModel: BadgeListViewModel by viewModels()

    private var _binding: StatelessPagingBinding? = null
    private lateinit var adapter: BadgeAllListAdapter
    private var scrollToTopObserver: ScrollToTopAdapterDataObserver? = null

    /**
     * Registered as a field initializer so it exists before the fragment is started. Every result
     * from the settings screen triggers updateFilter, because the result code is never checked.
     */
    private val allBadgeFilterSettingLauncher =
        registerForActivityResult(StartActivityForResult()) {
            viewModel.updateFilter()
        }

    /**
     * Valid only from onCreateView until onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding: StatelessPagingBinding
        get() = _binding!!

    private fun bindView() {
        // Draws the checkbox from the current filter value before any observer is attached.
        updateAcquiredCheckBox()
        // The icon and the title both toggle the same filter flag.
        binding.iconImage.setDebouncedClickListener { viewModel.toggleAllBadgeFilterOnlyAcquired() }
        binding.titleText.setDebouncedClickListener { viewModel.toggleAllBadgeFilterOnlyAcquired() }
        binding.actionButton.setOnClickListener {
            allBadgeFilterSettingLauncher.launch(BadgeAllFilterSettingActivity.createIntent(requireContext()))
        }

        // setup for recycler view
        val gridLayoutManager = GridLayoutManager(requireContext(), 3)
        // Span sizes come from the adapter, which is assigned further down in this method. The
        // lookup only runs during layout, after that assignment.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return adapter.getSpanSize(position)
            }
        }
        binding.recyclerView.setGridLayoutManager(gridLayoutManager, DimenIds.gridSpacing)
        with(binding.recyclerView.rawRecyclerView) {
            // Uses the same span count of 3 and the same lookup as the layout manager, so the
            // spacing matches how many spans each item takes.
            addItemDecoration(BadgeGridItemDecoration(gridLayoutManager.spanCount, gridLayoutManager.spanSizeLookup))
        }
        adapter = BadgeAllListAdapter(viewModel)
        binding.recyclerView.rawRecyclerViewAdapter = adapter
        // With no item animator, list updates do not animate rows.
        binding.recyclerView.rawRecyclerView.itemAnimator = null
        // Registered after rawRecyclerViewAdapter is set so the observer attaches to the adapter just
        // installed.
        scrollToTopObserver = ScrollToTopAdapterDataObserver(binding.recyclerView.rawRecyclerView, true)
            .also { binding.recyclerView.rawRecyclerView.adapter?.registerAdapterDataObserver(it) }
        // Pull-to-refresh passes true and load-more passes false.
        binding.recyclerView.setOnRefreshListener {
            viewModel.loadBadges(true)
        }
        binding.recyclerView.setOnLoadMoreListener {
            viewModel.loadBadges(false)
        }
        binding.recyclerView.apply {
            // The empty-state title is the format string filled with the subject string.
            setEmptyTexts(getString(ResourceIds.emptyListFormat, getString(ResourceIds.emptyListSubject)), ResourceIds.emptyListMessage)
        }
    }

    private fun subscribeUi() {
        viewModel.uiStateLiveData.observe(viewLifecycleOwner) { uiState ->
            binding.actionButton.applyButtonText(uiState.filterText, uiState.isFiltering)

            // The lambda submits the items, and handleUiState decides when to call it. The
            // isRefresh flag is true while the paging info is still on its first page.
            binding.recyclerView.handleUiState(
                isLoading = uiState.isLoading,
                isRefresh = uiState.pagingInfo.isInitPageIndex,
                error = uiState.error?.throwable,
                isEmpty = uiState.isEmpty,
            ) { adapter.submitList(uiState.items) }
        }
        viewModel.filterOnlyAcquiredLiveData.observe(viewLifecycleOwner) {
            updateAcquiredCheckBox()
        }

        // The ShowRefresh branch passes true when there is no state yet or the paging is on its
        // first page, because `!= false` treats null as true.
        viewModel.actionsLiveData.observe(viewLifecycleOwner) { action ->
            when (action) {
                is BadgeListViewModel.BadgeListAction.ShowErrorToast -> showErrorToast(
                    action.throwable
                )
                is BadgeListViewModel.BadgeListAction.OpenBadgeDetail -> startActivity(
                    BadgeDetailActivity.createIntent(
                        requireContext(),
                        action.badge,
                        "badge_collection_all"
                    )
                )
                is BadgeListViewModel.BadgeListAction.ResetLoadMore -> binding.recyclerView.resetLoadMore()
                is BadgeListViewModel.BadgeListAction.ShowRefresh -> binding.recyclerView.startRefresh(
                    viewModel.uiStateLiveData.value?.pagingInfo?.isInitPageIndex != false
                )
                is BadgeListViewModel.BadgeListAction.HideRefresh -> binding.recyclerView.stopRefresh()
                // A null action does nothing.
                null -> Unit
            }
        }
    }

    private fun updateAcquiredCheckBox() {
        // Reads false when the filter value has not been set.
        val isAcquired = viewModel.filterOnlyAcquiredLiveData.value ?: false
        binding.iconImage.setImageDrawable(
            DrawableUtils.getTintedDrawable(
                requireContext(),
                if (isAcquired) DrawableIds.checkBoxOn else DrawableIds.checkBoxOff,
                if (isAcquired) ColorRes.checkedTint else ColorRes.uncheckedTint
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = StatelessPagingBinding.inflate(inflater, container, false)
        bindView()
        subscribeUi()
        subscribeBus()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the observer from the adapter that outlives this view, so it no longer holds
        // the destroyed RecyclerView.
        scrollToTopObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        scrollToTopObserver = null
        _binding = null
    }

    /**
     * Only RefreshEvent is handled, and it reloads the first page; other events are ignored.
     */
    override fun onSubscribeEventBus(event: Any?) {
        when (event) {
            is RefreshEvent -> {
                viewModel.loadBadges(true)
            }
        }
    }

    /**
     * Reloads from the first page each time this fragment resumes as visible to the user.
     */
    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        viewModel.loadBadges(true)
    }
}
