/*
 * Checks one URL string against a fixed custom-scheme URL by exact equality.
 */
package cymefen.wrapper

class CreditCardUpdateUrl(private val url: String) {
    fun isCreditCardUpdated(): Boolean {
        return url == "exampleapp://account_credit_card_updated"
    }
}
