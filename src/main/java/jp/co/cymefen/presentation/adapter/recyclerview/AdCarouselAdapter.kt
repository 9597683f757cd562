/*
 * Shows ads in a horizontal carousel. update wraps the ads in spacer rows and submits the list,
 * and ListAdapter diffs it against the old one. Each ad is bound with its click sent to onClick.
 * View types are ViewType ordinals, so each Item class, view type and holder must stay paired.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import d6.V_2
import jp.co.cymefen.domain.entity.Ad
import jp.co.cymefen.presentation.viewholder.HomeAdViewHolder
import jp.co.cymefen.presentation.viewholder.HorizontalSpaceViewHolder

class AdCarouselAdapter(
    private val onClick: ((Ad) -> Unit)
) : ListAdapter<AdCarouselAdapter.Item, RecyclerView.ViewHolder>(diffUtil) {

    sealed class Item(val viewType: ViewType) {
        data class Space(val widthDp: Int = 16) : Item(ViewType.Space)
        /**
         * The entity type is written out in full because inside Item the simple name Ad would mean
         * this nested class.
         */
        data class Ad(val ad: jp.co.cymefen.domain.entity.Ad) : Item(ViewType.Ad)
    }

    enum class ViewType {
        Space,
        Ad,
    }

    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The index is turned back into its enum entry, and the casts in onBindViewHolder rely on
        // Space always getting HorizontalSpaceViewHolder and Ad getting HomeAdViewHolder.
        return when (ViewType.values()[viewType]) {
            ViewType.Space -> HorizontalSpaceViewHolder(parent)
            ViewType.Ad -> HomeAdViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        when (item) {
            is Item.Space -> (holder as HorizontalSpaceViewHolder).render(item.widthDp)
            is Item.Ad -> {
                (holder as HomeAdViewHolder).render(item.ad) { onClick(it) }
                V_2.q(holder.itemView, "home_ad_cell_$position")
            }
        }
    }

    /**
     * Each ad gets a spacer before it and one more spacer closes the row, so two ads give Space,
     * Ad, Space, Ad, Space. An empty list submits no items.
     */
    fun update(ads: List<Ad>) {
        val newItems = mutableListOf<Item>()
        ads.forEachIndexed { index, ad ->
            newItems.add(Item.Space())
            newItems.add(Item.Ad(ad))
            if (index == ads.lastIndex) {
                newItems.add(Item.Space())
            }
        }
        submitList(newItems)
    }

    companion object {
        /**
         * Both checks use data class equality, so equal spacers or equal ads count as the same
         * item, and a changed ad is treated as a removal plus an insertion.
         */
        private val diffUtil = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }
    }
}
