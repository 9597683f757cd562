/*
 * Binds a rounded banner image for two kinds of item. Each render wires the tap to the item, loads
 * the image and logs an impression.
 */
package jp.co.cymefen.view.viewholder

import android.annotation.SuppressLint
import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemBrazeBannerBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.ActivityDisplayItem
import app.ui.listitem.ListItem
import app.res.ResourceIdsPrimary
import app.view.loadImage
import app.view.setCornerRadius
import app.view.setTopPaddingDp

class BrazeBannerViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemBrazeBannerBinding>(parent, ResourceIdsPrimary.list_item_braze_banner, { ListItemBrazeBannerBinding.bind(it) }) {
    @SuppressLint("ClickableViewAccessibility")
    fun render(item: ListItem.CampaignBanner) {
        // Only the campaign banner sets 16dp top padding, so the other render keeps whatever
        // padding the recycled view already has.
        binding.root.setTopPaddingDp(16)
        binding.imageView.setCornerRadius(16)
        binding.imageView.setOnClickListener {
            item.handleClick()
        }
        binding.imageView.loadImage(item.getImageUrl())

        // The impression is logged on every bind, so a row that scrolls back into view logs again.
        item.logImpression()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun render(item: ActivityDisplayItem.BrazeBanner2) {
        binding.imageView.setCornerRadius(16)
        binding.imageView.setOnClickListener {
            item.onClick()
        }
        binding.imageView.loadImage(item.title)

        item.logImpression()
    }
}
