/*
 * Renders a mixed vertical list of badge sections from HeadlineItem values submitted through
 * ListAdapter: headers, challenge badges, an empty placeholder, carousels, a campaign button,
 * titles, descriptions, dividers and spacers. Each item's type ordinal becomes the RecyclerView
 * view type. onCreateViewHolder turns that ordinal back into the matching holder class.
 * onBindViewHolder then casts the holder to the class its item needs and renders it. Taps on
 * headers, badges, carousel entries and the campaign button go to the single BadgeListCallback
 * given at construction, together with the badge or url involved.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIds
import app.ui.listitem.HeadlineItem
import app.badge.ui.BadgeListBuilder
import app.badge.ui.BadgeListItemKinds
import jp.co.cymefen.view.viewholder.BadgeCampaignButtonViewHolder
import jp.co.cymefen.view.viewholder.BadgeCarouselViewHolder
import jp.co.cymefen.view.viewholder.BadgeChallengeEmptyViewHolder
import jp.co.cymefen.view.viewholder.BadgeListItemViewHolder
import jp.co.cymefen.view.viewholder.DividerSpaceViewHolder
import jp.co.cymefen.view.viewholder.DividerViewHolder
import jp.co.cymefen.view.viewholder.HeadlineDescriptionViewHolder
import jp.co.cymefen.view.viewholder.HeadlineViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder

class BadgeRecommendAdapter(val callback: BadgeListBuilder.BadgeListCallback) :
    ListAdapter<HeadlineItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<HeadlineItem>() {
        /**
         * Identity here is plain equality, so an item whose fields change is not matched to its
         * old entry. DiffUtil treats it as a removal plus an insertion, and areContentsTheSame is
         * only reached for items that are already equal.
         */
        override fun areItemsTheSame(oldItem: HeadlineItem, newItem: HeadlineItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: HeadlineItem, newItem: HeadlineItem): Boolean {
            return oldItem == newItem
        }
    }) {

    // The ordinal is only a round-trip key within the running app. onCreateViewHolder decodes it
    // with ItemType.entries, so both sides agree as long as they read the same enum.
    override fun getItemViewType(position: Int): Int {
        return currentList[position].type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The when is exhaustive over ItemType, so a new enum entry will not compile until it gets
        // a holder here. Several title types share HeadlineViewHolder and are told apart only at
        // bind time.
        return when (HeadlineItem.ItemType.entries[viewType]) {
            HeadlineItem.ItemType.ChallengeBadgeTitle -> HeadlineViewHolder(parent)
            HeadlineItem.ItemType.ChallengeBadge -> BadgeListItemViewHolder(
                parent,
                BadgeListItemKinds.BadgeListItemKind.Challenge
            )

            HeadlineItem.ItemType.ChallengeBadgeEmpty -> BadgeChallengeEmptyViewHolder(parent)
            HeadlineItem.ItemType.LatestBadgeTitle -> HeadlineViewHolder(parent)
            HeadlineItem.ItemType.NearbyBadgeTitle -> HeadlineViewHolder(parent)
            HeadlineItem.ItemType.BadgeCarousel -> BadgeCarouselViewHolder(parent)
            HeadlineItem.ItemType.CampaignButton -> BadgeCampaignButtonViewHolder(parent)
            HeadlineItem.ItemType.Title -> HeadlineViewHolder(parent)
            HeadlineItem.ItemType.Description -> HeadlineDescriptionViewHolder(parent)
            HeadlineItem.ItemType.DividerSpace -> DividerSpaceViewHolder(parent)
            HeadlineItem.ItemType.Divider -> DividerViewHolder(parent)
            HeadlineItem.ItemType.Space -> SpaceViewHolder(parent)
        }
    }

    // Each branch casts holder to the class created for the item's type. If an item's type value
    // and its subclass disagree, the cast throws ClassCastException. Branches with empty bodies
    // are for holders that show fixed content and need no data.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        when (item) {
            is HeadlineItem.ChallengeBadgeTitle -> {
                (holder as HeadlineViewHolder).render(
                    titleResId = item.titleResId,
                    seeMoreResId = ResourceIds.headlineAction,
                    paddingTopDp = 24,
                    onItemClick = { callback.onRetryClick() }
                )
            }

            is HeadlineItem.ChallengeBadge -> {
                (holder as BadgeListItemViewHolder).render(item) {
                    // The literal string is passed as the click source, while carousel items
                    // supply their own source through item.from.
                    callback.onBadgeClick(item.badge, "badge_collection_challenge")
                }
            }

            is HeadlineItem.ChallengeBadgeEmpty -> { }
            is HeadlineItem.LatestBadgeTitle -> {
                (holder as HeadlineViewHolder).render(
                    titleResId = item.titleResId,
                    seeMoreResId = ResourceIds.headlineAction,
                    paddingTopDp = 24,
                    onItemClick = { callback.onMoreClick() }
                )
            }

            is HeadlineItem.NearbyBadgeTitle -> {
                (holder as HeadlineViewHolder).render(
                    titleResId = item.titleResId,
                    seeMoreResId = ResourceIds.headlineAction,
                    paddingTopDp = 24,
                    onItemClick = { callback.onCloseClick() }
                )
            }

            is HeadlineItem.BadgeCarousel -> {
                (holder as BadgeCarouselViewHolder).render(item) { badge ->
                    callback.onBadgeClick(badge, item.from)
                }
            }

            is HeadlineItem.CampaignButton -> {
                (holder as BadgeCampaignButtonViewHolder).render {
                    callback.onUrlClick(item.url)
                }
            }

            is HeadlineItem.TitleItem -> {
                (holder as HeadlineViewHolder).render(
                    title = item.title,
                    titleResId = item.titleResId,
                    titleTextSizeSp = item.titleTextSizeSp,
                    paddingTopDp = item.paddingTopDp,
                )
            }

            is HeadlineItem.Description -> {
                (holder as HeadlineDescriptionViewHolder).render(textResId = item.textResId, maxLines = 2)
            }

            is HeadlineItem.DividerSpace -> { }
            is HeadlineItem.Divider -> { }
            is HeadlineItem.Space2 -> {
                (holder as SpaceViewHolder).render(item.heightDp)
            }
        }
    }
}
