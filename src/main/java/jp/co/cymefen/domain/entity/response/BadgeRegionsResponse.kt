/*
 * Wraps the list of badge regions returned in one response.
 */
package jp.co.cymefen.domain.entity.response

data class BadgeRegionsResponse(
    val badgeRegions: List<BadgeRegion>
)
