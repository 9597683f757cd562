/*
 * Renders a friend-referral feed of FeedItem rows and diffs submitted lists with DiffUtil. Each
 * row's view type is the ordinal of its FeedItem type. onCreateViewHolder maps that ordinal back
 * through FeedItemType.entries to a holder class. onBindViewHolder then switches on the item's
 * subclass and casts the holder to the matching class. An item whose type does not match its
 * subclass would therefore fail the cast.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.badge.ui.FeedItem
import jp.co.cymefen.view.viewholder.DividerSpaceViewHolder
import jp.co.cymefen.view.viewholder.DividerViewHolder
import jp.co.cymefen.view.viewholder.EmptyOrErrorViewHolder
import jp.co.cymefen.view.viewholder.FriendReferralBadgeViewHolder
import jp.co.cymefen.view.viewholder.FriendReferralBannerViewHolder
import jp.co.cymefen.view.viewholder.FriendReferralHeaderViewHolder
import jp.co.cymefen.view.viewholder.FriendReferralIncentiveSubtitleViewHolder
import jp.co.cymefen.view.viewholder.FriendReferralIncentiveTitleViewHolder
import jp.co.cymefen.view.viewholder.FriendReferralIncentiveViewHolder
import jp.co.cymefen.view.viewholder.FriendReferralRefereeCountViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder
import jp.co.cymefen.view.viewholder.TextHeadline2ViewHolder

class FriendReferralAdapter : ListAdapter<FeedItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<FeedItem>() {
        override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
            // Identity is decided by FeedItem.isSameItemAs. This lets DiffUtil treat an updated
            // row as a change rather than a remove and insert.
            return oldItem.isSameItemAs(newItem)
        }

        override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
            // Uses equals, so whether a row is rebound depends on how each FeedItem subclass
            // defines equality.
            return oldItem == newItem
        }
    }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is indexed straight into the enum entries. Only ordinals returned by
        // getItemViewType may reach here, and any other value throws.
        return when (FeedItem.FeedItemType.entries[viewType]) {
            FeedItem.FeedItemType.Space -> SpaceViewHolder(parent)
            // DividerSpace and IncentiveTitle rows are only created: their layouts hold all they show.
            FeedItem.FeedItemType.DividerSpace -> DividerSpaceViewHolder(parent)
            FeedItem.FeedItemType.Divider -> DividerViewHolder(parent)
            FeedItem.FeedItemType.Header -> FriendReferralHeaderViewHolder(parent)
            FeedItem.FeedItemType.RefereeCount -> FriendReferralRefereeCountViewHolder(parent)
            FeedItem.FeedItemType.Incentive -> FriendReferralIncentiveViewHolder(parent)
            FeedItem.FeedItemType.IncentiveTitle -> FriendReferralIncentiveTitleViewHolder(parent)
            FeedItem.FeedItemType.IncentiveSubtitle -> FriendReferralIncentiveSubtitleViewHolder(parent)
            // NextGrade rows reuse the generic headline holder. They are bound with the same
            // padding value on both sides.
            FeedItem.FeedItemType.NextGrade -> TextHeadline2ViewHolder(parent)
            FeedItem.FeedItemType.Badge -> FriendReferralBadgeViewHolder(parent)
            FeedItem.FeedItemType.Banner -> FriendReferralBannerViewHolder(parent)
            // Error rows reuse the empty-or-error holder. They get only the throwable, with none
            // of the text or button settings EmptyOrErrorAdapter supplies.
            FeedItem.FeedItemType.Error -> EmptyOrErrorViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts to the holder created for that item's type. The subclass and its type
        // must agree.
        when (val item = getItem(position)) {
            is FeedItem.SpaceItem -> {
                (holder as SpaceViewHolder).render(item.heightDp)
            }
            is FeedItem.DividerItem -> {
                (holder as DividerViewHolder).render(item.horizontalMarginDp)
            }
            is FeedItem.HeaderItem -> {
                (holder as FriendReferralHeaderViewHolder).bind(item)
            }
            is FeedItem.RefereeCountItem -> {
                (holder as FriendReferralRefereeCountViewHolder).bind(item)
            }
            is FeedItem.IncentiveItem -> {
                (holder as FriendReferralIncentiveViewHolder).bind(item)
            }
            is FeedItem.IncentiveSubtitleItem -> {
                (holder as FriendReferralIncentiveSubtitleViewHolder).bind(item)
            }
            is FeedItem.NextGradeItem -> {
                (holder as TextHeadline2ViewHolder).render(item.text, item.horizontalPaddingDp, right = item.horizontalPaddingDp)
            }
            is FeedItem.BadgeItem -> {
                (holder as FriendReferralBadgeViewHolder).bind(item)
            }
            is FeedItem.BannerItem -> {
                (holder as FriendReferralBannerViewHolder).bind(item)
            }
            is FeedItem.ErrorItem -> {
                (holder as EmptyOrErrorViewHolder).render(item.throwable)
            }
            // These are singleton objects, so they are matched by equality rather than with is.
            FeedItem.DividerSpaceItem, FeedItem.IncentiveTitleItem -> Unit
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal ties this value to the order of FeedItemType entries read in
        // onCreateViewHolder.
        return getItem(position).type.ordinal
    }
}
