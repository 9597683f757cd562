/*
 * Shows a paged, refreshable list of users backed by UserCheckViewModel, which owns the search
 * parameter, the paging state and the selected users. The search parameter survives recreation
 * through the saved-instance bundle and is replaced by setSearchParameter. Loads start on
 * user-visible resume, pull-to-refresh, load-more and reload requests. One LiveData of UI state
 * sets the empty-text mode and the list contents, and a separate event stream scrolls back to the
 * top.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.ui.binding.RecyclerListBinding
import dagger.hilt.android.AndroidEntryPoint
import app.extension.requireSerializable
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.view.adapter.recyclerview.SelectableUserListAdapter
import res.R
import app.viewmodel.UserCheckViewModel

@AndroidEntryPoint
class MultiSelectableUserListFragment : Hilt_MultiSelectableUserListFragment(), ISearchableFragment {
    private val viewModel: UserCheckViewModel by viewModels()

    private var _binding: RecyclerListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it at any other time throws.
     */
    private val binding get() = _binding!!

    private var userListAdapter: SelectableUserListAdapter? = null

    override fun getParameter(): SearchParameter {
        return viewModel.searchParameter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerListBinding.inflate(inflater, container, false)

        // Runs before the adapter and observers are set up, so a saved search parameter is back in
        // the view model before any load.
        restoreInstanceState(savedInstanceState)
        setupRecyclerView()
        subscribeUi()
        binding.list.getRawRecyclerView().itemAnimator = null

        return binding.root
    }

    /**
     * The adapter outlives the view until here; a recreated view gets a new adapter from
     * setupRecyclerView.
     */
    override fun onDestroy() {
        userListAdapter = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any later use of binding throws, so callers such as setSearchParameter need a live view.
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveInstanceState(outState)
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        viewModel.load()
    }

    /**
     * The parameter is merged into the view model's existing one. With shouldReload false, the
     * list only scrolls to the top and the new parameter waits for the next load. Load-more is
     * reset before loading so paging restarts from the first page.
     */
    override fun setSearchParameter(parameter: SearchParameter, shouldReload: Boolean) {
        binding.list.scrollToPosition(0)
        viewModel.searchParameter.setParameter(parameter)
        if (shouldReload) {
            binding.list.resetLoadMore()
            viewModel.load()
        }
    }

    private fun restoreInstanceState(bundle: Bundle?) {
        // Without the key, the view model keeps the parameter it already holds.
        if (bundle != null && bundle.containsKey("userParameter")) {
            viewModel.searchParameter = bundle.requireSerializable("userParameter")
        }
    }

    private fun saveInstanceState(bundle: Bundle) {
        // Uses the same key that restoreInstanceState reads.
        bundle.putSerializable("userParameter", viewModel.searchParameter)
    }

    private fun setupRecyclerView() {
        userListAdapter = SelectableUserListAdapter(viewModel)
        binding.list.rawRecyclerViewAdapter = userListAdapter
        binding.list.setOnRefreshListener {
            viewModel.load()
        }
        binding.list.setOnLoadMoreListener {
            viewModel.loadMore()
        }
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state.emptyTextState) {
                UserCheckViewModel.EmptyTextState.Search -> {
                    binding.list.setEmptySearchMode(true)
                    binding.list.setEmptyTexts(R.string.ic_search_black_24dp, R.string.list_empty_user, R.string.list_empty_user_description_search)
                }
                UserCheckViewModel.EmptyTextState.InteractedUsers -> {
                    binding.list.setEmptySearchMode(false)
                    binding.list.setEmptyTexts(getString(R.string.empty_activity_text), R.string.empty_activity_description)
                }
                else -> {}
            }

            // A null item list counts as not empty, so no empty view shows before the first result
            // arrives.
            binding.list.handleUiState(
                isLoading = state.isLoading,
                isRefresh = state.pagingInfo.isInitPageIndex,
                error = state.throwable,
                isEmpty = state.uiItems?.isEmpty() ?: false
            ) {
                userListAdapter?.submitList(state.uiItems)
            }
        }
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                UserCheckViewModel.UserCheckEvent.ScrollTop -> binding.list.scrollToPosition(0)
            }
        }
    }

    val allSelectedUsers: List<User>
        get() = viewModel.allUsers

    companion object {
        /**
         * Both values are stored in the fragment's arguments, and users may be null.
         */
        fun createInstance(users: ArrayList<User>?, usePreferencesSelectedUsers: Boolean): MultiSelectableUserListFragment {
            val bundle = Bundle().apply {
                putSerializable("users", users)
                putBoolean("use_preferences_selected_users", usePreferencesSelectedUsers)
            }
            return MultiSelectableUserListFragment().apply { arguments = bundle }
        }
    }
}
