/*
 * Shows a paged, refreshable user list driven by a search parameter held in the view model, and
 * opens a message detail screen for a user the view model picks. The enclosing screen pushes new
 * parameters through the ISearchableFragment methods, and the fragment renders the view model's
 * uiState and runs its one-shot uiEffect actions. The parameter is saved under "userParameter" and
 * restored in onCreateView. The first request waits for the first time the fragment becomes
 * visible.
 */
package jp.co.cymefen.presentation.fragment

import R5.FragmentSingleSelectableUserListBinding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import d6.g

import dagger.hilt.android.AndroidEntryPoint

import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.entity.request.UserSearchParameter
import jp.co.cymefen.presentation.activity.MessageDetailActivity
import jp.co.cymefen.presentation.adapter.recyclerview.SelectableUserListAdapter
import jp.co.cymefen.presentation.model.UserListType
import jp.co.cymefen.presentation.viewmodel.SingleSelectableUserListViewModel

@AndroidEntryPoint
class SingleSelectableUserListFragment : Hilt_SingleSelectableUserListFragment(), ISearchableFragment {
    private lateinit var binding: FragmentSingleSelectableUserListBinding
    /**
     * Nullable so onDestroy can drop it; the uiState observer reaches it with ?. and skips
     * submitting once it is cleared.
     */
    private var userListAdapter: SelectableUserListAdapter? = null
    /**
     * Kept only in memory, so a recreated fragment requests its first page again on its next
     * visible resume.
     */
    private var isFirstVisibleResume = true

    private val viewModel: SingleSelectableUserListViewModel by viewModels()

    companion object {
        fun createInstance(): SingleSelectableUserListFragment {
            return SingleSelectableUserListFragment()
        }
    }

    override fun getParameter(): SearchParameter {
        return viewModel.parameter
    }

    override fun setSearchParameter(parameter: SearchParameter, isReset: Boolean) {
        // Jumps to the first row before new results arrive, so the list does not stay scrolled
        // partway down.
        binding.list.scrollToPosition(0)
        viewModel.onSetSearchParameter(parameter, isReset)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSingleSelectableUserListBinding.inflate(inflater, container, false)

        // Restores the parameter before any load is requested, so the first loadMore after a
        // recreation searches with the saved parameter.
        restoreInstanceState(savedInstanceState)
        setupRecyclerView()
        subscribeUi()

        return binding.root
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()

        // Only the first visible resume requests items; later resumes keep the loaded list.
        if (isFirstVisibleResume) {
            isFirstVisibleResume = false
            viewModel.loadMore()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        saveInstanceState(outState)
    }

    override fun onDestroy() {
        userListAdapter = null

        super.onDestroy()
    }

    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.let { bundle ->
            if (bundle.containsKey("userParameter")) {
                // Only overwrites the view model's parameter when the key exists; otherwise its
                // current value stays.
                viewModel.parameter = bundle.g<UserSearchParameter>("userParameter")
            }
        }
    }

    private fun saveInstanceState(bundle: Bundle) {
        bundle.putSerializable("userParameter", viewModel.parameter)
    }

    private fun setupRecyclerView() {
        userListAdapter = SelectableUserListAdapter(viewModel)

        with(binding.list) {
            setEmptySearchMode(true)
            setEmptyTexts(
                UserListType.SINGLE_SELECTABLE_SEARCH.getTitleResId(false),
                UserListType.SINGLE_SELECTABLE_SEARCH.emptyDescriptionResId,
                null
            )
            rawRecyclerViewAdapter = userListAdapter
            // Pull-to-refresh calls load, while reaching the end calls loadMore for the next page.
            setOnRefreshListener { viewModel.load() }
            setOnLoadMoreListener { viewModel.loadMore() }
        }
    }

    private fun subscribeUi() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed even though the
        // fragment lives on.
        viewModel.uiState.observe(viewLifecycleOwner) {
            binding.list.handleUiState(
                isLoading = it.isLoading,
                isFirstPage = it.pagingInfo.isInitPageIndex,
                throwable = it.throwable,
                isEmpty = it.items?.isEmpty() == true
            ) {
                // commitCallback is passed as the completion of submitList, so it runs only after
                // the adapter reports the new list committed.
                userListAdapter?.submitList(it.items) {
                    it.commitCallback?.invoke()
                }
            }
        }

        viewModel.uiEffect.observe(viewLifecycleOwner) { uiEffect ->
            when (uiEffect) {
                is SingleSelectableUserListViewModel.UiEffect.OpenMessageDetail -> {
                    val intent = Intent(context, MessageDetailActivity::class.java)
                    intent.putExtra("user", uiEffect.user)
                    requireActivity().startActivity(intent)
                    // Finishing the host activity after starting message detail means going back
                    // from there does not return to this list.
                    requireActivity().finish()
                }

                is SingleSelectableUserListViewModel.UiEffect.ShowErrorToast -> {
                    showErrorToast(uiEffect.throwable)
                }

                SingleSelectableUserListViewModel.UiEffect.ResetLoadMore -> {
                    // Asks the list to reset its load-more handling so that it can request later
                    // pages again.
                    binding.list.resetLoadMore()
                }

                SingleSelectableUserListViewModel.UiEffect.ScrollTop -> {
                    binding.list.scrollToPosition(0)
                }
            }
        }

    }
}
