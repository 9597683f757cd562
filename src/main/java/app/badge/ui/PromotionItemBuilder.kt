/*
 * Builds a horizontal promotion carousel, putting a spacer before each promotion and one after the
 * last. So n promotions yield 2n + 1 items, and an empty list yields a single spacer.
 */
package app.badge.ui

import app.ui.listitem.PromotionCarouselItem
import jp.co.cymefen.domain.entity.OfficialPromotion

object PromotionItemBuilder {
    fun buildPromotionItems(
        promotions: List<OfficialPromotion>,
        itemContentDescriptionForUiTesting: String
    ): List<PromotionCarouselItem> =
        buildList {
            promotions.forEachIndexed { index, promotion ->
                // 1つ目のアイテムから横方向にスペースを設ける
                add(PromotionCarouselItem.HorizontalSpaceItem())

                // The test description gets the index appended, making each item's description
                // distinct.
                add(
                    PromotionCarouselItem.PromotionItem(
                        index,
                        promotion,
                        itemContentDescriptionForUiTesting + index
                    )
                )
            }
            // 最後のバナーのさらに右にもスペースを設ける
            add(PromotionCarouselItem.HorizontalSpaceItem())
        }

}
