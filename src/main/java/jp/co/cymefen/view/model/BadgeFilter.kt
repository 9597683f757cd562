/*
 * Holds an acquired-only flag together with a list of badge region ids.
 */
package jp.co.cymefen.view.model

data class BadgeFilter(
    val isOnlyAcquired: Boolean,
    val badgeRegionIds: List<Long>
)
