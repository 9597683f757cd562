/*
 * Loads the daily sections for the given activity's id from the activity use case; a thrown
 * exception becomes a null result.
 */
package app.viewmodel

import jp.co.cymefen.domain.entity.Activity

class LoadActivityPhotosCoroutine(private val viewModel: MapDetailViewModel2, private val activity: Activity) {

    suspend operator fun invoke() = runCatching {
            viewModel.activityUseCase.getActivityDailySections(activity.id)
        }.getOrNull()
}
