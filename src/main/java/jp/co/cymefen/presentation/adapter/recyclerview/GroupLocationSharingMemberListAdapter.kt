/*
 * Displays group location-sharing entries, an error header and members, through ListAdapter, so
 * list updates are diffed rather than redrawn in full. Each item's ViewType ordinal serves as the
 * RecyclerView view type, and onCreateViewHolder maps it back to choose the holder.
 * onBindViewHolder then dispatches on the item's subtype. Both holders extend BindingHolder with a
 * layout taken from K_2.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.K_2

import R5.l9
import R5.n9

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.presentation.viewmodel.LogViewModel

class GroupLocationSharingMemberListAdapter : ListAdapter<LogViewModel.GroupLocationSharingListItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<LogViewModel.GroupLocationSharingListItem>() {
        override fun areItemsTheSame(
            oldItem: LogViewModel.GroupLocationSharingListItem,
            newItem: LogViewModel.GroupLocationSharingListItem
        ): Boolean {
            // Any ErrorHeader matches any other ErrorHeader. A Member matches only a Member with
            // the same user id, and a Member never matches a header.
            return when (oldItem) {
                is LogViewModel.GroupLocationSharingListItem.ErrorHeader -> newItem is LogViewModel.GroupLocationSharingListItem.ErrorHeader
                is LogViewModel.GroupLocationSharingListItem.Member -> (newItem as? LogViewModel.GroupLocationSharingListItem.Member)?.user?.let { oldItem.user.id == it.id } ?: false
            }
        }

        override fun areContentsTheSame(
            oldItem: LogViewModel.GroupLocationSharingListItem,
            newItem: LogViewModel.GroupLocationSharingListItem
        ): Boolean {
            // Relies on the items' equals; when it returns false for an item judged the same, that
            // row is rebound in place instead of being moved.
            return oldItem == newItem
        }
    }
) {
    override fun getItemViewType(position: Int): Int {
        // This must stay in step with onCreateViewHolder, which indexes ViewType.entries with the
        // value; both use the same enum, so they stay matched even if its entries are reordered.
        return getItem(position).viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType always comes from getItemViewType, so the index is a valid ordinal of ViewType.
        return when (LogViewModel.ViewType.entries[viewType]) {
            LogViewModel.ViewType.ErrorHeader -> ErrorHeaderViewHolder(parent)
            LogViewModel.ViewType.Member -> MemberViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts assume that the holder was created for this position's view type, so each
        // item's viewType must agree with its subtype.
        when (val item = getItem(position)) {
            is LogViewModel.GroupLocationSharingListItem.ErrorHeader -> (holder as ErrorHeaderViewHolder).bind(item)
            is LogViewModel.GroupLocationSharingListItem.Member -> (holder as MemberViewHolder).bind(item)
        }
    }

    private class ErrorHeaderViewHolder(parent: ViewGroup) : BindingHolder<l9>(
        parent, K_2.K4
    ) {
        fun bind(item: LogViewModel.GroupLocationSharingListItem.ErrorHeader) {
            binding.b0(item)
            binding.p()
        }
    }

    private class MemberViewHolder(parent: ViewGroup) : BindingHolder<n9>(
        parent, K_2.L4
    ) {
        fun bind(item: LogViewModel.GroupLocationSharingListItem.Member) {
            binding.b0(item)
            binding.p()
        }
    }
}
