/*
 * Describes one payment method with its amount bounds, availability and suggested prices, and
 * gives display text for the bounds.
 */
package jp.co.cymefen.domain.entity

import jp.co.cymefen.util.DisplayFormatter

data class PaymentOption(
    val name: String,
    val minimumAmount: Int,
    val maximumAmount: Int,
    val isAvailable: Boolean,
    val suggestedPrices: List<Int>,
) {
    companion object {
        const val CREDIT_CARD = "credit_card"
    }

    /**
     * Credit card is detected only by an exact match of name against CREDIT_CARD.
     */
    val isCreditCard get() = name == CREDIT_CARD
    fun textMaximumAmount(): String = DisplayFormatter.formatCount(maximumAmount)
    fun textMinimumAmount(): String = DisplayFormatter.formatCount(minimumAmount)
}
