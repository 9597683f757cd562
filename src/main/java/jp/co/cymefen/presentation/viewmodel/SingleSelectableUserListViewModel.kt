/*
 * Shows a paged list of users in which tapping one opens its message detail. load() requests the
 * first page, replaces the list and stores a callback in state that emits ScrollTop when called.
 * loadMore() adds the next page to the current items, but only while pagingInfo.hasMore is true.
 * Both read the shared parameter, which onSetSearchParameter changes and can follow with a reload.
 * Lasting state goes out through uiState, and one-time actions such as toasts and navigation go
 * out through uiEffect.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import d6.toPagingInfo

import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.entity.request.UserSearchParameter
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.model.PagingInfo
import jp.co.cymefen.presentation.model.item.UserListItem

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class SingleSelectableUserListViewModel(
    private val userUseCase: UserUseCase
) : ViewModel(), UserListItem.OnUserClickListener {
    var parameter = UserSearchParameter()
    private val _uiState = MutableLiveData(UiState(false, PagingInfo(), null, null, null))
    val uiState: LiveData<UiState> = _uiState
    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    fun load() {
        load(emptyList(), PagingInfo(), commitCallback = { scrollTop() })
    }

    private fun load(
        items: List<UserListItem.SingleSelectable>,
        info: PagingInfo,
        commitCallback: (() -> Unit)?
    ) {
        // isLoading is set before the launch, and both the success path and onError clear it. A
        // throw inside the coroutine reaches onError and leaves items unchanged.
        _uiState.value = _uiState.value?.copy(isLoading = true)
        viewModelScope.launch(CoroutineExceptionHandler { _, t -> onError(t) }) {
            // info.next from the previous page picks the page, so a fresh PagingInfo() asks for
            // the first one.
            val result = userUseCase.getUsers(parameter, info.next)
            _uiState.value = _uiState.value?.let {
                it.copy(
                    isLoading = false,
                    pagingInfo = result.toPagingInfo(),
                    items = items + result.users.map { user -> UserListItem.SingleSelectable(user) },
                    throwable = null,
                    commitCallback = commitCallback
                )
            }
        }
    }

    private fun onError(throwable: Throwable) {
        _uiState.value = _uiState.value?.copy(isLoading = false, throwable = throwable)
        _uiEffect.value = UiEffect.ShowErrorToast(throwable)
    }

    private fun scrollTop() {
        _uiEffect.value = UiEffect.ScrollTop
    }

    fun loadMore() {
        _uiState.value?.let {
            // No request is made once the last page reported that no more remain.
            if (!it.pagingInfo.hasMore) {
                return
            }
            // A null callback keeps an appended page from scrolling the list to the top.
            load(it.items ?: emptyList(), it.pagingInfo, commitCallback = null)
        }
    }

    fun onSetSearchParameter(parameter: SearchParameter, force: Boolean) {
        this.parameter.setParameter(parameter)
        if (force) {
            // Without force, the new parameter takes effect only at the next load or loadMore.
            _uiEffect.value = UiEffect.ResetLoadMore
            load()
        }
    }

    // UserListItem.OnUserClickListener

    override fun onUserClick(user: User) {
        _uiEffect.value = UiEffect.OpenMessageDetail(user)
    }

    data class UiState(
        val isLoading: Boolean,
        val pagingInfo: PagingInfo,
        val throwable: Throwable?,
        val items: List<UserListItem.SingleSelectable>?,
        val commitCallback: (() -> Unit)?
    )

    sealed class UiEffect {
        data object ResetLoadMore : UiEffect()
        data object ScrollTop : UiEffect()
        data class ShowErrorToast(val throwable: Throwable) : UiEffect()
        data class OpenMessageDetail(val user: User) : UiEffect()
    }
}
