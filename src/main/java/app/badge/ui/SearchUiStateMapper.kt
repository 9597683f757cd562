package app.badge.ui

import android.location.Location
import app.res.ResourceIds
import app.ui.listitem.SearchListItem
import app.viewmodel.SearchViewModel
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.Summit

/**
 * Stateless mapper from search UI state to list rows; row callbacks only forward to the given
 * SearchCallback.
 */
object SearchUiStateMapper {
    interface SearchCallback {
        fun onSuggestionSelected(suggestion: Suggestion)
        fun onHistoryCleared()
        fun onHistoryRemoved(history: Suggestion)
        fun onSummitSelected(summitId: Long)
    }

    fun buildItems(
        searchUiState: SearchViewModel.SearchUiState,
        location: Location?,
        callback: SearchCallback,
    ): List<SearchListItem> {
        // The mode is bound to a name so the ErrorMode branch can read its throwable after the
        // smart cast.
        return when (val mode = searchUiState.mode) {
            is SearchViewModel.SearchMode.SearchResultMode -> {
                // takeIf maps an empty list to null, so a missing result and an empty result both
                // show the empty-result row.
                val summits = searchUiState.result?.summits?.takeIf { it.isNotEmpty() }
                if (summits != null) {
                    // The 16 spacer comes first, so result rows start at index 1.
                    listOf(SearchListItem.SearchSpaceItem(16)) + summits.map {
                        SearchListItem.SearchResultItem(it, location) { summit ->
                            callback.onSummitSelected(summit.id)
                        }
                    }
                } else {
                    listOf(
                        SearchListItem.EmptySearchResultItem(
                            ResourceIds.emptySearchResultTitle,
                            ResourceIds.emptySearchResultDescription,
                        )
                    )
                }
            }

            is SearchViewModel.SearchMode.SuggestMode -> {
                // The spacer is always added, so if there are neither suggestions nor histories
                // the list holds only the spacer.
                buildList {
                    add(SearchListItem.SearchSpaceItem(16))
                    // Suggestions come before histories, and their title is added only when at
                    // least one suggestion exists.
                    searchUiState.suggest?.suggestItems?.takeIf { it.isNotEmpty() }?.let {
                        add(SearchListItem.TitleItem(ResourceIds.suggestionTitle))
                        addAll(it.map { suggestion ->
                            SearchListItem.SuggestionItem(suggestion, location) { selected ->
                                callback.onSuggestionSelected(selected)
                            }
                        })
                    }

                    searchUiState.suggest?.histories?.takeIf { it.isNotEmpty() }?.let {
                        // The history title carries the clear-all action, while each history row
                        // removes only its own entry.
                        add(SearchListItem.HistoryTitleItem {
                            callback.onHistoryCleared()
                        })
                        addAll(it.map { history ->
                            SearchListItem.HistoryItem(history) { historyItem ->
                                callback.onHistoryRemoved(historyItem)
                            }
                        })
                    }
                }
            }

            is SearchViewModel.SearchMode.EmptyMode -> {
                listOf(
                    SearchListItem.SearchSpaceItem(16),
                    SearchListItem.EmptyItem,
                )
            }

            is SearchViewModel.SearchMode.ErrorMode -> {
                listOf(
                    SearchListItem.SearchSpaceItem(16),
                    SearchListItem.ErrorItem(mode.throwable),
                )
            }
        }
    }
}
