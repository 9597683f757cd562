/*
 * Drives a paged, filterable badge list: screen state lives in a UiState LiveData, and one-shot UI
 * events go through a separate action LiveData. loadBadges fetches pages of 30 in viewModelScope,
 * appends them to the shown items and keeps the returned paging info for the next call. The
 * filter, made of the acquired-only preference and the checked region ids from the local DB, is
 * cached in badgeFilter. updateFilter reloads from scratch only when a rebuilt filter differs.
 * Fetch failures go to CoroutineErrorHandler, which clears the list and records the error.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ui.BadgeItemBuilder2
import paging.PagingInfoMapper
import app.res.ResourceIds
import app.ui.listitem.BadgeListItem
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.view.model.BadgeFilter
import jp.co.cymefen.view.model.PagingInfo
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class BadgeListViewModel(
    private val badgeRepository: BadgeRepository,
    private val preferenceRepository: PreferenceRepository,
    private val localDbRepository: LocalDbRepository,
    private val resourceRepository: ResourceRepository,
) : ViewModel(), BadgeListItem.BadgeClickListener {
    
    /**
     * Seeded from the stored preference, so the toggle shows the saved choice before any load.
     */
    private val _filterOnlyAcquiredLiveData = MutableLiveData(preferenceRepository.isAllBadgeFilterOnlyAcquired())
    val filterOnlyAcquiredLiveData: LiveData<Boolean> = _filterOnlyAcquiredLiveData

    private val _uiStateLiveData = MutableLiveData(
        UiState(
            isLoading = false,
            items = emptyList(),
            error = null,
            filterText = buildFilterText(),
            isFiltering = hasBadgeRegions(),
            pagingInfo = PagingInfo(),
        )
    )
    val uiStateLiveData: LiveData<UiState> = _uiStateLiveData

    /**
     * Each assignment replaces the previous action, and new observers receive only the latest one.
     */
    private val _actionLiveData = MutableLiveData<BadgeListAction?>()
    val actionsLiveData : LiveData<BadgeListAction?> = _actionLiveData

    /**
     * Snapshot compared after each fetch and in updateFilter to detect filter changes.
     */
    private var badgeFilter: BadgeFilter = buildFilter()

    /**
     * Rereads the preference and the DB on each call, so equality with badgeFilter shows whether
     * either source changed.
     */
    private fun buildFilter() : BadgeFilter {
        return BadgeFilter(
            isOnlyAcquired = preferenceRepository.isAllBadgeFilterOnlyAcquired(),
            badgeRegionIds = localDbRepository.getDbBadgeRegionsAll().filter { it.isChecked }.map { it.id },
        )
    }

    /**
     * With 3 regions checked, returns the selected-regions string formatted with 3. With none
     * checked, it returns the all-regions string.
     */
    private fun buildFilterText() : String {
        val selectedCount = localDbRepository.getDbBadgeRegionsCount(true)
        return if (hasBadgeRegions()) {
            resourceRepository.getString(ResourceIds.badge_filter_selected_regions, selectedCount)
        } else {
            resourceRepository.getString(ResourceIds.badge_filter_all_regions)
        }
    }

    private fun hasBadgeRegions() = localDbRepository.getDbBadgeRegionsCount(true) != 0

    /**
     * A call made while a load runs is dropped, including a reset, so the guard must be cleared
     * before any reload.
     */
    fun loadBadges(reset: Boolean) {
        if (_uiStateLiveData.value?.isLoading == true) return

        if (reset) {
            _actionLiveData.value = BadgeListAction.ResetLoadMore
            _uiStateLiveData.value = _uiStateLiveData.value?.copy(
                isLoading = true, 
                items = emptyList(),
                filterText = buildFilterText(),
                isFiltering = hasBadgeRegions(),
                pagingInfo = PagingInfo(),
            )
        }

        // On reset, hasMore comes from the fresh PagingInfo set just above. Otherwise it comes
        // from the last mapped response.
        if (_uiStateLiveData.value?.pagingInfo?.hasMore == true) {
            _uiStateLiveData.value = _uiStateLiveData.value?.copy(isLoading = true)
            viewModelScope.launch(CoroutineErrorHandler(this)) {
                _actionLiveData.value = BadgeListAction.ShowRefresh
                // Captured before the suspending call, so the comparison below sees filter changes
                // made while the request was pending.
                val filter = badgeFilter
                val data = badgeRepository.getBadges(_uiStateLiveData.value?.pagingInfo?.next, limit = 30, filter = true, received = filter.isOnlyAcquired, regionIds = filter.badgeRegionIds)
                // The filter changed while this page was in flight, so its result is dropped and
                // the list is reloaded with the current filter.
                if (filter != badgeFilter) {
                    // isLoading must be false first, or the reload would return at the in-progress
                    // guard.
                    _uiStateLiveData.value = _uiStateLiveData.value?.copy(isLoading = false)
                    loadBadges(true)
                    return@launch
                }
                // On reset the page starts a new list. Otherwise it is appended, so 30 shown plus
                // 30 fetched gives appendBadgeItems 60 badges' worth of items.
                val items = if (reset) emptyList() else _uiStateLiveData.value?.items ?: emptyList()
                val newItems = BadgeItemBuilder2.appendBadgeItems(items, data.badges)
                // The mapped paging info sets next and hasMore for the following loadBadges call.
                _uiStateLiveData.value = _uiStateLiveData.value?.copy(
                    isLoading = false,
                    isEmpty = newItems.isEmpty(),
                    error = null,
                    items = newItems,
                    filterText = buildFilterText(),
                    isFiltering = hasBadgeRegions(),
                    pagingInfo = PagingInfoMapper.map(data),
                )
                _actionLiveData.value = BadgeListAction.HideRefresh
            }
        }
    }

    fun toggleAllBadgeFilterOnlyAcquired() {
        val isOnlyAcquired = preferenceRepository.isAllBadgeFilterOnlyAcquired().not()  // toggle
        preferenceRepository.setAllBadgeFilterOnlyAcquired(isOnlyAcquired)
        _filterOnlyAcquiredLiveData.value = isOnlyAcquired
        updateFilter()
    }

    /**
     * Safe to call after any region or preference change, because an unchanged filter returns
     * without reloading.
     */
    fun updateFilter() {
        val newBadgeFilter = buildFilter()
        if (badgeFilter == newBadgeFilter) return

        badgeFilter = newBadgeFilter
        loadBadges(true)
    }

    /**
     * Only forwards the click as an action; navigation is left to the observer.
     */
    override fun onBadgeClick(badge: Badge) {
        _actionLiveData.value = BadgeListAction.OpenBadgeDetail(badge)
    }

    /**
     * filterText and isFiltering have no defaults, so every new UiState must supply them. A null
     * error means the last load did not fail.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val isEmpty: Boolean = false,
        val error: Error? = null,
        val items: List<BadgeListItem> = emptyList(),
        val filterText: String,
        val isFiltering: Boolean,
        val pagingInfo: PagingInfo = PagingInfo(),
    ) {
        data class Error(val throwable: Throwable?)
    }

    sealed class BadgeListAction {
        data object ResetLoadMore : BadgeListAction()
        data object ShowRefresh : BadgeListAction()
        data object HideRefresh : BadgeListAction()
        data class ShowErrorToast(val throwable: Throwable) : BadgeListAction()
        data class OpenBadgeDetail(val badge: Badge) : BadgeListAction()
    }

    /**
     * Installed per launch in loadBadges. It clears isLoading so later loads are not blocked.
     * Because the success path's HideRefresh never runs after an exception, it posts HideRefresh
     * itself, after the error toast.
     */
    private class CoroutineErrorHandler(
        private val viewModel: BadgeListViewModel,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel._uiStateLiveData.value = viewModel._uiStateLiveData.value?.copy(
                isLoading = false,
                items = emptyList(),
                error = UiState.Error(exception),
            )

            viewModel._actionLiveData.value = BadgeListAction.ShowErrorToast(exception)
            viewModel._actionLiveData.value = BadgeListAction.HideRefresh
        }
    }
}
