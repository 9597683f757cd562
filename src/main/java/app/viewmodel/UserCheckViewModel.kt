/*
 * Drives a screen where several users are picked from paged search results, on top of users chosen
 * before the screen opened. Searches go through userUseCase with the preselected ids excluded.
 * Each page is written into one UiState held in LiveData. onUserClick toggles a user in
 * checkedUsers and logs the action, and uiItems marks listed users as checked by id. A new search
 * must go through load, which cancels the running fetch and clears isLoading; loadMore only
 * extends the current list.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AppAnalytics
import app.ui.listitem.SelectableUserItem
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.UserSearchParameter
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.model.PagingInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UserCheckViewModel(
    savedStateHandle: SavedStateHandle,
    preferenceRepository: PreferenceRepository,
    private val userUseCase: UserUseCase,
    private val firebaseTracker: AppAnalytics,
) : ViewModel(), SelectableUserItem.UserClickListener {

    data class UiState(
        val pagingInfo: PagingInfo,
        val isLoading: Boolean,
        val users: List<User>?,
        val checkedUsers: List<User>,
        val throwable: Throwable?,
        val emptyTextState: EmptyTextState?,
    ) {
        /**
         * Rebuilt on each read. Every loaded user becomes a multi-select item, checked when its id
         * is among checkedUsers, so a checked user still shows as checked after a reload returns
         * it again. Null users gives null rather than an empty list.
         */
        val uiItems: List<SelectableUserItem>?
            get() {
                val checkedUserIds = checkedUsers.map { it.id }.toSet()

                return users?.map { user ->
                    SelectableUserItem.MultiSelectableItem(
                        user = user,
                        isChecked = user.id in checkedUserIds,
                    )
                }
            }
    }

    /**
     * Chosen after each successful fetch from the keyword: an empty keyword gives InteractedUsers,
     * any other keyword gives Search.
     */
    enum class EmptyTextState {
        Search,
        InteractedUsers,
    }

    sealed class UserCheckEvent {
        data object ScrollTop : UserCheckEvent()
    }

    /**
     * Read inside the fetch coroutine, both for the request and for picking emptyTextState after
     * the result returns.
     */
    var searchParameter: UserSearchParameter = UserSearchParameter()

    /**
     * Comes from preferenceRepository.tempUsers when the saved flag is true, otherwise from the
     * saved "users" list, or is empty when that key is absent.
     */
    private val preselectedUsers = if (savedStateHandle.get<Boolean>("use_preferences_selected_users") == true) {
        preferenceRepository.tempUsers
    } else {
        savedStateHandle.get<List<User>>("users").orEmpty().toMutableList()
    }

    private val mutableUiState = MutableLiveData(
        UiState(
            pagingInfo = PagingInfo(),
            isLoading = false,
            users = null,
            checkedUsers = emptyList(),
            throwable = null,
            emptyTextState = null,
        )
    )
    private val mutableEvents = MutableLiveData<UserCheckEvent>()
    private var fetchJob: Job? = null

    val uiState: LiveData<UiState> = mutableUiState
    val events: LiveData<UserCheckEvent> = mutableEvents

    /**
     * Preselected users come first, then checked ones, and duplicates are not removed: preselected
     * [A] and checked [B, C] give [A, B, C].
     */
    val allUsers: List<User> get() = preselectedUsers + mutableUiState.value?.checkedUsers.orEmpty()

    fun load() {
        // Scrolls to the top before the fetch starts, replacing any fetch that is already
        // running.
        emitScrollTop()
        fetchJob?.cancel()
        // Clearing isLoading lets the guard in fetchUsers pass, because a cancelled fetch does not
        // reset the flag itself.
        mutableUiState.value = mutableUiState.value?.copy(isLoading = false)
        fetchUsers(
            currentUsers = emptyList(),
            pagingInfo = PagingInfo(),
        )
    }

    fun loadMore() {
        val uiState = mutableUiState.value ?: return
        if (!uiState.pagingInfo.hasMore) return

        fetchUsers(
            currentUsers = uiState.users.orEmpty(),
            pagingInfo = uiState.pagingInfo,
        )
    }

    override fun onUserClick(user: User) {
        val newList = mutableUiState.value?.checkedUsers.orEmpty().toMutableList()

        // remove matches on User equality, so tapping the same user twice adds and then removes
        // it, and each tap is logged as ADD or REMOVE.
        if (newList.remove(user)) {
            firebaseTracker.logUserListItemClick(user.id, AppAnalytics.UserListAction.REMOVE)
        } else {
            newList.add(user)
            firebaseTracker.logUserListItemClick(user.id, AppAnalytics.UserListAction.ADD)
        }

        mutableUiState.value = mutableUiState.value?.copy(checkedUsers = newList)
    }

    private fun fetchUsers(currentUsers: List<User>, pagingInfo: PagingInfo) {
        // Drops the call while a fetch is running; load() cancels the running fetch before
        // starting a new search.
        if (mutableUiState.value?.isLoading == true) return

        mutableUiState.value = mutableUiState.value?.copy(isLoading = true)

        fetchJob = viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                showError(throwable)
            },
        ) {
            // Users that were already selected are left out of the results
            val preselectedUserIds = preselectedUsers.map { it.id }.toSet()

            // The pair's first part is the page of users, and its second part is the paging info
            // used for the next request.
            val result = userUseCase.searchUsersExcluding(
                userSearchParameter = searchParameter,
                searchUserNext = pagingInfo.next,
                excludeUserIds = preselectedUserIds,
            )

            // For load, currentUsers is empty, so the list starts over; for loadMore, it is the
            // list captured when loadMore was called.
            val newUserList = currentUsers + result.first

            mutableUiState.value = mutableUiState.value?.copy(
                pagingInfo = result.second,
                isLoading = false,
                users = newUserList,
                throwable = null,
                emptyTextState = if (searchParameter.keyword.isEmpty()) {
                    EmptyTextState.InteractedUsers
                } else {
                    EmptyTextState.Search
                }
            )
        }
    }

    private fun showError(throwable: Throwable) {
        mutableUiState.value = mutableUiState.value?.copy(
            isLoading = false,
            throwable = throwable,
        )
    }

    private fun emitScrollTop() {
        mutableEvents.value = UserCheckEvent.ScrollTop
    }
}
