/*
 * Shows a paged, refreshable list of badges driven by BadgeListViewModel2. onCreateView inflates
 * the binding, connects refresh and load-more to loadBadges, then observes uiState to fill the
 * adapter and events to open badge details or show an error toast. createInstance puts the list's
 * type, source and optional location into the fragment arguments. A reload with true runs each
 * time onUserVisibleResume fires.
 */
package jp.co.cymefen.view.fragment

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.badge.ui.BadgeListItemKinds
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RecyclerListBinding
import app.ui.listitem.BadgeListItem
import jp.co.cymefen.view.activity.BadgeDetailActivity
import jp.co.cymefen.view.adapter.recyclerview.BadgeAllListAdapter
import app.res.ResourceIds
import app.viewmodel.BadgeListViewModel2

@AndroidEntryPoint
class BadgeListFragment : Hilt_BadgeListFragment() {
    companion object {
        /**
         * Values are stored under the keys "type", "from" and "location", so they stay in the
         * arguments bundle when the system recreates the fragment.
         */
        fun createInstance(
            type: BadgeListItemKinds.BadgeListItemKind,
            from: String,
            location: Location? = null
        ): BadgeListFragment {
            return BadgeListFragment()
                .apply {
                    arguments = bundleOf(
                        "type" to type,
                        "from" to from,
                        "location" to location
                    )
                }
        }
    }

    private var _binding: RecyclerListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val viewModel: BadgeListViewModel2 by viewModels()
    /**
     * Lazy so the adapter is built only after the view model exists, and one instance is kept
     * across view recreation. The badge grid's adapter, with the view model as its click listener.
     */
    private val adapter by lazy { BadgeAllListAdapter(viewModel) }

    private fun bindView() {
        binding.list.apply {
            rawRecyclerViewAdapter = adapter
            rawRecyclerView.itemAnimator = null
            // Pull-to-refresh passes true and load-more passes false, so the two gestures reach
            // the same loader with different flags.
            setOnRefreshListener { viewModel.loadBadges(true) }
            setOnLoadMoreListener { viewModel.loadBadges(false) }
            setEmptyTexts(viewModel.badgeType.emptyText(), ResourceIds.badgeListEmptyMessage)
        }
    }

    private fun subscribeUi() {
        // Observing with viewLifecycleOwner ties both observers to the current view, so each new
        // view registers fresh ones instead of stacking them.
        viewModel.uiState.observe(viewLifecycleOwner) {
            binding.list.handleUiState(
                it.isLoading,
                it.pagingInfo.isInitPageIndex,
                it.error?.throwable,
                it.isEmpty
            ) {
                // filterIsInstance keeps only BadgeListItem entries, so any other item kind is
                // dropped before reaching the adapter.
                adapter.submitList(it.items.filterIsInstance<BadgeListItem>())
            }
        }

        viewModel.events.observe(viewLifecycleOwner) {
            when(it) {
                is BadgeListViewModel2.BadgeListEvent.OpenBadgeDetail -> {
                    startActivity(
                        BadgeDetailActivity.createIntent(
                            requireContext(),
                            it.badge,
                            viewModel.source
                        )
                    )
                }
                is BadgeListViewModel2.BadgeListEvent.ShowErrorToast -> {
                    showErrorToast(it.throwable)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = RecyclerListBinding.inflate(inflater, container, false)
        bindView()
        subscribeUi()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so clearing the binding stops it holding the
        // destroyed layout.
        _binding = null
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()

        // Passes true, the same flag as pull-to-refresh.
        viewModel.loadBadges(true)
    }
}
