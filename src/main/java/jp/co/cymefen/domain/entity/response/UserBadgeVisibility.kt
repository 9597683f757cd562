/*
 * Pairs two flags for whether a user badge shows in recipient and challenge views.
 */
package jp.co.cymefen.domain.entity.response

data class UserBadgeVisibility(
    val isVisibleInRecipient: Boolean,
    val isVisibleInChallenge: Boolean
)
