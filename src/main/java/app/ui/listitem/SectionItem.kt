package app.ui.listitem

import jp.co.cymefen.view.viewholder.HomeNotificationBannerViewHolder

/**
 * Each subclass fixes its own SectionType, so a type always maps to exactly one subclass; the
 * private constructor keeps other code from pairing a type with the wrong item.
 */
sealed class SectionItem private constructor(
    val type: SectionType,
) {
    /**
     * Every entry has a matching subclass except Ad, which no item here uses.
     */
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

    data class Space(
        val heightDp: Int,
    ) : SectionItem(
        SectionType.Space,
    )

    /**
     * Objects carry no data, so every DividerSpace, HomePlaceholder or NewFeatureTitle compares
     * equal to any other.
     */
    data object DividerSpace : SectionItem(
        SectionType.DividerSpace,
    )

    data object HomePlaceholder : SectionItem(
        SectionType.HomePlaceholder,
    )

    /**
     * Equality of data classes includes the onClick lambda, so two items with the same data but a
     * freshly created lambda compare unequal.
     */
    data class HomeCarouselBanner(
        val banners: List<Any>,
        val onClick: (Any) -> Unit,
    ) : SectionItem(
        SectionType.HomeCarouselBanner,
    )

    data class StoreHeadline(
        val onClick: () -> Unit,
    ) : SectionItem(
        SectionType.StoreHeadline,
    )

    /**
     * Omitting textSizeSp gives 14.
     */
    data class HeadlineDescription(
        val description: String,
        val textSizeSp: Int = 14,
    ) : SectionItem(
        SectionType.HeadlineDescription,
    )

    /**
     * Carousels carry an id besides their list, so two carousels with equal contents can still be
     * told apart.
     */
    data class StoreProductCarousel(
        val id: String,
        val storeProducts: List<Any>,
        val onClick: (Any) -> Unit,
    ) : SectionItem(
        SectionType.StoreProductCarousel,
    )

    data class FurusatoTitle(
        val onClick: () -> Unit,
    ) : SectionItem(
        SectionType.FurusatoTitle,
    )

    data class FurusatoCarousel(
        val id: String,
        val furusatoSectionItems: List<Any>,
        val onClick: (Any) -> Unit,
    ) : SectionItem(
        SectionType.FurusatoCarousel,
    )

    data class MagazineTitle(
        val onClick: () -> Unit,
    ) : SectionItem(
        SectionType.MagazineTitle,
    )

    data class MagazineCarousel(
        val id: String,
        val magazines: List<Any>,
        val onClick: (Any) -> Unit,
    ) : SectionItem(
        SectionType.MagazineCarousel,
    )

    data class AdTitle(
        val onClick: () -> Unit,
    ) : SectionItem(
        SectionType.AdTitle,
    )

    data class AdCarousel(
        val id: String,
        val ads: List<Any>,
        val onClick: (Any) -> Unit,
    ) : SectionItem(
        SectionType.AdCarousel,
    )

    data class CampaignTitle(
        val onClick: () -> Unit,
    ) : SectionItem(
        SectionType.CampaignTitle,
    )

    data class CampaignCarousel(
        val id: String,
        val campaigns: List<Any>,
        val onClick: (Any) -> Unit
    ): SectionItem(
        SectionType.CampaignCarousel
    )

    data object NewFeatureTitle : SectionItem(
        SectionType.NewFeatureTitle,
    )

    /**
     * NewFeature satisfies HomeNotificationBannerViewHolder.Item through its overridden
     * properties, so that holder can bind it directly.
     */
    data class NewFeature(
        override val imageUrl: String?,
        override val imageRes: Int,
        override val index: Int,
        override val url: String?,
        override val onClick: (Any) -> Unit,
    ) : SectionItem(
        SectionType.NewFeature,
    ), HomeNotificationBannerViewHolder.Item
}
