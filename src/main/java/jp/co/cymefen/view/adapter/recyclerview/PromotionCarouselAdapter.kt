/*
 * Renders a list that mixes spacer entries and promotion entries, with ListAdapter diffing each
 * submitted list through the DiffUtil callback below. getItemViewType uses each item's type
 * ordinal as the view type, and onCreateViewHolder maps it back to a holder class.
 * onBindViewHolder then casts the holder by the item's subclass, so an item's type() must match
 * its subclass. Promotion clicks go to onClick.
 */
package jp.co.cymefen.view.adapter.recyclerview

import app.ui.listitem.PromotionCarouselItem
import app.ui.listitem.PromotionCarouselItem.PromotionCarouselItemType
import app.view.setTestContentDescription
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.OfficialPromotion
import jp.co.cymefen.view.viewholder.HorizontalSpaceViewHolder
import jp.co.cymefen.view.viewholder.PromotionCarouselItemViewHolder

class PromotionCarouselAdapter(
    private val onClick: (OfficialPromotion) -> Unit
) : ListAdapter<PromotionCarouselItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<PromotionCarouselItem>() {

    /**
     * Because identity here is full equality, an item whose data changes is diffed as a removal
     * plus an insertion rather than as a change.
     */
    override fun areItemsTheSame(oldItem: PromotionCarouselItem, newItem: PromotionCarouselItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: PromotionCarouselItem, newItem: PromotionCarouselItem): Boolean {
        return oldItem == newItem
    }
}) {

    override fun getItemViewType(position: Int): Int {
        return currentList[position].type().ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Turns the ordinal from getItemViewType back into the enum entry.
        return when (PromotionCarouselItemType.entries[viewType]) {
            PromotionCarouselItemType.Space -> {
                HorizontalSpaceViewHolder(parent)
            }
            PromotionCarouselItemType.Promotion -> {
                PromotionCarouselItemViewHolder(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        when (item) {
            is PromotionCarouselItem.HorizontalSpaceItem -> {
                (holder as HorizontalSpaceViewHolder).render(item.space)
            }
            is PromotionCarouselItem.PromotionItem -> {
                (holder as PromotionCarouselItemViewHolder).render(item.item) {
                    onClick(it)
                }
                // Tags the row with the item's contentDescription through
                // setTestContentDescription.
                holder.itemView.setTestContentDescription(item.contentDescription)
            }
        }
    }
}
