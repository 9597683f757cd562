/*
 * Holds ActivityImageClapAggregation entries and, like the activity-level aggregation list,
 * extends BaseObjectListResponse.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.ActivityImageClapAggregation

class ActivityImageClapAggregationsResponse(
    val activityImageClapAggregations: List<ActivityImageClapAggregation>
) : BaseObjectListResponse()
