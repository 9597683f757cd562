/*
 * Shows a paged list of mountains whose source depends on the list type read from saved state:
 * prefecture or tag lists by id, search by text or all mountains, or bookmarks. refresh resets
 * paging and starts a load, and later load calls add the next page while more remain. Each result
 * is merged into the single LiveData UiState. Bookmark events can drop a row locally without a
 * reload, and the search parameter is written back to saved state only when saveSearchParameter is
 * called.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import event.MountainBookmarkEvent
import app.format.toPagingInfo
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MountainUseCase
import jp.co.cymefen.view.model.MountainListType
import jp.co.cymefen.view.model.PagingInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MountainListViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val mountainUseCase: MountainUseCase,
    private val bookmarkUseCase: BookmarkUseCase
) : ViewModel() {

    val uiState = MutableLiveData(UiState())

    /**
     * A missing type key throws a NullPointerException while the view model is being built.
     */
    val type: MountainListType = savedStateHandle["type"]!!
    /**
     * A missing id becomes 0, which init rejects for PREFECTURE and TAG lists.
     */
    private var mountainId: Long = savedStateHandle["id"] ?: 0L
    var searchParameter: SearchParameter = savedStateHandle["parameter"] ?: SearchParameter.empty()

    val isSearchType: Boolean
        get() = type == MountainListType.SEARCH

    /**
     * Keeps the latest load coroutine so refresh can cancel it before resetting paging.
     */
    private var loadJob: Job? = null

    init {
        when (type) {
            MountainListType.PREFECTURE, MountainListType.TAG ->
                check(mountainId > 0) { "This MountainListType must be set id." }
            else -> {}
        }
    }

    data class UiState(
        val isLoading: Boolean = false,
        val content: Content? = null,
        val pagingInfo: PagingInfo = PagingInfo(),
        val error: Error? = null,
    ) {

        /**
         * Null content counts as not empty, so a list that has not loaded yet is not reported as
         * empty.
         */
        val isContentEmpty: Boolean
            get() = content?.mountains?.isEmpty() == true

        data class Content(val mountains: List<Mountain>)
        data class Error(val throwable: Throwable?)
    }

    fun removeMountain(data: Any?) {
        if (data is MountainBookmarkEvent) {
            // Only in the bookmark list do events with code 0 remove a row; any other code or list
            // leaves the list unchanged.
            if (data.bookmarkId != 0L || type != MountainListType.BOOKMARK) {
                return
            }
            val currentMountains = uiState.value?.content?.mountains ?: emptyList()
            // Drops every row whose id matches the event, duplicates included: ids [1, 2, 3] with
            // mountainId 2 leave [1, 3].
            val mountains = currentMountains.mapNotNull {
                if (it.id != data.mountainId) {
                    it
                } else {
                    null
                }
            }
            uiState.value = uiState.value?.copy(
                content = UiState.Content(mountains)
            )
        }
    }

    fun saveSearchParameter() {
        savedStateHandle["parameter"] = searchParameter
    }

    fun refresh() {
        loadJob?.cancel()
        // A fresh PagingInfo makes the next load start over, and it replaces content instead of
        // appending when isInitPageIndex is true.
        uiState.value = uiState.value?.copy(
            isLoading = true,
            pagingInfo = PagingInfo()
        )
        load()
    }

    fun load() {
        // The paging state is captured before launch, so the page requested is the one current at
        // call time.
        val pagingInfo = uiState.value?.pagingInfo ?: return
        if (pagingInfo.hasMore.not()) {
            return
        }

        // On failure, loading stops and the error is stored while content and paging stay
        // unchanged, so calling load again asks for the same page.
        loadJob = viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                uiState.value = uiState.value?.copy(
                    isLoading = false,
                    error = UiState.Error(throwable)
                )
            }
        ) {
            uiState.value = uiState.value?.copy(isLoading = true)

            val source = when (type) {
                MountainListType.PREFECTURE -> mountainUseCase.fetchPrefecturesMountains(
                    mountainId, pagingInfo.next
                )
                MountainListType.TAG -> mountainUseCase.fetchTagsMountains(
                    mountainId, pagingInfo.next
                )
                // Empty search text falls back to the unfiltered mountain list.
                MountainListType.SEARCH -> if (searchParameter.text.isEmpty()) {
                    mountainUseCase.fetchMountains(pagingInfo.next)
                } else {
                    mountainUseCase.searchMountains(pagingInfo.next, searchParameter.text)
                }
                MountainListType.BOOKMARK -> bookmarkUseCase.fetchMountainBookmarks(pagingInfo.next)
            }

            val currentMountains = uiState.value?.content?.mountains ?: emptyList()
            // The current state decides between replacing and appending: with 20 rows shown, a
            // later page of 20 gives 40.
            val mountains = if (uiState.value?.pagingInfo?.isInitPageIndex == true) {
                source.mountains
            } else {
                currentMountains + source.mountains
            }

            // Paging is taken from the response, which sets next and hasMore for the following
            // load, and any earlier error is cleared.
            uiState.value = uiState.value?.copy(
                isLoading = false,
                content = UiState.Content(mountains),
                pagingInfo = source.toPagingInfo(),
                error = null
            )
        }
    }
}
