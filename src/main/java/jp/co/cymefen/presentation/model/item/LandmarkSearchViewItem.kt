/*
 * Represents each row of a landmark search list as one subtype of a sealed class, and each subtype
 * passes its own fixed ViewType to the base constructor. Rows that react to taps carry their own
 * click callback alongside the data they show.
 */
package jp.co.cymefen.presentation.model.item

import android.location.Location
import androidx.annotation.StringRes
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.Summit

/**
 * Callers never choose viewType; each subtype fixes it, so a row's kind and its enum value always
 * match.
 */
sealed class LandmarkSearchViewItem(
    val viewType: ViewType
) {
    data object Empty : LandmarkSearchViewItem(ViewType.Empty)

    data class EmptySearchResult(
        @StringRes val titleResId: Int,
        @StringRes val descriptionResId: Int,
    ) : LandmarkSearchViewItem(ViewType.EmptySearchResult)

    data class Error(
        val throwable: Throwable,
    ) : LandmarkSearchViewItem(ViewType.Error)

    /**
     * Because onClick is a data-class property, two rows with equal history but different lambda
     * instances compare unequal.
     */
    data class HistoryItem(
        val history: Suggestion,
        val onClick: (Suggestion) -> Unit,
    ) : LandmarkSearchViewItem(ViewType.History)

    data class HistoryTitle(
        val onClick: () -> Unit,
    ) : LandmarkSearchViewItem(ViewType.HistoryTitle)

    data class SearchResult(
        val summit: Summit,
        val location: Location?,
        val onClick: (Summit) -> Unit,
    ) : LandmarkSearchViewItem(ViewType.SearchResult)

    data class Space(
        val heightDp: Int,
    ) : LandmarkSearchViewItem(ViewType.Space)

    data class SuggestionItem(
        val suggestion: Suggestion,
        val location: Location?,
        val onClick: (Suggestion) -> Unit,
    ) : LandmarkSearchViewItem(ViewType.Suggestion)

    data class Title(
        @StringRes val titleResId: Int,
    ) : LandmarkSearchViewItem(ViewType.Title)

    /**
     * There are nine values, and each one is used by exactly one subtype, so a new subtype needs a
     * new value here.
     */
    enum class ViewType {
        Error,
        Space,
        Empty,
        Title,
        Suggestion,
        HistoryTitle,
        History,
        EmptySearchResult,
        SearchResult,
    }
}
