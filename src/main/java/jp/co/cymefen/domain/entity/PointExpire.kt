/*
 * Amount paired with an expiry time; its text form groups digits by locale.
 */
package jp.co.cymefen.domain.entity

data class PointExpire(
        var expireAt: Long = 0,
        var availableAmount: Int = 0
) {
    val textAvailableAmount: String
        get() = String.format("%,d", availableAmount)
}
