/*
 * Fills the landmark search list with errors, spacers, headings, suggestions, history entries,
 * empty-result messages and mountain results. Each item's ViewType ordinal is its view type
 * number, and onCreateViewHolder maps it back to a holder class. Several types share a holder
 * class, so onBindViewHolder picks what to show from the item's subtype and not from the holder.
 * Click handlers carried by the items are wrapped in lambdas during binding, so a tap reports the
 * data of the item that was bound. Callback keys search results by summit id and compares all
 * other items by equals.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.presentation.model.item.LandmarkSearchViewItem
import jp.co.cymefen.presentation.viewholder.EmptyOrErrorViewHolder
import jp.co.cymefen.presentation.viewholder.LandmarkSearchViewEmptyViewHolder
import jp.co.cymefen.presentation.viewholder.MountainViewHolder
import jp.co.cymefen.presentation.viewholder.SearchHeadViewHolder
import jp.co.cymefen.presentation.viewholder.SearchItemViewHolder
import jp.co.cymefen.presentation.viewholder.SpaceViewHolder

class LandmarkSearchViewAdapter : ListAdapter<LandmarkSearchViewItem, RecyclerView.ViewHolder>(Callback()) {

    override fun getItemViewType(position: Int): Int {
        // Must stay the index read back through entries in onCreateViewHolder; reordering the enum
        // is consistent on both sides.
        return getItem(position).viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is LandmarkSearchViewItem.Error -> {
                val errorHolder = holder as EmptyOrErrorViewHolder
                // Error rows always show the not-found title and description; only the throwable
                // passed to render differs between errors.
                errorHolder.setTexts(R.string.activity_search_not_found_title, R.string.activity_search_not_found_description)
                errorHolder.render(item.throwable)
            }

            is LandmarkSearchViewItem.Space -> {
                val spaceViewHolder = holder as SpaceViewHolder
                // The spacer height comes from the item, so one holder class serves spaces of any
                // size.
                spaceViewHolder.render(item.heightDp)
            }

            is LandmarkSearchViewItem.Empty -> Unit
            is LandmarkSearchViewItem.Title -> {
                val titleHolder = holder as SearchHeadViewHolder
                titleHolder.render(item.titleResId)
            }

            is LandmarkSearchViewItem.SuggestionItem -> {
                val suggestionHolder = holder as SearchItemViewHolder
                // Suggestions pass their location, while history rows below pass null for it, yet
                // both use the same holder class.
                suggestionHolder.render(
                    item.suggestion,
                    item.location,
                ) {
                    // The lambda captures this item, so the click reports the suggestion that was
                    // bound here, not a later one.
                    item.onClick(item.suggestion)
                }
            }

            is LandmarkSearchViewItem.HistoryTitle -> {
                val historyTitleHolder = holder as SearchHeadViewHolder
                // Unlike Title, the history heading uses a fixed string and adds a click handler,
                // though both use the same holder class.
                historyTitleHolder.render(R.string.activity_landmark_search_history) {
                    item.onClick()
                }
            }

            is LandmarkSearchViewItem.HistoryItem -> {
                val historyHolder = holder as SearchItemViewHolder
                historyHolder.render(item.history, null) {
                    item.onClick(item.history)
                }
            }

            is LandmarkSearchViewItem.EmptySearchResult -> {
                val emptySearchHolder = holder as EmptyOrErrorViewHolder
                // Empty results bring their own title and description, and render gets null where
                // Error passes its throwable.
                emptySearchHolder.setTexts(item.titleResId, item.descriptionResId)
                emptySearchHolder.render(null)
            }

            is LandmarkSearchViewItem.SearchResult -> {
                val mountainHolder = holder as MountainViewHolder
                // The location is passed through to the holder, and a click reports this item's
                // summit.
                mountainHolder.render(item.summit, item.location) {
                    item.onClick(item.summit)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (LandmarkSearchViewItem.ViewType.entries[viewType]) {
            LandmarkSearchViewItem.ViewType.Error -> EmptyOrErrorViewHolder(parent)
            LandmarkSearchViewItem.ViewType.Space -> SpaceViewHolder(parent)
            // Empty rows get their own holder but onBindViewHolder binds nothing to them.
            LandmarkSearchViewItem.ViewType.Empty -> LandmarkSearchViewEmptyViewHolder(parent)
            LandmarkSearchViewItem.ViewType.Title -> SearchHeadViewHolder(parent)
            LandmarkSearchViewItem.ViewType.Suggestion -> SearchItemViewHolder(parent)
            LandmarkSearchViewItem.ViewType.HistoryTitle -> SearchHeadViewHolder(parent)
            LandmarkSearchViewItem.ViewType.History -> SearchItemViewHolder(parent)
            LandmarkSearchViewItem.ViewType.EmptySearchResult -> EmptyOrErrorViewHolder(parent)
            LandmarkSearchViewItem.ViewType.SearchResult -> MountainViewHolder(parent)
        }
    }

    private class Callback : DiffUtil.ItemCallback<LandmarkSearchViewItem>() {

        override fun areItemsTheSame(oldItem: LandmarkSearchViewItem, newItem: LandmarkSearchViewItem): Boolean {
            return if (oldItem is LandmarkSearchViewItem.SearchResult && newItem is LandmarkSearchViewItem.SearchResult) {
                // A result with the same summit id is treated as the same row even if its other
                // fields changed.
                oldItem.summit.id == newItem.summit.id
            } else {
                // All other kinds, and mixed pairs, count as the same row only when equals holds.
                oldItem == newItem
            }
        }

        override fun areContentsTheSame(oldItem: LandmarkSearchViewItem, newItem: LandmarkSearchViewItem): Boolean {
            // Whole-item equality, so a result kept by summit id but with any changed field is
            // rebound in place.
            return oldItem == newItem
        }
    }
}
