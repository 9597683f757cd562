/*
 * Shows a paged, refreshable list of users driven by UserListViewModel and, in block mode, lets
 * the user enter a numeric user ID to block. onCreateView restores the saved search parameter,
 * binds views and builds the adapter, then subscribes to the view model and the global event bus,
 * so the adapter and listeners exist before any state arrives. Loads come from pull-to-refresh,
 * load-more, becoming visible, search parameter changes and refresh events, and each passes the
 * paging view's current page index. The view model replies with states that fill the list and with
 * one-off events that open screens, show dialogs or toasts, or change the adapter.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.PagingTextBinding
import app.ui.binding.TextInputBinding
import event.RefreshEvent
import event.UserEvent
import bus.EventBus
import app.extension.requireSerializable
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.entity.request.UserSearchParameter
import jp.co.cymefen.util.KeyboardHelper
import jp.co.cymefen.view.activity.UserDetailActivity
import jp.co.cymefen.view.adapter.recyclerview.UserListAdapter
import jp.co.cymefen.view.customview.ConfirmFollowDialog
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.model.UserListType
import jp.co.cymefen.view.viewholder.UserViewHolder
import app.res.DrawableIds
import app.res.ResourceIds
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.viewmodel.UserListViewModel
import app.view.addAfterTextChangedListener

@AndroidEntryPoint
class UserListFragment : Hilt_UserListFragment(), ISearchableFragment, IScrollableFragment {

    /**
     * Scoped to this fragment, so the search parameter and loaded state outlive view recreation;
     * the bundle restore in onCreateView covers the case where the view model itself is recreated.
     */
    private val viewModel: UserListViewModel by viewModels()

    private var _binding: PagingTextBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it after _binding is cleared
     * throws a NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Lives until onDestroy, longer than the view; every use goes through adapter?. so calls after
     * it is cleared do nothing.
     */
    private var adapter: UserListAdapter? = null

    /**
     * Held in fields so the ShowBlockUserIdError and Done events can reach the dialog that is
     * currently open; Done clears both.
     */
    private var blockUserIdInputDialog: RidgeDialog? = null
    private var blockUserIdInputLayoutTextInputBinding: TextInputBinding? = null

    /**
     * Returns the view model's parameter object itself, so changes made through it affect the next
     * load.
     */
    override fun getParameter(): SearchParameter = viewModel.searchParameter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PagingTextBinding.inflate(inflater, container, false)

        // Runs before any load is triggered, so the first request already uses the restored search
        // parameter.
        restoreInstanceState(savedInstanceState)
        bindView()
        subscribeUi()
        // Delivered on the main thread because both event handlers touch views; the subscription
        // lives as long as the inherited disposables container keeps it.
        disposables.add(
            EventBus.getInstance().observable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSubscribeEventBus)
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy; any later binding access throws.
        _binding = null
    }

    override fun onDestroy() {
        adapter = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveInstanceState(outState)
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        // Reloads on each visible resume with the same true flag the pull-to-refresh path uses,
        // while load-more omits it.
        viewModel.loadUsers(binding.recyclerView.pageIndex, true)
    }

    // EventBus
    override fun onSubscribeEventBus(event: Any?) {
        if (event is UserEvent) {
            // Replaces the matching row in place without reloading; nothing happens once the
            // adapter is cleared.
            adapter?.update(event.user)
        } else if (event is RefreshEvent) {
            // Paging state is reset first so the pageIndex read on the next line is the reset
            // value, not the last loaded page.
            binding.recyclerView.resetLoadMore()
            viewModel.loadUsers(binding.recyclerView.pageIndex, true)
            scrollToTop()
        }
    }

    // IScrollableFragment
    override fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    // ISearchableFragment
    override fun setSearchParameter(
        parameter: SearchParameter,
        fetchData: Boolean
    ) {
        // The parameter is copied into the existing object; with fetchData false the list keeps
        // its old rows until the next load.
        viewModel.searchParameter.setParameter(parameter)
        if (fetchData) {
            binding.recyclerView.resetLoadMore()
            viewModel.loadUsers(binding.recyclerView.pageIndex, true)
        }
    }

    private fun bindView() {
        // The header that opens the block-by-ID dialog is visible only for the BLOCK list type.
        binding.contentLayout.visibility = if (viewModel.userListType == UserListType.BLOCK) View.VISIBLE else View.GONE
        binding.messageView.setOnClickListener {
            // Each click builds a fresh input and dialog and overwrites the fields, so view-model
            // events reach only the newest dialog.
            val blockUserIdInputLayoutTextInputBinding = TextInputBinding.inflate(LayoutInflater.from(requireContext()), null, false)
                .apply {
                    input.inputType = InputType.TYPE_CLASS_NUMBER
                }
            blockUserIdInputDialog = RidgeDialog(requireContext()).apply {
                icon(DrawableIds.blockUserIcon)
                title(ResourceIds.blockUserIdTitle)
                contentView(blockUserIdInputLayoutTextInputBinding.root)
                positiveButton(ResourceIds.blockUserIdConfirm) {
                    // The result comes back as a ShowBlockUserIdError or Done event handled in
                    // subscribeUi.
                    viewModel.checkUserDeleted(blockUserIdInputLayoutTextInputBinding.input.text.toString().toLong())
                }
                negativeButton(android.R.string.cancel)
                show()
                showKeyboardIfInputExist()
                // Disabled because the field starts empty; the text listener below enables it once
                // text is non-blank, so the toLong parse never sees an empty string.
                disablePositiveButton()
            }

            blockUserIdInputLayoutTextInputBinding.input.addAfterTextChangedListener({
                // Any edit clears an error left over from an earlier check.
                blockUserIdInputLayoutTextInputBinding.inputLayout.isErrorEnabled = false
                when (blockUserIdInputLayoutTextInputBinding.input.text.isNullOrBlank()) {
                    true -> blockUserIdInputDialog?.disablePositiveButton()
                    else -> blockUserIdInputDialog?.enablePositiveButton()
                }
            })

            // Posted on the main looper with a 300 ms delay so the keyboard request happens after
            // the dialog is shown.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    KeyboardHelper.showKeyboard(blockUserIdInputLayoutTextInputBinding.input)
                },
                300
            )

            this.blockUserIdInputLayoutTextInputBinding = blockUserIdInputLayoutTextInputBinding
        }

        setupRecyclerView()
    }

    //region Cache
    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            if (it.containsKey(KEY_USER_PARAMETER)) {
                // The key is checked first because the bundle may come from a state saved without
                // it; the value must be a UserSearchParameter or the cast throws.
                viewModel.searchParameter = it.requireSerializable(KEY_USER_PARAMETER) as UserSearchParameter
            }
        }
    }

    private fun saveInstanceState(outState: Bundle) {
        outState.putSerializable(KEY_USER_PARAMETER, viewModel.searchParameter)
    }
    //endregion

    //region set-up recyclerview
    private fun setupRecyclerView() {
        // BLOCK lists use the block-mode row with an unblock handler; every other type uses the
        // list-mode row with a click handler; both also get the follow handler below.
        val adapterBuilder = when (viewModel.userListType) {
            UserListType.BLOCK -> UserListAdapter.Builder(UserViewHolder.Mode.USER_BLOCK).onUserUnblockClickListener(viewModel)
            else -> UserListAdapter.Builder(UserViewHolder.Mode.USER_LIST).onUserClickListener(viewModel)
        }

        adapter = adapterBuilder.onUserFollowClickListener(viewModel)
            .unActionableUserId(viewModel.currentUserId).build()
        binding.recyclerView.rawRecyclerViewAdapter = adapter
        binding.recyclerView.setIsTargetPeople(true)

        // load more and refresh
        binding.recyclerView.setOnRefreshListener {
            // Refresh passes true; load-more on the next line uses the default flag so pages
            // append.
            viewModel.loadUsers(binding.recyclerView.pageIndex, true)
        }
        binding.recyclerView.setOnLoadMoreListener {
            viewModel.loadUsers(binding.recyclerView.pageIndex)
        }
    }
    //endregion

    private fun showConfirmFollowDialog(user: User, onClickPositiveCallback: () -> Unit) {
        // Used for both follow and unfollow events; the dialog receives the user's current
        // isFollow value along with the view model's callback.
        ConfirmFollowDialog.show(
            requireContext(),
            user.name,
            user.isFollow
        ) {
            onClickPositiveCallback()
        }
    }

    private fun showUnblockDialog(user: User, onClickPositiveCallback: () -> Unit) {
        RidgeDialog(requireContext()).apply {
            title(ResourceIds.unblockTitle)
            message(text = requireContext().getString(ResourceIds.unblockMessage, user.name))
            // The view model's callback runs when the unblock is confirmed.
            positiveButton(ResourceIds.unblockConfirm, onClick = onClickPositiveCallback)
            negativeButton(ResourceIds.unblockNegative)
            show()
            showKeyboardIfInputExist()
        }
    }

    private fun subscribeUi() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UserListViewModel.UserListState.LoadSuccess -> {
                    // Empty texts and search mode are set before handleSuccess so an empty result
                    // is shown with the right wording at once.
                    binding.recyclerView.setEmptyTexts(
                        state.emptyContentNameResId,
                        state.emptyContentDescriptionResId,
                        state.emptySearchDescriptionResId
                    )
                    binding.recyclerView.setEmptySearchMode(state.isSearchMode)

                    val hasMore = state.usersResponse.hasMore()
                    binding.recyclerView.handleSuccess(
                        state.usersResponse.users,
                        state.usersResponse.hasMore()
                    )
                    adapter?.let {
                        // When forceLoad reports true for this hasMore value, the next page is
                        // requested immediately instead of waiting for a scroll.
                        if (it.forceLoad(hasMore)) {
                            viewModel.loadUsers(binding.recyclerView.pageIndex)
                        }
                    }
                }
                is UserListViewModel.UserListState.LoadFailure -> {
                    // The list shows its failure state and a toast reports the same error.
                    binding.recyclerView.handleFailure(state.throwable)
                    showErrorToast(state.throwable)
                }
                is UserListViewModel.UserListState.StartLoading -> {
                    binding.recyclerView.startRefresh()
                }
            }
        }

        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is UserListViewModel.UserListEvent.OpenUserDetail -> {
                    startActivity(UserDetailActivity.createIntent(requireActivity(), event.user))
                }
                is UserListViewModel.UserListEvent.ShowUnfollowDialog -> {
                    showConfirmFollowDialog(event.user, event.onClickPositiveCallback)
                }
                is UserListViewModel.UserListEvent.ShowFollowDialog -> {
                    showConfirmFollowDialog(event.user, event.onClickPositiveCallback)
                }
                is UserListViewModel.UserListEvent.ShowUnblockDialog -> {
                    showUnblockDialog(event.user, event.onClickPositiveCallback)
                }
                is UserListViewModel.UserListEvent.ShowErrorToast -> {
                    showErrorToast(event.throwable)
                }
                is UserListViewModel.UserListEvent.ShowToast -> {
                    showToast(event.message)
                }
                is UserListViewModel.UserListEvent.RemoveUser -> {
                    adapter?.remove(event.user)
                }
                is UserListViewModel.UserListEvent.ShowBlockUserIdError -> {
                    // The error shows only while the dialog's input binding is still held; after
                    // Done it is null and late errors are dropped.
                    blockUserIdInputLayoutTextInputBinding?.inputLayout?.isErrorEnabled = true
                    blockUserIdInputLayoutTextInputBinding?.inputLayout?.error = event.message
                }
                is UserListViewModel.UserListEvent.Done -> {
                    // Ends the block flow by dropping the input reference and closing the dialog.
                    blockUserIdInputLayoutTextInputBinding = null
                    blockUserIdInputDialog?.dismiss()
                    blockUserIdInputDialog = null
                }
                // Null events are ignored.
                null -> Unit
            }
        }
    }

    companion object {
        /**
         * Bundle key under which the search parameter is saved and restored.
         */
        const val KEY_USER_PARAMETER = "userParameter"
        fun createInstance(type: UserListType, id: Long): UserListFragment {
            val bundle = Bundle()
            // The type is stored by its enum name, so a reader converts it back with
            // UserListType.valueOf.
            bundle.putString("type", type.name)
            bundle.putLong("id", id)
            return UserListFragment().apply {
                arguments = bundle
            }
        }
    }
}
