/*
 * Shows a list of RecipientListItem rows, which ListAdapter diffs on a background thread each time
 * a new list is submitted. Each item's type ordinal becomes its view type. onCreateViewHolder
 * turns that ordinal back into a holder, and onBindViewHolder casts the holder to render the item.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listitem.RecipientListItem
import jp.co.cymefen.view.viewholder.SafeWatchRecipientListEditRecipientViewHolder

class SafeWatchRecipientListEditAdapter :
    ListAdapter<RecipientListItem, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<RecipientListItem>() {
            /**
             * Identity is full equality, so an item whose fields change counts as a different item
             * and is animated as a removal plus an insertion, not an in-place change.
             */
            override fun areItemsTheSame(
                oldItem: RecipientListItem,
                newItem: RecipientListItem,
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: RecipientListItem,
                newItem: RecipientListItem,
            ): Boolean = oldItem == newItem
        },
    ) {
    // The ordinal must stay in step with the entries[viewType] lookup in onCreateViewHolder,
    // because both index the same enum.
    override fun getItemViewType(position: Int): Int = currentList[position].type.ordinal

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        when (RecipientListItem.RecipientItemType.entries[viewType]) {
            RecipientListItem.RecipientItemType.Recipient -> SafeWatchRecipientListEditRecipientViewHolder(parent)
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val recipient = currentList[position]
        when (recipient) {
            is RecipientListItem.Recipient ->
                (holder as SafeWatchRecipientListEditRecipientViewHolder).render(recipient)
        }
    }
}
