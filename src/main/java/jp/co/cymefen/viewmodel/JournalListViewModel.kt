/*
 * Keeps a paged, mixed list of journals and SSP items for a list screen, loading pages through
 * JournalUseCase either for one user or for a cross search. It also patches single listed entries
 * when update, delete and point events arrive. Every change copies the one UiState held in
 * LiveData and publishes the copy. load() reads the paging info from that state and launches
 * loadPage, and refresh() first resets the paging info so the next load starts over. Subscription
 * status is fetched alongside a page while still null, then cached for placing SSP items.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import event.JournalDeletedEvent
import event.JournalPointEvent
import event.JournalPointRevokedEvent
import event.JournalUpdatedEvent
import app.format.toPagingInfo
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.entity.response.JournalsResponse
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.fragment.JournalListFragment
import jp.co.cymefen.view.model.PagingInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import subscription.SubscriptionStatus
import java.util.UUID

class JournalListViewModel(
    private val savedState: SavedStateHandle,
    private val userUseCase: UserUseCase,
    private val journalUseCase: JournalUseCase
) : ViewModel() {

    /**
     * May be null; loadPage then takes its else branch, fetching with a null user id, and
     * fromSource becomes an empty string.
     */
    private val journalType = savedState.get<JournalListFragment.JournalType>("journal_type")
    private val currentUserId = userUseCase.getUserId()
    private var subscriptionStatus: SubscriptionStatus? = null

    /**
     * Restored from saved state on creation, but written back only when saveSearchParameter is
     * called.
     */
    var searchParameter = savedState.get<SearchParameter>("search_parameter") ?: SearchParameter.empty()
        private set

    private val mutableUiState = MutableLiveData<UiState>(UiState())
    val uiState = mutableUiState as LiveData<UiState>

    /**
     * Exceptions from loadPage end up in UiState.error, and isLoading is left as it was, which
     * after load is true.
     */
    private val errorHandler = CoroutineExceptionHandler { _, error -> setError(error) }

    val fromSource get() = journalType?.from ?: ""

    private fun toJournalItem(journal: Journal) = UiState.ListItem.JournalItem(journal, isMyJournal(journal))

    /**
     * Returns -1 when the state has no items or no journal with this id; SSP items take up
     * positions too, so the result is an index into the mixed list.
     */
    private fun indexOfJournal(id: Long): Int {
        val items = uiState.value?.items ?: return -1
        val item = items.find { it is UiState.ListItem.JournalItem && it.journal.id == id } ?: return -1
        return items.indexOf(item)
    }

    private fun setError(e: Throwable) {
        mutableUiState.value = uiState.value?.copy(error = UiState.Error(e))
    }

    fun isMyJournal(journal: Journal) = journal.user?.id == currentUserId

    /**
     * Each branch copies the items into a new list before replacing or removing an entry, so
     * observers receive a new list; events for journals that are not listed change nothing.
     */
    fun onEvent(event: Any) {
        when (event) {
            is JournalUpdatedEvent -> {
                val position = indexOfJournal(event.journal.id)
                if (position != -1) {
                    val items = uiState.value?.items?.toMutableList() ?: mutableListOf()
                    items[position] = toJournalItem(event.journal)
                    mutableUiState.value = uiState.value?.copy(items = items)
                }
            }
            is JournalDeletedEvent -> {
                val position = indexOfJournal(event.journalId)
                if (position != -1) {
                    val items = uiState.value?.items?.toMutableList() ?: mutableListOf()
                    items.removeAt(position)
                    mutableUiState.value = uiState.value?.copy(items = items)
                }
            }
            is JournalPointRevokedEvent -> {
                val journal = event.target as? Journal ?: return
                // A revoke for a journal that was already point-provided before falls through and
                // changes nothing. Otherwise the listed copy is reset and the when block returns
                // early.
                if (!journal.isPointProvidedBefore) {
                    val position = indexOfJournal(journal.id)
                    if (position != -1) {
                        val items = uiState.value?.items?.toMutableList() ?: mutableListOf()
                        (items[position] as? UiState.ListItem.JournalItem)?.let { journalItem ->
                            val updatedJournal = journalItem.journal.copy().also {
                                it.isPointProvidedBefore = false
                                it.restorePointProvidedStatus()
                            }
                            items[position] = toJournalItem(updatedJournal)
                            mutableUiState.value = uiState.value?.copy(items = items)
                        }
                    }
                    return
                }
            }
            is JournalPointEvent -> {
                val journal = event.content as? Journal
                // When the content is not a Journal, id 0 is looked up, which matches only a
                // listed journal whose id is 0.
                val position = indexOfJournal(journal?.id ?: 0L)
                if (position != -1) {
                    val items = uiState.value?.items?.toMutableList() ?: mutableListOf()
                    (items[position] as? UiState.ListItem.JournalItem)?.let { journalItem ->
                        val updatedJournal = journalItem.journal.copy().also {
                            it.isPointProvidedBefore = true
                            it.turnOnPointProvidedStatus()
                        }
                        items[position] = toJournalItem(updatedJournal)
                        mutableUiState.value = uiState.value?.copy(items = items)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Resets paging to a default PagingInfo before loading; when that value reports
     * isInitPageIndex, loadPage drops the current items instead of appending and marks the state
     * to scroll to top.
     */
    fun refresh() {
        mutableUiState.value = uiState.value?.copy(
            isLoading = true,
            pagingInfo = PagingInfo()
        )
        load()
    }

    fun saveSearchParameter() {
        savedState["search_parameter"] = searchParameter
    }

    fun load() {
        // Does nothing when there is no state or the paging info says no pages remain.
        val pagingInfo = uiState.value?.pagingInfo ?: return
        if (!pagingInfo.hasMore) return
        mutableUiState.value = uiState.value?.copy(isLoading = true)

        viewModelScope.launch(errorHandler) {
            loadPage(pagingInfo)
        }
    }

    private suspend fun CoroutineScope.loadPage(pagingInfo: PagingInfo) {
        var response: JournalsResponse? = null
        var journals: List<Journal>
        // Earlier items are kept only when appending a later page; a first-page load rebuilds the
        // list from empty.
        val oldItems = if (!pagingInfo.isInitPageIndex) uiState.value?.items ?: emptyList() else emptyList()
        val oldIds = oldItems.filterIsInstance<UiState.ListItem.JournalItem>().map { it.journal.id }.toSet()

        // The status request runs concurrently with the page fetches below in the caller's scope,
        // and is skipped once a status is cached.
        val deferred = if (subscriptionStatus == null) async {
            subscriptionStatus = userUseCase.getSubscriptionStatus()
            subscriptionStatus
        } else null

        // Keep fetching pages until one contains journals that are not listed yet
        do {
            // The first request uses the state's next page, and later ones use the previous
            // response's next page; for example, if a page holds only already-listed ids and
            // hasMore, the following page is fetched.
            response = when (journalType) {
                is JournalListFragment.JournalType.User -> {
                    journalUseCase.getJournalsByUser(journalType.id, response?.toPagingInfo()?.next ?: pagingInfo.next)
                }
                is JournalListFragment.JournalType.CrossSearch -> {
                    journalUseCase.searchJournals(response?.toPagingInfo()?.next ?: pagingInfo.next, searchParameter.text)
                }
                else -> {
                    journalUseCase.getJournalsByUser(null, response?.toPagingInfo()?.next ?: pagingInfo.next)
                }
            }
            // Dropping ids that are already listed removes duplicates caused by pages shifting
            // between requests.
            journals = response.journals.filter { !oldIds.contains(it.id) }
        } while (journals.isEmpty() && response.hasMore())

        val newItems = mutableListOf<UiState.ListItem>()
        // SSP items go only into cross-search results and into lists of another user's journals,
        // not the viewer's own list or the default list.
        val isInsertingSSPItem = when (journalType) {
            is JournalListFragment.JournalType.CrossSearch -> true
            is JournalListFragment.JournalType.User -> journalType.id != currentUserId
            else -> false
        }

        // Waits for the concurrent fetch if one was started, otherwise uses the cached status.
        val status = deferred?.await() ?: subscriptionStatus

        // An SSP item follows every fifth journal
        journals.forEachIndexed { index, journal ->
            newItems.add(toJournalItem(journal))
            // The index counts only this page's new journals, so with 12 journals an SSP item
            // follows the 5th and 10th, and the count restarts on the next page; no SSP is added
            // while the status is null.
            if (isInsertingSSPItem && (index + 1) % 5 == 0) {
                status?.let { UiState.ListItem.SspItem(it, UUID.randomUUID().toString()) }?.let { newItems.add(it) }
            }
        }

        // Paging comes from the last response fetched in the loop, and any earlier error is
        // cleared on success.
        mutableUiState.value = uiState.value?.copy(
            isLoading = false,
            items = oldItems + newItems,
            pagingInfo = response?.toPagingInfo() ?: pagingInfo,
            _scrollToTop = pagingInfo.isInitPageIndex,
            error = null
        )
    }

    /**
     * With refresh false, the new parameter takes effect on the next load only, and it is not
     * saved to the saved state here.
     */
    fun updateSearchParameter(searchParameter: SearchParameter, refresh: Boolean) {
        this.searchParameter = searchParameter
        if (refresh) {
            refresh()
        }
    }

    /**
     * Items stay null until the first page arrives, so isItemsEmpty is false before loading;
     * _scrollToTop defaults to true.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val items: List<ListItem>? = null,
        val pagingInfo: PagingInfo = PagingInfo(),
        private var _scrollToTop: Boolean = true,
        val error: Error? = null
    ) {

        val isItemsEmpty get() = items?.isEmpty() == true

        /**
         * One-shot flag: the first call after it is set returns true and clears it, and later
         * calls return false; copies carry the flag's current value unless loadPage sets it.
         */
        fun consumeScrollToTop(): Boolean {
            val result = _scrollToTop
            _scrollToTop = false
            return result
        }

        sealed class ListItem(val itemType: ItemType) {
            abstract val key: String

            enum class ItemType {
                SSP, JOURNAL
            }

            data class JournalItem(val journal: Journal, val isMine: Boolean) : ListItem(ItemType.JOURNAL) {
                /**
                 * Gives a key such as "JOURNAL_42", which stays the same when the journal is
                 * replaced by an update event.
                 */
                override val key get() = "${itemType.name}_${journal.id}"
            }

            /**
             * Each SSP item gets a random uuid, so its key, for example "SSP_" plus that uuid,
             * differs from every other SSP item's.
             */
            data class SspItem(val subscriptionStatus: SubscriptionStatus, val uuid: String = UUID.randomUUID().toString()) : ListItem(ItemType.SSP) {
                override val key get() = "${itemType.name}_${uuid}"
            }
        }

        data class Error(val throwable: Throwable?)
    }
}
