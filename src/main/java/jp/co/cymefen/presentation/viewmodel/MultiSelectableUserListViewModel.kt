/*
 * Drives a user picker where several users can be checked on top of a set chosen earlier. That
 * earlier set comes either from the preference repository or from the saved-state "users" list,
 * and it is removed from every fetched page. load() starts over from an empty list and a fresh
 * PagingInfo, loadMore() appends the next page, and both publish through a single UiState that
 * also holds the checked users. Clicks toggle users in that state, and getSelectingUsers() joins
 * both sets for the caller.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import d6.pagingInfo
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.UserSearchParameter
import jp.co.cymefen.domain.entity.response.UsersResponse
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.model.PagingInfo
import jp.co.cymefen.presentation.model.item.UserListItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class MultiSelectableUserListViewModel(
    savedStateHandle: SavedStateHandle,
    preferenceRepository: PreferenceRepository,
    private val userUseCase: UserUseCase,
) : ViewModel(), UserListItem.OnUserClickListener {
    // 選択済みのユーザー
    private val selectedUsers: List<User> =
        if (savedStateHandle.get<Boolean>("use_preferences_selected_users") == true) {
            // Read once at construction, so later changes to the stored temporary users do not
            // reach this instance.
            preferenceRepository.getTempUsers()
        } else {
            savedStateHandle.get<List<User>>("users")?.toList() ?: listOf()
        }

    var parameter: UserSearchParameter = UserSearchParameter()

    private val _uiState: MutableLiveData<UiState>
    val uiState: LiveData<UiState>

    private val _uiEffect: MutableLiveData<UiEffect?>
    val uiEffect: LiveData<UiEffect?>

    private fun load(
        currentUsers: List<User>,
        pagingInfo: PagingInfo,
        commitCallback: (() -> Unit)?
    ) {
        // The state is set in init, so this copy runs; isLoading is cleared again by either the
        // success copy or onError.
        _uiState.value = _uiState.value?.copy(isLoading = true)

        val exceptionHandler = CoroutineExceptionHandler { _, exception -> onError(exception) }
        viewModelScope.launch(exceptionHandler) {
            val res: UsersResponse
            val emptyTextState: EmptyTextState
            // A blank keyword lists interacted users instead of searching, and emptyTextState
            // records which source an empty result came from.
            if (parameter.keyword.isEmpty()) {
                res = userUseCase.getInteractedUsers(page = pagingInfo.next)
                emptyTextState = EmptyTextState.InteractedUsers
            } else {
                res = userUseCase.searchUsers(parameter, page = pagingInfo.next)
                emptyTextState = EmptyTextState.Search
            }

            // 選択済みのユーザーを取得結果から除く
            val selectedUserIds = selectedUsers.map { it.id }.toSet()
            // Filtering is by id, for example selected ids {1, 2} and a page of users 1 and 3
            // append only user 3.
            val users = res.users.filterNot { it.id in selectedUserIds }
            _uiState.value = _uiState.value?.copy(
                isLoading = false,
                users = currentUsers + users,
                hasMore = res.hasMore(),
                pagingInfo = res.pagingInfo,
                throwable = null,
                emptyTextState = emptyTextState,
                commitCallback = commitCallback,
            )
        }
    }

    fun load() {
        // The callback is only stored in the state; when something runs it, it posts ScrollTop.
        // loadMore passes null, so appending never requests a scroll.
        load(listOf(), PagingInfo(), commitCallback = { _uiEffect.value = UiEffect.ScrollTop })
    }

    private fun onError(e: Throwable) {
        _uiState.value = _uiState.value?.copy(
            isLoading = false,
            throwable = e,
        )
    }

    // 選択中ユーザー
    fun getSelectingUsers(): List<User> {
        // Selected users come first. Fetched pages exclude them, so clicks cannot add them a
        // second time.
        return selectedUsers + (_uiState.value?.checkedUsers ?: listOf())
    }

    init {
        // Positional order follows UiState. A null users value marks "nothing loaded yet", which
        // differs from an empty result.
        _uiState = MutableLiveData(UiState(PagingInfo(), false, null, listOf(), false, null, null, null))
        uiState = _uiState

        _uiEffect = MutableLiveData()
        uiEffect = _uiEffect
    }

    fun loadMore() {
        val currentState = _uiState.value ?: return
        // Uses the flag inside pagingInfo rather than UiState.hasMore.
        if (!currentState.pagingInfo.hasMore) return
        load(currentState.users ?: listOf(), currentState.pagingInfo, commitCallback = null)
    }

    override fun onUserClick(user: User) {
        val checkedUsers = _uiState.value?.checkedUsers?.toMutableList() ?: mutableListOf()
        // remove returns false when the user was not checked, so one click toggles. Matching
        // relies on User equality, not id.
        if (!checkedUsers.remove(user)) {
            checkedUsers.add(user)
        }
        _uiState.value = _uiState.value?.copy(checkedUsers = checkedUsers)
    }

    enum class EmptyTextState {
        Search,
        InteractedUsers,
    }

    sealed class UiEffect {
        data object ScrollTop : UiEffect()
    }

    data class UiState(
        val pagingInfo: PagingInfo,
        val isLoading: Boolean,
        val users: List<User>?,
        val checkedUsers: List<User>,
        val hasMore: Boolean,
        val throwable: Throwable?,
        val emptyTextState: EmptyTextState?,
        val commitCallback: (() -> Unit)?,
    ) {
        /**
         * Recomputed on every read. An item is checked when its id appears among checkedUsers, and
         * the result is null until a first load succeeds.
         */
        val items: List<UserListItem.MultiSelectable>? get() {
            val userIds = checkedUsers.map { it.id }.toSet()
            return users?.map { UserListItem.MultiSelectable(it, userIds.contains(it.id)) }
        }
    }
}
