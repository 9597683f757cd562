/*
 * Models every row of a user detail list as one sealed hierarchy. Each subclass passes a fixed
 * ViewType to the base, so whatever renders the list can pick a layout per row, and carries only
 * the data and click callbacks that row needs. Grid cells (activities, journals, memos,
 * promotions, placeholders, the banner) override spanSize to default to 1, while every other row
 * keeps the base width of 2. Section title rows implement HeadlineViewHolder.Item by delegating to
 * the private HeadlineItemDelegate. Empty-state rows implement EmptyItem with fixed drawable and
 * string resources.
 */
package jp.co.cymefen.presentation.model.item

import N5.R

import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.PointAccount
import jp.co.cymefen.domain.entity.PointExpire
import jp.co.cymefen.domain.entity.StatisticTotal
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.model.GridParams
import jp.co.cymefen.presentation.viewholder.GridActivityViewHolder
import jp.co.cymefen.presentation.viewholder.HeadlineViewHolder

import z6.OnBadgeClick
import z6.OnItemClick

sealed class UserDetailItem(val viewType: ViewType) {
    /**
     * Each constant is passed by exactly one subclass, so adding a row type means adding both a
     * constant and a subclass.
     */
    enum class ViewType {
        ProfileHeader,
        ActivityTitle,
        ActivityEmpty,
        ActivityPlaceholder,
        Activity,
        JournalTitle,
        JournalEmpty,
        JournalPlaceholder,
        Journal,
        BadgeTitle,
        BadgeEmpty,
        BadgeLayout,
        BannerSupporter,
        Progress,
        Error,
        Guest,
        OtherActivityEmpty,
        ClearFix,
        MemoTitle,
        Memo,
        MemoPlaceholder,
        OfficialRelatedActivityTitle,
        OfficialRelatedActivityDescription,
        OfficialPromotionTitle,
        OfficialPromotion,
    }

    /**
     * A row at the default of 2 takes the same width as two cells at 1. Subclasses override this
     * through a constructor parameter, so a caller may still pass another width.
     */
    open val spanSize = 2

    /**
     * The statistics and point fields default to null, so the header can be built without them.
     * The read-more state lives in the item, so a toggled copy compares unequal to the old one.
     */
    data class ProfileHeader(
        val user: User,
        val isMine: Boolean,
        val statisticTotal: StatisticTotal? = null,
        val pointAccount: PointAccount? = null,
        val pointExpire: PointExpire? = null,
        val isReadMoreExpanded: Boolean = false,
        val onReadMoreClick: OnItemClick,
    ) : UserDetailItem(ViewType.ProfileHeader)

    /**
     * Explicit overrides take precedence over the delegate, but both hold the same constructor
     * values. The title string is also the caption used by ActivityEmpty.
     */
    data class ActivityTitle(
        override val count: Int?,
        override val seeMoreResId: Int?,
        override val onItemClick: OnItemClick?,
    ) : UserDetailItem(ViewType.ActivityTitle), HeadlineViewHolder.Item by HeadlineItemDelegate(
        titleResId = R.string.v,
        seeMoreResId = seeMoreResId,
        count = count,
        onItemClick = onItemClick,
    )

    /**
     * Only gridParams and the click handler vary between instances; implementers fix the three
     * resource ids.
     */
    interface EmptyItem {
        val gridParams: GridParams
        val backgroundResId: Int
        val captionTextResId: Int
        val helpTextResId: Int
        val onEmptyItemClick: OnItemClick
    }

    /**
     * The resource getters are not constructor properties, so equals, hashCode and copy consider
     * only gridParams and onEmptyItemClick.
     */
    data class ActivityEmpty(
        override val gridParams: GridParams,
        override val onEmptyItemClick: OnItemClick,
    ) : UserDetailItem(ViewType.ActivityEmpty), EmptyItem {
        override val backgroundResId get() = R.drawable.c0
        override val captionTextResId get() = R.string.v
        override val helpTextResId get() = R.string.f8
    }

