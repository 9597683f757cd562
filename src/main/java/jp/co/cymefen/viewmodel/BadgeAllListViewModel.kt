/*
 * Keeps a paged list of badges for a screen, filtered by an "only acquired" preference and by the
 * region ids checked in the local database. loadBadges fetches pages of 30 through the badge
 * repository and merges each page with the earlier items. It publishes lasting state through
 * uiState and one-shot signals through events. toggleFilterOnlyAcquired and applyFilter rebuild
 * the filter. Only when the filter changed do they cancel the running load and restart from the
 * first page.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.format.toPagingInfo
import app.ui.listitem.BadgeListItem.BadgeClickListener
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.view.model.BadgeFilter
import jp.co.cymefen.view.model.PagingInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import resources.StringIds
import util.BadgeUtil

class BadgeAllListViewModel(
    private val userRepository: BadgeRepository,
    private val preferenceRepository: PreferenceRepository,
    private val localDbRepository: LocalDbRepository,
    private val resourceRepository: ResourceRepository,
) : ViewModel(),
    BadgeClickListener {

    /**
     * Seeded from the stored preference and kept in step with it by toggleFilterOnlyAcquired.
     */
    private val mutableFilterOnlyAcquired = MutableLiveData(preferenceRepository.isAllBadgeFilterOnlyAcquired())
    val filterOnlyAcquired: LiveData<Boolean> = mutableFilterOnlyAcquired

    /**
     * The title and filtering flag are read from the local database at construction, before any
     * load runs.
     */
    private val mutableUiState: MutableLiveData<UiState?> = MutableLiveData(
        UiState(
            filterText = buildTitle(),
            isFiltering = hasBadgeRegions(),
        )
    )

    val uiState: LiveData<UiState?> = mutableUiState

    private val mutableEvents = MutableLiveData<UiEvent?>()
    val events: LiveData<UiEvent?> = mutableEvents

    /**
     * The filter the current list was fetched with; applyFilter compares a freshly built one
     * against it to decide whether to reload.
     */
    private var filter: BadgeFilter = buildFilter()

    /**
     * Held so applyFilter can cancel an in-flight request before starting a new one.
     */
    private var loadJob: Job? = null

    /**
     * Combines the stored preference with the ids of only those regions whose isChecked is true.
     */
    private fun buildFilter(): BadgeFilter {
        val filterOnlyAcquired = preferenceRepository.isAllBadgeFilterOnlyAcquired()
        return BadgeFilter(
            filterOnlyAcquired,
            localDbRepository.getDbBadgeRegionsAll().filter { it.isChecked }.map { it.id },
        )
    }

    /**
     * With 3 checked regions this yields stringWithCount formatted with 3; with none it falls back
     * to stringPlain.
     */
    private fun buildTitle(): String {
        val count = localDbRepository.getDbBadgeRegionsCount(true)
        return if (hasBadgeRegions()) {
            resourceRepository.getString(StringIds.stringWithCount, count)
        } else {
            resourceRepository.getString(StringIds.stringPlain)
        }
    }

    private fun hasBadgeRegions(): Boolean {
        return localDbRepository.getDbBadgeRegionsCount(true) != 0
    }

    fun loadBadges(reset: Boolean) {
        // Drops the call while a load is marked running.
        if (uiState.value?.isLoading == true) return

        // A reset installs a fresh PagingInfo before the hasMore check below, so that check and
        // sinceId read the reset paging info.
        if (reset) {
            mutableEvents.value = UiEvent.ResetLoadMore
            mutableUiState.value = mutableUiState.value?.copy(
                isLoading = true,
                items = emptyList(),
                filterText = buildTitle(),
                isFiltering = hasBadgeRegions(),
                pagingInfo = PagingInfo(),
            )
        }

        uiState.value?.pagingInfo?.let { pagingInfo ->
            if (!pagingInfo.hasMore) return
            // On failure the list is emptied and the error stored, then a toast and a hide-refresh
            // signal are emitted in that order.
            loadJob = viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
                mutableUiState.value = mutableUiState.value?.copy(
                    isLoading = false,
                    error = UiState.Error(throwable),
                    items = emptyList(),
                )
                mutableEvents.value = UiEvent.ShowErrorToast(throwable)
                mutableEvents.value = UiEvent.HideRefresh
            }) {
                mutableEvents.value = UiEvent.ShowRefresh
                val badgesResponse = userRepository.getBadges(
                    sinceId = uiState.value?.pagingInfo?.next,
                    limit = 30,
                    filter = true,
                    received = filter.isOnlyAcquired,
                    regionIds = filter.badgeRegionIds,
                )
                // A reset discards earlier items, so the first page replaces the list.
                val prevList = if (reset) {
                    emptyList()
                } else {
                    uiState.value?.items ?: emptyList()
                }
                val items = BadgeUtil.mergeBadges(prevList, badgesResponse.badges)
                // isEmpty is judged on the merged list. The response's paging info drives the next
                // call.
                mutableUiState.value = mutableUiState.value?.copy(
                    isLoading = false,
                    isEmpty = items.isEmpty(),
                    error = null,
                    items = items,
                    filterText = buildTitle(),
                    isFiltering = hasBadgeRegions(),
                    pagingInfo = badgesResponse.toPagingInfo(),
                )
                mutableEvents.value = UiEvent.HideRefresh
            }
        }
    }

    /**
     * The new value is persisted before applyFilter runs, because buildFilter reads it back from
     * preferences.
     */
    fun toggleFilterOnlyAcquired() {
        val enabled = preferenceRepository.isAllBadgeFilterOnlyAcquired().not()
        preferenceRepository.setAllBadgeFilterOnlyAcquired(enabled)
        mutableFilterOnlyAcquired.value = enabled
        applyFilter()
    }

    fun applyFilter() {
        val newFilter = buildFilter()
        // An equal filter means the shown list still matches, so no request is made.
        if (filter == newFilter) return

        filter = newFilter
        loadJob?.cancel()
        // Clears the flag left by the cancelled job, or the guard in loadBadges would skip the
        // reload.
        mutableUiState.value = mutableUiState.value?.copy(isLoading = false)
        loadBadges(true)
    }

    override fun onBadgeClick(badge: Badge) {
        mutableEvents.value = UiEvent.OpenBadgeDetail(badge)
    }

    /**
     * One-shot signals for the screen, separate from the lasting uiState.
     */
    sealed class UiEvent {
        data class OpenBadgeDetail(val badge: Badge) : UiEvent()
        data object ResetLoadMore : UiEvent()
        data object ShowRefresh : UiEvent()
        data object HideRefresh : UiEvent()
        data class ShowErrorToast(val throwable: Throwable) : UiEvent()
    }

    /**
     * Snapshot rendered by the screen; filterText and isFiltering have no defaults and must always
     * be supplied.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val isEmpty: Boolean = false,
        val error: UiState.Error? = null,
        val items: List<Badge> = emptyList(),
        val filterText: String,
        val isFiltering: Boolean,
        val pagingInfo: PagingInfo = PagingInfo(),
    ) {
        data class Error(val throwable: Throwable?)
    }
}
