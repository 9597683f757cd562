/*
 * Shows a horizontal carousel of campaign cards with fixed-width spacers around each card, and
 * reports taps through onClick. Callers pass plain campaigns to update, which interleaves Space
 * items and submits the result. Each item's ViewType ordinal drives holder creation, and a cast in
 * onBindViewHolder picks the render call.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.view.setTestContentDescription
import jp.co.cymefen.domain.entity.Campaign
import jp.co.cymefen.view.viewholder.HomeCampaignViewHolder
import jp.co.cymefen.view.viewholder.HorizontalSpaceViewHolder

class CampaignCarouselAdapter(private val onClick: (Campaign) -> Unit) :
    ListAdapter<CampaignCarouselAdapter.Item, RecyclerView.ViewHolder>(object :
        DiffUtil.ItemCallback<CampaignCarouselAdapter.Item>() {
        override fun areItemsTheSame(oldItem: CampaignCarouselAdapter.Item, newItem: CampaignCarouselAdapter.Item): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CampaignCarouselAdapter.Item, newItem: CampaignCarouselAdapter.Item): Boolean {
            return oldItem == newItem
        }
    }) {
    sealed class Item(val viewType: ViewType) {
        /**
         * Fully qualified because inside Item the name Campaign refers to this nested class, not
         * the domain entity.
         */
        data class Campaign(val campaign: jp.co.cymefen.domain.entity.Campaign) : Item(ViewType.Campaign)
        data class Space(val widthDp: Int = 16) : Item(ViewType.Space)
    }

    enum class ViewType {
        Space,
        Campaign,
    }

    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.Space -> HorizontalSpaceViewHolder(parent)
            ViewType.Campaign -> HomeCampaignViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is Item.Space -> (holder as HorizontalSpaceViewHolder).render(item.widthDp)
            is Item.Campaign -> {
                (holder as HomeCampaignViewHolder).render(item.campaign) { onClick(it) }
                // position counts the spacers, so campaign i of update's input sits at position
                // 2i+1. The first card gets suffix 1 and the second gets 3.
                holder.itemView.setTestContentDescription("recommend_top_campaign_cell_${position}")
            }
        }
    }

    // Two campaigns give [Space, C1, Space, C2, Space]: five items, with a trailing spacer only
    // after the last card. An empty input submits an empty list. All Space items use the default
    // 16 dp width and compare equal to one another.
    fun update(campaigns: List<Campaign>) {
        val data = mutableListOf<Item>()
        campaigns.forEachIndexed { index, campaign ->
            data.add(Item.Space())
            data.add(Item.Campaign(campaign))
            if (index == campaigns.lastIndex) {
                data.add(Item.Space())
            }
        }
        submitList(data)
    }
}
