/*
 * Loads the points of the given activity through the activity use case, returning null when the
 * call fails.
 */
package app.viewmodel

import jp.co.cymefen.domain.entity.Activity

class LoadActivityListCoroutine(private val viewModel: MapDetailViewModel2, private val activity: Activity) {

    suspend operator fun invoke() = runCatching {
            viewModel.activityUseCase.getActivityPoints(activity)
        }.getOrNull()
}
