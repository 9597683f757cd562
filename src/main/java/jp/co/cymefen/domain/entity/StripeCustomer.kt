/*
 * Wraps an optional saved credit card and formats the card's expiry as month over year.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class StripeCustomer(
    val creditCard: CreditCard?
) {
    class CreditCard(
        val expMonth: Int,
        val expYear: Int,
        val iconUrl: String,
        val isExpired: Boolean,
        val last4: String
    ) : Serializable {
        fun getExpiredTimeText(): String {
            // Months below 10 get a leading zero, so expMonth 3 and expYear 30 give "03 / 30".
            return String.format(
                "%s / %s",
                if (expMonth < 10) "0$expMonth" else expMonth.toString(),
                expYear.toString()
            )
        }
    }
}
