/*
 * Models each row of a user's page as a value tagged with one ItemType, so rows compare by
 * data-class equality and are dispatched by tag. Most sections follow one pattern: a title row,
 * then an empty, placeholder or carousel row. Title rows meet HeadlineViewHolder.Item by
 * delegating to the private Headline with a fixed title resource. Empty rows fix their image,
 * button word and message in getters. Activity, journal and badge carousels rename their own
 * fields onto ActivityCarouselEntry, JournalCarouselEntry or BadgeCarouselData. No subclass passes
 * viewTypeCount, so each keeps the default 2.
 */
package app.ui.listitem

import app.res.R
import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.OfficialPromotion
import jp.co.cymefen.domain.entity.PointAccount
import jp.co.cymefen.domain.entity.PointExpire
import jp.co.cymefen.domain.entity.StatisticTotal
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.OutdoorInsuranceContract
import jp.co.cymefen.domain.entity.response.UserPopularInsuranceProduct
import jp.co.cymefen.view.model.GridParams
import jp.co.cymefen.view.viewholder.HeadlineViewHolder

/**
 * The rows of a user's page (`UserDetailAdapter`): the adapter picks each row's holder by its
 * type's ordinal, and a row spans [viewTypeCount] of the grid's two columns.
 */
sealed class MyPageItem(val type: ItemType, val viewTypeCount: Int = 2) {
    /**
     * Order matters: with ordinals as view types, ProfileHeader is 0 and ActivityTitle is 1, and
     * inserting or moving an entry renumbers every entry after it.
     */
    enum class ItemType {
        ProfileHeader,
        ActivityTitle, ActivityEmpty, ActivityPlaceholder, ActivityCarousel,
        JournalTitle, JournalEmpty, JournalPlaceholder, JournalCarousel,
        BadgeTitle, BadgeStatus, BadgeCarousel, BadgeEmpty,
        Progress, Error, Guest,
        MemoTitle, MemoEmpty, MemoPlaceholder, MemoCarousel,
        OfficialRelatedActivityTitle, OfficialRelatedActivityDescription,
        OfficialPromotionTitle, OfficialPromotionCarousel,
        Space, DividerSpace,
    }

    /** An empty section's tile: its picture, the button's word and the message, placed by [gridParams]. */
    interface EmptyItem {
        val gridParams: GridParams
        val emptyImageResId: Int
        val emptyButtonResId: Int
        val emptyMessageResId: Int
        val onEmptyItemClick: () -> Unit
    }

    /**
     * The statistic, point account and point expiry default to null, so a header can be built
     * without them; a change in isReadMoreExpanded alone makes the new value unequal to the old.
     */
    data class ProfileHeaderItem(
        val user: User,
        val account: Account?,
        val profileBadges: List<Badge>?,
        val isMine: Boolean,
        val cymefenInsuranceContract: OutdoorInsuranceContract?,
        val userPopularInsuranceProduct: UserPopularInsuranceProduct?,
        val isFriendReferralDotSeen: Boolean,
        val isReadMoreExpanded: Boolean,
        val onReadMoreClick: (() -> Unit)?,
        val statisticTotal: StatisticTotal? = null,
        val pointAccount: PointAccount? = null,
        val pointExpire: PointExpire? = null,
    ) : MyPageItem(ItemType.ProfileHeader)

    /**
     * Every HeadlineViewHolder.Item member not overridden here comes from a Headline built at
     * construction with the activity title. count and seeMoreResId are overridden and also passed
     * to it, so both sources agree, and onClick becomes its onItemClick; copy() builds a new
     * Headline from the new values.
     */
    data class ActivityTitleItem(
        override val count: Int?,
        override val seeMoreResId: Int?,
        val onClick: (() -> Unit)?,
    ) : MyPageItem(ItemType.ActivityTitle), HeadlineViewHolder.Item by Headline(R.string.activity, seeMoreResId, count, onClick)

    /**
     * The image, button word and message are getters on fixed resources, not constructor values,
     * so only gridParams and the click lambda take part in equals and copy.
     */
    data class ActivityEmptyItem(override val gridParams: GridParams, override val onEmptyItemClick: () -> Unit) :
        MyPageItem(ItemType.ActivityEmpty), EmptyItem {
        override val emptyImageResId get() = R.drawable.empty_icon
        override val emptyButtonResId get() = R.string.activity
        override val emptyMessageResId get() = R.string.empty_activity_description
    }

