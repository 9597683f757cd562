/*
 * Shows memos in a horizontal carousel whose items are either memo cards or fixed-width spacers.
 * Each ContentItem's type ordinal becomes the view type, and onCreateViewHolder turns it back into
 * a holder class. onBindViewHolder then picks the render by the item's class. Taps on a memo go to
 * the onClick given at construction.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.view.viewholder.HorizontalSpaceViewHolder
import jp.co.cymefen.view.viewholder.MemoCarouselItemViewHolder
import app.ui.listitem.ContentItem
import app.ui.listitem.ContentItem.Type
import app.view.setTestContentDescription

internal class MemoCarouselAdapter(
    private val onClick: (memo: Memo) -> Unit
) : ListAdapter<ContentItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<ContentItem>() {
    /**
     * Both checks use equals, so an edited item is diffed as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: ContentItem, newItem: ContentItem) = oldItem == newItem
    override fun areContentsTheSame(oldItem: ContentItem, newItem: ContentItem) = oldItem == newItem
}) {
    override fun getItemViewType(position: Int): Int {
        return currentList[position].type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type = Type.entries[viewType]
        // Because this when is an exhaustive expression, Type has exactly the Memo and Space
        // entries. Adding an entry breaks compilation until a holder is mapped here.
        return when (type) {
            Type.Memo -> MemoCarouselItemViewHolder(parent)
            Type.Space -> HorizontalSpaceViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        when (item) {
            is ContentItem.SpaceItem -> (holder as HorizontalSpaceViewHolder).render(item.widthDp)
            is ContentItem.MemoItem -> {
                (holder as MemoCarouselItemViewHolder).render(item.memo) { onClick(it) }
                // Set on each bind so a recycled card carries the current memo's description.
                holder.itemView.setTestContentDescription(item.contentDescription)
            }
        }
    }
}
