/*
 * Fetches split sections for the activity's id through the activity use case; any thrown exception
 * becomes a null result instead.
 */
package app.viewmodel

import jp.co.cymefen.domain.entity.Activity

class FetchActivityListCoroutine(private val viewModel: MapDetailViewModel2, private val activity: Activity) {

    suspend operator fun invoke() = runCatching {
            viewModel.activityUseCase.getActivitySplitSections(activity.id)
        }.getOrNull()
}
