/*
 * Shows three kinds of notification items in one RecyclerView: notice, news and banner.
 * ListAdapter diffs submitted lists by each item's key and then by full equality. getItemViewType
 * returns the ordinal of the item's ItemType, and onCreateViewHolder turns it back into an entry
 * to pick the holder class. onBindViewHolder then picks the bind call by the item's own subclass,
 * so the two choices must agree for the casts to succeed. Notice and news holders fill their
 * layouts from the wrapped notification, show an unread badge until it has been clicked, and send
 * row taps to the item's onItemClick.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.ListItemNotificationNewsBinding
import databinding.ListItemNotificationNoticeBinding
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.viewholder.NotificationBannerViewHolder
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIdsPrimary
import app.view.loadImage
import app.viewmodel.NotificationViewModel.UiState.ListItem

class NotificationListAdapter : ListAdapter<ListItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        // Items with the same key are treated as one row updated in place, not removed and
        // reinserted, even if their content changes.
        return oldItem.key == newItem.key
    }

    override fun areContentsTheSame(
        oldItem: ListItem,
        newItem: ListItem
    ): Boolean {
        return oldItem == newItem
    }

}) {

    // The view type is the ordinal of the item's type
    override fun getItemViewType(position: Int): Int {
        val item = currentList[position]
        return item.type.ordinal
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // entries is in declaration order, so view type n maps back to the n-th declared type, the
        // one whose ordinal produced it.
        val type = ListItem.ItemType.entries[viewType]
        return when (type) {
            ListItem.ItemType.Notice -> NotificationNoticeViewHolder(parent)
            ListItem.ItemType.News -> NotificationNewsViewHolder(parent)
            ListItem.ItemType.Banner -> NotificationBannerViewHolder(parent)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = currentList[position]
        // Each subclass must report the matching ItemType; otherwise the holder created for its
        // view type is of another class and the cast fails.
        when(item) {
            is ListItem.Notice -> {
                (holder as NotificationNoticeViewHolder).bind(item)
            }
            is ListItem.News -> {
                (holder as NotificationNewsViewHolder).bind(item)
            }
            is ListItem.Banner -> {
                (holder as NotificationBannerViewHolder).render(item)
            }
        }
    }

    internal class NotificationNoticeViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemNotificationNoticeBinding>(parent, ResourceIdsPrimary.list_item_notification_notice, ListItemNotificationNoticeBinding::bind) {

        fun bind(item: ListItem.NotificationItem) {
            binding.contentLayout.setOnClickListener { item.onItemClick() }
            // INVISIBLE rather than GONE keeps the badge's space, so the row does not shift once
            // the notification has been clicked.
            binding.badge.visibility = if (item.notification.clicked) View.INVISIBLE else View.VISIBLE
            binding.userAvatar.setUser(item.notification.user)
            binding.text.text = item.notification.title.orEmpty()
            // The name view shows the delivery time as relative text computed with the row's
            // context.
            binding.name.text = DateTextFormatter.getTimeAgo(binding.contentLayout.context, item.notification.deliveredAt)
            binding.imageView.loadImage(item.notification.image?.thumbSquareUrl, placeholderRes = ColorRes.placeholder, errorRes = DrawableIds.image_error)
            binding.imageView.visibility = if (item.notification.hasImage) View.VISIBLE else View.GONE
        }
    }

    internal class NotificationNewsViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemNotificationNewsBinding>(parent, ResourceIdsPrimary.list_item_notification_news, ListItemNotificationNewsBinding::bind) {
        fun bind(item: ListItem.NotificationItem) {
            binding.contentLayout.setOnClickListener { item.onItemClick() }
            binding.imageView.loadImage(item.notification.image?.thumbSquareUrl, placeholderRes = ColorRes.placeholder, errorRes = DrawableIds.image_error)
            binding.imageView.visibility = if (item.notification.hasImage) View.VISIBLE else View.GONE
            binding.badge.visibility = if (item.notification.clicked) View.INVISIBLE else View.VISIBLE

            binding.yakuhanText.text = item.notification.title.orEmpty()
            // A notification without a user, or a user without a name, shows an empty subtitle.
            binding.subtitleText.text = item.notification.user?.name.orEmpty()
            binding.titleText.text = DateTextFormatter.getTimeAgo(binding.contentLayout.context, item.notification.deliveredAt)
        }
    }

}