    /**
     * Like Activity, this defaults to one cell of span.
     */
    data class ActivityPlaceholder(
        val gridParams: GridParams,
        override val spanSize: Int = 1,
    ) : UserDetailItem(ViewType.ActivityPlaceholder)

    /**
     * The entity type is fully qualified because this subclass's own name, Activity, shadows it;
     * Journal, Memo and OfficialPromotion follow the same pattern. contentPos is private but still
     * takes part in equals.
     */
    data class Activity(
        override val activity: jp.co.cymefen.domain.entity.Activity,
        override val gridParams: GridParams,
        override val spanSize: Int = 1,
        private val contentPos: Int,
        override val onItemClick: OnItemClick,
    ) : UserDetailItem(ViewType.Activity), GridActivityViewHolder.Item {
        /**
         * Recomputed on each read; for example, contentPos 3 yields "my_page_activity_cell_3".
         */
        override val contentDescriptionForUiTesting: String
            get() = "my_page_activity_cell_" + contentPos
    }

    data class JournalTitle(
        override val count: Int?,
        override val seeMoreResId: Int?,
        override val onItemClick: OnItemClick?,
    ) : UserDetailItem(ViewType.JournalTitle), HeadlineViewHolder.Item by HeadlineItemDelegate(
        titleResId = R.string.a9,
        seeMoreResId = seeMoreResId,
        count = count,
        onItemClick = onItemClick,
    )

    data class JournalEmpty(
        override val gridParams: GridParams,
        override val onEmptyItemClick: OnItemClick,
    ) : UserDetailItem(ViewType.JournalEmpty), EmptyItem {
        override val backgroundResId get() = R.drawable.e0
        override val captionTextResId get() = R.string.a9
        override val helpTextResId get() = R.string.h8
    }

    data class JournalPlaceholder(
        val gridParams: GridParams,
        override val spanSize: Int = 1,
    ) : UserDetailItem(ViewType.JournalPlaceholder)

    /**
     * Implements no view-holder interface, so its fields are read directly by whatever binds it.
     */
    data class Journal(
        val journal: jp.co.cymefen.domain.entity.Journal,
        val gridParams: GridParams,
        val contentPos: Int,
        val onJournalClick: OnItemClick,
        override val spanSize: Int = 1,
    ) : UserDetailItem(ViewType.Journal)

    /**
     * Unlike ActivityTitle and JournalTitle, count is non-null and the see-more label is fixed, so
     * a caller cannot change it.
     */
    data class MemoTitle(
        override val count: Int,
        override val onItemClick: OnItemClick?,
    ) : UserDetailItem(ViewType.MemoTitle), HeadlineViewHolder.Item by HeadlineItemDelegate(
        titleResId = R.string.h7,
        seeMoreResId = R.string.kk,
        count = count,
        onItemClick = onItemClick,
    )

    data class Memo(
        val memo: jp.co.cymefen.domain.entity.Memo,
        val gridParams: GridParams,
        val contentPos: Int,
        val onMemoClick: OnItemClick,
        override val spanSize: Int = 1,
    ) : UserDetailItem(ViewType.Memo)

    data class MemoPlaceholder(
        val gridParams: GridParams,
        override val spanSize: Int = 1,
    ) : UserDetailItem(ViewType.MemoPlaceholder)

    data class OfficialPromotionTitle(
        override val count: Int?,
        override val onItemClick: OnItemClick?,
    ) : UserDetailItem(ViewType.OfficialPromotionTitle),
        HeadlineViewHolder.Item by HeadlineItemDelegate(
            titleResId = R.string.je,
            seeMoreResId = R.string.kk,
            count = count,
            onItemClick = onItemClick,
        )

    data class OfficialPromotion(
        val promotion: jp.co.cymefen.domain.entity.OfficialPromotion,
        val user: User,
        val gridParams: GridParams,
        val contentPos: Int,
        val onPromotionClick: OnItemClick,
        override val spanSize: Int = 1,
    ) : UserDetailItem(ViewType.OfficialPromotion)

