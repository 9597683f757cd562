/*
 * Turns the landmark search SearchUiState into the flat list of view items to show, choosing the
 * layout by the state's mode. Empty and Error give a Space(16) followed by one placeholder item,
 * SearchResult lists the found summits, and Suggest lists suggestions and then histories, each
 * under its own title. Row click handlers capture the supplied Callback, so taps go back to the
 * caller of generate.
 */
package jp.co.cymefen.presentation.model.item.generator

import N5.N_2
import android.location.Location
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.presentation.model.item.LandmarkSearchViewItem
import jp.co.cymefen.presentation.viewmodel.LandmarkSearchViewModel

object LandmarkSearchViewItemGenerator {

    fun generate(
        searchUiState: LandmarkSearchViewModel.SearchUiState,
        location: Location? = null,
        callback: Callback,
    ): List<LandmarkSearchViewItem> {
        // Binding mode lets the Error branch read its throwable.
        return when (val mode = searchUiState.mode) {
            is LandmarkSearchViewModel.SearchUiMode.Empty -> {
                listOf(
                    LandmarkSearchViewItem.Space(16),
                    LandmarkSearchViewItem.Empty,
                )
            }
            is LandmarkSearchViewModel.SearchUiMode.Error -> {
                listOf(
                    LandmarkSearchViewItem.Space(16),
                    LandmarkSearchViewItem.Error(mode.throwable),
                )
            }
            is LandmarkSearchViewModel.SearchUiMode.SearchResult -> {
                // A null result, null summits or an empty list all fall through to one
                // EmptySearchResult item with no leading Space; otherwise Space comes first, then
                // one SearchResult per summit, so 3 summits give 4 items.
                searchUiState.searchResult?.summits?.takeIf { it.isNotEmpty() }?.run {
                    listOf(LandmarkSearchViewItem.Space(16)) + map {
                        // Each row gets the optional location, and its selection reports only the
                        // summit id.
                        LandmarkSearchViewItem.SearchResult(it, location) { summit: Summit ->
                            callback.onLandmarkSearchResultSelected(summit.id)
                        }
                    }
                } ?: listOf(LandmarkSearchViewItem.EmptySearchResult(
                    title = N_2.Md,
                    hint = N_2.p6,
                ))
            }
            is LandmarkSearchViewModel.SearchUiMode.Suggest -> {
                // Space is always added, so a Suggest state with no suggestions and no histories
                // yields just [Space].
                ArrayList<LandmarkSearchViewItem>().apply {
                    add(LandmarkSearchViewItem.Space(16))
                    // The suggestion Title is added only when there is at least one suggestion.
                    searchUiState.searchSuggest?.suggestItems?.takeIf { it.isNotEmpty() }?.let {
                        add(LandmarkSearchViewItem.Title(N_2.ul))
                        addAll(
                            it.map {
                                LandmarkSearchViewItem.SuggestionItem(it, location) {
                                    callback.onLandmarkSearchSuggestionSelected(it)
                                }
                            }
                        )
                    }
                    // Histories follow suggestions; the HistoryTitle click goes to
                    // onClearLandmarkSearchHistories, while each HistoryItem reports its own
                    // Suggestion.
                    searchUiState.searchSuggest?.histories?.takeIf { it.isNotEmpty() }?.let {
                        add(LandmarkSearchViewItem.HistoryTitle(
                            onClick = { callback.onClearLandmarkSearchHistories() },
                        ))
                        addAll(
                            it.map {
                                LandmarkSearchViewItem.HistoryItem(it) {
                                    callback.onLandmarkSearchHistorySelected(it)
                                }
                            },
                        )
                    }
                }
            }
        }
    }

    interface Callback {
        fun onLandmarkSearchSuggestionSelected(suggest: Suggestion)
        fun onLandmarkSearchHistorySelected(history: Suggestion)
        fun onLandmarkSearchResultSelected(summitId: Long)
        fun onClearLandmarkSearchHistories()
    }
}
