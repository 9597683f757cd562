/*
 * Shows a horizontal row of ads with fixed-width spacers between them, built by update from a
 * plain list of Ad entities. Each Item subtype carries its ViewType, and that ordinal is the
 * RecyclerView view type that onCreateViewHolder maps back to a holder. Binding hands ad taps to
 * the onClick lambda. Diffing compares items by equality for both identity and contents.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.view.setTestContentDescription
import jp.co.cymefen.domain.entity.Ad
import jp.co.cymefen.view.viewholder.HomeAdViewHolder
import jp.co.cymefen.view.viewholder.HorizontalSpaceViewHolder

class AdCarouselAdapter(
    private val onClick: (Ad) -> Unit,
) : ListAdapter<AdCarouselAdapter.Item, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<AdCarouselAdapter.Item>() {
    override fun areItemsTheSame(oldItem: AdCarouselAdapter.Item, newItem: AdCarouselAdapter.Item): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: AdCarouselAdapter.Item, newItem: AdCarouselAdapter.Item): Boolean {
        return oldItem == newItem
    }
}) {
    sealed class Item(val viewType: ViewType) {
        data class Space(
            val widthDp: Int = 16,
        ) : Item(viewType = ViewType.Space)

        /**
         * The entity type is written out in full because inside Item the name Ad refers to this
         * nested class.
         */
        data class Ad(
            val ad: jp.co.cymefen.domain.entity.Ad,
        ) : Item(viewType = ViewType.Ad)
    }

    enum class ViewType {
        Space,
        Ad,
    }

    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.Space -> HorizontalSpaceViewHolder(parent)
            ViewType.Ad -> HomeAdViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = currentList[position]) {
            is Item.Space -> (holder as HorizontalSpaceViewHolder).render(item.widthDp)
            is Item.Ad -> {
                (holder as HomeAdViewHolder).render(item.ad) { onClick(it) }
                // The position counts the spacers too, so with two ads the descriptions end in 1
                // and 3.
                holder.itemView.setTestContentDescription("recommend_top_ad_cell_$position")
            }
        }
    }

    // Puts a Space before every ad and one after the last. Two ads give Space, Ad, Space, Ad,
    // Space, which is five items, and an empty list gives no items at all.
    fun update(ads: List<Ad>) {
        val newList = buildList {
            ads.forEachIndexed { index, ad ->
                add(Item.Space())
                add(Item.Ad(ad = ad))
                if (index == ads.lastIndex) {
                    add(Item.Space())
                }
            }
        }
        submitList(newList)
    }
}
