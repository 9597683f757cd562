/*
 * Declares a fixed incentive title row. The holder passes its layout id and binding factory to the
 * base class and adds no bind method, so no per-item data reaches it.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemFriendReferralIncentiveTitleBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.res.ResourceIdsPrimary

class FriendReferralIncentiveTitleViewHolder(
    parent: ViewGroup
) : ViewBindingHolder<ListItemFriendReferralIncentiveTitleBinding>(parent, ResourceIdsPrimary.listItemFriendReferralIncentiveTitle, ListItemFriendReferralIncentiveTitleBinding::bind)
