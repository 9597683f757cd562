/*
 * Describes each row of an activity list as one of a closed set of item types, each fixing its
 * ViewType at construction so a list can pick a layout from it. Both activity rows also implement
 * ActivityHolder, so callers can reach the Activity without telling uploaded and un-uploaded
 * apart.
 */
package jp.co.cymefen.presentation.model.item

import jp.co.cymefen.domain.entity.Activity

sealed class ActivityListItem(
    val viewType: ViewType
) {
    sealed interface ActivityHolder {
        val activity: Activity
    }

    data class UploadedActivity(override val activity: Activity, val traceId: String?)
        : ActivityListItem(ViewType.UPLOADED_ACTIVITY), ActivityHolder
    data class UnUploadedActivity(override val activity: Activity)
        : ActivityListItem(ViewType.UN_UPLOADED_ACTIVITY), ActivityHolder
    data object Empty : ActivityListItem(ViewType.EMPTY)
    data object HeaderFilter : ActivityListItem(ViewType.HEADER_FILTER)
    data object SSP : ActivityListItem(ViewType.SSP)
    data class Space(val heightDp: Int) : ActivityListItem(ViewType.SPACE)

    enum class ViewType {
        HEADER_FILTER,
        UPLOADED_ACTIVITY,
        UN_UPLOADED_ACTIVITY,
        EMPTY,
        SSP,
        SPACE,
    }
}
