/*
 * Passes the campaign banner item to b0, logs an impression, then calls p. logImpression runs on
 * every render call, including rebinds of a recycled holder.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.Da
import android.annotation.SuppressLint
import android.view.ViewGroup
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.MountainInfoItem

class MountainInfoCampaignBannerViewHolder(parent: ViewGroup) :
    BindingHolder<Da>(parent, R.layout.view_mountain_info_campaign) {
    @SuppressLint("ClickableViewAccessibility")
    fun render(item: MountainInfoItem.CampaignBanner) {
        binding.b0(item)
        item.logImpression()
        binding.p()
    }
}
