/*
 * Loads pages of badges for a list screen and merges each page into the list it shows. The badge
 * kind read from saved state picks which use case call fetches a page. UI state and one-shot
 * events are exposed as LiveData. loadBadges is the only method that changes the list, and it
 * returns at once while a load is marked as running. A refresh resets paging and drops loaded
 * items, while other loads append after them. Any failure clears the list, records the error and
 * emits a toast event.
 */
package app.viewmodel

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ui.BadgeItemBuilder2
import app.badge.ui.BadgeListItemKinds.BadgeListItemKind
import app.ui.listitem.BadgeListItem
import paging.PagingInfoMapper
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.usecase.BadgeUseCase
import jp.co.cymefen.view.model.PagingInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class BadgeListViewModel2(
    savedStateHandle: SavedStateHandle,
    private val badgeUseCase: BadgeUseCase,
) : ViewModel(), BadgeListItem.BadgeClickListener {

    /**
     * requireNotNull makes construction throw when the "type" argument is missing, and the same
     * applies to "from" below.
     */
    val badgeType: BadgeListItemKind = requireNotNull(
        savedStateHandle.get<BadgeListItemKind>("type"),
    )
    val source: String = requireNotNull(
        savedStateHandle.get<String>("from"),
    )
    /**
     * This is optional and only passed to the Nearby fetch, so that call may receive null.
     */
    val location: Location? = savedStateHandle.get<Location>("location")

    private val mutableUiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = mutableUiState

    private val mutableEvents = MutableLiveData<BadgeListEvent>()
    val events: LiveData<BadgeListEvent> = mutableEvents

    override fun onBadgeClick(badge: Badge) {
        mutableEvents.value = BadgeListEvent.OpenBadgeDetail(badge)
    }

    fun loadBadges(refresh: Boolean) {
        // This drops calls that overlap an unfinished load, so two coroutines never append the
        // same page.
        if (uiState.value?.isLoading == true) return

        // refresh の場合は先頭ページからリロードする.
        if (refresh) {
            // Fresh paging state makes the fetch below read the first page's cursor instead of the
            // one after the last loaded page.
            mutableUiState.value = mutableUiState.value?.copy(
                isLoading = true,
                pagingInfo = PagingInfo(),
            )
        }

        // 次ページがある場合のみ通信する.
        if (mutableUiState.value?.pagingInfo?.hasMore == true) {
            mutableUiState.value = mutableUiState.value?.copy(isLoading = true)

            // The handler empties the items, so a failure on a later page discards the pages
            // already shown.
            viewModelScope.launch(
                CoroutineExceptionHandler { _, exception ->
                    mutableUiState.value = mutableUiState.value?.copy(
                        isLoading = false,
                        error = UiState.Error(exception),
                        items = emptyList(),
                    )
                    mutableEvents.value = BadgeListEvent.ShowErrorToast(exception)
                },
            ) {
                // This is read inside the coroutine, after any refresh reset above, so it supplies
                // that reset state's cursor.
                val pagingInfo = uiState.value?.pagingInfo
                // The when covers all three kinds, and each requests pages of 15.
                val badgesResponse = when (badgeType) {
                    BadgeListItemKind.Nearby -> badgeUseCase.fetchNearbyBadges(
                        pagingInfo?.next,
                        15,
                        location,
                    )

                    BadgeListItemKind.Latest -> badgeUseCase.getBadges(
                        pagingInfo?.next,
                        15,
                    )

                    BadgeListItemKind.Challenge -> badgeUseCase.getChallengeBadges(
                        pagingInfo?.next,
                        15,
                    )
                }
                val badges = badgesResponse.badges
                // Items are stored as List<Any>, so only BadgeListItem rows from the current list
                // are kept before the new badges are appended.
                val items = BadgeItemBuilder2.appendBadgeItems(
                    if (refresh) emptyList() else (uiState.value?.items ?: emptyList()).filterIsInstance<BadgeListItem>(),
                    badges,
                )

                // isEmpty reflects the merged list, so an empty later page leaves it false when
                // earlier items exist.
                mutableUiState.value = mutableUiState.value?.copy(
                    isLoading = false,
                    isEmpty = items.isEmpty(),
                    error = null,
                    items = items,
                    pagingInfo = PagingInfoMapper.map(badgesResponse),
                )
            }
        }
    }

    data class UiState(
        val isLoading: Boolean = false,
        val isEmpty: Boolean = false,
        val error: Error? = null,
        val items: List<Any> = emptyList(),
        val pagingInfo: PagingInfo = PagingInfo(),
    ) {
        data class Error(
            val throwable: Throwable?,
        )
    }

    /**
     * LiveData hands its current value to a new observer, so the last event can reach an observer
     * attached later.
     */
    sealed class BadgeListEvent {
        data class OpenBadgeDetail(
            val badge: Badge,
        ) : BadgeListEvent()

        data class ShowErrorToast(
            val throwable: Throwable,
        ) : BadgeListEvent()
    }
}
