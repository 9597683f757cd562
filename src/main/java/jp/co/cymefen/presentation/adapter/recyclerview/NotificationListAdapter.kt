/*
 * Shows notification entries from NotificationListViewModel's UiState, in three kinds: notice,
 * news and banner. Rows are matched by id and compared by full equality. As in the other list
 * adapters, getItemViewType returns the item's ViewType ordinal, onCreateViewHolder maps it back
 * to build a holder, and onBindViewHolder casts the holder by the item's subclass. Notice and News
 * use private BindingHolder classes with their own layouts, and Banner uses
 * NotificationBannerViewHolder.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import R5.Ha
import R5.Ja

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.presentation.viewholder.NotificationBannerViewHolder
import jp.co.cymefen.presentation.viewmodel.NotificationListViewModel.UiState

class NotificationListAdapter : ListAdapter<UiState.Item, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<UiState.Item>() {
    /**
     * Same id with changed fields is treated as an update of the same row, not a removal and
     * insertion.
     */
    override fun areItemsTheSame(oldItem: UiState.Item, newItem: UiState.Item): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: UiState.Item, newItem: UiState.Item): Boolean {
        return oldItem == newItem
    }
}) {

    // Inflates the notice layout. bind takes any NotificationItem, and onBindViewHolder passes it
    // the Notice items.
    private class NotificationNoticeViewHolder(parent: ViewGroup) :
        BindingHolder<Ja>(parent, R.layout.item_horizontal_notification_notice) {
        fun bind(item: UiState.Item.NotificationItem) {
            binding.b0(item)
            binding.p()
        }
    }

    // Same as the notice holder, but it inflates the news layout and is bound with News items.
    private class NotificationNewsViewHolder(parent: ViewGroup) :
        BindingHolder<Ha>(parent, R.layout.item_horizontal_notification_news) {
        fun bind(item: UiState.Item.NotificationItem) {
            binding.b0(item)
            binding.p()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An ordinal outside UiState.Item.ViewType's range throws an IndexOutOfBoundsException
        // here.
        return when (UiState.Item.ViewType.entries[viewType]) {
            UiState.Item.ViewType.Notice -> NotificationNoticeViewHolder(parent)
            UiState.Item.ViewType.News -> NotificationNewsViewHolder(parent)
            UiState.Item.ViewType.Banner -> NotificationBannerViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold only if each item's viewType matches its subclass, because the holder was
        // built from viewType in onCreateViewHolder.
        when (val item = currentList[position]) {
            is UiState.Item.Notice -> (holder as NotificationNoticeViewHolder).bind(item)
            is UiState.Item.News -> (holder as NotificationNewsViewHolder).bind(item)
            is UiState.Item.Banner -> (holder as NotificationBannerViewHolder).render(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType.ordinal
    }
}
