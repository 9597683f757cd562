/*
 * Shows a paged list of users in a recycler view and passes user actions to UserListViewModel.
 * onCreateView restores the saved search parameter and builds the adapter with the view model as
 * its click listeners. It then observes uiState to feed pages into the list, and uiEffect to open
 * details, show dialogs or toasts, or drop rows. Every load asks the view model for the recycler
 * view's current page index, whether it comes from refresh, load-more, becoming visible or a reset
 * search. The search parameter lives in the view model and is written to the saved-state bundle so
 * that it survives recreation.
 */
package jp.co.cymefen.presentation.fragment

import N5.N_2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import d6.f_2

import dagger.hilt.android.AndroidEntryPoint

import jp.co.cymefen.databinding.FragmentUserListBinding
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.entity.request.UserSearchParameter
import jp.co.cymefen.presentation.activity.UserDetailActivity
import jp.co.cymefen.presentation.adapter.recyclerview.UserListAdapter
import jp.co.cymefen.presentation.model.UserListType
import jp.co.cymefen.presentation.view.ConfirmFollowDialog
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.presentation.viewmodel.UserListViewModel

@AndroidEntryPoint
class UserListFragment : Hilt_UserListFragment(), ISearchableFragment, IScrollableFragment {

    companion object {
        const val KEY_USER_PARAMETER = "userParameter"

        /**
         * Stores the type by its enum name under the key "type" and the id under "id". For
         * example, BLOCK with 42 gives type="BLOCK" and id=42.
         */
        fun createInstance(type: UserListType, id: Long): UserListFragment {
            val args = Bundle().apply {
                putString("type", type.name)
                putLong("id", id)
            }
            return UserListFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentUserListBinding
    private val viewModel by viewModels<UserListViewModel>()
    /**
     * Nullable so that onDestroy can drop it; effects and bus events reach it through safe calls
     * and do nothing once it is null.
     */
    private var userListAdapter: UserListAdapter? = null

    /**
     * Reads through to the view model, so it is the same object that saveInstanceState writes and
     * setSearchParameter changes.
     */
    override val parameter: SearchParameter
        get() = viewModel.parameter

    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        // Replaces the view model's parameter only when the key is present, so a fresh start keeps
        // the default. The cast relies on saveInstanceState having stored a UserSearchParameter.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_USER_PARAMETER)) {
            viewModel.parameter = f_2.g(savedInstanceState, KEY_USER_PARAMETER) as UserSearchParameter
        }
    }

    private fun saveInstanceState(outState: Bundle) {
        outState.putSerializable(KEY_USER_PARAMETER, viewModel.parameter)
    }

    private fun setupRecyclerView() {
        // Block lists get the unblock mode and listener, and every other type gets the plain list
        // with user clicks. Both share the follow listener and exclude the local user from
        // actions.
        val builder = when (viewModel.type) {
            UserListType.BLOCK -> {
                UserListAdapter.Builder(requireContext(), UserListAdapter.Mode.USER_BLOCK)
                    .onUserUnblockClickListener(viewModel)
            }
            else -> {
                UserListAdapter.Builder(requireContext(), UserListAdapter.Mode.USER_LIST)
                    .onUserClickListener(viewModel)
            }
        }
        userListAdapter = builder
            .onUserFollowClickListener(viewModel)
            .unActionableUserId(viewModel.localUserId)
            .build()
        binding.recyclerView.setRawRecyclerViewAdapter(userListAdapter)
        binding.recyclerView.setIsTargetPeople(true)
        // Refresh and load-more both pass the recycler view's page index, so the paging position
        // is tracked by the recycler view, not the view model.
        binding.recyclerView.setOnRefreshListener { viewModel.load(binding.recyclerView.pageIndex) }
        binding.recyclerView.setOnLoadMoreListener { viewModel.load(binding.recyclerView.pageIndex) }
    }

    private fun showConfirmFollowDialog(user: User, callback: () -> Unit) {
        ConfirmFollowDialog.show(
            requireContext(),
            user.name,
            user.isFollow
        ) { callback() }
    }

