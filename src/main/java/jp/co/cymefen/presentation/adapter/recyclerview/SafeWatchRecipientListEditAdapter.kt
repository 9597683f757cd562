/*
 * Shows the editable safe-watch recipient list, where every item is a Recipient row bound by one
 * holder type. Items come in through ListAdapter.submitList and are diffed by plain equality. View
 * types still go through the ViewType ordinal.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.presentation.model.item.SafeWatchRecipientListEditItem
import jp.co.cymefen.presentation.viewholder.SafeWatchRecipientListEditRecipientViewHolder

class SafeWatchRecipientListEditAdapter : ListAdapter<SafeWatchRecipientListEditItem, RecyclerView.ViewHolder>(diffUtil) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // ViewType has a single entry, so every valid viewType maps to the recipient holder.
        return when (SafeWatchRecipientListEditItem.ViewType.entries[viewType]) {
            SafeWatchRecipientListEditItem.ViewType.Recipient -> SafeWatchRecipientListEditRecipientViewHolder(parent)
        }
    }

    @Suppress("IntroduceWhenSubject")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = currentList[position]) {
            is SafeWatchRecipientListEditItem.Recipient -> {
                (holder as SafeWatchRecipientListEditRecipientViewHolder).render(item)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType.ordinal
    }

    companion object {
        private val diffUtil = object : DiffUtil.ItemCallback<SafeWatchRecipientListEditItem>() {
            // Any field change makes the diff see a different item, so the row is removed and
            // inserted rather than rebound.
            override fun areItemsTheSame(
                oldItem: SafeWatchRecipientListEditItem,
                newItem: SafeWatchRecipientListEditItem
            ) = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: SafeWatchRecipientListEditItem,
                newItem: SafeWatchRecipientListEditItem
            ) = oldItem == newItem
        }
    }
}
