/*
 * Shows the store search screen as a list of spacer, title, keyword and category cells, all
 * modelled by StoreListItem2. Callers fill it through ListAdapter's submitList, and DiffUtil
 * compares items by equality. The view type is the item's ItemType ordinal, which
 * onCreateViewHolder maps back through ItemType.entries. onBindViewHolder then casts the holder to
 * match the item's concrete class. getSpanSize reports each item's spanCount for a grid layout.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listitem.StoreListItem2
import jp.co.cymefen.view.viewholder.SpaceViewHolder
import jp.co.cymefen.view.viewholder.StoreCategoryViewHolder
import jp.co.cymefen.view.viewholder.StoreSearchKeywordViewHolder
import jp.co.cymefen.view.viewholder.StoreSearchTitleViewHolder

class StoreSearchAdapter : ListAdapter<StoreListItem2, RecyclerView.ViewHolder>(ItemCallback) {

    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    fun getSpanSize(position: Int): Int {
        // A position with no item in currentList, such as -1 or one past the end, gets 6 instead
        // of throwing.
        return currentList.getOrNull(position)?.spanCount ?: 6
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (StoreListItem2.ItemType.entries[viewType]) {
            StoreListItem2.ItemType.Space -> SpaceViewHolder(parent)
            StoreListItem2.ItemType.Title -> StoreSearchTitleViewHolder(parent)
            StoreListItem2.ItemType.Keyword -> StoreSearchKeywordViewHolder(parent)
            StoreListItem2.ItemType.Category -> StoreCategoryViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast assumes the item's class pairs with the ItemType that created the holder; a
        // mismatch would throw ClassCastException.
        when (val item = getItem(position)) {
            is StoreListItem2.SpaceItem -> (holder as SpaceViewHolder).render(item.heightDp)
            is StoreListItem2.TitleItem -> (holder as StoreSearchTitleViewHolder).render(item)
            is StoreListItem2.KeywordItem -> (holder as StoreSearchKeywordViewHolder).render(item)
            is StoreListItem2.CategoryItem -> (holder as StoreCategoryViewHolder).render(item)
        }
    }

    companion object {
        private val ItemCallback = object : DiffUtil.ItemCallback<StoreListItem2>() {
            // Because identity is full equality, any changed field makes DiffUtil treat the item
            // as removed and inserted, not updated in place.
            override fun areItemsTheSame(oldItem: StoreListItem2, newItem: StoreListItem2): Boolean = oldItem == newItem
            override fun areContentsTheSame(oldItem: StoreListItem2, newItem: StoreListItem2): Boolean = oldItem == newItem
        }
    }

}
