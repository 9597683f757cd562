/*
 * Wraps a Braze card, copying its image URL, link, id and undeletable flag once at construction.
 * Only an extras value of "1" marks it undeletable, while an absent or other value leaves it
 * deletable.
 */
package jp.co.cymefen.domain.entity

import braze.CardHelper
import com.braze.models.cards.Card

/**
 * Braze の [Card] をラップした表示用クラス。
 *
 */
data class BrazePersonalSection(
    private val card: Card
) {

    /**
     * 画像URL
     *
     */
    val image = CardHelper.imageUrl(card)

    /**
     * 移動先URL
     *
     */
    val url = CardHelper.url(card)

    /**
     * 削除不可かどうか
     *  - 項目未設定、または0の場合: 削除可能
     *  - 1を設定した場合: 削除不可
     */
    val unDeletable = card.extras["undeletable"] as String? ?: "0" == "1"

    /**
     * カードID
     *
     */
    val cardId = card.id

    /**
     * カードを非表示化する。
     *
     */
    fun dismissCard() {
        // Sets the card's own dismissed flag; the wrapper keeps no state of its own.
        card.isDismissed = true
    }

    /**
     * Clickをログするメソッド
     */
    fun logClick() {
        card.logClick()
    }

    /**
     * Impressionをログするメソッド
     */
    fun logImpression() {
        card.logImpression()
    }
}
