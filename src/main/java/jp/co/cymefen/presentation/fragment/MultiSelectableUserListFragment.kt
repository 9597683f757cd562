/*
 * Shows a paged list of users that can be picked several at a time, with search parameters and
 * selection state kept in the fragment's view model. Loads start when the fragment becomes visible
 * to the user, on pull-to-refresh, on reaching the list end, or when a caller passes new search
 * parameters. The current search parameter is written into the saved-state bundle and read back
 * when the view is recreated. View model UI state decides the empty-list texts and the list
 * contents, and a ScrollTop effect scrolls the list back to the start.
 */
package jp.co.cymefen.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import d6.BundleUtils
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.R
import jp.co.cymefen.databinding.FragmentMultiSelectableUserListBinding
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.entity.request.UserSearchParameter
import jp.co.cymefen.presentation.adapter.recyclerview.SelectableUserListAdapter
import jp.co.cymefen.presentation.viewmodel.MultiSelectableUserListViewModel

@AndroidEntryPoint
class MultiSelectableUserListFragment : Hilt_MultiSelectableUserListFragment(), ISearchableFragment {
    private lateinit var binding: FragmentMultiSelectableUserListBinding
    /**
     * Scoped to this fragment by viewModels(), so the parameter, loaded items and selection
     * outlive configuration changes.
     */
    private val viewModel: MultiSelectableUserListViewModel by viewModels()

    /**
     * Nullable so onDestroy can release it; later uses go through safe calls.
     */
    private var userListAdapter: SelectableUserListAdapter? = null

    override val parameter: SearchParameter
        get() = viewModel.parameter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMultiSelectableUserListBinding.inflate(inflater, container, false)

        // Runs before the list and observers are set up, so any load triggered afterwards searches
        // with the restored parameter.
        restoreInstanceState(savedInstanceState)
        setupRecyclerView()
        subscribeUi()

        return binding.root
    }

    override fun onDestroy() {
        userListAdapter = null
        super.onDestroy()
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
     * Copies the new values into the view model's existing parameter object; with isReLoad false,
     * only the scroll position and parameter change and no request is made.
     */
    override fun setSearchParameter(parameter: SearchParameter, isReLoad: Boolean) {
        binding.recyclerView.scrollToPosition(0)
        viewModel.parameter.setParameter(parameter)

        if (isReLoad) {
            // Paging state is reset before loading so the fresh search starts again from its first
            // page.
            binding.recyclerView.resetLoadMore()
            viewModel.load()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            if (it.containsKey("userParameter")) {
                // Replaces the whole parameter object; the key must match the one used in
                // saveInstanceState.
                viewModel.parameter = BundleUtils.getSerializable(it, "userParameter") as UserSearchParameter
            }
        }
    }

    private fun saveInstanceState(outState: Bundle) {
        outState.putSerializable("userParameter", viewModel.parameter)
    }

    private fun setupRecyclerView() {
        userListAdapter = SelectableUserListAdapter(viewModel)
        binding.recyclerView.setRawRecyclerViewAdapter(userListAdapter!!)

        // Pull-to-refresh reloads from the start, while reaching the end requests the next page.
        binding.recyclerView.setOnRefreshListener { viewModel.load() }
        binding.recyclerView.setOnLoadMoreListener { viewModel.loadMore() }
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(viewLifecycleOwner) {
            // Any other state leaves the previously set empty texts as they are.
            when (it.emptyTextState) {
                MultiSelectableUserListViewModel.EmptyTextState.Search -> {
                    binding.recyclerView.setEmptySearchMode(true)
                    binding.recyclerView.setEmptyTexts(R.string.cannot_find_related_users, R.string.try_other_keywords, R.string.cannot_find_related_users_2nd_line)
                }
                MultiSelectableUserListViewModel.EmptyTextState.InteractedUsers -> {
                    binding.recyclerView.setEmptySearchMode(false)
                    binding.recyclerView.setEmptyTexts(getString(R.string.no_users), R.string.no_users_2nd_description)
                }
                else -> Unit
            }
            // A null items list counts as not empty here, so the empty view appears only for an
            // actual empty list.
            binding.recyclerView.handleUiState(it.isLoading, it.pagingInfo.isInitPageIndex, it.throwable, it.items?.isEmpty() == true) {
                // commitCallback runs only after the adapter has applied the new list.
                userListAdapter?.submitList(it.items) { it.commitCallback?.invoke() }
            }

            // Keep paging while more results exist but none are shown yet
            if (it.hasMore && userListAdapter?.currentList?.isEmpty() == true) {
                viewModel.loadMore()
            }
        }

        // ScrollTop is the only effect handled.
        viewModel.uiEffect.observe(viewLifecycleOwner) {
            when (it) {
                MultiSelectableUserListViewModel.UiEffect.ScrollTop -> binding.recyclerView.scrollToPosition(0)
            }
        }
    }

    /**
     * Returns the view model's selection list itself, not a copy made here.
     */
    fun getAllSelectedUsers(): List<User> {
        return viewModel.selectingUsers
    }

    companion object {
        /**
         * Puts the user list under "users" and the flag under "use_preferences_selected_users" in
         * the fragment's arguments.
         */
        fun createInstance(userList: ArrayList<User>, usePreferencesSelectedUsers: Boolean): MultiSelectableUserListFragment {
            val args = Bundle().apply {
                putSerializable("users", userList)
                putBoolean("use_preferences_selected_users", usePreferencesSelectedUsers)
            }
            return MultiSelectableUserListFragment().apply {
                arguments = args
            }
        }
    }
}
