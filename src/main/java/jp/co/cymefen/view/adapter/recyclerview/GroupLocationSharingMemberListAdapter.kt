/*
 * Adapts a list of group location-sharing items into rows, with at most one error header kind and
 * one member row kind. ListAdapter diffs each submitted list with the callback below, and the
 * item's type ordinal picks the view holder class. Each bind wires click listeners straight to the
 * lambdas carried by the item, so the adapter keeps no state of its own.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.view.setClickableBackground
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemGroupLocationSharingErrorHeaderBinding
import jp.co.cymefen.databinding.ListItemGroupLocationSharingMemberBinding
import jp.co.cymefen.viewmodel.LogViewModel

/**
 * Shows an optional error header followed by one row per group member; the list comes from
 * LogViewModel.GroupLocationSharingListItem values submitted through ListAdapter.
 */
class GroupLocationSharingMemberListAdapter :
    ListAdapter<LogViewModel.GroupLocationSharingListItem, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<LogViewModel.GroupLocationSharingListItem>() {
            /**
             * A header matches any other header, since there is nothing to tell them apart. A
             * member matches only a member with the same user id; the safe cast keeps a header on
             * the new side from throwing.
             */
            override fun areItemsTheSame(
                oldItem: LogViewModel.GroupLocationSharingListItem,
                newItem: LogViewModel.GroupLocationSharingListItem
            ): Boolean {
                // This expression has no else branch, so adding an item subtype needs a new branch
                // here as well as in onBindViewHolder.
                return when (oldItem) {
                    is LogViewModel.GroupLocationSharingListItem.ErrorHeader -> newItem is LogViewModel.GroupLocationSharingListItem.ErrorHeader
                    is LogViewModel.GroupLocationSharingListItem.Member -> {
                        val newMember = newItem as? LogViewModel.GroupLocationSharingListItem.Member
                        newMember?.user?.id == oldItem.user.id
                    }
                }
            }

            /**
             * Uses the items' own equals, so any difference that equals detects causes the matched
             * row to be rebound.
             */
            override fun areContentsTheSame(
                oldItem: LogViewModel.GroupLocationSharingListItem,
                newItem: LogViewModel.GroupLocationSharingListItem
            ): Boolean = oldItem == newItem
        }
    ) {
    // The enum ordinal is the view type, and onCreateViewHolder turns it back into the enum with
    // entries[viewType], so both directions stay consistent.
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (LogViewModel.ListItemType.entries[viewType]) {
            LogViewModel.ListItemType.ErrorHeader -> ErrorHeaderViewHolder(parent)
            LogViewModel.ListItemType.Member -> MemberViewHolder(parent)
        }
    }

    // The casts rely on each item's type agreeing with its class; otherwise the holder built for
    // that view type would not match and the cast would throw.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is LogViewModel.GroupLocationSharingListItem.ErrorHeader -> {
                (holder as ErrorHeaderViewHolder).bind(item)
            }

            is LogViewModel.GroupLocationSharingListItem.Member -> {
                (holder as MemberViewHolder).bind(item)
            }
        }
    }

    private class ErrorHeaderViewHolder(parent: ViewGroup) :
        ViewBindingHolder<ListItemGroupLocationSharingErrorHeaderBinding>(
            parent,
            R.layout.list_item_group_location_sharing_error_header,
            ListItemGroupLocationSharingErrorHeaderBinding::bind
        ) {
        /**
         * The listener is set again on every bind, so a recycled holder always calls the reload
         * lambda of the item it currently shows.
         */
        fun bind(item: LogViewModel.GroupLocationSharingListItem.ErrorHeader) {
            binding.label.text = item.errorMessage
            binding.button.setOnClickListener {
                item.onReloadClick()
            }
        }
    }

    private class MemberViewHolder(parent: ViewGroup) :
        ViewBindingHolder<ListItemGroupLocationSharingMemberBinding>(
            parent,
            R.layout.list_item_group_location_sharing_member,
            ListItemGroupLocationSharingMemberBinding::bind
        ) {
        fun bind(item: LogViewModel.GroupLocationSharingListItem.Member) {
            // The whole row is always given a listener, but a tap only forwards to onClick when
            // the location is shown; the background gives the matching visual cue.
            binding.root.setClickableBackground(item.isLocationShown)
            binding.root.setOnClickListener {
                if (item.isLocationShown) {
                    item.onClick()
                }
            }
            binding.avatarView.setUser(item.user)
            binding.nameText.text = item.user.name
            binding.subtitleText.text = item.status
            binding.subtitleText.setTextColor(item.statusTextColor)

            with(binding.leaveButton) {
                // The leave button is shown only on the current user's own row; the listener is
                // set either way.
                isVisible = item.isMe
                setOnClickListener { item.onLeaveClick() }
            }
        }
    }
}
