/*
 * Shows journals in a horizontal carousel that mixes journal cards with spacer cells, each spacer
 * taking its width from its item. Each item's type enum ordinal is its view type, and
 * onCreateViewHolder turns it back into the enum to pick a holder class. Binding casts the holder
 * to that class, so each item's type must match its subclass or the cast throws. Taps on a card
 * pass the card's journal to the onClick given to the constructor.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listitem.JournalListItem
import app.view.setTestContentDescription
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.view.viewholder.HorizontalSpaceViewHolder
import jp.co.cymefen.view.viewholder.JournalCarouselItemViewHolder

class JournalCarouselAdapter(
    private val itemContentDescriptionForUiTesting: String,
    private val onClick: (journal: Journal) -> Unit
) : ListAdapter<JournalListItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<JournalListItem>() {
        /**
         * Identity is full equality, so an item whose fields change is diffed as one removal plus
         * one insertion rather than rebound in place.
         */
        override fun areItemsTheSame(old: JournalListItem, new: JournalListItem) = old == new
        override fun areContentsTheSame(old: JournalListItem, new: JournalListItem) = old == new
    }
) {
    override fun getItemViewType(position: Int): Int = currentList[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (JournalListItem.JournalItemType.entries[viewType]) {
        JournalListItem.JournalItemType.Space -> HorizontalSpaceViewHolder(parent)
        JournalListItem.JournalItemType.Journal -> JournalCarouselItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]

        when (item) {
            is JournalListItem.JournalSpaceItem -> {
                (holder as HorizontalSpaceViewHolder).render(item.widthDp)
            }
            is JournalListItem.JournalItem -> {
                (holder as JournalCarouselItemViewHolder).render(
                    journal = item.journal,
                    showHeader = item.showUserInfo,
                    showBottomDate = item.showBottomDateText
                ) { journal -> onClick(journal) }

                // The test description is set only when a prefix was given; a prefix "journal" and
                // an item index of 3 give the card "journal3".
                if (itemContentDescriptionForUiTesting.isNotEmpty()) {
                    holder.itemView.setTestContentDescription(itemContentDescriptionForUiTesting + item.index)
                }
            }
        }
    }
}
