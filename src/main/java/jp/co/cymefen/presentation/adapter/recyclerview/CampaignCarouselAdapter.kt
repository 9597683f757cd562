/*
 * Feeds a horizontal carousel of campaign cards with spacer cells around them. update turns a
 * campaign list into Space and Campaign items and submits it, and ListAdapter diffs the new list
 * against the current one. getItemViewType returns a ViewType ordinal, which onCreateViewHolder
 * maps back through ViewType.entries to choose the holder class, so both depend on the same enum
 * order.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import d6.setTrackingTag
import jp.co.cymefen.domain.entity.Campaign
import jp.co.cymefen.presentation.viewholder.HomeCampaignViewHolder
import jp.co.cymefen.presentation.viewholder.HorizontalSpaceViewHolder

class CampaignCarouselAdapter(private val onClick: (campaign: Campaign) -> Unit) : ListAdapter<CampaignCarouselAdapter.Item, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {
        /**
         * Both checks use data-class equality, so Space items of equal width match each other and
         * a changed campaign counts as a removal plus an insertion, not an update.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
    }
) {
    sealed class Item(val viewType: ViewType) {
        data class Campaign(val campaign: jp.co.cymefen.domain.entity.Campaign) : Item(ViewType.Campaign)
        data class Space(val widthDp: Int = 16) : Item(ViewType.Space)
    }

    enum class ViewType {
        Space, Campaign
    }

    override fun getItemViewType(position: Int): Int {
        // Space yields 0 and Campaign yields 1.
        return currentList[position].viewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        when (item) {
            is Item.Space -> (holder as HorizontalSpaceViewHolder).render(item.widthDp)
            is Item.Campaign -> (holder as HomeCampaignViewHolder).render(item.campaign, onClick = { onClick(it) }).apply {
                // The tag uses the adapter position, which counts spacers, so the first card is
                // tagged home_campaign_cell_1 and the second home_campaign_cell_3.
                holder.itemView.setTrackingTag("home_campaign_cell_$position")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.Space -> HorizontalSpaceViewHolder(parent)
            ViewType.Campaign -> HomeCampaignViewHolder(parent)
        }
    }

    fun update(campaigns: List<Campaign>) {
        val items = mutableListOf<Item>()

        // A space before every campaign card and one more after the last card
        campaigns.forEachIndexed { index, campaign ->
            items.add(Item.Space())
            items.add(Item.Campaign(campaign))
            // For two campaigns this gives Space, A, Space, B, Space, which is five items; an
            // empty input gives an empty list with no spacers.
            if (index == campaigns.lastIndex) items.add(Item.Space())
        }

        submitList(items)
    }
}
