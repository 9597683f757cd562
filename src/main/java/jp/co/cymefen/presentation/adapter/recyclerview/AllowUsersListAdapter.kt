/*
 * Shows allow-user lists as either normal or checkable rows, and one shared callback is given to
 * every view holder. Each item picks its layout through viewType, whose ordinal is read back as an
 * index into AllowUserListsViewModel.Mode. ListAdapter diffs each submitted list against the
 * current one.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.presentation.model.item.AllowUserListItem
import jp.co.cymefen.presentation.viewholder.AllowUserListCheckableViewHolder
import jp.co.cymefen.presentation.viewholder.AllowUserListNormalViewHolder
import jp.co.cymefen.presentation.viewmodel.AllowUserListsViewModel

class AllowUsersListAdapter(
    private val callback: AllowUserListItem.Callback,
) : ListAdapter<AllowUserListItem, RecyclerView.ViewHolder>(diffUtil) {

    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The ordinal is read against Mode's entry order, so each item's viewType ordinal must
        // match the position of the Mode it stands for.
        return when (AllowUserListsViewModel.Mode.values()[viewType]) {
            AllowUserListsViewModel.Mode.NORMAL -> AllowUserListNormalViewHolder(parent, callback)
            AllowUserListsViewModel.Mode.CHECKABLE -> AllowUserListCheckableViewHolder(
                parent,
                callback
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        when (item) {
            is AllowUserListItem.Normal -> (holder as? AllowUserListNormalViewHolder)?.render(item)
            is AllowUserListItem.Checkable -> (holder as? AllowUserListCheckableViewHolder)?.render(
                item
            )
        }
    }

    companion object {
        private val diffUtil = object : DiffUtil.ItemCallback<AllowUserListItem>() {

            override fun areContentsTheSame(oldItem: AllowUserListItem, newItem: AllowUserListItem): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: AllowUserListItem, newItem: AllowUserListItem): Boolean {
                // Rows are matched by list id, so a list that keeps its id but changes its fields
                // is rebound in place.
                return oldItem.allowUserList.id == newItem.allowUserList.id
            }
        }
    }
}
