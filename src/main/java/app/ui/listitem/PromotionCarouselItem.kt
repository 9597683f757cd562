package app.ui.listitem

import jp.co.cymefen.domain.entity.OfficialPromotion

/**
 * The cells of an official promotion carousel (`PromotionCarouselAdapter`): a gap, or one promotion
 * with the description that UI tests find it by.
 */
sealed class PromotionCarouselItem(private val itemType: PromotionCarouselItemType) {
    enum class PromotionCarouselItemType { Space, Promotion }

    fun type(): PromotionCarouselItemType = itemType

    /** A horizontal gap of [space] dp. */
    data class HorizontalSpaceItem(val space: Int = 16) : PromotionCarouselItem(PromotionCarouselItemType.Space)

    data class PromotionItem(
        val index: Int,
        val item: OfficialPromotion,
        val contentDescription: String,
    ) : PromotionCarouselItem(PromotionCarouselItemType.Promotion)
}
