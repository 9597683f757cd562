package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.ActivityType

/**
 * Data class around a list of ActivityType values; equality compares the list.
 */
data class ActivityTypesResponse(
    val activityTypes: List<ActivityType>
)
