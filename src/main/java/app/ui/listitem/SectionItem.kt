/*
 * Models the rows of a sectioned list as a closed set of item kinds, each passing one fixed
 * SectionType to the base constructor so a row's type always matches its class. Most title rows
 * carry only a click action, carousel rows carry an id, a list of entities and a per-entity click
 * callback, and spacing rows carry layout sizes. Every subclass is a data class or data object, so
 * items compare by their properties; lambdas inside compare by reference, so rebuilding a callback
 * makes an otherwise identical item unequal.
 */
package app.ui.listitem

import jp.co.cymefen.domain.entity.Ad
import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.domain.entity.Campaign
import jp.co.cymefen.domain.entity.Magazine
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.domain.entity.response.FurusatoProject
import jp.co.cymefen.view.viewholder.HomeNotificationBannerViewHolder

/**
 * The constructor is private, so only the subclasses nested here can extend SectionItem and choose
 * its type.
 */
sealed class SectionItem private constructor(
    val type: SectionType,
) {
    enum class SectionType {
        Space,
        DividerSpace,
        HomePlaceholder,
        HomeCarouselBanner,
        StoreHeadline,
        HeadlineDescription,
        StoreProductCarousel,
        FurusatoTitle,
        FurusatoCarousel,
        MagazineTitle,
        MagazineCarousel,
        AdTitle,
        Ad,
        AdCarousel,
        CampaignTitle,
        CampaignCarousel,
        NewFeatureTitle,
        NewFeature,
    }

    /**
     * Unlike DividerSpaceItem, the height is set per instance, so spaces of 8 and 16 dp are
     * different items.
     */
    data class SpaceItem(
        val heightDp: Int,
    ) : SectionItem(
        SectionType.Space,
    )

    data object DividerSpaceItem : SectionItem(
        SectionType.DividerSpace,
    )

    data object HomePlaceholderItem : SectionItem(
        SectionType.HomePlaceholder,
    )

    data class HomeCarouselBannerItem(
        val banners: List<BrazeBanner>,
        val onClick: (BrazeBanner) -> Unit,
    ) : SectionItem(
        SectionType.HomeCarouselBanner,
    )

    data class StoreHeadlineItem(
        val onClick: () -> Unit,
    ) : SectionItem(
        SectionType.StoreHeadline,
    )

    /**
     * When a caller gives only the description, the text size falls back to 14 sp.
     */
    data class HeadlineDescriptionItem(
        val description: String,
        val textSizeSp: Int = 14,
    ) : SectionItem(
        SectionType.HeadlineDescription,
    )

    /**
     * The id tells apart two carousels of the same type and takes part in equality along with the
     * product list and the callback.
     */
    data class StoreProductCarouselItem(
        val id: String,
        val storeProducts: List<StoreProduct>,
        val onClick: (StoreProduct) -> Unit,
    ) : SectionItem(
        SectionType.StoreProductCarousel,
    )

    data class FurusatoTitleItem(
        val onClick: () -> Unit,
    ) : SectionItem(
        SectionType.FurusatoTitle,
    )

    data class FurusatoCarouselItem(
        val id: String,
        val furusatoSectionItems: List<FurusatoProject>,
        val onClick: (FurusatoProject) -> Unit,
    ) : SectionItem(
        SectionType.FurusatoCarousel,
    )

    data class MagazineTitleItem(
        val onClick: () -> Unit,
    ) : SectionItem(
        SectionType.MagazineTitle,
    )

    data class MagazineCarouselItem(
        val id: String,
        val magazines: List<Magazine>,
        val onClick: (Magazine) -> Unit,
    ) : SectionItem(
        SectionType.MagazineCarousel,
    )

    data class AdTitleItem(
        val onClick: () -> Unit,
    ) : SectionItem(
        SectionType.AdTitle,
    )

    data class AdCarouselItem(
        val id: String,
        val ads: List<Ad>,
        val onClick: (Ad) -> Unit,
    ) : SectionItem(
        SectionType.AdCarousel,
    )

    data class CampaignTitleItem(
        val onClick: () -> Unit,
    ) : SectionItem(
        SectionType.CampaignTitle,
    )

    data class CampaignCarouselItem(
        val id: String,
        val campaigns: List<Campaign>,
        val onClick: (Campaign) -> Unit
    ): SectionItem(
        SectionType.CampaignCarousel
    )

    data object NewFeatureTitleItem : SectionItem(
        SectionType.NewFeatureTitle,
    )

    /**
     * Its properties override HomeNotificationBannerViewHolder.Item, so this row can be handed to
     * that view holder directly; onClick takes Any instead of a typed entity.
     */
    data class NewFeatureItem(
        override val imageUrl: String?,
        override val imageRes: Int,
        override val index: Int,
        override val url: String?,
        override val onClick: (Any) -> Unit,
    ) : SectionItem(
        SectionType.NewFeature,
    ), HomeNotificationBannerViewHolder.Item
}
