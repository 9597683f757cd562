/*
 * Drives the landmark search screen as one list that can show an error, an empty state, titled
 * suggestion and history sections, an empty-result message, summit results and spacers. Each
 * item's type ordinal is its view type. Several types share a holder class, but each ordinal is a
 * separate view type, so holders are recycled only among items of the same type. Click handling is
 * carried by the items themselves: binding wires each holder to the item's own onClick, called
 * with its suggestion, history entry or summit.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIds
import app.ui.listitem.SearchListItem
import app.ui.listitem.SearchListItem.EmptyItem
import app.ui.listitem.SearchListItem.EmptySearchResultItem
import app.ui.listitem.SearchListItem.ErrorItem
import app.ui.listitem.SearchListItem.HistoryItem
import app.ui.listitem.SearchListItem.HistoryTitleItem
import app.ui.listitem.SearchListItem.SearchItemType
import app.ui.listitem.SearchListItem.SearchResultItem
import app.ui.listitem.SearchListItem.SearchSpaceItem
import app.ui.listitem.SearchListItem.SuggestionItem
import app.ui.listitem.SearchListItem.TitleItem
import jp.co.cymefen.view.viewholder.EmptyOrErrorViewHolder
import jp.co.cymefen.view.viewholder.LandmarkSearchViewEmptyViewHolder
import jp.co.cymefen.view.viewholder.MountainViewHolder
import jp.co.cymefen.view.viewholder.SearchHeadViewHolder
import jp.co.cymefen.view.viewholder.SearchItemViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder

class LandmarkSearchViewAdapter : ListAdapter<SearchListItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<SearchListItem>() {
        override fun areItemsTheSame(old: SearchListItem, new: SearchListItem): Boolean {
            // Search results are matched by summit id, so an updated summit is rebound in place.
            // Every other item is matched by equality, so a changed one is diffed as a removal
            // plus an insertion.
            return if (old is SearchResultItem && new is SearchResultItem) {
                old.summit.id == new.summit.id
            } else {
                old == new
            }
        }

        override fun areContentsTheSame(old: SearchListItem, new: SearchListItem): Boolean {
            return old == new
        }
    }
) {
    override fun getItemViewType(position: Int): Int = currentList[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (SearchItemType.entries[viewType]) {
        SearchItemType.Error -> EmptyOrErrorViewHolder(parent)
        SearchItemType.Empty -> LandmarkSearchViewEmptyViewHolder(parent)
        SearchItemType.Title -> SearchHeadViewHolder(parent)
        SearchItemType.Suggestion -> SearchItemViewHolder(parent)
        SearchItemType.HistoryTitle -> SearchHeadViewHolder(parent)
        SearchItemType.History -> SearchItemViewHolder(parent)
        SearchItemType.EmptySearchResult -> EmptyOrErrorViewHolder(parent)
        SearchItemType.SearchResult -> MountainViewHolder(parent)
        SearchItemType.Space -> SpaceViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]

        // History rows are rendered with a null location, and a tap on the history title row calls
        // the item's onClick with no argument.
        when (item) {
            // The empty view needs no data
            is EmptyItem -> Unit
            is ErrorItem -> {
                (holder as EmptyOrErrorViewHolder).apply {
                    // The error row uses fixed search-error texts and passes the item's throwable
                    // to render.
                    setEmptyTexts(ResourceIds.searchErrorTitle, ResourceIds.searchErrorDescription)
                    render(item.throwable)
                }
            }
            is TitleItem -> (holder as SearchHeadViewHolder).render(item.titleResId)
            is SuggestionItem -> (holder as SearchItemViewHolder).render(item.suggestion, item.location) { item.onClick(item.suggestion) }
            is HistoryTitleItem -> (holder as SearchHeadViewHolder).render(ResourceIds.searchHistoryTitle) { item.onClick() }
            is HistoryItem -> (holder as SearchItemViewHolder).render(item.history, null) { item.onClick(item.history) }
            is EmptySearchResultItem -> {
                (holder as EmptyOrErrorViewHolder).apply {
                    setEmptyTexts(item.titleResId, item.descriptionResId)
                    // The empty-result row takes its texts from the item and renders with no
                    // throwable, unlike the error row.
                    render(null)
                }
            }
            is SearchResultItem -> (holder as MountainViewHolder).render(item.summit, item.location) { item.onClick(item.summit) }
            is SearchSpaceItem -> (holder as SpaceViewHolder).render(item.heightDp)
        }
    }
}
