/*
 * Renders the safe-watch recipient screen from a list of SafeWatchRecipientListItem, mixing a
 * title, an unselected row, recipient rows and an add button. Callers supply the whole list
 * through ListAdapter.submitList. getItemViewType exposes each item's ViewType ordinal.
 * onCreateViewHolder maps that ordinal back to one of four holders, and onBindViewHolder casts the
 * holder to match the item's subtype.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.presentation.model.item.SafeWatchRecipientListItem
import jp.co.cymefen.presentation.viewholder.SafeWatchRecipientListAddButtonViewHolder
import jp.co.cymefen.presentation.viewholder.SafeWatchRecipientListRecipientViewHolder
import jp.co.cymefen.presentation.viewholder.SafeWatchRecipientListTitleViewHolder
import jp.co.cymefen.presentation.viewholder.SafeWatchRecipientListUnselectedViewHolder

class SafeWatchRecipientListAdapter : ListAdapter<SafeWatchRecipientListItem, RecyclerView.ViewHolder>(diffUtil) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Maps ordinals from getItemViewType back to a holder; an int outside the enum's range
        // throws.
        return when (SafeWatchRecipientListItem.ViewType.entries[viewType]) {
            SafeWatchRecipientListItem.ViewType.Title -> SafeWatchRecipientListTitleViewHolder(parent)
            SafeWatchRecipientListItem.ViewType.Unselected -> SafeWatchRecipientListUnselectedViewHolder(parent)
            SafeWatchRecipientListItem.ViewType.Recipient -> SafeWatchRecipientListRecipientViewHolder(parent)
            SafeWatchRecipientListItem.ViewType.AddButton -> SafeWatchRecipientListAddButtonViewHolder(parent)
        }
    }

    @Suppress("IntroduceWhenSubject")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast holds only because getItemViewType and onCreateViewHolder pair every item
        // subtype with its holder. Title items bind nothing and keep the holder as created.
        when (val item = currentList[position]) {
            is SafeWatchRecipientListItem.Title -> {}
            is SafeWatchRecipientListItem.Unselected -> {
                (holder as SafeWatchRecipientListUnselectedViewHolder).render(item)
            }
            is SafeWatchRecipientListItem.Recipient -> {
                (holder as SafeWatchRecipientListRecipientViewHolder).render(item)
            }
            is SafeWatchRecipientListItem.AddButton -> {
                (holder as SafeWatchRecipientListAddButtonViewHolder).render(item)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType.ordinal
    }

    companion object {
        private val diffUtil = object : DiffUtil.ItemCallback<SafeWatchRecipientListItem>() {
            // Identity is full equality, so an edited recipient is treated as removed and
            // reinserted rather than changed in place.
            override fun areItemsTheSame(
                oldItem: SafeWatchRecipientListItem,
                newItem: SafeWatchRecipientListItem
            ) = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: SafeWatchRecipientListItem,
                newItem: SafeWatchRecipientListItem
            ) = oldItem == newItem
        }
    }
}