    /**
     * A data object has a single instance, so every activity placeholder row equals every other.
     */
    data object ActivityPlaceholderItem : MyPageItem(ItemType.ActivityPlaceholder)

    /**
     * A page's activities as a carousel: the user is shown where the hashtags are (other users'
     * activities), the date where the public icon is.
     */
    data class UserDetailActivityCarouselItem(
        val uuid: String,
        val items: List<Activity>,
        val shouldDisplayHashTag: Boolean,
        val shouldDisplayPublicIcon: Boolean,
        val analyticBaseName: String,
        override val logImp: ((Activity) -> Unit)?,
        override val logClick: ((Activity) -> Unit)?,
        override val onClick: (Activity) -> Unit,
    ) : MyPageItem(ItemType.ActivityCarousel), ActivityCarouselEntry {
        /**
         * id comes from uuid, so the carousel keeps its scroll position only while the caller
         * passes the same uuid; the getters read the fields on each call, so a copy with new items
         * also changes activities.
         */
        override val id get() = uuid
        override val activities get() = items
        override val showUserInfo get() = shouldDisplayHashTag
        override val showBottomDateText get() = shouldDisplayPublicIcon
        override val itemContentDescriptionForUiTesting get() = analyticBaseName
    }

    data class JournalTitleItem(
        override val count: Int?,
        override val seeMoreResId: Int?,
        val onClick: (() -> Unit)?,
    ) : MyPageItem(ItemType.JournalTitle), HeadlineViewHolder.Item by Headline(R.string.journal, seeMoreResId, count, onClick)

    /**
     * Unlike the other empty rows, its message is the shared emptyContentSubText string rather
     * than a journal-specific one.
     */
    data class JournalEmptyItem(override val gridParams: GridParams, override val onEmptyItemClick: () -> Unit) :
        MyPageItem(ItemType.JournalEmpty), EmptyItem {
        override val emptyImageResId get() = R.drawable.empty_icon
        override val emptyButtonResId get() = R.string.journal
        override val emptyMessageResId get() = R.string.emptyContentSubText
    }

    data object JournalPlaceholderItem : MyPageItem(ItemType.JournalPlaceholder)

    data class UserDetailJournalCarouselItem(
        val uuid: String,
        val items: List<Journal>,
        val shouldDisplayHashTag: Boolean,
        val shouldDisplayPublicIcon: Boolean,
        val analyticBaseName: String,
        override val onClick: (Journal) -> Unit,
    ) : MyPageItem(ItemType.JournalCarousel), JournalCarouselEntry {
        /**
         * Same uuid-to-id mapping as the activity carousel; isHeaderVisible follows
         * shouldDisplayHashTag and isBottomDateVisible follows shouldDisplayPublicIcon.
         */
        override val id get() = uuid
        override val journals get() = items
        override val isHeaderVisible get() = shouldDisplayHashTag
        override val isBottomDateVisible get() = shouldDisplayPublicIcon
        override val itemContentDescriptionForUiTesting get() = analyticBaseName
    }

    /**
     * Unlike the other titles, the title resource comes from the caller and may be null, and the
     * headline's count is always null.
     */
    data class BadgeTitleItem(
        override val titleResId: Int?,
        override val seeMoreResId: Int?,
        val onClick: (() -> Unit)?,
    ) : MyPageItem(ItemType.BadgeTitle), HeadlineViewHolder.Item by Headline(titleResId, seeMoreResId, null, onClick)

    data class BadgeStatusItem(val acquiredBadgeCount: Int, val challengeBadgeCount: Int) : MyPageItem(ItemType.BadgeStatus)

    /**
     * key, isOwnPage and groupName appear under BadgeCarouselData's id, isMine and
     * uiTestingDescription; onClick is an extra alias of onBadgeClick that the interface does not
     * declare.
     */
    data class BadgeCarouselItem(
        val key: String,
        val isOwnPage: Boolean,
        override val badges: List<Badge>,
        override val useColorImage: Boolean,
        val groupName: String,
        val onBadgeClick: (Badge) -> Unit,
    ) : MyPageItem(ItemType.BadgeCarousel), BadgeCarouselData {
        override val id get() = key
        override val isMine get() = isOwnPage
        override val uiTestingDescription get() = groupName
        val onClick get() = onBadgeClick
    }

