/*
 * Defines the rows of a headline list as one sealed hierarchy. Each variant passes its own
 * ItemType constant to the base constructor, so type identifies the variant. Most variants only
 * carry resource ids, a URL or a size. ChallengeBadge and BadgeCarousel also implement shared
 * interfaces. TitleItem implements HeadlineViewHolder.Item by forwarding every field its
 * constructor does not take to a private TitleData instance.
 */
package app.ui.listitem

import android.content.Context
import app.action.VoidAction
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.view.viewholder.HeadlineViewHolder

/**
 * type is fixed by each subclass and never changes after construction. Each of the twelve
 * constants is used by exactly one variant, so code can branch on type instead of the concrete
 * class.
 */
sealed class HeadlineItem(val type: ItemType) {
    enum class ItemType {
        ChallengeBadgeTitle,
        ChallengeBadge,
        ChallengeBadgeEmpty,
        LatestBadgeTitle,
        NearbyBadgeTitle,
        BadgeCarousel,
        CampaignButton,
        Title,
        Description,
        DividerSpace,
        Divider,
        Space
    }

    data class ChallengeBadgeTitle(val titleResId: Int): HeadlineItem(ItemType.ChallengeBadgeTitle)
    data class ChallengeBadge(override val badge: Badge): HeadlineItem(ItemType.ChallengeBadge), Describable
    /**
     * A data object is a single shared instance for a row with no values; every use of
     * ChallengeBadgeEmpty is the same object.
     */
    data object ChallengeBadgeEmpty: HeadlineItem(ItemType.ChallengeBadgeEmpty)
    data class LatestBadgeTitle(val titleResId: Int): HeadlineItem(ItemType.LatestBadgeTitle)
    data class NearbyBadgeTitle(val titleResId: Int): HeadlineItem(ItemType.NearbyBadgeTitle)
    /**
     * The first five values satisfy BadgeCarouselData, while from is kept only by this item.
     */
    data class BadgeCarousel(
        override val id: String,
        override val isMine: Boolean,
        override val badges: List<Badge>,
        override val useColorImage: Boolean,
        override val uiTestingDescription: String,
        val from: String,
    ): HeadlineItem(ItemType.BadgeCarousel), BadgeCarouselData
    data class CampaignButton(val url: String): HeadlineItem(ItemType.CampaignButton)

    /**
     * The optional headline fields start as null, and no code in this class assigns them. Every
     * TitleItem therefore reports null for each of them.
     */
    private class TitleData(
        override val title: String?,
        override val titleResId: Int?,
        override val titleTextSizeSp: Int,
        override val paddingTopDp: Int,
    ): HeadlineViewHolder.Item {
        override var seeMore: String? = null
        override var seeMoreResId: Int? = null
        override var seeMoreIconResId: Int? = null
        override var actionButtonResId: Int? = null
        override var count: Int? = null
        override var itemContentDescriptionForUiTesting: String? = null
        override var countUnitResId: Int? = null
        override var onItemClick: VoidAction? = null
    }
    /**
     * Only the constructor values take part in equals, hashCode and copy; the private data
     * field is derived from them and is left out.
     */
    data class TitleItem(
        override val title: String? = null,
        override val titleResId: Int? = null,
        override val titleTextSizeSp: Int = 24,
        override val paddingTopDp: Int = 24,
        val paddingBottomDp: Int = 0,
    ): HeadlineItem(ItemType.Title), HeadlineViewHolder.Item {
        // Headline fields a title does not set are taken from a plain default item
        private val data: HeadlineViewHolder.Item = TitleData(title, titleResId, titleTextSizeSp, paddingTopDp)
        /**
         * These are getters rather than constructor values, so copy cannot change them.
         */
        override val seeMore: String? get() = data.seeMore
        override val seeMoreResId: Int? get() = data.seeMoreResId
        override val seeMoreIconResId: Int? get() = data.seeMoreIconResId
        override val actionButtonResId: Int? get() = data.actionButtonResId
        override val count: Int? get() = data.count
        override val itemContentDescriptionForUiTesting: String? get() = data.itemContentDescriptionForUiTesting
        override val countUnitResId: Int? get() = data.countUnitResId
        override val onItemClick: VoidAction? get() = data.onItemClick
    }
    data class Description(val textResId: Int): HeadlineItem(ItemType.Description)
    data object DividerSpace: HeadlineItem(ItemType.DividerSpace)
    data object Divider: HeadlineItem(ItemType.Divider)
    /**
     * Space2 is tagged with ItemType.Space even though its name differs from that constant.
     */
    data class Space2(val heightDp: Int): HeadlineItem(ItemType.Space)
}
