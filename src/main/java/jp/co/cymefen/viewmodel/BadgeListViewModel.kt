/*
 * Backs a paged badge list screen: it reads the list kind, origin and optional location from saved
 * state, fetches badges 15 at a time through the use case and publishes them as UiState through
 * LiveData. loadBadges uses isLoading to block overlapping loads, resets paging on refresh and
 * stops once the paging info reports no further page. A coroutine exception handler turns a failed
 * load into an error state with an empty list, plus a toast event.
 */
package jp.co.cymefen.viewmodel

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ui.BadgeItemBuilder2
import app.badge.ui.BadgeListItemKinds.BadgeListItemKind
import app.ui.listitem.BadgeListItem
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.BadgesResponse
import jp.co.cymefen.domain.usecase.BadgeUseCase
import jp.co.cymefen.view.model.PagingInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import app.format.toPagingInfo

class BadgeListViewModel(
    savedStateHandle: SavedStateHandle,
    private val badgeUseCase: BadgeUseCase
) : ViewModel(), BadgeListItem.BadgeClickListener {

    /**
     * requireNotNull throws when the key is absent, so the ViewModel cannot be built without
     * "type" and "from", while "location" may stay null.
     */
    val type = requireNotNull(savedStateHandle.get<BadgeListItemKind>("type"))
    val from = requireNotNull(savedStateHandle.get<String>("from"))
    val location = savedStateHandle.get<Location?>("location")

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState

    private val _viewEvent = MutableLiveData<ViewEvent>()
    /**
     * LiveData keeps only the latest value, so a newer event replaces an older one that was not
     * yet observed.
     */
    val viewEvent: LiveData<ViewEvent> = _viewEvent

    sealed class ViewEvent {
        data class OpenBadgeDetail(val badge: Badge) : ViewEvent()
        data class ShowErrorToast(val throwable: Throwable) : ViewEvent()
    }

    data class UiState(
        val isLoading: Boolean = false,
        val isEmpty: Boolean = false,
        val error: Error? = null,
        val items: List<BadgeListItem> = listOf(),
        val pagingInfo: PagingInfo = PagingInfo()
    ) {
        data class Error(val throwable: Throwable?)
    }

    class BadgeLoadExceptionHandler(private val model: BadgeListViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * Runs when the launched load throws; resetting isLoading to false keeps the guard in
         * loadBadges from blocking every later call.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model._uiState.value =
                model._uiState.value?.copy(
                    isLoading = false,
                    error = UiState.Error(exception),
                    items = listOf()
                )
            model._viewEvent.value = ViewEvent.ShowErrorToast(exception)
        }
    }

    fun loadBadges(isRefresh: Boolean) {
        // While a page is in flight, further calls are ignored, so scrolling cannot request the
        // same page twice.
        if (uiState.value?.isLoading == true) {
            return
        }
        if (isRefresh) {
            _uiState.value =
                uiState.value?.copy(isLoading = true, pagingInfo = PagingInfo())
        }
        // Nothing to load without a current state or when no further page exists
        if (uiState.value?.pagingInfo?.hasMore != true) {
            return
        }
        // isLoading is set before launching, so a second call made before the result arrives
        // returns at the guard.
        _uiState.value =
            uiState.value?.copy(isLoading = true)
        viewModelScope.launch(
            BadgeLoadExceptionHandler(this@BadgeListViewModel)
        ) {
            // Each branch passes the current next cursor and a page size of 15; the Nearby branch
            // also passes the location, which may be null.
            val res: BadgesResponse = when (type) {
                BadgeListItemKind.Challenge -> badgeUseCase.getChallengeBadges(uiState.value?.pagingInfo?.next, 15)
                BadgeListItemKind.Nearby -> badgeUseCase.fetchNearbyBadges(uiState.value?.pagingInfo?.next, 15, location)
                BadgeListItemKind.Latest -> badgeUseCase.getBadges(uiState.value?.pagingInfo?.next, 15)
            }
            // A refresh replaces the list while paging appends to it. isEmpty reflects the combined
            // list, so an empty later page does not mark a non-empty list as empty.
            val items = BadgeItemBuilder2.appendBadgeItems(if (isRefresh) listOf() else (uiState.value?.items ?: listOf()), res.badges)
            // The response's paging info replaces the old one and supplies next and hasMore for
            // the following call.
            _uiState.value = _uiState.value?.copy(
                isLoading = false,
                isEmpty = items.isEmpty(),
                error = null,
                items = items,
                pagingInfo = res.toPagingInfo()
            )
        }
    }

    override fun onBadgeClick(badge: Badge) {
        // List item clicks become an OpenBadgeDetail event for the view to observe.
        _viewEvent.value = ViewEvent.OpenBadgeDetail(badge)
    }
}
