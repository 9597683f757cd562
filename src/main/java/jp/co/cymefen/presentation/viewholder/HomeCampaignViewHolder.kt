/*
 * Binds one campaign and its click callback to the data-bound layout, then executes pending
 * bindings so the views show this campaign at once rather than on the next frame.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Campaign
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.databinding.HomeCampaignBinding

class HomeCampaignViewHolder(parent: ViewGroup) : BindingHolder<HomeCampaignBinding>(parent, R.layout.home_campaign) {
    fun render(campaign: Campaign, onClick: (Campaign) -> Unit) {
        binding.campaign = campaign
        binding.onClick = onClick
        binding.executePendingBindings()
    }
}
