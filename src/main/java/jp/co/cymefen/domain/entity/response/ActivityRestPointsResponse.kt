package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.RestPoint

/**
 * Carries a list of RestPoint values under the property activityRestPoints.
 */
class ActivityRestPointsResponse(
    val activityRestPoints: List<RestPoint>
)
