/*
 * Backs a paged journal list that shows either one user's journals or a text search, chosen by the
 * "journal_type" saved-state entry. load fetches the next page in a coroutine and skips pages
 * whose journals are all already shown. It fetches timeline banner cards alongside, merges
 * journals and banners, and publishes a new UiState through LiveData. reload cancels the running
 * load, resets paging and loads again, while onEvent patches single journal items for edit, delete
 * and point events. The search parameter is written back to saved state only when
 * saveSearchParameter is called.
 */
package app.viewmodel

import com.braze.models.cards.Card
import event.DomoEvent
import event.JournalDeletedEvent
import event.JournalEvent
import event.PointProvidedEvent
import java.util.UUID
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.entity.response.JournalsResponse
import jp.co.cymefen.domain.usecase.BrazeBannerUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.fragment.JournalListFragment
import jp.co.cymefen.view.model.PagingInfo
import app.format.toPagingInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class JournalListViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val userUseCase: UserUseCase,
    private val journalUseCase: JournalUseCase,
    private val brazeUseCase: BrazeBannerUseCase,
) : ViewModel() {

    /**
     * Read once at construction; isMine compares against this cached value, while the banner check
     * in load calls getUserId again.
     */
    private val userId: Long = userUseCase.getUserId()

    /**
     * When this is null or another subtype, load throws inside its coroutine and the exception
     * handler turns that into UiState.error.
     */
    private val journalType: JournalListFragment.JournalType? =
        savedStateHandle["journal_type"]

    /**
     * Empty string when no journal type was passed.
     */
    val from: String
        get() = journalType?.from ?: ""

    /**
     * Read as the search text for CrossSearch loads; set only by init and setSearchParameter.
     */
    var searchParameter: SearchParameter = SearchParameter.empty()
        private set

    /**
     * Kept so reload can cancel an in-flight load before starting over; load itself replaces it
     * without cancelling the previous job.
     */
    private var loadJob: Job? = null

    /**
     * items stays null until the first load completes, which separates "not loaded yet" from
     * "loaded but empty".
     */
    data class UiState(
        val isLoading: Boolean = false,
        val items: List<UiState.Item>? = null,
        val pagingInfo: PagingInfo = PagingInfo(),
        private var _scrollToTop: Boolean = true,
        val error: Error? = null
    ) {
        /**
         * False for null items, so the not-yet-loaded state is never reported as empty.
         */
        val isItemsEmpty: Boolean get() = items?.isEmpty() == true

        // Returns the pending scroll request once, then clears it
        fun consumeScrollToTop(): Boolean {
            // The flag is a var on the instance, so after consumption any later copy() carries
            // false unless load sets it again.
            val s = _scrollToTop
            _scrollToTop = false
            return s
        }

        sealed class Item(val type: ItemType) {
            abstract val key: String

            enum class ItemType {
                JOURNAL,
                BrazeAd,
            }

            data class JournalItem(
                val journal: Journal,
                val isMine: Boolean
            ) : Item(ItemType.JOURNAL) {
                /**
                 * Derived from the journal id, so replacing an item through onEvent keeps the same
                 * key.
                 */
                override val key = "${type.name}_${journal.id}"
            }

            /**
             * The uuid is generated per instance, so the same card shown twice gets two distinct
             * keys and unequal items.
             */
            data class BrazeAd(val card: Card, private val uuid: String = UUID.randomUUID().toString()) : Item(ItemType.BrazeAd) {
                override val key = "${type.name}_$uuid"
            }
        }

        data class Error(val throwable: Throwable?)
    }

    private val uiStateLiveData = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = uiStateLiveData

    init {
        // The fallback covers a key that is present but holds null.
        searchParameter = if (savedStateHandle.contains("search_parameter")) {
            savedStateHandle["search_parameter"] ?: SearchParameter.empty()
        } else {
            SearchParameter.empty()
        }
    }

    /**
     * setSearchParameter does not persist its value; only this call stores it for restoration in
     * init.
     */
    fun saveSearchParameter() {
        savedStateHandle["search_parameter"] = searchParameter
    }

    /**
     * With load false the new parameter only takes effect on the next reload.
     */
    fun setSearchParameter(parameter: SearchParameter, load: Boolean) {
        searchParameter = parameter
        if (load) {
            reload()
        }
    }

    /**
     * Does nothing once paging reports no more pages.
     */
    fun load() {
        val state = uiState.value ?: return
        val paging = state.pagingInfo ?: return

        if (!paging.hasMore) return

        // isLoading is set synchronously, before the coroutine starts.
        uiStateLiveData.value = uiState.value?.copy(isLoading = true)

        val errorHandler =
            CoroutineExceptionHandler { _, throwable ->
                setError(throwable)
            }

        loadJob = viewModelScope.launch(errorHandler) {

            // On the initial page index the old items are dropped, so a reload replaces the list
            // instead of appending to it.
            val currentItems =
                if (!paging.isInitPageIndex)
                    uiStateLiveData.value?.items ?: emptyList()
                else
                    emptyList()

            // Only journal ids are collected; banners never block a journal from being added.
            val currentIds = currentItems.filterIsInstance<UiState.Item.JournalItem>().map { it.journal.id }.toSet()

            // Banners load concurrently with the journal pages, and any failure there only yields
            // no banners.
            val deferredBanners = async {
                runCatching { brazeUseCase.loadTimelineBanners() }
                    .getOrNull() ?: emptyList()
            }

            var response: JournalsResponse? = null
            var filteredJournals: List<Journal>

            // Keep fetching pages while every journal on the page is already shown
            do {
                // The first pass requests paging.next; later passes follow the previous response,
                // e.g. if that page held only already-shown journals, its next index is requested.
                val nextPageIndex =
                    response?.toPagingInfo()?.next
                        ?: paging.next

                response =
                    when (val type = journalType) {
                        is JournalListFragment.JournalType.User -> journalUseCase.getJournalsByUser(
                            type.id,
                            nextPageIndex
                        )

                        is JournalListFragment.JournalType.CrossSearch -> journalUseCase.searchJournals(
                            nextPageIndex,
                            searchParameter.text
                        )

                        else -> error("Invalid journal type: $type")
                    }

                // The loop stops once a page adds a new journal or no pages remain, so
                // filteredJournals can still end empty.
                filteredJournals = response.journals
                    .filterNot { it.id in currentIds }

            } while (filteredJournals.isEmpty() && response.hasMore())

            // Banners appear in searches and on other users' lists, never on the current user's
            // own list.
            val showBanner =
                when (val type = journalType) {
                    is JournalListFragment.JournalType.User ->
                        type.id != userUseCase.getUserId()

                    is JournalListFragment.JournalType.CrossSearch ->
                        true

                    else -> throw NoWhenBranchMatchedException()
                }

            // Awaited after the page loop so both requests overlap.
            val bannerCards = deferredBanners.await()

            // Counts journals already on screen so the every-fifth spacing continues across pages.
            val currentJournalCount =
                currentItems.count { it.type == UiState.Item.ItemType.JOURNAL }

            val newItems = mutableListOf<UiState.Item>()

            filteredJournals.forEach { journal ->

                newItems.add(journal.toJournalItem())

                // 1-based count of new journals; e.g. with 8 shown, the second new journal gives 2
                // + 8 = 10, so a banner follows it.
                val index = newItems.count { it.type == UiState.Item.ItemType.JOURNAL }

                // A random banner follows every fifth journal
                if (showBanner &&
                    (index + currentJournalCount) % 5 == 0 &&
                    bannerCards.isNotEmpty()
                ) {
                    // Picked at random per slot, so one card can appear several times.
                    val bannerCard = bannerCards.randomOrNull()
                    if (bannerCard != null) {
                        newItems.add(UiState.Item.BrazeAd(bannerCard))
                    }
                }
            }

            // scrollToTop is requested only for a first-page load; appended pages keep the scroll
            // position.
            uiStateLiveData.value =
                uiState.value?.copy(
                    isLoading = false,
                    items = currentItems + newItems,
                    pagingInfo = response?.toPagingInfo() ?: paging,
                    _scrollToTop = paging.isInitPageIndex,
                    error = null
                )
        }
    }

    /**
     * A fresh PagingInfo makes load treat the request as the initial page.
     */
    fun reload() {
        loadJob?.cancel()
        uiStateLiveData.value =
            uiState.value?.copy(
                isLoading = true,
                pagingInfo = PagingInfo()
            )
        load()
    }

    /**
     * Unrecognised event types are ignored, as are events for journals not in the list.
     */
    fun onEvent(event: Any?) {
        when (event) {
            is JournalEvent -> {
                // The replacement recomputes isMine from the event's journal.
                val index = indexOfJournal(event.journal.id)
                if (index == -1) return
                val items = uiState.value?.items?.toMutableList() ?: mutableListOf()
                items[index] = event.journal.toJournalItem()
                uiStateLiveData.value = uiState.value?.copy(items = items)
            }
            is JournalDeletedEvent -> {
                val index = indexOfJournal(event.journalId)
                if (index == -1) return
                val items = uiState.value?.items?.toMutableList() ?: mutableListOf()
                items.removeAt(index)
                uiStateLiveData.value = uiState.value?.copy(items = items)
            }
            is DomoEvent -> {
                when (val data = event.target) {
                    is Journal -> {
                        // Ignored when the journal was point-provided before; otherwise a copy is
                        // edited, so the new list holds a distinct Journal object.
                        if (data.isPointProvidedBefore) return

                        val index = indexOfJournal(data.id)
                        if (index == -1) return

                        val items = uiState.value?.items?.toMutableList() ?: mutableListOf()
                        val item = items[index] as? UiState.Item.JournalItem ?: return
                        items[index] = item.journal
                            .copy()
                            .apply {
                                isPointProvidedBefore = false
                                restorePointProvidedStatus()
                            }
                            .toJournalItem()

                        uiStateLiveData.value = uiState.value?.copy(items = items)
                    }
                }
            }
            is PointProvidedEvent -> {
                // Non-journal content maps to id 0, which matches only a journal with id 0.
                val index = indexOfJournal((event.content as? Journal)?.id ?: 0)
                if (index == -1) return

                val items = uiState.value?.items?.toMutableList() ?: mutableListOf()
                val item = items[index] as? UiState.Item.JournalItem ?: return
                items[index] = item.journal
                    .copy()
                    .apply {
                        isPointProvidedBefore = true
                        turnOnPointProvidedStatus()
                    }
                    .toJournalItem()

                uiStateLiveData.value = uiState.value?.copy(items = items)
            }
        }
    }

    /**
     * A journal without a user is never counted as mine.
     */
    fun isMine(journal: Journal): Boolean {
        return journal.user?.id == userId
    }

    /**
     * Items and paging are kept, so the list stays visible alongside the error.
     */
    private fun setError(throwable: Throwable) {
        uiStateLiveData.value =
            uiState.value?.copy(
                isLoading = false,
                error = UiState.Error(throwable)
            )
    }

    /**
     * Banner items are skipped; returns the position of the first JournalItem with this id, or -1.
     */
    private fun indexOfJournal(id: Long): Int {
        val items = uiState.value?.items ?: return -1
        val target =
            items.firstOrNull {
                it is UiState.Item.JournalItem &&
                    it.journal.id == id
            } ?: return -1
        // indexOf uses data-class equality, so it finds the first item equal to the matched one.
        return uiState.value?.items?.indexOf(target) ?: -1
    }

    /**
     * isMine is evaluated when the item is built, against the cached userId.
     */
    private fun Journal.toJournalItem() = UiState.Item.JournalItem(this, isMine(this))
}
