/*
 * Keeps the state of a paged mountain list and fetches pages from the source that the list type,
 * restored from SavedStateHandle, selects. load() asks for the page named by the current
 * PagingInfo, replaces the list on the initial page and appends to it otherwise, then publishes
 * the result through uiState. reload() cancels any running load, resets paging and loads again.
 * handleEvent() drops a mountain from a bookmark list, and onSaveInstanceState() writes the search
 * parameter back so it survives recreation.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import d6.toPagingInfo

import i6.MountainEvent

import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MountainUseCase
import jp.co.cymefen.presentation.model.MountainListType
import jp.co.cymefen.presentation.model.PagingInfo

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MountainListViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val mountainUseCase: MountainUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
) : ViewModel() {
    data class UiState(
        val isLoading: Boolean = false,
        val content: Content? = null,
        val pagingInfo: PagingInfo = PagingInfo(),
        val error: Error? = null,
    ) {
        data class Content(
            val mountains: List<Mountain> = emptyList(),
        )

        data class Error(
            val throwable: Throwable?,
        )

        /**
         * Before the first load content is null, so a list that has not been fetched yet does not
         * count as empty.
         */
        fun isEmpty(): Boolean {
            return content != null && content.mountains.isEmpty()
        }
    }

    private val _uiState = MutableLiveData(UiState())
    val uiState: MutableLiveData<UiState> = _uiState

    val type: MountainListType
    private var id: Long
    var parameter: SearchParameter

    private var loadJob: Job? = null

    init {
        // A missing "type" key throws at construction, while a missing "id" falls back to 0.
        type = savedStateHandle["type"]!!
        id = savedStateHandle["id"] ?: 0
        parameter = savedStateHandle["parameter"] ?: SearchParameter.empty()

        // PREFECTURE and TAG lists fetch by id, so an id of 0 or less throws
        // IllegalStateException; the other types ignore id.
        when (type) {
            MountainListType.PREFECTURE, MountainListType.TAG -> {
                if (id <= 0) {
                    error("This MountainListType must be set id.")
                }
            }
            else -> {
                // Nop
            }
        }
    }

    fun handleEvent(event: Any) {
        if (event !is MountainEvent) {
            return
        }

        // Only in the bookmark list does an event with a bookmarkId of zero remove the mountain
        // from the list; any other event leaves the list as it is.
        if (event.bookmarkId != 0L || type != MountainListType.BOOKMARK) {
            return
        }
        val mountains = _uiState.value?.content?.mountains ?: emptyList()
        // For example, held ids [1, 2, 3] and event mountainId 2 leave [1, 3]; pagingInfo is left
        // unchanged.
        _uiState.value = _uiState.value?.copy(
            content = UiState.Content(
                mountains = mountains.filter { it.id != event.mountainId }
            )
        )
    }

    fun isSearchMode() = type == MountainListType.SEARCH

    fun load() {
        _uiState.value?.pagingInfo?.let {
            // Once a response reports no more pages, load does nothing until reload replaces
            // pagingInfo.
            if (!it.hasMore) return

            // An exception from a use case ends the load with isLoading cleared and the throwable
            // stored, while content and pagingInfo stay as they were, so the next load asks for
            // the same page.
            val exceptionHandler =
                CoroutineExceptionHandler { _, throwable ->
                    _uiState.value = _uiState.value?.copy(isLoading = false, error = UiState.Error(throwable))
                }

            // The job is kept so reload can cancel an unfinished request.
            loadJob = viewModelScope.launch(exceptionHandler) {
                _uiState.value = _uiState.value?.copy(isLoading = true)
                val res =
                    when (type) {
                        MountainListType.PREFECTURE -> mountainUseCase.getPrefectureMountains(id, it.next)
                        MountainListType.TAG -> mountainUseCase.getTagMountains(id, it.next)
                        MountainListType.SEARCH -> {
                            // Empty search text uses getMountains instead of searchMountains.
                            if (parameter.text.isEmpty()) {
                                mountainUseCase.getMountains(it.next)
                            } else {
                                mountainUseCase.searchMountains(it.next, parameter.text)
                            }
                        }
                        MountainListType.BOOKMARK -> {
                            bookmarkUseCase.getBookmarkMountains(it.next)
                        }
                    }
                val current = _uiState.value?.content?.mountains ?: emptyList()
                // On the initial page the result replaces the list, so a reload discards old rows;
                // later pages are appended, e.g. 20 held plus 20 fetched gives 40.
                val mountains = if (_uiState.value?.pagingInfo?.isInitPageIndex() == true) {
                    res.mountains
                } else {
                    current + res.mountains
                }
                // The response's paging data sets the next page index and hasMore for the
                // following load.
                _uiState.value = _uiState.value?.copy(
                    isLoading = false,
                    content = UiState.Content(mountains = mountains),
                    pagingInfo = res.toPagingInfo(),
                    error = null
                )
            }
        }
    }

    fun onSaveInstanceState() {
        savedStateHandle["parameter"] = parameter
    }

    fun reload() {
        // Cancelling first stops an earlier request from writing its page into the state after the
        // reset.
        loadJob?.cancel()
        // A fresh PagingInfo makes load request the initial page and replace the list rather than
        // append to it.
        _uiState.value = _uiState.value?.copy(isLoading = true, pagingInfo = PagingInfo(), error = null)
        load()
    }
}
