package jp.co.cymefen.view.viewholder

import E7.MountainInfoCampaigns
import Z6.R
import android.annotation.SuppressLint
import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemMountainInfoCampaignBannerBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.view.loadImage
import app.view.setCornerRadius

class MountainInfoCampaignBannerViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemMountainInfoCampaignBannerBinding>(parent, R.layout.X5, ListItemMountainInfoCampaignBannerBinding::bind) {

    @SuppressLint("ClickableViewAccessibility")
    fun render(item: MountainInfoCampaigns.Banner) {
        binding.imageView.run {
            setCornerRadius(16)
            setOnClickListener { item.onClick() }
            loadImage(item.imageUrl)
        }
        item.onShown()
    }
}
