/*
 * Binds a campaign banner. It rounds the image corners to 16, sends clicks to the item, and loads
 * the item's image URL. It logs one impression for every render call, so each bind or rebind of
 * the holder records one.
 */
package jp.co.cymefen.view.viewholder

import res.R
import android.annotation.SuppressLint
import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemMountainInfoCampaignBannerBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.ListItem
import app.view.loadImage
import app.view.setCornerRadius

class MountainInfoCampaignBannerViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemMountainInfoCampaignBannerBinding>(parent, R.layout.X5, ListItemMountainInfoCampaignBannerBinding::bind) {

    @SuppressLint("ClickableViewAccessibility")
    fun render(item: ListItem.CampaignBanner) {
        binding.imageView.run {
            setCornerRadius(16)
            setOnClickListener { item.handleClick() }
            loadImage(item.getImageUrl())
        }
        item.logImpression()
    }
}
