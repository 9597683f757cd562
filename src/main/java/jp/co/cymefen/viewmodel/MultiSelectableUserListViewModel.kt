/*
 * Backs a multi-select user picker that combines users chosen earlier, fetched pages of candidates
 * and the users toggled on this screen, all in one UiState LiveData. load() restarts from the
 * first page and then asks the view to scroll to the top; loadMore() continues from the stored
 * cursor. Both go through loadPage, which takes the interacted-user list or keyword search results
 * and drops users chosen earlier. Coroutine failures reach the state through ExceptionHandler.
 */
package jp.co.cymefen.viewmodel

import app.ui.listitem.SelectableUserItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.format.toPagingInfo
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.UserSearchParameter
import jp.co.cymefen.domain.entity.response.UsersResponse
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.model.PagingInfo
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class MultiSelectableUserListViewModel(
    savedStateHandle: SavedStateHandle,
    preferenceRepository: PreferenceRepository,
    private val userUseCase: UserUseCase,
) : ViewModel(), SelectableUserItem.UserClickListener {
    /**
     * Assigning a new parameter does not refetch; callers must call load() afterwards for the list
     * to reflect it.
     */
    var searchParameter = UserSearchParameter()
        set(value) {
            field = value
        }

    /**
     * Evaluated once at construction; when the preference flag is true, any "users" entry in saved
     * state is ignored.
     */
    private val selectedUsers: List<User> = if (savedStateHandle.get<Boolean>("use_preferences_selected_users") == true) {
        preferenceRepository.getTempUsers()
    } else {
        savedStateHandle.get<List<User>>("users").orEmpty().toList()
    }

    private val mutableUiState: MutableLiveData<UiState> =
        MutableLiveData(UiState(PagingInfo(), false, null, emptyList(), null, null, null))

    /** 取得したUserListにcheckedListからidが重複するものは含まれない */
    val displayUsers: List<User>
        get() = selectedUsers + (uiState.value?.checkedUsers ?: emptyList())
    val uiState: LiveData<UiState> get() = mutableUiState

    private val mutableScrollTopEvent: MutableLiveData<UiEvent> = MutableLiveData()
    val scrollTopEvent: LiveData<UiEvent> get() = mutableScrollTopEvent

    data class UiState(
        val pagingInfo: PagingInfo,
        val isLoading: Boolean,
        val users: List<User>?,
        val checkedUsers: List<User>,
        val throwable: Throwable?,
        val emptyTextState: EmptyTextState?,
        val commitCallback: (() -> Unit)?,
    ) {
        /**
         * Marks each fetched user by id, e.g. checked ids {3} and users [1, 3] give items (1,
         * unchecked), (3, checked); stays null until the first load sets users.
         */
        val userItems: List<SelectableUserItem.MultiSelectableItem>? get() = checkedUsers.map { it.id }.toSet().let { ids -> users?.map { SelectableUserItem.MultiSelectableItem(it, ids.contains(it.id)) } }
    }

    sealed class UiEvent {
        data object ScrollTop : UiEvent()
    }

    enum class EmptyTextState {
        Search, InteractedUsers
    }

    override fun onUserClick(user: User) {
        val currentCheckedUsers = uiState.value?.checkedUsers.orEmpty().toMutableList()
        // remove uses User equality, so clicking a checked user unchecks it and clicking an
        // unchecked one appends it at the end.
        val result = currentCheckedUsers.remove(user)
        if (!result) {
            currentCheckedUsers.add(user)
        }
        mutableUiState.value = mutableUiState.value?.copy(checkedUsers = currentCheckedUsers)
    }

    fun loadMore() {
        val currentUiState = uiState.value ?: return
        // Once paging reports no more pages, further scroll-triggered calls do nothing.
        if (!currentUiState.pagingInfo.hasMore) return
        loadPage(currentUiState.users ?: emptyList(), currentUiState.pagingInfo, null)
    }

    fun load() {
        loadPage(
            latestUsers = emptyList(),
            initialPagingInfo = PagingInfo()
        ) {
            mutableScrollTopEvent.value = UiEvent.ScrollTop
        }
    }

    private fun loadPage(
        latestUsers: List<User>,
        initialPagingInfo: PagingInfo,
        /** userListにセット後(再描画後)の処理 */
        commitCallback: (() -> Unit)?,
    ) {
        // Drops any call made while a fetch is running, including a load() issued during loadMore,
        // rather than queuing it.
        if (uiState.value?.isLoading == true) {
            return
        }

        // Set synchronously before launching so a second call in the same frame already sees
        // isLoading and returns.
        mutableUiState.value = mutableUiState.value?.copy(isLoading = true)
        viewModelScope.launch(ExceptionHandler(this@MultiSelectableUserListViewModel)) {
            var filteredUsers = listOf<User>()
            val checkedIds = selectedUsers.map { it.id }.toSet()

            var response = UsersResponse(emptyList())
            // The first pass sees the empty placeholder response with no paging and uses
            // initialPagingInfo; later passes continue from the previous response's cursor. E.g.
            // if page 1 holds only pre-selected users and more exist, page 2 is fetched at once.
            do {
                // 今回のリクエストでカーソルをインクリメントさせる
                val paging = if (response.paging == null) initialPagingInfo else response.toPagingInfo()
                // 絞られた結果が０件の場合、コンテンツが空にならないように次のページを検索する
                response = fetchPage(paging)
                filteredUsers = response.filterNewUsers(checkedIds)
            } while (filteredUsers.isEmpty() && response.hasMore())

            // copy leaves checkedUsers untouched, so toggles survive reloads; users is the old
            // list plus only the final page's survivors.
            mutableUiState.value = mutableUiState.value?.copy(
                pagingInfo = response.toPagingInfo(),
                isLoading = false,
                users = latestUsers + filteredUsers,
                throwable = null,
                emptyTextState = if (searchParameter.keyword.isEmpty()) EmptyTextState.InteractedUsers else EmptyTextState.Search,
                commitCallback = commitCallback
            )
        }
    }

    private fun UsersResponse.filterNewUsers(checkedIds: Set<Long>): List<User> = users.filter { !checkedIds.contains(it.id) }

    private suspend fun fetchPage(pagingInfo: PagingInfo): UsersResponse = when {
        searchParameter.keyword.isEmpty() -> userUseCase.getInteractedUsers(pagingInfo.next)
        else -> userUseCase.searchUsers(searchParameter, pagingInfo.next)
    }

    private fun setError(throwable: Throwable) {
        // Keeps users and pagingInfo as they were, so the next loadMore retries the same cursor;
        // clearing isLoading reopens the guard in loadPage.
        mutableUiState.value = mutableUiState.value?.copy(isLoading = false, throwable = throwable)
    }

    /**
     * Passed into launch so any exception thrown by fetchPage ends up in uiState.throwable instead
     * of being rethrown.
     */
    private class ExceptionHandler(private val model: MultiSelectableUserListViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.setError(exception)
        }
    }
}
