/*
 * Renders AllowUsersItem rows through ListAdapter, which diffs each submitted list against the
 * current one. Rows are the same item when their allowUsersList ids match and unchanged when the
 * items are equal. Each item's type ordinal becomes the view type, onCreateViewHolder maps it back
 * to a normal or checkable holder, and onBindViewHolder renders by the item's subclass. Both
 * holder kinds share the single listener passed in.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listitem.AllowUsersItem
import app.ui.listitem.AllowUsersItem.AllowUsersListener
import app.ui.listitem.AllowUsersItem.CheckableAllowUsersItem
import app.ui.listitem.AllowUsersItem.NormalAllowUsersItem
import app.viewmodel.AllowUsersListViewModel
import jp.co.cymefen.view.viewholder.AllowUserListCheckableViewHolder
import jp.co.cymefen.view.viewholder.AllowUserListNormalViewHolder

class AllowUsersListAdapter(
    private val callback: AllowUsersListener,
) : ListAdapter<AllowUsersItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<AllowUsersItem>() {
        override fun areItemsTheSame(oldItem: AllowUsersItem, newItem: AllowUsersItem): Boolean {
            return oldItem.allowUsersList.id == newItem.allowUsersList.id
        }

        override fun areContentsTheSame(oldItem: AllowUsersItem, newItem: AllowUsersItem): Boolean {
            return oldItem == newItem
        }
    }
) {

    // onCreateViewHolder indexes AllowUsersListViewModel.Mode.entries with this ordinal, so the
    // item type enum and Mode must list their cases in the same order.
    override fun getItemViewType(position: Int): Int = currentList[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mode = AllowUsersListViewModel.Mode.entries[viewType]
        return when (mode) {
            AllowUsersListViewModel.Mode.NORMAL -> {
                AllowUserListNormalViewHolder(parent, callback)
            }
            AllowUsersListViewModel.Mode.CHECKABLE -> {
                AllowUserListCheckableViewHolder(parent, callback)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The safe casts mean a holder whose class doesn't fit the item is left as it was instead
        // of throwing.
        when (val item = currentList[position]) {
            is NormalAllowUsersItem -> {
                (holder as? AllowUserListNormalViewHolder)?.render(item)
            }
            is CheckableAllowUsersItem -> {
                (holder as? AllowUserListCheckableViewHolder)?.render(item)
            }
        }
    }
}
