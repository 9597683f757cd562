/*
 * Renders a banner row as a single rounded image taken from a drawable resource id, and forwards
 * taps on the image to the item's callback.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.view.setCornerRadius
import jp.co.cymefen.databinding.ListItemFriendReferralBannerBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.badge.ui.FeedItem
import app.res.ResourceIdsPrimary

class FriendReferralBannerViewHolder(
    parent: ViewGroup
) : ViewBindingHolder<ListItemFriendReferralBannerBinding>(parent, ResourceIdsPrimary.listItemFriendReferralBanner, ListItemFriendReferralBannerBinding::bind) {

    fun bind(item: FeedItem.BannerItem) {
        // Called with no argument, so the helper's default radius applies on every bind.
        binding.imageView.setCornerRadius()
        binding.imageView.setImageResource(item.imageResId)
        binding.imageView.setOnClickListener { item.onClick() }
    }
}
