/*
 * Checks that each promotion follows a horizontal gap and is numbered from zero, with the prefix
 * plus that number as its third value, and that one more gap closes the carousel.
 */
package app.badge.ui

import app.ui.listitem.PromotionCarouselItem
import jp.co.cymefen.domain.entity.OfficialPromotion
import org.junit.Assert.assertEquals
import org.junit.Test

/** The official promotions' carousel: each promotion after a gap, one more gap at the end. */
class PromotionItemBuilderTest {
    @Test
    fun promotionsSitBetweenGapsAndAreNumberedForTheirDescriptions() {
        val first = OfficialPromotion(id = 1)
        val second = OfficialPromotion(id = 2)
        // With the prefix promotion_, the first promotion gets promotion_0 and the second gets
        // promotion_1.
        val items = PromotionItemBuilder.buildPromotionItems(listOf(first, second), "promotion_")
        assertEquals(
            listOf(
                PromotionCarouselItem.HorizontalSpaceItem(),
                PromotionCarouselItem.PromotionItem(0, first, "promotion_0"),
                PromotionCarouselItem.HorizontalSpaceItem(),
                PromotionCarouselItem.PromotionItem(1, second, "promotion_1"),
                PromotionCarouselItem.HorizontalSpaceItem(),
            ),
            items,
        )
        // With no promotions, the closing gap still remains.
        assertEquals(
            listOf(PromotionCarouselItem.HorizontalSpaceItem()),
            PromotionItemBuilder.buildPromotionItems(emptyList(), "promotion_"),
        )
    }
}
