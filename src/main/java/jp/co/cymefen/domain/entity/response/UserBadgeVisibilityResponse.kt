/*
 * Carries the badge visibility flags as the whole body of a response.
 */
package jp.co.cymefen.domain.entity.response

data class UserBadgeVisibilityResponse(
    val userBadgeVisibility: UserBadgeVisibility
)
