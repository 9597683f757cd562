/*
 * Drives a single-select user search in which a tap sends an event to open a message detail for
 * that user rather than changing a selection. Results arrive in pages through userUseCase and are
 * kept in one UiState in LiveData, while one-off actions go out on a separate events LiveData.
 * loadGeneration ties each fetch to the latest load, so results from an older search are dropped
 * after a reload. A fresh load places a commitCallback in the state that emits ScrollTop when
 * invoked.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.format.toPagingInfo
import app.ui.listitem.SelectableUserItem
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.entity.request.UserSearchParameter
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.model.PagingInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class UserSearchViewModel(
    private val userUseCase: UserUseCase
) : ViewModel(), SelectableUserItem.UserClickListener {

    data class UiState(
        val isLoading: Boolean,
        val pagingInfo: PagingInfo,
        val throwable: Throwable?,
        val items: List<SelectableUserItem>?,
        val commitCallback: (() -> Unit)?,
    )

    sealed class UserSearchEvent {
        data class OpenMessageDetail(val user: User) : UserSearchEvent()
        data class ShowErrorToast(val throwable: Throwable) : UserSearchEvent()
        data object ResetLoadMore : UserSearchEvent()
        data object ScrollTop : UserSearchEvent()
    }

    var searchParameter: UserSearchParameter = UserSearchParameter()

    private val mutableUiState = MutableLiveData(
        UiState(
            isLoading = false,
            pagingInfo = PagingInfo(),
            throwable = null,
            items = null,
            commitCallback = null,
        )
    )
    private val mutableEvents = MutableLiveData<UserSearchEvent>()
    /**
     * Raised by every load and captured by each fetch. Example: load sets it to 1, a loadMore
     * starts with 1, and a reload sets it to 2; when the loadMore result arrives, 1 differs from
     * 2, so it is dropped.
     */
    private var loadGeneration = 0

    val uiState: LiveData<UiState> = mutableUiState
    val events: LiveData<UserSearchEvent> = mutableEvents

    fun load() {
        loadGeneration++
        fetchUsers(
            currentItems = emptyList(),
            pagingInfo = PagingInfo(),
            onCommit = { emitScrollTop() },
        )
    }

    fun loadMore() {
        val uiState = mutableUiState.value ?: return
        if (!uiState.pagingInfo.hasMore) return

        fetchUsers(
            currentItems = uiState.items.orEmpty(),
            pagingInfo = uiState.pagingInfo,
        )
    }

    /**
     * The parameter is always stored, but only with reload does this emit ResetLoadMore and start
     * a new search from the first page.
     */
    fun updateSearchParameter(parameter: SearchParameter, reload: Boolean) {
        searchParameter.setParameter(parameter)

        if (!reload) return

        mutableEvents.value = UserSearchEvent.ResetLoadMore
        load()
    }

    override fun onUserClick(user: User) {
        mutableEvents.value = UserSearchEvent.OpenMessageDetail(user)
    }

    /**
     * loadMore passes no onCommit, so its state copy sets commitCallback to null, and a later page
     * never triggers the scroll.
     */
    private fun fetchUsers(
        currentItems: List<SelectableUserItem>,
        pagingInfo: PagingInfo,
        onCommit: (() -> Unit)? = null,
    ) {
        mutableUiState.value = mutableUiState.value?.copy(isLoading = true)
        val generation = loadGeneration

        viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                showError(throwable)
            },
        ) {
            val result = userUseCase.searchUsers(searchParameter, pagingInfo.next)

            // New results are appended to the items captured when the call started, not to the
            // current state; results started before a later reload are dropped.
            if (generation != loadGeneration) return@launch
            mutableUiState.value = mutableUiState.value?.copy(
                isLoading = false,
                throwable = null,
                pagingInfo = result.toPagingInfo(),
                items = currentItems + result.users.map { SelectableUserItem.SingleSelectableItem(it) },
                commitCallback = onCommit,
            )
        }
    }

    /**
     * Besides keeping the error in uiState, this also sends ShowErrorToast through events.
     */
    private fun showError(throwable: Throwable) {
        mutableUiState.value = mutableUiState.value?.copy(
            isLoading = false,
            throwable = throwable,
        )

        mutableEvents.value = UserSearchEvent.ShowErrorToast(throwable)
    }

    private fun emitScrollTop() {
        mutableEvents.value = UserSearchEvent.ScrollTop
    }
}
