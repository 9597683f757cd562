/*
 * Lists safe-watch recipient choices as a title row, an unselected row, selectable recipient rows
 * and an add button. Each item reports its SelectionItemType ordinal, onCreateViewHolder maps it
 * back to a dedicated holder class, and onBindViewHolder hands the whole item to that holder. What
 * each row shows and does on tap is decided by the item and its holder, not by this adapter.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.view.viewholder.SafeWatchRecipientListAddButtonViewHolder
import jp.co.cymefen.view.viewholder.SafeWatchRecipientListRecipientViewHolder
import jp.co.cymefen.view.viewholder.SafeWatchRecipientListTitleViewHolder
import jp.co.cymefen.view.viewholder.SafeWatchRecipientListUnselectedViewHolder
import app.ui.listitem.RecipientSelectionItem

class SafeWatchRecipientListAdapter : ListAdapter<RecipientSelectionItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<RecipientSelectionItem>() {
        /**
         * Identity is full equality, so any change to an item, such as its selection, is diffed as
         * a removal plus an insertion rather than an in-place update.
         */
        override fun areItemsTheSame(oldItem: RecipientSelectionItem, newItem: RecipientSelectionItem): Boolean {
            return  oldItem == newItem
        }

        /**
         * This is only consulted for items already found equal, so it always returns true.
         */
        override fun areContentsTheSame(oldItem: RecipientSelectionItem, newItem: RecipientSelectionItem): Boolean {
            return oldItem == newItem
        }
    }
) {
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is RecipientSelectionItem.TitleItem -> {
                // the title row has nothing to bind
            }
            is RecipientSelectionItem.UnselectedItem -> {
                val viewHolder = holder as SafeWatchRecipientListUnselectedViewHolder
                // The holder receives the whole item rather than selected fields.
                viewHolder.render(item)
            }
            is RecipientSelectionItem.SelectableRecipientItem -> {
                val viewHolder = holder as SafeWatchRecipientListRecipientViewHolder
                viewHolder.render(item)
            }
            is RecipientSelectionItem.AddButtonItem -> {
                val viewHolder = holder as SafeWatchRecipientListAddButtonViewHolder
                viewHolder.render(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // values()[viewType] relies on viewType being an ordinal produced by getItemViewType from
        // the same enum.
        return when (RecipientSelectionItem.SelectionItemType.values()[viewType]) {
            // The title holder is created but never bound, so whatever it shows comes from its
            // construction alone.
            RecipientSelectionItem.SelectionItemType.Title -> SafeWatchRecipientListTitleViewHolder(parent)
            RecipientSelectionItem.SelectionItemType.Unselected -> SafeWatchRecipientListUnselectedViewHolder(parent)
            RecipientSelectionItem.SelectionItemType.Recipient -> SafeWatchRecipientListRecipientViewHolder(parent)
            RecipientSelectionItem.SelectionItemType.AddButton -> SafeWatchRecipientListAddButtonViewHolder(parent)
        }
    }
}
