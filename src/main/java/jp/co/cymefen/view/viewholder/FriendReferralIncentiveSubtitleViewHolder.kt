/*
 * Shows the incentive subtitle row, whose single text view takes one of two string resources
 * according to the item's referrer-or-referee flag.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemFriendReferralIncentiveSubtitleBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.badge.ui.FeedItem
import app.res.ResourceIds
import app.res.ResourceIdsPrimary

class FriendReferralIncentiveSubtitleViewHolder(
    parent: ViewGroup
) : ViewBindingHolder<ListItemFriendReferralIncentiveSubtitleBinding>(parent, ResourceIdsPrimary.listItemFriendReferralIncentiveSubtitle, ListItemFriendReferralIncentiveSubtitleBinding::bind) {

    fun bind(item: FeedItem.IncentiveSubtitleItem) {
        // Both branches are resource ids, so setText resolves the string itself. When the flag is
        // false, the default subtitle is used.
        binding.text.setText(
            if (item.isReferrerOrReferee) {
                ResourceIds.friendReferralIncentiveSubtitleReferrerOrReferee
            } else {
                ResourceIds.friendReferralIncentiveSubtitleDefault
            }
        )
    }
}
