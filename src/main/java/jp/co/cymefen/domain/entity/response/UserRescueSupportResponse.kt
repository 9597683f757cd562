/*
 * Wraps an optional user rescue support record, which may be null.
 */
package jp.co.cymefen.domain.entity.response

data class UserRescueSupportResponse(
    val userRescueSupport: UserRescueSupport?
)
