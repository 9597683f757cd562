/*
 * Lists ActivityClapAggregation entries and extends BaseObjectListResponse, like the other list
 * responses here.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.ActivityClapAggregation

class ActivityClapAggregationsResponse(
    val activityClapAggregations: List<ActivityClapAggregation>
) : BaseObjectListResponse()
