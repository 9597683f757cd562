/*
 * Keeps a paged list of badge campaign items plus one-off navigation and error events for the
 * screen. loadCampaigns requests five campaigns at a time from the repository, turns them into
 * list items, and either replaces or extends the current list. The paging info from each response
 * decides whether the next call fetches anything. The click callbacks and the load error handler
 * all send their results through the same event LiveData.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ui.BadgeCampaignItemBuilder
import app.badge.ui.BadgeCampaignItemBuilder.BadgeCampaignCallback
import paging.PagingInfoMapper
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.view.model.PagingInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class BadgeViewModel(private val repository: BadgeRepository) : ViewModel(), BadgeCampaignCallback {

    /**
     * Each update copies the previous snapshot, so fields that are not named keep their old
     * values.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val isEmpty: Boolean = false,
        val throwable: Throwable? = null,
        val items: List<Any> = listOf(),
        val pagingInfo: PagingInfo = PagingInfo()
    )

    sealed class Event {
        data class OpenWebView(val url: String) : Event()
        data class OpenBadgeDetail(val badge: Badge) : Event()
        data class ShowErrorToast(val throwable: Throwable) : Event()
    }

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState

    /**
     * Holds only the latest event, and LiveData gives that value again to any observer that
     * subscribes later.
     */
    private val _event = MutableLiveData<Event>()
    val event: LiveData<Event> = _event

    override fun onCampaignLinkClick(url: String) {
        _event.value = Event.OpenWebView(url)
    }

    override fun onBadgeClick(badge: Badge) {
        _event.value = Event.OpenBadgeDetail(badge)
    }

    fun loadCampaigns(refresh: Boolean) {
        // isLoading is set before the coroutine starts, so a second call made during a fetch
        // returns here without sending a duplicate request.
        if (_uiState.value?.isLoading == true) return
        // A refresh restarts paging from the first page
        if (refresh) {
            _uiState.value = _uiState.value?.copy(isLoading = true, pagingInfo = PagingInfo())
        }

        if (_uiState.value?.pagingInfo?.hasMore == true) {
            _uiState.value = _uiState.value?.copy(isLoading = true)
            // On failure the list is cleared rather than kept, the error is stored for the UI, and
            // a toast event is sent.
            viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
                _event.value = Event.ShowErrorToast(throwable)
                _uiState.value = _uiState.value?.copy(
                    isLoading = false,
                    throwable = throwable,
                    items = listOf()
                )
            }) {
                // The cursor comes from the previous response's paging info, or from the reset
                // PagingInfo after a refresh.
                val response = repository.getBadgeCampaigns(_uiState.value?.pagingInfo?.next, 5)
                val campaigns = BadgeCampaignItemBuilder.buildBadgeCampaignItems(response.badgeCampaigns)
                // With three items shown and five fetched, a refresh leaves five items and a
                // next-page load leaves eight.
                val items = if (refresh) campaigns else _uiState.value?.items.orEmpty() + campaigns
                // isEmpty is checked on the combined list, so an empty later page does not mark a
                // filled list as empty.
                _uiState.value = _uiState.value?.copy(
                    isLoading = false,
                    isEmpty = items.isEmpty(),
                    throwable = null,
                    items = items,
                    pagingInfo = PagingInfoMapper.map(response)
                )
            }
        }
    }
}
