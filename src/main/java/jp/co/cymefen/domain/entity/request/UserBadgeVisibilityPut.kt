/*
 * Wraps a single UserBadgeVisibility value as this holder's only field.
 */
package jp.co.cymefen.domain.entity.request

import jp.co.cymefen.domain.entity.response.UserBadgeVisibility

data class UserBadgeVisibilityPut (
    val userBadgeVisibility: UserBadgeVisibility
)
