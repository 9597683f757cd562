/*
 * Shows one badge from a feed item as a list row. The row holds its name, a greyscale badge image,
 * a progress bar, and the completed and required goal counts. The date label is always hidden, and
 * a tap on the row passes the badge back to the item's own callback.
 */
package jp.co.cymefen.view.viewholder

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.view.ImageLoader
import jp.co.cymefen.databinding.ListItemBadgeBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.badge.ui.FeedItem
import app.res.ResourceIdsPrimary

class FriendReferralBadgeViewHolder(
    parent: ViewGroup
) : ViewBindingHolder<ListItemBadgeBinding>(parent, ResourceIdsPrimary.listItemBadge, ListItemBadgeBinding::bind) {

    @SuppressLint("SetTextI18n")
    fun bind(item: FeedItem.BadgeItem) {
        binding.root.setOnClickListener { item.onClickBadge(item.badge) }
        binding.subtitleText.setText(item.badge.name)
        ImageLoader.loadBadge(binding.badgeImageView, item.badge, shouldLoadGreyScaleImage = true)
        binding.badgeDateTextView.isVisible = false
        binding.badgeProgress.setProgress(item.badge.progress)
        // A null count is shown as 0, so a badge with no goal data reads 0 and 0.
        binding.valueText.setText((item.badge.goalsCompleted ?: 0).toString())
        binding.labelText.setText((item.badge.goalsRequired ?: 0).toString())
    }
}
