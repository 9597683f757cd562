/*
 * Describes one store product and formats its price range as a yen label.
 */
package jp.co.cymefen.domain.entity

data class StoreProduct(
    val id: Long = 0,
    val title: String = "",
    val brand: String = "",
    val imageUrl: String = "",
    val url: String = "",
    val minPrice: Int = -1,
    val maxPrice: Int = -1,
    val numberOfColorVariations: Int = -1,
    val outlet: Boolean = false,
    val discountRate: Int = -1
) {
    /**
     * Declared in the class body, so the data-class equals, hashCode, copy and toString ignore it.
     */
    var xRequestId: String? = null

    fun getPriceText(): String {
        // Equal bounds print one price (1200 and 1200 give "¥1,200"); otherwise only the minimum
        // prints, followed by "~". Digit grouping follows the default locale.
        return if (minPrice == maxPrice) {
            String.format("¥%,d", minPrice)
        } else {
            String.format("¥%,d ~", minPrice)
        }
    }
}
