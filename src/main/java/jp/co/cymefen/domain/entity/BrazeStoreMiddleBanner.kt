/*
 * Wraps a Braze card, copying its image URL and link unchecked at construction; both logging calls
 * go to the card.
 */
package jp.co.cymefen.domain.entity

import braze.CardHelper
import com.braze.models.cards.Card

data class BrazeStoreMiddleBanner(
    private val card: Card
) {
    val image = CardHelper.imageUrl(card)
    val url = CardHelper.url(card)

    fun logClick() {
        card.logClick()
    }

    fun logImpression() {
        card.logImpression()
    }
}
