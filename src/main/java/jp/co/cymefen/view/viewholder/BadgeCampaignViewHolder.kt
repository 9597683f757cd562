/*
 * Fills a recycled list row with one badge campaign: tapping the row hands the campaign back to
 * the item's own callback, and the old image is cleared before the medium picture loads, then the
 * description is shown.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.view.loadImage
import app.view.resetImage
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemBadgeCampaignBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.BadgeListItem2 as BadgeDetailItem

class BadgeCampaignViewHolder(
    parent: ViewGroup
) : ViewBindingHolder<ListItemBadgeCampaignBinding>(
    parent = parent,
    layoutId = R.layout.list_item_badge_campaign,
    bind = ListItemBadgeCampaignBinding::bind
) {

    fun render(item: BadgeDetailItem.BadgeCampaign) {
        binding.contentLayout.setOnClickListener {
            item.onClick(item.badgeCampaign)
        }
        // Clearing first stops a reused row from showing the previous campaign's picture while the
        // new one loads.
        binding.imageView.resetImage()
        binding.imageView.loadImage(item.badgeCampaign.image.mediumUrl)
        binding.labelText.text = item.badgeCampaign.description
    }
}
