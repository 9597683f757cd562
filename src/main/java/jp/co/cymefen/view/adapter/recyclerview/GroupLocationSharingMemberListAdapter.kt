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
import app.viewmodel.GroupSharingViewModel

/**
 * Shows an optional error header followed by one row per group member; the list comes from
 * GroupSharingViewModel.ListItem values submitted through ListAdapter.
 */
class GroupLocationSharingMemberListAdapter :
    ListAdapter<GroupSharingViewModel.ListItem, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<GroupSharingViewModel.ListItem>() {
            override fun areItemsTheSame(
                oldItem: GroupSharingViewModel.ListItem,
                newItem: GroupSharingViewModel.ListItem
            ): Boolean {
                // Any two error headers count as the same row, so a new error message rebinds the
                // header instead of inserting a new one. Members match by user id, and a member
                // never matches a header.
                return when (oldItem) {
                    is GroupSharingViewModel.ListItem.ErrorHeader -> newItem is GroupSharingViewModel.ListItem.ErrorHeader
                    is GroupSharingViewModel.ListItem.MemberItem -> {
                        val newMember = newItem as? GroupSharingViewModel.ListItem.MemberItem
                        newMember?.user?.id == oldItem.user.id
                    }
                }
            }

            /**
             * Relies on ListItem equality, so any changed field, including a callback, triggers a
             * rebind.
             */
            override fun areContentsTheSame(
                oldItem: GroupSharingViewModel.ListItem,
                newItem: GroupSharingViewModel.ListItem
            ): Boolean = oldItem == newItem
        }
    ) {
    // The view type is the enum ordinal, so reordering ListItemType entries changes the mapping
    // both here and in onCreateViewHolder.
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (GroupSharingViewModel.ListItemType.entries[viewType]) {
            GroupSharingViewModel.ListItemType.ErrorHeader -> ErrorHeaderViewHolder(parent)
            GroupSharingViewModel.ListItemType.Member -> MemberViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because the view type comes from the same item's type, which must agree
        // with its subclass.
        when (val item = getItem(position)) {
            is GroupSharingViewModel.ListItem.ErrorHeader -> {
                (holder as ErrorHeaderViewHolder).bind(item)
            }

            is GroupSharingViewModel.ListItem.MemberItem -> {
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
        fun bind(item: GroupSharingViewModel.ListItem.ErrorHeader) {
            binding.label.text = item.errorMessage
            // The listener is reset on every bind so a recycled header calls the current item's
            // reload callback.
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
        fun bind(item: GroupSharingViewModel.ListItem.MemberItem) {
            // Rows whose track is not visible get no clickable background, and the click listener
            // below ignores taps on them.
            binding.root.setClickableBackground(item.isTrackVisible)
            binding.root.setOnClickListener {
                if (item.isTrackVisible) {
                    item.onClick()
                }
            }
            binding.avatarView.setUser(item.user)
            binding.nameText.text = item.user.name
            binding.subtitleText.text = item.status
            binding.subtitleText.setTextColor(item.statusTextColor)

            with(binding.leaveButton) {
                // Only the current user's own row offers the leave button.
                isVisible = item.isMe
                setOnClickListener { item.onLeaveClick() }
            }
        }
    }
}
