/*
 * Wraps one UserRescueSupportRequestBody as this holder's only field.
 */
package jp.co.cymefen.domain.entity.request

data class UserRescueSupportPost(
    val userRescueSupport: UserRescueSupportRequestBody
)
