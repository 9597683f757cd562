package app.viewmodel

class FetchCourseIdCoroutine(private val viewModel: MapDetailViewModel) {

    /**
     * Failures yield null instead of an exception.
     */
    suspend operator fun invoke() = runCatching {
            viewModel.getBookmarkUseCase.getActivityBookmarkId(viewModel.activity.id)
        }.getOrNull()
}
