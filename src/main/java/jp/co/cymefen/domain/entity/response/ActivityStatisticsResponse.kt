package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.ActivityStatistics

/**
 * Holds one ActivityStatistics value as this response's only property.
 */
class ActivityStatisticsResponse(
    val activityStatistics: ActivityStatistics
)