    /**
     * count is hard-wired to null, and hasBadges is kept only on this class and never reaches the
     * delegate.
     */
    data class BadgeTitle(
        val hasBadges: Boolean,
        override val seeMoreResId: Int?,
        override val onItemClick: OnItemClick?,
    ) : UserDetailItem(ViewType.BadgeTitle), HeadlineViewHolder.Item by HeadlineItemDelegate(
        titleResId = R.string.O0,
        seeMoreResId = seeMoreResId,
        count = null,
        onItemClick = onItemClick,
    )

    /**
     * As with the other empty rows, only the constructor values take part in equality.
     */
    data class BadgeEmpty(
        override val gridParams: GridParams,
        override val onEmptyItemClick: OnItemClick,
    ) : UserDetailItem(ViewType.BadgeEmpty), EmptyItem {
        override val backgroundResId get() = R.drawable.d0
        override val captionTextResId get() = R.string.O0
        override val helpTextResId get() = R.string.g8
    }

    /**
     * The banner image comes in as a drawable resource id, and the banner sits in the grid as a
     * single cell.
     */
    data class BannerSupporter(
        val bannerDrawableResId: Int,
        val gridParams: GridParams,
        val onBannerClick: OnItemClick,
        override val spanSize: Int = 1,
    ) : UserDetailItem(ViewType.BannerSupporter)

    /**
     * All badges share one full-width row; the click callback may be null.
     */
    data class BadgeLayout(
        val isMine: Boolean,
        val badges: List<Badge>,
        val onBadgeClick: OnBadgeClick?,
    ) : UserDetailItem(ViewType.BadgeLayout)

    data class OfficialRelatedActivityTitle(
        override val count: Int?,
        override val onItemClick: OnItemClick?,
    ) : UserDetailItem(ViewType.OfficialRelatedActivityTitle),
        HeadlineViewHolder.Item by HeadlineItemDelegate(
            titleResId = R.string.ni,
            seeMoreResId = R.string.kk,
            count = count,
            onItemClick = onItemClick,
        )

    /**
     * A full-width row holding only the tag list.
     */
    data class OfficialRelatedActivityDescription(
        val tags: List<Tag>,
    ) : UserDetailItem(ViewType.OfficialRelatedActivityDescription)

    /**
     * Data objects are singletons with equality by identity and a readable toString.
     */
    data object Progress : UserDetailItem(ViewType.Progress)

    /**
     * Throwable itself compares by identity, so two Error rows are equal only when they share the
     * same exception instance and an equal callback.
     */
    data class Error(
        val throwable: Throwable,
        val onItemClick: OnItemClick,
    ) : UserDetailItem(ViewType.Error)

    data class Guest(
        val onGuestUpdate: OnItemClick,
    ) : UserDetailItem(ViewType.Guest)

    /**
     * Carries no data; the row type alone identifies it.
     */
    data object OtherActivityEmpty : UserDetailItem(ViewType.OtherActivityEmpty)

    /**
     * Full-width like Progress, with no fields.
     */
    data object ClearFix : UserDetailItem(ViewType.ClearFix)

    // Shared headline values for the section title rows.
    private class HeadlineItemDelegate(
        override val titleResId: Int?,
        override val seeMoreResId: Int?,
        override val count: Int?,
        override val onItemClick: OnItemClick?,
    ) : HeadlineViewHolder.Item {
        // Every title row gets no action button, no see-more text, no icon and no literal title,
        // so the heading comes only from titleResId.
        override val actionButtonResId: Int? = null
        override val seeMore: String? = null
        override val seeMoreIconResId: Int? = null
        override val title: String? = null
        // The same count unit applies to every title row, including BadgeTitle, whose count is
        // always null.
        override val countUnitResId: Int = R.string.J2
        // Every title row reports this single test description, unlike Activity cells, which
        // append their position.
        override val itemContentDescriptionForUiTesting: String =
            "my_page_activity_cell_see_all"
    }
}
