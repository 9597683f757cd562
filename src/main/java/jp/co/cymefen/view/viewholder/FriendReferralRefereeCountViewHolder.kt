/*
 * Shows how many referees a user has. When the item carries a badge, the row also shows that
 * badge's name and greyscale image, and its action button leads to the item's badge callback.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.view.ImageLoader
import jp.co.cymefen.databinding.ListItemFriendReferralRefereeCountBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.badge.ui.FeedItem
import app.res.ResourceIdsPrimary

class FriendReferralRefereeCountViewHolder(
    parent: ViewGroup
) : ViewBindingHolder<ListItemFriendReferralRefereeCountBinding>(parent, ResourceIdsPrimary.listItemFriendReferralRefereeCount, ListItemFriendReferralRefereeCountBinding::bind) {

    fun bind(item: FeedItem.RefereeCountItem) {
        val badge = item.badge
        if (badge != null) {
            binding.badgeGroup.isVisible = true
            binding.titleView.setText(badge.name)
            ImageLoader.loadBadge(binding.badgeImageView, badge, shouldLoadGreyScaleImage = true)
        } else {
            binding.badgeGroup.isVisible = false
        }
        // A null count is shown as a dash rather than as zero.
        binding.countView.text = item.count?.toString() ?: "-"
        // The badge is read again at click time, so when the item has no badge the tap does
        // nothing.
        binding.actionButton.setOnClickListener { item.badge?.let { item.onClickBadge(it) } }
    }
}
