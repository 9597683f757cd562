/*
 * Shows a journal list in which some rows are ad slots. Each JournalItem is bound to a
 * JournalViewHolder with callback. Each SspItem is bound from the status that adgProvider reports
 * for its position. The adapter passes itself to adgProvider as a listener, and each onReceiveAd
 * or onFailedToReceiveAd call rebinds that position so the slot reflects the new status. Rows are
 * diffed by id, and recyclerView is held only to check for layout in progress before notifying.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import X5.a_2
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.presentation.viewholder.ADGViewHolder
import jp.co.cymefen.presentation.viewholder.JournalViewHolder
import jp.co.cymefen.presentation.viewmodel.JournalListViewModel

class JournalListAdapter(
    context: Context,
    private val recyclerView: RecyclerView?,
    subscriptionStatus: String,
    private val callback: JournalViewHolder.Callback,
) : ListAdapter<JournalListViewModel.UiState.Item, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<JournalListViewModel.UiState.Item>() {
    override fun areItemsTheSame(oldItem: JournalListViewModel.UiState.Item, newItem: JournalListViewModel.UiState.Item): Boolean = oldItem.id == newItem.id
    override fun areContentsTheSame(
        oldItem: JournalListViewModel.UiState.Item,
        newItem: JournalListViewModel.UiState.Item
    ): Boolean = oldItem == newItem
}), a_2.b_2 {
    // Built with this adapter as its listener and with subscriptionStatus. Every call made on it
    // below takes an adapter position.
    private val adgProvider = a_2(context, this, subscriptionStatus)

    override fun getItemViewType(position: Int): Int = currentList[position].viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (JournalListViewModel.UiState.Item.ViewType.values()[viewType]) {
        JournalListViewModel.UiState.Item.ViewType.JOURNAL -> JournalViewHolder(parent)
        JournalListViewModel.UiState.Item.ViewType.SSP -> ADGViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = currentList[position]) {
            is JournalListViewModel.UiState.Item.JournalItem -> (holder as JournalViewHolder).render(item.journal, item.isMine, callback)
            is JournalListViewModel.UiState.Item.SspItem -> {
                (holder as ADGViewHolder).clear()
                // Ad status of this position as reported by the provider
                when (adgProvider.c(position)) {
                    0 -> {
                        // For status 0 the position is passed to f and nothing is rendered yet.
                        // The slot is rendered on a later bind, such as one triggered by the
                        // callbacks below.
                        adgProvider.f(position)
                    }
                    2 -> {
                        holder.renderNativeAd(adgProvider.d(position))
                    }
                    // A status not listed in any branch leaves the holder as clear() left it.
                    1, 4 -> {
                        holder.renderNoAd()
                    }
                }
            }
        }
    }

    override fun onFailedToReceiveAd(position: Int) {
        // A callback for a position past the end of the current list is ignored.
        if (position >= itemCount) return

        // RecyclerView throws if an adapter notifies it while it is computing layout. In that
        // case, or when recyclerView is null, the notification is skipped and the slot keeps its
        // old binding until it is rebound some other way.
        if (recyclerView != null && !recyclerView.isComputingLayout) {
            notifyItemChanged(position)
        }
    }

    override fun onReceiveAd(position: Int) {
        if (position >= itemCount) return

        // Uses the same guards as onFailedToReceiveAd. The rebind goes through onBindViewHolder,
        // which then reads the current status for this position.
        if (recyclerView != null && !recyclerView.isComputingLayout) {
            notifyItemChanged(position)
        }
    }
}
