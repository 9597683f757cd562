/*
 * Fetches the model course for the view model's current activity; the result is typed nullable, so
 * a failed call returns null.
 */
package app.viewmodel

import jp.co.cymefen.domain.entity.ModelCourse

class LoadCourseCoroutine(private val viewModel: MapDetailViewModel2) {

    suspend operator fun invoke(): ModelCourse? = runCatching {
            viewModel.activityUseCase.getActivityModelCourse(viewModel.getActivity().id)
        }.getOrNull()
}
