/*
 * Binds one campaign card. A click anywhere on the column hands the bound campaign to the
 * callback, the medium image loads with rounded corners, and two text views show the campaign
 * title and its status text.
 */
package jp.co.cymefen.view.viewholder

import app.format.statusText
import resource.R
import jp.co.cymefen.databinding.ListItemHomeCampaignBinding
import app.view.loadImage
import app.view.setCornerRadius
import android.view.ViewGroup
import jp.co.cymefen.domain.entity.Campaign
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class HomeCampaignViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemHomeCampaignBinding>(parent, R.layout.list_item_home_campaign, ListItemHomeCampaignBinding::bind) {

    fun render(campaign: Campaign, onClick: (Campaign) -> Unit) {
        // The listener is set again on every render, so a reused holder reports the campaign it
        // now shows.
        binding.column.setOnClickListener {
            onClick(campaign)
        }

        binding.imageView.setCornerRadius(16)
        binding.imageView.loadImage(campaign.image?.mediumUrl)

        binding.subtitleText.text = campaign.title
        binding.titleText.text = campaign.statusText(binding.root.context)
    }
}
