/*
 * Loads badge campaigns page by page from the repository and exposes them as LiveData UI state,
 * while item taps from the item builder become one-shot UI events. fetchBadgeCampaigns skips calls
 * while a load is running, resets paging on refresh, then either replaces or appends items and
 * stores the paging info taken from the response. Failures in the launched coroutine go to
 * ExceptionHandler, which writes the error event and error state into the same LiveData fields.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.view.model.PagingInfo
import app.format.toPagingInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.badge.ui.BadgeCampaignItemBuilder as BadgeCampaignItems

class BadgeCampaignViewModel(
    private val repository: BadgeRepository
) : ViewModel(), BadgeCampaignItems.BadgeCampaignCallback {

    data class UiState(val isLoading: Boolean = false, val isEmpty: Boolean = false, val throwable: Throwable? = null, val items: List<Any> = listOf(), val pagingInfo: PagingInfo = PagingInfo())
    sealed class UiEvent {
        data class OpenWebView(val url: String) : UiEvent()
        data class OpenBadgeDetail(val badge: Badge) : UiEvent()
        data class ShowErrorToast(val throwable: Throwable) : UiEvent()
    }

    /**
     * Internal so that ExceptionHandler can write error state and events from outside this class.
     */
    internal val mutableState = MutableLiveData(UiState())
    val state: LiveData<UiState> = mutableState

    internal val mutableEvents = MutableLiveData<UiEvent>()
    val events: LiveData<UiEvent> = mutableEvents

    fun fetchBadgeCampaigns(refresh: Boolean) {
        // A null state also passes this check, so loading is blocked only when isLoading is true.
        if (state.value?.isLoading == true) return
        if (refresh) {
            // Paging starts again from a fresh PagingInfo, and the next page is read from it
            // below.
            mutableState.value = mutableState.value?.copy(isLoading = true, pagingInfo = PagingInfo())
        }
        // Returns when hasMore is false or the state or its paging info is null.
        if (state.value?.pagingInfo?.hasMore != true) return
        mutableState.value = mutableState.value?.copy(isLoading = true)
        viewModelScope.launch(ExceptionHandler(CoroutineExceptionHandler, this@BadgeCampaignViewModel)) {
            val page = state.value?.pagingInfo?.next
            val coroutineResponse = repository.getBadgeCampaigns(page, 5)
            var responseItems: List<Any> = BadgeCampaignItems.buildBadgeCampaignItems(coroutineResponse.badgeCampaigns)
            // A refresh replaces the list; otherwise the new items are appended, so 5 shown plus 5
            // fetched gives 10.
            if (!refresh) responseItems = (state.value?.items ?: listOf()) + responseItems
            // isEmpty is judged on the combined list.
            mutableState.value = mutableState.value?.copy(isLoading = false, throwable = null, items = responseItems, pagingInfo = coroutineResponse.toPagingInfo(), isEmpty = responseItems.isEmpty())
        }
    }

    // BadgeCampaignItems.BadgeCampaignCallback
    override fun onCampaignLinkClick(url: String) { mutableEvents.value = UiEvent.OpenWebView(url) }
    override fun onBadgeClick(badge: Badge) { mutableEvents.value = UiEvent.OpenBadgeDetail(badge) }
}
