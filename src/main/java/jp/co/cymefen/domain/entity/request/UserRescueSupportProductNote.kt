/*
 * Couples non-null note text with the list of products it refers to.
 */
package jp.co.cymefen.domain.entity.request

data class UserRescueSupportProductNote(
    val content: String,
    val userRescueSupportProducts: List<UserRescueSupportProduct>
)
