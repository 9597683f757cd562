/*
 * Looks up the bookmark id for the view model's current activity, giving null if the lookup
 * throws.
 */
package app.viewmodel

class FetchCourseIdCoroutine(private val viewModel: MapDetailViewModel2) {

    suspend operator fun invoke() = runCatching {
            viewModel.bookmarkUseCase.getActivityBookmarkId(viewModel.getActivity().id)
        }.getOrNull()
}
