/*
 * Carries a list of activities for a model course response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Activity

data class ModelCourseActivitiesResponse(
    val activities: List<Activity>
)
