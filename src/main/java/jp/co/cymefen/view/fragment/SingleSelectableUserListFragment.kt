/*
 * Shows a refreshable, paged list of users from a UserSearchViewModel and reacts to its one-shot
 * events. The view model owns both the search parameter and the list state. The fragment inflates
 * the binding, restores any saved parameter, wires the list, and then observes. Pull-to-refresh,
 * load-more and outside search requests are all forwarded to the view model. UI state drives the
 * list's loading, error and empty display. Events open message detail (finishing the host
 * activity), reset load-more, scroll to the top or show an error toast. The parameter is written
 * to the saved-state bundle so it survives recreation.
 */
package jp.co.cymefen.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.extension.requireSerializable
import app.ui.binding.RecyclerListBinding
import app.viewmodel.UserSearchViewModel
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.entity.request.UserSearchParameter
import jp.co.cymefen.view.activity.MessageDetailActivity
import jp.co.cymefen.view.adapter.recyclerview.SelectableUserListAdapter
import jp.co.cymefen.view.model.UserListType

@AndroidEntryPoint
class SingleSelectableUserListFragment : Hilt_SingleSelectableUserListFragment(), ISearchableFragment {

    private var _binding: RecyclerListBinding? = null
    private var userListAdapter: SelectableUserListAdapter? = null
    private val viewModel: UserSearchViewModel by viewModels()

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null outside that window.
     */
    private val binding: RecyclerListBinding
        get() = _binding!!

    companion object {
        fun createInstance(): SingleSelectableUserListFragment {
            return SingleSelectableUserListFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RecyclerListBinding.inflate(inflater, container, false)
        // The saved parameter is put back into the view model before the list and observers are
        // set up.
        restoreInstanceState(savedInstanceState)
        setupRecyclerView()
        subscribeUi()
        return binding.root
    }

    /**
     * The adapter is cleared here rather than in onDestroyView. setupRecyclerView builds a new one
     * on every onCreateView anyway.
     */
    override fun onDestroy() {
        userListAdapter = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveInstanceState(outState)
    }

    /**
     * Each time the fragment becomes visible to the user, the next page is requested.
     */
    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        viewModel.loadMore()
    }

    private fun restoreInstanceState(b: Bundle?) {
        b?.let {
            // On first creation, or when the key is absent, the view model keeps its current
            // parameter. A value of another type under this key makes the cast throw
            // ClassCastException.
            if (it.containsKey("userParameter")) {
                viewModel.searchParameter = it.requireSerializable("userParameter") as UserSearchParameter
            }
        }
    }

    private fun saveInstanceState(b: Bundle) {
        // The key must match the one read in restoreInstanceState.
        b.putSerializable("userParameter", viewModel.searchParameter)
    }

    private fun setupRecyclerView() {
        userListAdapter = SelectableUserListAdapter(viewModel)
        binding.list.setEmptySearchMode(true)
        binding.list.setEmptyTexts(UserListType.SINGLE_SELECTABLE_SEARCH.getTitleResId(false), UserListType.SINGLE_SELECTABLE_SEARCH.emptyDescriptionResId, null)
        binding.list.rawRecyclerViewAdapter = userListAdapter
        // A refresh reloads through load(), while reaching the end of the list pages through
        // loadMore().
        binding.list.setOnRefreshListener { viewModel.load() }
        binding.list.setOnLoadMoreListener { viewModel.loadMore() }
    }

    private fun subscribeUi() {
        // isEmpty is true only when items is a non-null empty list, so null items are not shown as
        // empty. Refresh mode is taken from whether paging is at its initial index.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.list.handleUiState(
                isLoading = state.isLoading,
                isRefresh = state.pagingInfo.isInitPageIndex,
                error = state.throwable,
                isEmpty = state.items?.isEmpty() == true,
            ) {
                // The view model's commitCallback runs only after the adapter reports that the new
                // list is committed.
                userListAdapter?.submitList(state.items) {
                    state.commitCallback?.invoke()
                }
            }
        }
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is UserSearchViewModel.UserSearchEvent.OpenMessageDetail -> {
                    // The chosen user is passed under the "user" extra. The host activity is then
                    // finished so that going back does not return to this list.
                    val intent = Intent(context, MessageDetailActivity::class.java)
                    intent.putExtra("user", event.user)
                    requireActivity().startActivity(intent)
                    requireActivity().finish()
                }
                UserSearchViewModel.UserSearchEvent.ResetLoadMore -> {
                    binding.list.resetLoadMore()
                }
                UserSearchViewModel.UserSearchEvent.ScrollTop -> {
                    binding.list.scrollToPosition(0)
                }
                is UserSearchViewModel.UserSearchEvent.ShowErrorToast -> {
                    showErrorToast(event.throwable)
                }
            }
        }
    }

    override fun setSearchParameter(parameter: SearchParameter, isRefresh: Boolean) {
        // Jumps to the first row before the new parameter is applied. This needs the view to
        // exist, since binding throws otherwise.
        binding.list.scrollToPosition(0)
        viewModel.updateSearchParameter(parameter, isRefresh)
    }

    override fun getParameter(): SearchParameter {
        return viewModel.searchParameter
    }
}
