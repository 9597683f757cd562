/*
 * Holds non-null notes and other name, plus the list of selected products.
 */
package jp.co.cymefen.domain.entity.request

data class UserRescueSupportRequestBody(
    val notes: String,
    val otherName: String,
    val userRescueSupportProducts: List<UserRescueSupportProduct>
)
