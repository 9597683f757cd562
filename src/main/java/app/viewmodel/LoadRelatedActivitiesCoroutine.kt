/*
 * Requests memo markers for the given activity's id with a fixed second argument of 1, returning
 * null if the request throws.
 */
package app.viewmodel

import jp.co.cymefen.domain.entity.Activity

class LoadRelatedActivitiesCoroutine(private val viewModel: MapDetailViewModel2, private val activity: Activity) {

    suspend operator fun invoke() = runCatching {
            viewModel.activityUseCase.getActivityMemoMarkers(activity.id, 1)
        }.getOrNull()
}
