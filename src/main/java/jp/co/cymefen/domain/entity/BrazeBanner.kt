/*
 * Wraps a Braze card for display and rejects any card lacking a link or an image URL; impression
 * and click logging go straight to the card.
 */
package jp.co.cymefen.domain.entity

import braze.CardHelper
import com.braze.models.cards.Card

/**
 * Braze の [Card] をラップした表示用クラス。
 *
 * imageUrl と url のどちらかが空の場合は生成できない。
 *
 */
data class BrazeBanner(
    private val card: Card
) {
    init {
        if (CardHelper.url(card).isEmpty() || CardHelper.imageUrl(card).isEmpty()) {
            throw IllegalArgumentException("BrazeBanner must have imageUrl and url.")
        }
    }

    /**
     * Read from the card on each access, not cached.
     */
    val imageUrl: String get() = CardHelper.imageUrl(card)
    val url: String get() = CardHelper.url(card)

    /**
     * Impressionをログするメソッド
     */
    fun logImpression(): Boolean = card.logImpression()

    /**
     * Clickをログするメソッド
     */
    fun logClick(): Boolean = card.logClick()
}
