/*
 * Shows the badge detail rows through a ListAdapter, with one view holder kind per item type.
 * getItemViewType turns each item's type into its enum ordinal, and onCreateViewHolder turns that
 * ordinal back into a holder. onBindViewHolder then casts the holder to the kind its item subclass
 * expects and renders it. An item's declared type and its subclass must therefore agree, or that
 * cast throws. getSpanSize reads the same list to give each row's width in spans.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listitem.BadgeListItem2
import app.ui.listitem.BadgeListItem2.ItemType
import jp.co.cymefen.view.viewholder.AcquiredBadgeViewHolder
import jp.co.cymefen.view.viewholder.ActivityCarouselViewHolder
import jp.co.cymefen.view.viewholder.BadgeAchievementRateViewHolder
import jp.co.cymefen.view.viewholder.BadgeAcquisitionConditionViewHolder
import jp.co.cymefen.view.viewholder.BadgeCampaignViewHolder
import jp.co.cymefen.view.viewholder.BadgeInfoViewHolder
import jp.co.cymefen.view.viewholder.BadgeMiniMapViewHolder
import jp.co.cymefen.view.viewholder.DividerSpaceViewHolder
import jp.co.cymefen.view.viewholder.GridBadgeViewHolder
import jp.co.cymefen.view.viewholder.HeadlineDescriptionViewHolder
import jp.co.cymefen.view.viewholder.HeadlineViewHolder
import jp.co.cymefen.view.viewholder.NumberOfBadgeAcquiredPeopleViewHolder
import jp.co.cymefen.view.viewholder.ProgressViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder
import jp.co.cymefen.view.viewholder.UserCarouselViewHolder

/** The badge detail screen's rows (BadgeItemBuilder's items) on a three-span grid. */
class BadgeDetailAdapter : ListAdapter<BadgeListItem2, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<BadgeListItem2>() {
        /**
         * Identity uses plain equality, the same test as contents, so an item whose value changes
         * counts as removed and re-inserted rather than changed in place.
         */
        override fun areItemsTheSame(oldItem: BadgeListItem2, newItem: BadgeListItem2): Boolean = oldItem == newItem

        /**
         * This is only reached for items already judged the same, and those are already equal, so
         * it returns true for them.
         */
        override fun areContentsTheSame(oldItem: BadgeListItem2, newItem: BadgeListItem2): Boolean = oldItem == newItem
    }
) {
    // The ordinal is only a key between this method and onCreateViewHolder, so reordering ItemType
    // entries is harmless as long as both read the same enum.
    override fun getItemViewType(position: Int): Int = currentList[position].type.ordinal

    // A required badge takes one of the three spans; every other row the whole width.
    fun getSpanSize(position: Int): Int = currentList.getOrNull(position)?.spanCount ?: 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The when is an expression over ItemType and must be exhaustive, so a new entry does not
        // compile until it is given a holder here.
        return when (ItemType.entries[viewType]) {
            ItemType.BadgeInfo -> BadgeInfoViewHolder(parent)
            ItemType.NumberOfBadgeAcquiredPeople -> NumberOfBadgeAcquiredPeopleViewHolder(parent)
            ItemType.AchievementRate -> BadgeAchievementRateViewHolder(parent)
            ItemType.AcquiredBadge -> AcquiredBadgeViewHolder(parent)
            ItemType.DividerSpace -> DividerSpaceViewHolder(parent)
            ItemType.Space -> SpaceViewHolder(parent)
            ItemType.BadgeCampaign -> BadgeCampaignViewHolder(parent)
            ItemType.BadgeAcquisitionCondition -> BadgeAcquisitionConditionViewHolder(parent)
            // RequiredBadge rows reuse GridBadgeViewHolder, which onBindViewHolder renders with
            // the badge and its click handler.
            ItemType.RequiredBadge -> GridBadgeViewHolder(parent)
            ItemType.HeadlineDescription -> HeadlineDescriptionViewHolder(parent)
            ItemType.UserCarousel -> UserCarouselViewHolder(parent)
            ItemType.RecentActivityCarousel -> ActivityCarouselViewHolder(parent)
            ItemType.MiniMap -> BadgeMiniMapViewHolder(parent)
            ItemType.Loading -> ProgressViewHolder(parent)
            // Six title kinds share one headline holder. Each is bound with its own title
            // resource, and only UserTitle also gets a click handler.
            ItemType.BadgeCampaignTitle, ItemType.BadgeAcquisitionConditionTitle, ItemType.RequiredBadgeTitle,
            ItemType.UserTitle, ItemType.RecentActivityTitle, ItemType.MiniMapTitle -> HeadlineViewHolder(parent)
        }
    }

    // Each branch casts to the holder that onCreateViewHolder built from the item's type. A
    // RequiredBadge item whose type was not ItemType.RequiredBadge would get another holder and
    // fail its cast.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Space rows pass only their height, and HeadlineDescription rows pass only their
        // description text.
        when (val item = currentList[position]) {
            is BadgeListItem2.BadgeInfo -> (holder as BadgeInfoViewHolder).render(item)
            is BadgeListItem2.NumberOfBadgeAcquiredPeople -> (holder as NumberOfBadgeAcquiredPeopleViewHolder).render(item)
            is BadgeListItem2.AchievementRate -> (holder as BadgeAchievementRateViewHolder).render(item)
            is BadgeListItem2.AcquiredBadge -> (holder as AcquiredBadgeViewHolder).render(item)
            is BadgeListItem2.Space -> (holder as SpaceViewHolder).render(item.height)
            is BadgeListItem2.BadgeCampaign -> (holder as BadgeCampaignViewHolder).render(item)
            is BadgeListItem2.BadgeAcquisitionCondition -> (holder as BadgeAcquisitionConditionViewHolder).render(item)
            is BadgeListItem2.RequiredBadge -> (holder as GridBadgeViewHolder).render(item.badge, onClick = item.onClick)
            is BadgeListItem2.HeadlineDescription -> (holder as HeadlineDescriptionViewHolder).render(item.description)
            is BadgeListItem2.UserCarousel -> (holder as UserCarouselViewHolder).render(item)
            is BadgeListItem2.RecentActivityCarousel -> (holder as ActivityCarouselViewHolder).render(item)
            is BadgeListItem2.MiniMap -> (holder as BadgeMiniMapViewHolder).render(item)
            is BadgeListItem2.BadgeCampaignTitle -> (holder as HeadlineViewHolder).render(titleResId = item.titleResId)
            is BadgeListItem2.BadgeAcquisitionConditionTitle -> (holder as HeadlineViewHolder).render(titleResId = item.titleResId)
            is BadgeListItem2.RequiredBadgeTitle -> (holder as HeadlineViewHolder).render(titleResId = item.titleResId)
            is BadgeListItem2.RecentActivityTitle -> (holder as HeadlineViewHolder).render(titleResId = item.titleResId)
            is BadgeListItem2.MiniMapTitle -> (holder as HeadlineViewHolder).render(titleResId = item.titleResId)
            is BadgeListItem2.UserTitle -> (holder as HeadlineViewHolder).render(titleResId = item.titleResId, onItemClick = item.onClick)
            // These two are single objects that carry no data, so their holders are left as
            // created.
            BadgeListItem2.DividerSpace, BadgeListItem2.Loading -> Unit
        }
    }
}
