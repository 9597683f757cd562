/*
 * Feeds a user detail page made of MyPageItem rows into a RecyclerView through ListAdapter, which
 * diffs each submitted list. A row's ItemType ordinal is its view type: onCreateViewHolder maps
 * that number back to a holder class, and onBindViewHolder switches on the item's subclass to
 * render it into that holder. getSpanSize exposes each item's viewTypeCount as a width, and
 * onViewAttachedToWindow forwards attachment to the profile header holder.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listitem.MyPageItem
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.OfficialPromotion
import jp.co.cymefen.view.viewholder.ActivityCarouselViewHolder
import jp.co.cymefen.view.viewholder.BadgeCarouselViewHolder
import jp.co.cymefen.view.viewholder.BadgeStatusViewHolder
import jp.co.cymefen.view.viewholder.DividerSpaceViewHolder
import jp.co.cymefen.view.viewholder.EmptyViewHolder
import jp.co.cymefen.view.viewholder.ErrorViewHolder
import jp.co.cymefen.view.viewholder.GridActivityPlaceholderViewHolder
import jp.co.cymefen.view.viewholder.GridJournalPlaceholderViewHolder
import jp.co.cymefen.view.viewholder.GridMemoPlaceholderViewHolder
import jp.co.cymefen.view.viewholder.GuestViewHolder
import jp.co.cymefen.view.viewholder.HeadlineDescriptionViewHolder
import jp.co.cymefen.view.viewholder.HeadlineViewHolder
import jp.co.cymefen.view.viewholder.JournalCarouselViewHolder
import jp.co.cymefen.view.viewholder.MemoCarouselViewHolder
import jp.co.cymefen.view.viewholder.ProfileHeaderViewHolder
import jp.co.cymefen.view.viewholder.ProgressViewHolder
import jp.co.cymefen.view.viewholder.PromotionCarouselViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder

class UserDetailAdapter(
    private val profileHeaderViewCallback: ProfileHeaderViewHolder.Callback,
) : ListAdapter<MyPageItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<MyPageItem>() {
        override fun areItemsTheSame(oldItem: MyPageItem, newItem: MyPageItem): Boolean {
            // Identity is the row type alone, so a changed header or carousel updates in place
            // instead of being removed and re-inserted; two rows of one type, such as two
            // SpaceItems, count as the same row and only areContentsTheSame separates them.
            return oldItem.type == newItem.type
        }

        override fun areContentsTheSame(oldItem: MyPageItem, newItem: MyPageItem): Boolean {
            // A matched row is rebound only when the new item is not equal to the old one under
            // MyPageItem's equals.
            return oldItem == newItem
        }
    }
) {

    // Groups the actions page rows can report: retry and load, taps on section titles, on single
    // activities, journals, memos, badges and promotions, on empty sections, plus guest update,
    // un-uploaded activity and read more.
    interface Callback {
        fun retry()
        fun load()
        fun onActivityTitleClick()
        fun onJournalTitleClick()
        fun onMemoTitleClick()
        fun onBadgeListClick()
        fun onOfficialRelatedActivityTitleClick()
        fun onActivityClick(activity: Activity)
        fun onJournalClick(journal: Journal)
        fun onMemoClick(memo: Memo)
        fun onBadgeClick(badge: Badge)
        fun onEmptyActivityClick()
        fun onEmptyJournalClick()
        fun onEmptyMemoClick()
        fun onEmptyBadgeClick()
        fun onGuestUpdate()
        fun onUnUploadedActivityClick()
        fun onReadMoreClick()
        fun onOfficialPromotionTitleClick()
        fun onOfficialPromotionClick(promotion: OfficialPromotion)
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder turns this ordinal back into an ItemType through entries, so both
        // sides rely on the same enum order.
        return currentList[position].type.ordinal
    }

    fun getSpanSize(position: Int): Int {
        // Returns the item's viewTypeCount as the number of spans it occupies; a position outside
        // currentList, e.g. -1 or the list size, yields 2 instead of throwing.
        return currentList.getOrNull(position)?.viewTypeCount ?: 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe casts mean a holder of an unexpected class is skipped without rendering rather than
        // crashing.
        when (val item = currentList[position]) {
            is MyPageItem.ProfileHeaderItem -> {
                (holder as? ProfileHeaderViewHolder)?.render(item)
            }
            is MyPageItem.ActivityTitleItem, is MyPageItem.JournalTitleItem, is MyPageItem.BadgeTitleItem ->  {
                (holder as? HeadlineViewHolder)?.render(item as HeadlineViewHolder.Item)
            }
            is MyPageItem.ActivityEmptyItem, is MyPageItem.JournalEmptyItem, is MyPageItem.MemoEmptyItem, is MyPageItem.BadgeEmptyItem -> {
                (holder as? EmptyViewHolder)?.render(item as MyPageItem.EmptyItem)
            }
            is MyPageItem.ActivityPlaceholderItem -> {
                // do nothing
            }
            is MyPageItem.UserDetailActivityCarouselItem -> {
                (holder as? ActivityCarouselViewHolder)?.render(item)
            }
            is MyPageItem.JournalPlaceholderItem -> {
                // do nothing
            }
            is MyPageItem.UserDetailJournalCarouselItem -> {
                (holder as? JournalCarouselViewHolder)?.render(item)
            }
            is MyPageItem.MemoTitleItem -> {
                (holder as? HeadlineViewHolder)?.render(item)
            }
            is MyPageItem.MemoPlaceholderItem -> {
                // do nothing
            }
            is MyPageItem.MemoCarouselItem -> {
                (holder as? MemoCarouselViewHolder)?.render(item)
            }
            is MyPageItem.BadgeStatusItem -> {
                (holder as? BadgeStatusViewHolder)?.render(item)
            }
            is MyPageItem.BadgeCarouselItem -> {
                (holder as? BadgeCarouselViewHolder)?.render(item, item.onClick)
            }
            is MyPageItem.ProgressItem -> {
                // do nothing
            }
            is MyPageItem.ErrorItem -> {
                (holder as? ErrorViewHolder)?.render(item)
            }
            is MyPageItem.GuestItem -> {
                (holder as? GuestViewHolder)?.render(item)
            }
            is MyPageItem.SpaceItem -> {
                (holder as? SpaceViewHolder)?.render(item.heightDp)
            }
            is MyPageItem.DividerSpaceItem -> {
                // do nothing
            }
            is MyPageItem.OfficialRelatedActivityTitleItem -> {
                (holder as? HeadlineViewHolder)?.render(item)
            }
            is MyPageItem.OfficialRelatedActivityDescriptionItem -> {
                (holder as? HeadlineDescriptionViewHolder)?.render(item)
            }
            is MyPageItem.OfficialPromotionTitleItem -> {
                (holder as? HeadlineViewHolder)?.render(item)
            }
            is MyPageItem.OfficialPromotionCarouselItem -> {
                (holder as? PromotionCarouselViewHolder)?.render(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        // The position parameter actually receives the view type from getItemViewType, an ItemType
        // ordinal, so entries[position] recovers the type; a value outside the enum's range would
        // throw.
        val itemType = MyPageItem.ItemType.entries[position]
        // As an expression this when must cover every ItemType, so a new entry fails to compile
        // until it gets a holder here. Titles share HeadlineViewHolder and empty rows share
        // EmptyViewHolder, yet each keeps its own view type and thus its own recycled pool.
        return when (itemType) {
            // Only the profile header holder receives the callback passed to this adapter.
            MyPageItem.ItemType.ProfileHeader -> ProfileHeaderViewHolder(parent, profileHeaderViewCallback)
            MyPageItem.ItemType.ActivityTitle -> HeadlineViewHolder(parent)
            MyPageItem.ItemType.ActivityEmpty -> EmptyViewHolder(parent)
            MyPageItem.ItemType.ActivityPlaceholder -> GridActivityPlaceholderViewHolder(parent)
            MyPageItem.ItemType.ActivityCarousel -> ActivityCarouselViewHolder(parent)
            MyPageItem.ItemType.JournalTitle -> HeadlineViewHolder(parent)
            MyPageItem.ItemType.JournalEmpty -> EmptyViewHolder(parent)
            MyPageItem.ItemType.JournalPlaceholder -> GridJournalPlaceholderViewHolder(parent)
            MyPageItem.ItemType.JournalCarousel -> JournalCarouselViewHolder(parent)
            MyPageItem.ItemType.BadgeTitle -> HeadlineViewHolder(parent)
            MyPageItem.ItemType.BadgeStatus -> BadgeStatusViewHolder(parent)
            MyPageItem.ItemType.BadgeCarousel -> BadgeCarouselViewHolder(parent)
            MyPageItem.ItemType.BadgeEmpty -> EmptyViewHolder(parent)
            MyPageItem.ItemType.Progress -> ProgressViewHolder(parent)
            MyPageItem.ItemType.Error -> ErrorViewHolder(parent)
            MyPageItem.ItemType.Guest -> GuestViewHolder(parent)
            MyPageItem.ItemType.MemoTitle -> HeadlineViewHolder(parent)
            MyPageItem.ItemType.MemoEmpty -> EmptyViewHolder(parent)
            MyPageItem.ItemType.MemoPlaceholder -> GridMemoPlaceholderViewHolder(parent)
            MyPageItem.ItemType.MemoCarousel -> MemoCarouselViewHolder(parent)
            MyPageItem.ItemType.OfficialRelatedActivityTitle -> HeadlineViewHolder(parent)
            MyPageItem.ItemType.OfficialRelatedActivityDescription -> HeadlineDescriptionViewHolder(parent)
            MyPageItem.ItemType.OfficialPromotionTitle -> HeadlineViewHolder(parent)
            MyPageItem.ItemType.OfficialPromotionCarousel -> PromotionCarouselViewHolder(parent)
            MyPageItem.ItemType.Space -> SpaceViewHolder(parent)
            MyPageItem.ItemType.DividerSpace -> DividerSpaceViewHolder(parent)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Runs each time the header row is attached, including when it scrolls back into view, so
        // the holder's hook can fire many times over its life.
        if(holder is ProfileHeaderViewHolder) {
            holder.onAttachedToWindow()
        }
    }
}
