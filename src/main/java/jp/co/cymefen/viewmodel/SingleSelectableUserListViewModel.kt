/*
 * Keeps a paged, single-select user list in LiveData. load() starts over from an empty list and a
 * fresh PagingInfo, loadNextPage() appends the next page while pagingInfo reports more, and
 * applySearchParameter() changes the shared searchParameter and can optionally reset and reload.
 * Each fetch sets isLoading, calls userUseCase.searchUsers in viewModelScope, and copies the
 * accumulated items into UiState. Failures pass through a coroutine exception handler, which
 * clears loading, stores the throwable and emits a toast event. One-off actions go out through the
 * event LiveData.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.entity.request.UserSearchParameter
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.model.PagingInfo
import app.format.toPagingInfo
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.ui.listitem.SelectableUserItem

class SingleSelectableUserListViewModel(
    private val userUseCase: UserUseCase,
) : ViewModel(),
    SelectableUserItem.UserClickListener {
    /**
     * The list starts out not loading, with an empty PagingInfo and null items; items stays null
     * until the first fetch succeeds.
     */
    private val mutableUiState = MutableLiveData(
        UiState(
            isLoading = false,
            pagingInfo = PagingInfo(),
            throwable = null,
            items = null,
            commitCallback = null,
        ),
    )

    val uiState: LiveData<UiState> = mutableUiState

    private val mutableEvent = MutableLiveData<Event>()
    val event: LiveData<Event> = mutableEvent

    /**
     * Each fetch coroutine reads this when it runs, and applySearchParameter changes it in place
     * before a reload.
     */
    var searchParameter = UserSearchParameter()

    /**
     * Routes any uncaught failure from a fetch coroutine to emitError, so the previous items and
     * pagingInfo stay as they were.
     */
    private class UserLoadExceptionHandler(private val model: SingleSelectableUserListViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.emitError(exception)
        }
    }

    private fun emitError(e: Throwable) {
        mutableUiState.value = mutableUiState.value?.copy(
            isLoading = false,
            throwable = e,
        )

        mutableEvent.value = Event.ShowErrorToast(e)
    }

    private fun emitScrollTop() {
        mutableEvent.value = Event.ScrollTop
    }

    /**
     * The result is items followed by the new page: 20 held items plus a 20-user response gives
     * 40. pagingInfo.next selects the page to request, and commitCallback is stored in the state
     * for the observer.
     */
    private fun fetchUsers(
        items: List<SelectableUserItem.SingleSelectableItem>,
        pagingInfo: PagingInfo,
        commitCallback: (() -> Unit)?,
    ) {
        // Set synchronously before launching, so observers see loading before the request starts.
        mutableUiState.value = mutableUiState.value?.copy(
            isLoading = true,
        )

        viewModelScope.launch(UserLoadExceptionHandler(this@SingleSelectableUserListViewModel)) {
            val response = userUseCase.searchUsers(searchParameter, pagingInfo.next)

            mutableUiState.value = mutableUiState.value?.copy(
                isLoading = false,
                pagingInfo = response.toPagingInfo(),
                throwable = null,
                items = items + response.users.map { SelectableUserItem.SingleSelectableItem(it) },
                commitCallback = commitCallback,
            )
        }
    }

    fun loadNextPage() {
        val uiState = mutableUiState.value ?: return

        // Once the last page has been reached, further calls do nothing.
        if (!uiState.pagingInfo.hasMore) return

        // Appended pages pass a null callback, so they never trigger a scroll to the top.
        fetchUsers(uiState.items ?: emptyList(), uiState.pagingInfo, null)
    }

    fun applySearchParameter(parameter: SearchParameter, reload: Boolean) {
        searchParameter.setParameter(parameter)

        if (reload) {
            // Sent before load(), so the view resets its load-more state before the new first page
            // arrives.
            mutableEvent.value = Event.ResetLoadMore

            load()
        }
    }

    fun load() {
        // The empty list and fresh PagingInfo discard the current items, and the callback emits
        // ScrollTop when the observer invokes it.
        fetchUsers(emptyList(), PagingInfo(), { emitScrollTop() })
    }

    override fun onUserClick(user: User) {
        mutableEvent.value = Event.OpenMessageDetail(user)
    }

    sealed class Event {
        data object ResetLoadMore : Event()
        data object ScrollTop : Event()
        data class ShowErrorToast(
            val throwable: Throwable,
        ) : Event()
        data class OpenMessageDetail(
            val user: User,
        ) : Event()
    }

    data class UiState(
        val isLoading: Boolean,
        val pagingInfo: PagingInfo,
        val throwable: Throwable?,
        val items: List<SelectableUserItem.SingleSelectableItem>?,
        val commitCallback: (() -> Unit)?,
    )
}