    private fun showUnblockDialog(user: User, callback: () -> Unit) {
        RidgeDialog(requireContext()).apply {
            title(N_2.p2)
            // The user's name is formatted into the message resource.
            message(null, requireContext().getString(N_2.un, user.name))
            // The callback runs only on the positive button; the negative button just closes the
            // dialog.
            positiveButton(N_2.le) {
                callback()
            }
            negativeButton(N_2.G1)
        }.show()
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when(state) {
                is UserListViewModel.UiState.StartLoading -> {
                    binding.recyclerView.startRefresh()
                }
                is UserListViewModel.UiState.LoadSuccess -> {
                    binding.recyclerView.setEmptyTexts(
                        state.emptyContentNameResId,
                        state.emptyContentDescriptionResId,
                        state.emptySearchDescriptionResId
                    )
                    binding.recyclerView.setEmptySearchMode(state.isSearchMode)
                    val hasMore = state.usersResponse.hasMore()
                    binding.recyclerView.handleSuccess(state.usersResponse.users, state.usersResponse.hasMore())
                    // When forceLoad returns true, the next page is requested right away, so loads
                    // chain until the adapter returns false.
                    if (userListAdapter?.forceLoad(hasMore) == true) {
                        viewModel.load(binding.recyclerView.pageIndex)
                    }
                }
                is UserListViewModel.UiState.LoadFailure -> {
                    // The same throwable is shown in the list's failure state and as a toast.
                    binding.recyclerView.handleFailure(state.throwable)
                    showErrorToast(state.throwable)
                }
            }
        }
        viewModel.uiEffect.observe(viewLifecycleOwner) { effect ->
            when(effect) {
                is UserListViewModel.UiEffect.OpenUserDetail -> {
                    startActivity(UserDetailActivity.createIntent(requireActivity(), effect.user))
                }
                is UserListViewModel.UiEffect.ShowFollowDialog -> {
                    showConfirmFollowDialog(effect.user, effect.onClickPositiveCallback)
                }
                is UserListViewModel.UiEffect.ShowUnfollowDialog -> {
                    // Unfollow reuses the follow confirmation, which tells the two cases apart
                    // through user.isFollow.
                    showConfirmFollowDialog(effect.user, effect.onClickPositiveCallback)
                }
                is UserListViewModel.UiEffect.ShowUnblockDialog -> {
                    showUnblockDialog(effect.user, effect.onClickPositiveCallback)
                }
                is UserListViewModel.UiEffect.ShowErrorToast -> {
                    showErrorToast(effect.throwable)
                }
                is UserListViewModel.UiEffect.RemoveUser -> {
                    userListAdapter?.remove(effect.user, true)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserListBinding.inflate(inflater, container, false)
        // Restoring first means any later load uses the saved parameter rather than the default.
        restoreInstanceState(savedInstanceState)
        setupRecyclerView()
        subscribeUi()
        // The subscription is held in disposables, and each event is delivered to
        // onSubscribeEventBus.
        disposables.a(h6.b_2.a.a().b().X(o5.b_2.e()).i0(this::onSubscribeEventBus))
        return binding.root
    }

    override fun onDestroy() {
        // Only the adapter is released here; binding keeps its last value.
        userListAdapter = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveInstanceState(outState)
    }

    override fun onSubscribeEventBus(event: Any?) {
        // Events of any other type are ignored.
        if (event is i6.r_2) {
            userListAdapter?.update(event.a())
        }
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        // Reloads whenever the fragment becomes visible to the user, at the current page index.
        viewModel.load(binding.recyclerView.pageIndex)
    }

    override fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    override fun setSearchParameter(parameter: SearchParameter, reset: Boolean) {
        // Copies the values into the existing parameter instead of replacing it. Without reset,
        // the shown rows stay until the next load.
        viewModel.parameter.setParameter(parameter)
        if (reset) {
            // Load-more state is reset before loading, so the request uses the reset page index.
            binding.recyclerView.resetLoadMore()
            viewModel.load(binding.recyclerView.pageIndex)
        }
    }
}
