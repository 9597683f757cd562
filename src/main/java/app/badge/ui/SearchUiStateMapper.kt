/*
 * Maps the search screen's UiState and an optional location into search list rows, choosing the
 * layout by the current search mode. Result, suggestion and history rows carry click lambdas that
 * forward to the caller's Callback, so the mapper holds no state. Every mode except an empty
 * search result starts with a SearchSpaceItem(16) row.
 */
package app.badge.ui

import android.location.Location
import app.res.ResourceIds
import app.ui.listitem.SearchListItem
import app.viewmodel.SearchViewModel
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.Summit

object SearchUiStateMapper {
    /**
     * Receives the user actions that the mapped rows trigger; the caller implements it.
     */
    interface Callback {
        fun onSuggestionClicked(suggestion: Suggestion)
        fun onClearHistories()
        fun onHistoryClicked(history: Suggestion)
        fun openSummit(landmarkId: Long)
    }

    fun map(
        searchUiState: SearchViewModel.SearchUiState,
        location: Location?,
        callback: Callback,
    ): List<SearchListItem> {
        return when (val mode = searchUiState.mode) {
            is SearchViewModel.SearchMode.SearchResult -> {
                // A null result, a null summit list and an empty list are treated alike and fall
                // to the empty-result row.
                val summits = searchUiState.searchResult?.summits?.takeIf { it.isNotEmpty() }
                if (summits != null) {
                    // The spacer goes before the summits, and each row opens its summit by id.
                    listOf(SearchListItem.SearchSpaceItem(16)) + summits.map {
                        SearchListItem.SearchResultItem(it, location) { summit ->
                            callback.openSummit(summit.id)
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

            is SearchViewModel.SearchMode.Suggest -> {
                // Sections are added only when their list is non-empty, so with no suggestions and
                // no histories the list holds just the spacer.
                buildList {
                    add(SearchListItem.SearchSpaceItem(16))
                    // Suggestions come before histories, each under its own title.
                    searchUiState.searchSuggest?.suggestItems?.takeIf { it.isNotEmpty() }?.let {
                        add(SearchListItem.TitleItem(ResourceIds.suggestionTitle))
                        addAll(it.map { suggestion ->
                            SearchListItem.SuggestionItem(suggestion, location) { selected ->
                                callback.onSuggestionClicked(selected)
                            }
                        })
                    }

                    searchUiState.searchSuggest?.histories?.takeIf { it.isNotEmpty() }?.let {
                        // The history title carries the clear-all action, while each history row
                        // opens its own entry.
                        add(SearchListItem.HistoryTitleItem {
                            callback.onClearHistories()
                        })
                        addAll(it.map { history ->
                            SearchListItem.HistoryItem(history) { historyItem ->
                                callback.onHistoryClicked(historyItem)
                            }
                        })
                    }
                }
            }

            is SearchViewModel.SearchMode.Empty -> {
                listOf(
                    SearchListItem.SearchSpaceItem(16),
                    SearchListItem.EmptyItem,
                )
            }

            is SearchViewModel.SearchMode.Error -> {
                // The error row gets the throwable carried by the Error mode itself, not by the
                // search result.
                listOf(
                    SearchListItem.SearchSpaceItem(16),
                    SearchListItem.ErrorItem(mode.throwable),
                )
            }
        }
    }
}
