/*
 * Renders a journal detail screen from a list of JournalDetailItem that is supplied through
 * ListAdapter.submitList and diffed with the callback below. onCreateViewHolder builds one holder
 * class per ViewType constant. onBindViewHolder hands each item subtype to the render method of
 * its matching holder.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.presentation.model.item.JournalDetailItem
import jp.co.cymefen.presentation.viewholder.HeadlineDescriptionViewHolder
import jp.co.cymefen.presentation.viewholder.JournalImageViewHolder
import jp.co.cymefen.presentation.viewholder.SpaceViewHolder
import jp.co.cymefen.presentation.viewholder.UserHeaderViewHolder

class JournalDetailAdapter : ListAdapter<JournalDetailItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<JournalDetailItem>() {
    /**
     * Any two items with the same viewType count as the same item. areContentsTheSame then uses
     * full equality to decide whether that item needs rebinding.
     */
    override fun areItemsTheSame(oldItem: JournalDetailItem, newItem: JournalDetailItem): Boolean = oldItem.viewType == newItem.viewType
    override fun areContentsTheSame(oldItem: JournalDetailItem, newItem: JournalDetailItem): Boolean = oldItem == newItem
}) {
    // The holder casts in onBindViewHolder hold only if each item subtype reports the ViewType
    // constant whose holder onCreateViewHolder creates. For example, a Header must report
    // ViewType.Header to get a UserHeaderViewHolder.
    override fun getItemViewType(position: Int): Int = currentList[position].viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (JournalDetailItem.ViewType.values()[viewType]) {
        JournalDetailItem.ViewType.Space -> SpaceViewHolder(parent)
        JournalDetailItem.ViewType.Header -> UserHeaderViewHolder(parent)
        JournalDetailItem.ViewType.Body -> HeadlineDescriptionViewHolder(parent)
        JournalDetailItem.ViewType.Image -> JournalImageViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = currentList[position]) {
            is JournalDetailItem.Space -> (holder as SpaceViewHolder).render(item.heightDp)
            is JournalDetailItem.Header -> (holder as UserHeaderViewHolder).render(item)
            is JournalDetailItem.Body -> (holder as HeadlineDescriptionViewHolder).render(item)
            is JournalDetailItem.Image -> (holder as JournalImageViewHolder).render(item)
        }
    }
}
