/*
 * Shows RegionItem rows in which space rows add vertical gaps and checkbox rows show a region name
 * with its checked state. The item's type ordinal picks the holder. Ticking a box reports the
 * region id and the new state to the RegionCheckListener. The adapter keeps no selection of its
 * own, so check marks change only when a new list is submitted.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listitem.RegionItem
import app.ui.listitem.RegionItem.RegionCheckListener
import app.ui.listitem.RegionItem.RegionCheckboxItem
import app.ui.listitem.RegionItem.RegionItemType
import app.ui.listitem.RegionItem.RegionSpaceItem
import jp.co.cymefen.view.viewholder.BadgeRegionCheckboxViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder

class BadgeAllFilterSettingAdapter(
    private val callback: RegionCheckListener
) : ListAdapter<RegionItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<RegionItem>() {
        /**
         * Identity is full equality, so a row whose checked flag changes counts as a different
         * item and is swapped rather than updated in place.
         */
        override fun areItemsTheSame(oldItem: RegionItem, newItem: RegionItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: RegionItem, newItem: RegionItem): Boolean {
            return oldItem == newItem
        }
    }
) {
    // onCreateViewHolder turns this back into a RegionItemType through entries, so each item's
    // type must come from that enum.
    override fun getItemViewType(position: Int): Int = currentList[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type = RegionItemType.entries[viewType]
        return when (type) {
            RegionItemType.Space -> SpaceViewHolder(parent)
            RegionItemType.RegionCheckbox -> BadgeRegionCheckboxViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The plain casts rely on each subclass reporting its matching type; a mismatch throws
        // ClassCastException.
        when (val item = currentList[position]) {
            is RegionSpaceItem -> {
                (holder as SpaceViewHolder).render(item.heightDp)
            }
            is RegionCheckboxItem -> {
                (holder as BadgeRegionCheckboxViewHolder).render(
                    regionName = item.name,
                    isSelected = item.isChecked,
                ) { isChecked ->
                    callback.onRegionChecked(item.id, isChecked)
                }
            }
        }
    }
}
