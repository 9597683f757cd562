/*
 * Point balance with a send flag; its text form groups digits by the default locale.
 */
package jp.co.cymefen.domain.entity

data class PointAccount(
        var availableAmount: Int = 0,
        var hasSent: Boolean = false
) {
    val textAvailableAmount: String
        get() = String.format("%,d", availableAmount)
}