    data class BadgeEmptyItem(override val gridParams: GridParams, override val onEmptyItemClick: () -> Unit) :
        MyPageItem(ItemType.BadgeEmpty), EmptyItem {
        override val emptyImageResId get() = R.drawable.empty_icon
        override val emptyButtonResId get() = R.string.badge
        override val emptyMessageResId get() = R.string.emptyBadgeListDescription
    }

    data object ProgressItem : MyPageItem(ItemType.Progress)

    /**
     * Throwable keeps identity equality, so two error rows are equal only when they hold the same
     * exception instance and the same click lambda.
     */
    data class ErrorItem(val throwable: Throwable, val onItemClick: () -> Unit) : MyPageItem(ItemType.Error)

    data class GuestItem(val onGuestUpdate: () -> Unit) : MyPageItem(ItemType.Guest)

    /**
     * Same delegation as the other section titles, with the field memo title as its fixed title.
     */
    data class MemoTitleItem(
        override val count: Int?,
        override val seeMoreResId: Int?,
        val onClick: (() -> Unit)?,
    ) : MyPageItem(ItemType.MemoTitle), HeadlineViewHolder.Item by Headline(R.string.fieldMemoTitle, seeMoreResId, count, onClick)

    data class MemoEmptyItem(override val gridParams: GridParams, override val onEmptyItemClick: () -> Unit) :
        MyPageItem(ItemType.MemoEmpty), EmptyItem {
        override val emptyImageResId get() = R.drawable.empty_icon
        override val emptyButtonResId get() = R.string.memo
        override val emptyMessageResId get() = R.string.memo_list_empty_message
    }

    data object MemoPlaceholderItem : MyPageItem(ItemType.MemoPlaceholder)

    /**
     * Unlike the activity and journal carousels, it implements no carousel interface; id, memos
     * and itemContentDescriptionForUiTesting are plain aliases of uuid, items and
     * analyticBaseName.
     */
    data class MemoCarouselItem(
        val uuid: String,
        val items: List<Memo>,
        val analyticBaseName: String,
        val onClick: (Memo) -> Unit,
    ) : MyPageItem(ItemType.MemoCarousel) {
        val id get() = uuid
        val memos get() = items
        val itemContentDescriptionForUiTesting get() = analyticBaseName
    }

    /**
     * This title and the promotion title fix their see-more to R.string.seeMore instead of taking
     * it from the caller, so their headline always has a see-more resource.
     */
    data class OfficialRelatedActivityTitleItem(override val count: Int?, val onClick: (() -> Unit)?) :
        MyPageItem(ItemType.OfficialRelatedActivityTitle),
        HeadlineViewHolder.Item by Headline(R.string.title_official_account_activities, R.string.seeMore, count, onClick)

    data class OfficialRelatedActivityDescriptionItem(val tags: List<Tag>) : MyPageItem(ItemType.OfficialRelatedActivityDescription)

    data class OfficialPromotionTitleItem(override val count: Int?, val onClick: (() -> Unit)?) :
        MyPageItem(ItemType.OfficialPromotionTitle),
        HeadlineViewHolder.Item by Headline(R.string.officialTitle, R.string.seeMore, count, onClick)

    /**
     * Carries the promotions' owner next to them; as with memos, its aliases come from no
     * interface.
     */
    data class OfficialPromotionCarouselItem(
        val uuid: String,
        val items: List<OfficialPromotion>,
        val owner: User,
        val analyticBaseName: String,
        val onClick: (OfficialPromotion) -> Unit,
    ) : MyPageItem(ItemType.OfficialPromotionCarousel) {
        val id get() = uuid
        val promotions get() = items
        val itemContentDescriptionForUiTesting get() = analyticBaseName
    }

    data class SpaceItem(val heightDp: Int) : MyPageItem(ItemType.Space)

    data object DividerSpaceItem : MyPageItem(ItemType.DividerSpace)

    /** The section titles' headline: a title and a see-more of their own, a count, no action button. */
    private class Headline(
        override val titleResId: Int?,
        override val seeMoreResId: Int?,
        override val count: Int?,
        override val onItemClick: (() -> Unit)?,
    ) : HeadlineViewHolder.Item {
        /**
         * The text forms of title and see-more stay null because every caller here passes resource
         * IDs instead; the icon, count unit and test description are never set either.
         */
        override val title: String? = null
        override val seeMore: String? = null
        override val seeMoreIconResId: Int? = null
        override val actionButtonResId: Int? = null
        override val countUnitResId: Int? = null
        override val itemContentDescriptionForUiTesting: String? = null
    }
}
