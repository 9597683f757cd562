/*
 * Adapts a list of UserDetailItem values into RecyclerView rows, with one holder class per view
 * type. After submitList, ListAdapter diffs the new list against the old one with the inline
 * DiffUtil callback. For each position, getItemViewType turns the item's ViewType enum into its
 * ordinal, and onCreateViewHolder turns that ordinal back into the enum to build a holder.
 * onBindViewHolder then dispatches on the item's subclass to render it. getSpanSize exposes each
 * item's spanSize, and the profile header holder is the only holder that receives the constructor
 * callback and attach notifications.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.OfficialPromotion
import jp.co.cymefen.presentation.model.item.UserDetailItem
import jp.co.cymefen.presentation.viewholder.ClearfixViewHolder
import jp.co.cymefen.presentation.viewholder.EmptyViewHolder
import jp.co.cymefen.presentation.viewholder.ErrorViewHolder
import jp.co.cymefen.presentation.viewholder.GridActivityPlaceholderViewHolder
import jp.co.cymefen.presentation.viewholder.GridActivityViewHolder
import jp.co.cymefen.presentation.viewholder.GridJournalPlaceholderViewHolder
import jp.co.cymefen.presentation.viewholder.GridJournalViewHolder
import jp.co.cymefen.presentation.viewholder.GridMemoPlaceholderViewHolder
import jp.co.cymefen.presentation.viewholder.GridMemoViewHolder
import jp.co.cymefen.presentation.viewholder.GridOfficialPromotionViewHolder
import jp.co.cymefen.presentation.viewholder.GuestViewHolder
import jp.co.cymefen.presentation.viewholder.HeadlineDescriptionViewHolder
import jp.co.cymefen.presentation.viewholder.HeadlineViewHolder
import jp.co.cymefen.presentation.viewholder.NoContentViewHolder
import jp.co.cymefen.presentation.viewholder.ProfileBadgeLayoutViewHolder
import jp.co.cymefen.presentation.viewholder.ProfileBannerViewHolder
import jp.co.cymefen.presentation.viewholder.ProfileHeaderViewHolder
import jp.co.cymefen.presentation.viewholder.ProgressViewHolder

/**
 * The list is typed Any, but every element must be a UserDetailItem, because the diff callback,
 * getItemViewType and onBindViewHolder all use hard casts that throw ClassCastException on any
 * other element.
 */
