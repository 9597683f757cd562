/*
 * Pairs a rescue support product id with its non-null name.
 */
package jp.co.cymefen.domain.entity.request

data class UserRescueSupportProduct(
    val rescueSupportProductId: Long,
    val name: String
)
