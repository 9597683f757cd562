/*
 * Carries a list of Activity items plus whatever BaseObjectListResponse contributes.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Activity

class ActivitiesResponse(
    val activities: List<Activity>
) : BaseObjectListResponse()
