/*
 * Shows store search content as one list of mixed rows: spacers, titles, keywords and categories,
 * all described by StoreSearchItem. Items arrive through ListAdapter.submitList, and both diff
 * callbacks use ==, so an entry that is no longer equal is treated as a different item rather than
 * an updated one. Each entry's ViewType ordinal serves as its view type, and onCreateViewHolder
 * maps that ordinal back through StoreSearchItem.ViewType.values() to choose a holder. getSpanSize
 * exposes each entry's span to the layout.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.presentation.model.item.StoreSearchItem
import jp.co.cymefen.presentation.viewholder.SpaceViewHolder
import jp.co.cymefen.presentation.viewholder.StoreSearchCategoryViewHolder
import jp.co.cymefen.presentation.viewholder.StoreSearchKeywordViewHolder
import jp.co.cymefen.presentation.viewholder.StoreSearchTitleViewHolder

class StoreSearchAdapter(
) : ListAdapter<StoreSearchItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<StoreSearchItem>() {
        override fun areItemsTheSame(oldItem: StoreSearchItem, newItem: StoreSearchItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: StoreSearchItem,
            newItem: StoreSearchItem
        ): Boolean {
            return oldItem == newItem
        }
    }
) {
    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType.ordinal
    }

    // Returns the entry's own spanSize. A position outside currentList, such as a stale index
    // after a new list is submitted, yields 6 instead of throwing.
    fun getSpanSize(position: Int): Int {
        return currentList.getOrNull(position)?.spanSize ?: 6
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        // These casts rely on onCreateViewHolder having built the holder for this item's view
        // type. A subclass not listed here binds nothing.
        if (item is StoreSearchItem.Space) {
            (holder as SpaceViewHolder).render(item.heightDp)
        } else if (item is StoreSearchItem.Title) {
            (holder as StoreSearchTitleViewHolder).render(item)
        } else if (item is StoreSearchItem.Keyword) {
            (holder as StoreSearchKeywordViewHolder).render(item)
        } else if (item is StoreSearchItem.Category) {
            (holder as StoreSearchCategoryViewHolder).render(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (StoreSearchItem.ViewType.values()[viewType]) {
            StoreSearchItem.ViewType.Space -> {
                SpaceViewHolder(parent)
            }
            StoreSearchItem.ViewType.Title -> {
                StoreSearchTitleViewHolder(parent)
            }
            StoreSearchItem.ViewType.Keyword -> {
                StoreSearchKeywordViewHolder(parent)
            }
            StoreSearchItem.ViewType.Category -> {
                StoreSearchCategoryViewHolder(parent)
            }
        }
    }
}
