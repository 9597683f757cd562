/*
 * Lays out badge cells, spacer rows and text descriptions from BadgeListItem rows, choosing the
 * holder by the type ordinal and binding by subclass. getSpanSize reports each item's own spanSize
 * so cells can take different widths. A badge tap goes to BadgeClickListener with that badge.
 * Whether a checkbox is shown and ticked comes from the item, so selection changes arrive only as
 * newly submitted lists.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listitem.BadgeListItem
import app.ui.listitem.BadgeListItem.BadgeClickListener
import app.ui.listitem.BadgeListItem.BadgeItem
import app.ui.listitem.BadgeListItem.BadgeListItemType
import app.ui.listitem.BadgeListItem.BadgeSpaceItem
import app.ui.listitem.BadgeListItem.DescriptionItem
import jp.co.cymefen.view.viewholder.GridBadgeViewHolder
import jp.co.cymefen.view.viewholder.SecondaryBackgroundTextViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder

class BadgeAllListAdapter(
    private val callback: BadgeClickListener,
) : ListAdapter<BadgeListItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<BadgeListItem>() {
        /**
         * With full equality as identity, toggling isChecked makes DiffUtil treat the badge as
         * removed and re-added.
         */
        override fun areItemsTheSame(oldItem: BadgeListItem, newItem: BadgeListItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: BadgeListItem, newItem: BadgeListItem): Boolean {
            return oldItem == newItem
        }
    }
) {
    override fun getItemViewType(position: Int): Int = currentList[position].type.ordinal

    fun getSpanSize(position: Int): Int {
        // getOrNull keeps a position past the end from throwing; for example position 10 in a
        // 10-item list yields 6.
        return currentList.getOrNull(position)?.spanSize ?: 6
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is the ordinal from getItemViewType, so it must index
        // BadgeListItemType.entries in the same order.
        val type = BadgeListItemType.entries[viewType]
        return when (type) {
            BadgeListItemType.Badge -> GridBadgeViewHolder(parent)
            BadgeListItemType.Space -> SpaceViewHolder(parent)
            BadgeListItemType.Description -> SecondaryBackgroundTextViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = currentList[position]) {
            is BadgeItem -> {
                (holder as GridBadgeViewHolder).render(
                    badge = item.badge,
                    showCheckBox = item.enableEditBox,
                    selected = item.isChecked,
                ) {
                    // Reports the badge held by the item bound at this time, not one looked up by
                    // position later.
                    callback.onBadgeClick(item.badge)
                }
            }
            is BadgeSpaceItem -> {
                (holder as SpaceViewHolder).render(item.heightDp)
            }
            is DescriptionItem -> {
                (holder as SecondaryBackgroundTextViewHolder).render(item.textResId)
            }
        }
    }
}
