/*
 * Drives a paged journal list screen. It loads pages through JournalUseCase, chosen by the journal
 * type held in the saved state, and turns each journal into a list item, adding an ad slot after
 * every fifth journal when ads apply. Everything is published through one UiState LiveData, which
 * is replaced by a new copy on each change. reload starts over from the first page, and load
 * appends the next page while paging info reports more. Event bus events patch or remove single
 * journal items in place, and the search parameter is kept across process death through saveState
 * and the init block.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import d6.toPagingInfo
import i6.JournalDeletedEvent
import i6.JournalUpdatedEvent
import i6.PointProvidedEvent
import i6.PointResetEvent
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.fragment.JournalListFragment
import jp.co.cymefen.presentation.model.PagingInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import q5.CompositeDisposable
import java.util.UUID

class JournalListViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val userUseCase: UserUseCase,
    private val journalUseCase: JournalUseCase
) : ViewModel() {

    /**
     * Each change to the screen replaces this whole snapshot. items stays null until a page
     * arrives.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val items: List<Item>? = null,
        val pagingInfo: PagingInfo = PagingInfo(),
        private var _scrollToTop: Boolean = true,

        val error: Error? = null
    ) {
        // consumable
        val scrollToTop get() = _scrollToTop.also { _scrollToTop = false }

        /**
         * Null items give false, so an empty state can only show after a load that returned no
         * journals.
         */
        val isEmpty get() = items?.isEmpty() == true

        data class Error(val throwable: Throwable? = null)

        /**
         * The view type lets an adapter pick a layout. Each id starts with the type name, so a
         * journal item and an ad slot never share an id.
         */
        sealed class Item(val viewType: ViewType) {
            enum class ViewType {
                SSP,
                JOURNAL
            }

            abstract val id: String

            data class JournalItem(
                val journal: Journal,
                val isMine: Boolean
            ) : Item(ViewType.JOURNAL) {
                /**
                 * For example, journal id 42 gives "JOURNAL_42".
                 */
                override val id: String = "${viewType.name}_${journal.id}"
            }

            data class SspItem(
                val uuid: String
            ) : Item(ViewType.SSP) {
                /**
                 * A random UUID is made for each slot, so ad slots stay distinct across pages.
                 */
                override val id: String = "${viewType.name}_${uuid}"
            }
        }
    }

    // region Fields

    private val disposables = CompositeDisposable()

    // endregion

    // region LiveData

    var parameter: SearchParameter = SearchParameter.empty()
        private set

    /**
     * Read once at construction. When it is null, load fetches the general list, ads are off and
     * from is empty.
     */
    private val journalType =
        savedStateHandle.get<JournalListFragment.JournalType>("journal_type")

    val subscriptionStatus = userUseCase.currentSubscriptionStatus()

    /**
     * Captured once; isMine compares against this value, while load asks for the current user id
     * again.
     */
    private val localUserId = userUseCase.currentUserId()

    private val _uiState = MutableLiveData(UiState())
    val uiState get() = _uiState as LiveData<UiState>

    // endregion

    // region Lifecycle

    init {
        // Reads back what saveState wrote under the same key; a stored null falls back to an empty
        // parameter.
        if (savedStateHandle.contains("search_parameter")) {
            parameter = savedStateHandle.get("search_parameter") ?: SearchParameter.empty()
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    // endregion

    // region Functions

    fun saveState() {
        // The init block restores this value, so call it before the screen's state is saved.
        savedStateHandle["search_parameter"] = parameter
    }

    /**
     * The text is used only by CrossSearch loads; without a reload it applies from the next load.
     */
    fun setSearchParameter(parameter: SearchParameter, shouldReload: Boolean) {
        this.parameter = parameter
        if (shouldReload) reload()
    }

    val from get() = journalType?.from.orEmpty()

    fun reload() {
        // Drops the items and any error and starts a fresh PagingInfo. load then fetches the page
        // after it, and scrollToTop is true again.
        _uiState.value = UiState(isLoading = true, pagingInfo = PagingInfo())
        load()
    }

    fun load() {
        val previousPagingInfo = _uiState.value?.pagingInfo ?: return
        // Stops here once the last page's paging info says there is no more.
        if (!previousPagingInfo.hasMore) return

        val pageIndex = previousPagingInfo.next
        // Ads show in cross search and on other users' lists, never on the own user's list or the
        // general list.
        val enableAd = when (journalType) {
            is JournalListFragment.JournalType.CrossSearch -> true
            is JournalListFragment.JournalType.User -> journalType.id != userUseCase.currentUserId()
            else -> false
        }

        // Keeps the current items visible while the next page loads.
        _uiState.value = uiState.value?.copy(isLoading = true)
        // A failure keeps items and pagingInfo unchanged, so calling load again requests the same
        // page.
        val errorHandler = CoroutineExceptionHandler { _, throwable ->
            _uiState.value = uiState.value?.copy(
                isLoading = false,
                error = UiState.Error(throwable = throwable)
            )
        }
        viewModelScope.launch(errorHandler) {
            val result = when (journalType) {
                is JournalListFragment.JournalType.User -> journalUseCase.fetchUserJournals(
                    journalType.id,
                    pageIndex
                )

                is JournalListFragment.JournalType.CrossSearch -> journalUseCase.searchJournals(
                    pageIndex,
                    parameter.text
                )

                else -> journalUseCase.fetchJournals(pageIndex)
            }

            // an ad slot follows every fifth journal
            val newItems = result.journals.flatMapIndexed { index, journal ->
                mutableListOf<UiState.Item>().apply {
                    add(generateJournalItem(journal))
                    // The index counts within this page. For 12 journals, slots follow indices 4
                    // and 9, giving 14 items.
                    if (enableAd && (index + 1) % 5 == 0) {
                        add(UiState.Item.SspItem(UUID.randomUUID().toString()))
                    }
                }
            }
            // The first page replaces the list; later pages are appended to the items already
            // shown.
            val items = if (previousPagingInfo.isInitPageIndex) newItems.toMutableList() else
                (_uiState.value?.items.orEmpty() + newItems).toMutableList()

            // The result's paging info supplies next and hasMore for the next call, and scrolling
            // to top is asked for only after the first page.
            _uiState.value = uiState.value?.copy(
                isLoading = false,
                items = items,
                pagingInfo = result.toPagingInfo(),
                _scrollToTop = previousPagingInfo.isInitPageIndex,
                error = null,
            )
        }
    }

    fun onSubscribeEventBus(event: Any) {
        when (event) {
            is JournalUpdatedEvent -> {
                // Positions count ad slots too; -1 means the journal is not listed, so the event
                // is ignored.
                val position = getJournalItemIndexOf(event.journal.id).takeIf { it != -1 } ?: return
                val items =
                    _uiState.value?.items?.toMutableList() ?: mutableListOf()
                // Rebuilt through generateJournalItem so isMine is worked out again for the
                // updated journal.
                items[position] = generateJournalItem(event.journal)

                _uiState.value = uiState.value?.copy(items = items)
            }

            is JournalDeletedEvent -> {
                val position = getJournalItemIndexOf(event.journalId).takeIf { it != -1 } ?: return
                val items =
                    _uiState.value?.items?.toMutableList() ?: mutableListOf()
                // Only the journal item goes; ad slots keep their places, so the every-fifth
                // spacing can shift.
                items.removeAt(position)

                _uiState.value = uiState.value?.copy(items = items)
            }

            is PointResetEvent -> {
                // Acts only on Journal payloads whose isPointProvidedBefore flag is false.
                if (event.payload is Journal && !event.payload.isPointProvidedBefore) {
                    val position =
                        getJournalItemIndexOf(event.payload.id).takeIf { it != -1 } ?: return
                    val items =
                        _uiState.value?.items?.toMutableList() ?: mutableListOf()
                    val item = items[position] as? UiState.Item.JournalItem ?: return
                    val journal = item.journal.copy().apply {
                        isPointProvidedBefore = false
                        restorePointProvidedStatus()
                    }
                    items[position] = generateJournalItem(journal)

                    _uiState.value = uiState.value?.copy(items = items)
                }
            }

            is PointProvidedEvent -> {
                // A payload that is not a Journal is looked up as id 0.
                val position = getJournalItemIndexOf(
                    (event.payload as? Journal)?.id ?: 0L
                ).takeIf { it != -1 } ?: return
                val items =
                    _uiState.value?.items?.toMutableList() ?: mutableListOf()
                val item = items[position] as? UiState.Item.JournalItem ?: return
                val journal = item.journal.copy().apply {
                    isPointProvidedBefore = true
                    turnOnPointProvidedStatus()
                }
                items[position] = generateJournalItem(journal)

                _uiState.value = uiState.value?.copy(items = items)
            }
        }
    }

    // endregion

    // region Privates

    private fun generateJournalItem(journal: Journal): UiState.Item.JournalItem {
        // A journal without a user is never marked as mine.
        return UiState.Item.JournalItem(
            journal,
            isMine = journal.user?.let { it.id == localUserId } ?: false
        )
    }

    /**
     * Finds the first journal item with this id, then its position in the mixed list; returns -1
     * when there is none.
     */
    private fun getJournalItemIndexOf(journalId: Long): Int {
        val item = _uiState.value?.items?.firstOrNull {
            it is UiState.Item.JournalItem && it.journal.id == journalId
        } ?: return -1
        return _uiState.value?.items?.indexOf(item) ?: -1
    }

    // endregion
}
