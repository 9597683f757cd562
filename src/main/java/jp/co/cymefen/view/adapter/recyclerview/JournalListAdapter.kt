/*
 * Renders the journal feed, mixing journal rows with Braze content-card ads, and sends user
 * actions to the single Callback passed in. Rows are diffed by their key, view types are ItemType
 * ordinals, and each row is cast to the holder created for its type.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.JournalListViewModel
import jp.co.cymefen.view.viewholder.BrazeAdViewHolder
import jp.co.cymefen.view.viewholder.JournalViewHolder

class JournalListAdapter(private val callback: JournalViewHolder.Callback) : ListAdapter<JournalListViewModel.UiState.Item, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<JournalListViewModel.UiState.Item>() {
        /**
         * Rows with equal keys are treated as the same row and are rebound when any other field
         * differs.
         */
        override fun areItemsTheSame(old: JournalListViewModel.UiState.Item, new: JournalListViewModel.UiState.Item) = old.key == new.key
        override fun areContentsTheSame(old: JournalListViewModel.UiState.Item, new: JournalListViewModel.UiState.Item) = old == new
    }
) {
    override fun getItemViewType(position: Int) = currentList[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (JournalListViewModel.UiState.Item.ItemType.entries[viewType]) {
        JournalListViewModel.UiState.Item.ItemType.JOURNAL -> JournalViewHolder(parent)
        JournalListViewModel.UiState.Item.ItemType.BrazeAd -> BrazeAdViewHolder(parent)
    }

    // Tapping an ad whose card has no url does nothing; otherwise the url goes to onAdClick.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (val item = currentList[position]) {
        is JournalListViewModel.UiState.Item.JournalItem -> (holder as JournalViewHolder).render(item.journal, item.isMine, callback)
        is JournalListViewModel.UiState.Item.BrazeAd -> (holder as BrazeAdViewHolder).render(item.card) { card -> card.url?.let { url -> callback.onAdClick(url) } }
    }
}