class UserDetailAdapter(private val profileHeaderViewCallback: ProfileHeaderViewHolder.Callback) : ListAdapter<Any, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return areItemsTheSame(oldItem as UserDetailItem, newItem as UserDetailItem)
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return areContentsTheSame(oldItem as UserDetailItem, newItem as UserDetailItem)
    }

    private fun areItemsTheSame(oldItem: UserDetailItem, newItem: UserDetailItem): Boolean {
        // Identity is the view type alone, so any two items with the same type, such as two
        // Activity rows, count as the same row; DiffUtil then tells them apart only through the
        // contents check below.
        return oldItem.viewType == newItem.viewType
    }

    private fun areContentsTheSame(oldItem: UserDetailItem, newItem: UserDetailItem): Boolean {
        // Uses the items' own equals, so a content change is detected only as far as
        // UserDetailItem subclasses define equality.
        return oldItem == newItem
    }
}) {

    override fun getItemViewType(position: Int): Int {
        // The ordinal is decoded again with ViewType.entries in onCreateViewHolder; both sides
        // read the same enum at runtime, so reordering its entries keeps them consistent.
        return (currentList[position] as UserDetailItem).viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // This when is an expression over an enum, so it must be exhaustive and a new ViewType
        // entry will not compile until it gets a branch here. Title types share
        // HeadlineViewHolder, but RecyclerView still pools them separately because their ordinals
        // differ.
        return when (UserDetailItem.ViewType.entries[viewType]) {
            // Only the header holder is handed the callback passed to this adapter.
            UserDetailItem.ViewType.ProfileHeader -> ProfileHeaderViewHolder(parent, profileHeaderViewCallback)
            UserDetailItem.ViewType.ActivityTitle, UserDetailItem.ViewType.JournalTitle, UserDetailItem.ViewType.BadgeTitle, UserDetailItem.ViewType.MemoTitle, UserDetailItem.ViewType.OfficialPromotionTitle -> HeadlineViewHolder(parent)
            UserDetailItem.ViewType.ActivityEmpty, UserDetailItem.ViewType.JournalEmpty, UserDetailItem.ViewType.BadgeEmpty -> EmptyViewHolder(parent)
            UserDetailItem.ViewType.ActivityPlaceholder -> GridActivityPlaceholderViewHolder(parent)
            UserDetailItem.ViewType.Activity -> GridActivityViewHolder(parent)
            UserDetailItem.ViewType.JournalPlaceholder -> GridJournalPlaceholderViewHolder(parent)
            UserDetailItem.ViewType.Journal -> GridJournalViewHolder(parent)
            UserDetailItem.ViewType.BadgeLayout -> ProfileBadgeLayoutViewHolder(parent)
            UserDetailItem.ViewType.Progress -> ProgressViewHolder(parent)
            UserDetailItem.ViewType.Error -> ErrorViewHolder(parent)
            UserDetailItem.ViewType.Guest -> GuestViewHolder(parent)
            UserDetailItem.ViewType.OtherActivityEmpty -> NoContentViewHolder(parent)
            UserDetailItem.ViewType.ClearFix -> ClearfixViewHolder(parent)
            UserDetailItem.ViewType.Memo -> GridMemoViewHolder(parent)
            UserDetailItem.ViewType.MemoPlaceholder -> GridMemoPlaceholderViewHolder(parent)
            UserDetailItem.ViewType.BannerSupporter -> ProfileBannerViewHolder(parent)
            UserDetailItem.ViewType.OfficialRelatedActivityTitle -> HeadlineViewHolder(parent)
            UserDetailItem.ViewType.OfficialRelatedActivityDescription -> HeadlineDescriptionViewHolder(parent)
            UserDetailItem.ViewType.OfficialPromotion -> GridOfficialPromotionViewHolder(parent)
        }
    }

    // Returns the item's spanSize, or 2 when the position is outside the list, because getOrNull
    // yields null; for example, with 5 items, position 5 or -1 gives 2.
    fun getSpanSize(position: Int): Int {
        return (currentList.getOrNull(position) as UserDetailItem?)?.spanSize ?: 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the item subclass, not on the holder, and casts the holder with as?. If an
        // item's subclass and its viewType ever map to different holders, the row is left unbound
        // instead of crashing. Progress, OtherActivityEmpty and ClearFix rows have nothing to
        // render, so their branches do nothing.
        when (val userDetailItem = currentList[position] as UserDetailItem) {
            is UserDetailItem.ProfileHeader -> (holder as? ProfileHeaderViewHolder)?.render(userDetailItem)
            is UserDetailItem.ActivityTitle -> (holder as? HeadlineViewHolder)?.render(userDetailItem)
            is UserDetailItem.ActivityEmpty -> (holder as? EmptyViewHolder)?.render(userDetailItem)
            is UserDetailItem.ActivityPlaceholder -> (holder as? GridActivityPlaceholderViewHolder)?.render(userDetailItem)
            is UserDetailItem.Activity -> (holder as? GridActivityViewHolder)?.render(userDetailItem)
            is UserDetailItem.JournalTitle -> (holder as? HeadlineViewHolder)?.render(userDetailItem)
            is UserDetailItem.JournalEmpty -> (holder as? EmptyViewHolder)?.render(userDetailItem)
            is UserDetailItem.JournalPlaceholder -> (holder as? GridJournalPlaceholderViewHolder)?.render(userDetailItem)
            is UserDetailItem.Journal -> (holder as? GridJournalViewHolder)?.render(userDetailItem)
            is UserDetailItem.MemoTitle -> (holder as? HeadlineViewHolder)?.render(userDetailItem)
            is UserDetailItem.Memo -> (holder as? GridMemoViewHolder)?.render(userDetailItem)
            is UserDetailItem.MemoPlaceholder -> (holder as? GridMemoPlaceholderViewHolder)?.render(userDetailItem)
            is UserDetailItem.BadgeTitle -> (holder as? HeadlineViewHolder)?.render(userDetailItem)
            is UserDetailItem.BadgeEmpty -> (holder as? EmptyViewHolder)?.render(userDetailItem)
            is UserDetailItem.BadgeLayout -> (holder as? ProfileBadgeLayoutViewHolder)?.render(userDetailItem)
            is UserDetailItem.BannerSupporter -> (holder as? ProfileBannerViewHolder)?.render(userDetailItem)
            is UserDetailItem.Progress -> {}
            is UserDetailItem.Error -> (holder as? ErrorViewHolder)?.render(userDetailItem)
            is UserDetailItem.Guest -> (holder as? GuestViewHolder)?.render(userDetailItem)
            is UserDetailItem.OtherActivityEmpty, is UserDetailItem.ClearFix -> {}
            is UserDetailItem.OfficialRelatedActivityTitle -> (holder as? HeadlineViewHolder)?.render(userDetailItem)
            is UserDetailItem.OfficialRelatedActivityDescription -> (holder as? HeadlineDescriptionViewHolder)?.render(userDetailItem)
            is UserDetailItem.OfficialPromotionTitle -> (holder as? HeadlineViewHolder)?.render(userDetailItem)
            is UserDetailItem.OfficialPromotion -> (holder as? GridOfficialPromotionViewHolder)?.render(userDetailItem)
        }
    }

    // super runs first, and then only ProfileHeaderViewHolder is told it has been attached; other
    // holders get no attach hook from this adapter.
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is ProfileHeaderViewHolder -> holder.onAttachedToWindow()
        }
    }

    // Contract for the screen's loading and click events, grouped by the comments below. Methods
    // that take a domain object receive the tapped Activity, Journal, Badge, Memo or
    // OfficialPromotion, while the rest signal taps on titles, empty states and banners.
    interface Callback {
        fun load()
        fun retry()
        fun onGuestUpdate()
        fun onActivityClick(activity: Activity)
        fun onJournalClick(journal: Journal)

        // Badge
        fun onBadgeClick(badge: Badge)
        fun onEmptyBadgeClick()
        fun onBadgeListClick()

        // Title
        fun onActivityTitleClick()
        fun onJournalTitleClick()
        fun onMemoTitleClick()

        // Empty
        fun onEmptyActivityClick()
        fun onEmptyJournalClick()

        // unUploaded
        fun onUnUploadedActivityClick()

        /**
         * Banner and read-more taps carry no argument, so an implementer cannot tell from the call
         * which item was shown.
         */
        fun onInsuranceBannerClick()
        fun onPremiumBannerClick()
        fun onReadMoreClick()

        fun onOfficialPromotionTitleClick()
        /**
         * Receives the OfficialPromotion that was tapped, whereas the title tap above it takes no
         * argument.
         */
        fun onOfficialPromotionClick(officialPromotion: OfficialPromotion)

        fun onOfficialRelatedActivityTitleClick()
        fun onMemoClick(memo: Memo)
    }
}
