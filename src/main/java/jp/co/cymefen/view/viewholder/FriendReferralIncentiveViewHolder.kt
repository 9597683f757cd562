/*
 * Binds one referral incentive into a row. It shows an image loaded from the incentive's URL, the
 * title and description texts, an optional closing-date line, and a detail link whose taps go to
 * the item's callback.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.view.ImageLoader
import jp.co.cymefen.databinding.ListItemFriendReferralIncentiveBinding
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.badge.ui.FeedItem
import app.res.ResourceIds
import app.res.ResourceIdsPrimary

class FriendReferralIncentiveViewHolder(
    val parent: ViewGroup
) : ViewBindingHolder<ListItemFriendReferralIncentiveBinding>(parent, ResourceIdsPrimary.listItemFriendReferralIncentive, ListItemFriendReferralIncentiveBinding::bind) {

    fun bind(item: FeedItem.IncentiveItem) {
        ImageLoader.loadImage(binding.imageView, item.incentive.imageUrl)
        binding.badgeText.setText(item.incentive.title)
        binding.subtitleText.setText(item.incentive.description)
        binding.detailTextView.setOnClickListener { item.onClickIncentiveDetail() }

        val closedAt = item.incentive.closeAt
        binding.closeAtTextView.isVisible = false
        // When closeAt is present, it is formatted by DateTextFormatter and placed into the
        // close-at format string, and the label is then shown. When closeAt is absent, the label
        // stays hidden.
        if (closedAt != null) {
            binding.closeAtTextView.text = parent.context.getString(ResourceIds.friendReferralIncentiveCloseAt, DateTextFormatter.formatDateTime(closedAt))
            binding.closeAtTextView.isVisible = true
        } else {
            binding.closeAtTextView.isVisible = false
        }
        // The detail link appears only for a non-null, non-empty detail, because a null detail
        // evaluates to null == true, which is false.
        binding.detailTextView.isVisible = item.incentive.detail?.isNotEmpty() == true
    }
}
