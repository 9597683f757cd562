/*
 * Shows rescue support products as checkbox rows separated by spacer rows, and reports each tap to
 * the caller as a product id plus the requested checked state. Items carry their own checked flag
 * and the adapter never edits them, so a row changes only after the caller submits a new list. The
 * RescueItemType ordinal of each item is the view type, and onCreateViewHolder turns it back into
 * the holder class.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.view.viewholder.CheckboxViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder
import app.ui.listitem.RescueSupportListItem

class RescueSupportServiceSelectAdapter(
    private val onClick: (Long, Boolean) -> Unit,
) : ListAdapter<RescueSupportListItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<RescueSupportListItem>() {
        override fun areItemsTheSame(oldItem: RescueSupportListItem, newItem: RescueSupportListItem): Boolean {
            // Products match by id, so a flipped isChecked rebinds the existing row instead of
            // replacing it.
            if (oldItem is RescueSupportListItem.RescueSupportItem && newItem is RescueSupportListItem.RescueSupportItem) {
                return oldItem.rescueSupportProduct.id == newItem.rescueSupportProduct.id
            }
            // Spacers match only when fully equal, and a product never matches a spacer.
            if (oldItem is RescueSupportListItem.RescueSpaceItem && newItem is RescueSupportListItem.RescueSpaceItem) {
                return oldItem == newItem
            }
            return false
        }

        override fun areContentsTheSame(
            oldItem: RescueSupportListItem,
            newItem: RescueSupportListItem
        ): Boolean = oldItem == newItem
    }
) {
    override fun getItemViewType(position: Int): Int {
        // The ordinal here is turned back into a RescueItemType value in onCreateViewHolder.
        return currentList[position].type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = currentList[position]) {
            is RescueSupportListItem.RescueSupportItem -> {
                val viewHolder = holder as CheckboxViewHolder
                viewHolder.bind(item.rescueSupportProduct.name, item.isChecked) {
                    // This sends the opposite of the bound state: a row bound with isChecked false
                    // reports (id, true) when tapped, and keeps showing false until the list is
                    // resubmitted.
                    onClick(item.rescueSupportProduct.id, !item.isChecked)
                }
            }
            is RescueSupportListItem.RescueSpaceItem -> {
                val viewHolder = holder as SpaceViewHolder
                viewHolder.render(item.height)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (RescueSupportListItem.RescueItemType.values()[viewType]) {
            RescueSupportListItem.RescueItemType.RescueSupportService -> CheckboxViewHolder(parent)
            RescueSupportListItem.RescueItemType.Space -> SpaceViewHolder(parent)
        }
    }
}
