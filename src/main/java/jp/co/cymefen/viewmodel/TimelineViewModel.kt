/*
 * Keeps one paged timeline state for a view and loads each page on the view model's coroutine
 * scope. refresh cancels any running load, resets paging and calls load. load fetches the next
 * page and, on first use, the current user in parallel, then builds items from the new feeds and
 * existing items and advances paging. Failures go to a nested exception handler that writes the
 * error into the same state.
 */
package jp.co.cymefen.viewmodel

import jp.co.cymefen.domain.entity.User as CurrentUser
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import feed.FeedItemFactory
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.model.PagingInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.format.toPagingInfo
import jp.co.cymefen.util.runIfNeeded as runIf
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class TimelineViewModel(
    private val userUseCase: UserUseCase,
) : ViewModel() {

    private val mutableState = MutableLiveData(UiState())
    val state: LiveData<UiState> = mutableState

    private var currentUser: CurrentUser? = null
    private var loadJob: Job? = null
    val userId get() = userUseCase.getUserId()

    fun isActivityMine(activity: Activity?) = userUseCase.isCurrentUserId(activity?.user?.id)
    fun isJournalMine(journal: Journal?) = userUseCase.isCurrentUserId(journal?.user?.id)

    fun refresh() {
        // Cancelling first matters: otherwise load would see the still-active job and return
        // without fetching.
        loadJob?.cancel()
        mutableState.value = mutableState.value?.copy(isLoading = true, pagingInfo = PagingInfo())
        load()
    }

    fun load() {
        // This snapshot fixes which page is requested and whether it counts as the initial page,
        // even if state changes during the fetch.
        val curPagingItem = mutableState.value ?: return
        if (!curPagingItem.pagingInfo.hasMore) return
        if (loadJob?.isActive == true) return

        mutableState.value = state.value?.copy(isLoading = true)

        loadJob = viewModelScope.launch(ExceptionHandler(this@TimelineViewModel)) {
            val feedsDef = async { userUseCase.getIncomings(curPagingItem.pagingInfo.next, null) }
            // The current user is fetched only while it is not cached yet
            val userDef = runIf(currentUser == null) {
                async {
                    // Cached so later loads skip this request; if the job is cancelled before this
                    // line completes, it stays null and the next load fetches again.
                    currentUser = userUseCase.requireUser()
                    currentUser
                }
            }
            val feedsRes = feedsDef.await()
            // Falls back to the cached user when no deferred was started.
            val user = userDef?.await() ?: currentUser
            // Read after the awaits, so items reflect the latest state.
            val items = mutableState.value?.items.orEmpty()

            // A new UiState rather than copy, so any earlier error is cleared on success.
            mutableState.value = UiState(
                isLoading = false,
                items = FeedItemFactory.create(
                    user,
                    feedsRes.feeds,
                    items,
                    curPagingItem.pagingInfo.isInitPageIndex,
                ),
                pagingInfo = feedsRes.toPagingInfo(),
            )
        }
    }

    data class UiState(
        val isLoading: Boolean = false,
        val items: List<Any>? = null,
        val pagingInfo: PagingInfo = PagingInfo(),
        val error: Error? = null,
    ) {
        /**
         * Null items count as not empty, keeping "nothing loaded yet" apart from "loaded an empty
         * list".
         */
        fun isItemsEmpty() = items?.isEmpty() == true

        data class Error(val throwable: Throwable?)
    }

    private class ExceptionHandler(val model: TimelineViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // copy keeps the shown items and the old pagingInfo, so the next load retries the same
            // page.
            model.mutableState.value = model.state.value?.copy(
                isLoading = false,
                error = UiState.Error(exception),
            )
        }
    }
}
