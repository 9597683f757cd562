/*
 * Request payload carrying a list of badge ids.
 */
package jp.co.cymefen.domain.entity.request

data class AppealBadgesPost(
    val badgeIds: List<Long>
)
