/*
 * Describes each row a search list can show, from errors and spacers to history entries,
 * suggestions and summit results. Every subclass hands one SearchItemType constant to the
 * superclass, and the nine constants match the nine subclasses one to one. Rows that respond to
 * taps carry a callback typed to their own payload, except HistoryTitleItem, whose callback takes
 * no argument.
 */
package app.ui.listitem

import android.location.Location
import androidx.annotation.StringRes
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.Summit

sealed class SearchListItem(val type: SearchItemType) {
    enum class SearchItemType {
        Error, Space, Empty, Title, Suggestion, HistoryTitle, History, EmptySearchResult, SearchResult
    }

    /**
     * As a data object, EmptyItem is a single instance with no state, so every EmptyItem compares
     * equal.
     */
    data object EmptyItem: SearchListItem(SearchItemType.Empty)

    data class ErrorItem(
        val throwable: Throwable
    ) : SearchListItem(SearchItemType.Error)

    data class SearchSpaceItem(
        val heightDp: Int
    ) : SearchListItem(SearchItemType.Space)

    /**
     * This holds a string resource id rather than text, so it needs a Context to turn into a
     * string.
     */
    data class TitleItem(
        @StringRes val titleResId: Int
    ) : SearchListItem(SearchItemType.Title)

    data class HistoryItem(val history: Suggestion, val onClick: (Suggestion) -> Unit) : SearchListItem(SearchItemType.History)

    data class HistoryTitleItem(val onClick: () -> Unit) : SearchListItem(SearchItemType.HistoryTitle)

    data class SuggestionItem(
        val suggestion: Suggestion,
        val location: Location?,
        val onClick: (Suggestion) -> Unit
    ) : SearchListItem(SearchItemType.Suggestion)

    /**
     * `location` is nullable, so code that reads it must handle a missing position.
     */
    data class SearchResultItem(
        val summit: Summit,
        val location: Location?,
        val onClick: (Summit) -> Unit
    ) : SearchListItem(SearchItemType.SearchResult)

    data class EmptySearchResultItem(
        @StringRes val titleResId: Int,
        @StringRes val descriptionResId: Int
    ) : SearchListItem(SearchItemType.EmptySearchResult)
}
