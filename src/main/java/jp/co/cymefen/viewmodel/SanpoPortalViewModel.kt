/*
 * Loads the portal screen's data. load() starts two concurrent requests in viewModelScope, one for
 * recommended model courses and one for themes, and publishes both in a single UiState. If either
 * request fails, the exception handler logs the error and sets an error toast event and then a
 * finish event, and no state is published.
 */
package jp.co.cymefen.viewmodel

import timber.log.Timber
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.response.ModelCourseTheme
import jp.co.cymefen.domain.usecase.MapUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SanpoPortalViewModel(private val mapUseCase: MapUseCase) : ViewModel() {
    data class UiState(
        val isLoading: Boolean,
        val recommendedModelCourses: List<ModelCourse>,
        val modelCourseThemes: List<ModelCourseTheme>,
    )

    sealed class ViewEvent {
        data class ErrorToast(val throwable: Throwable) : ViewEvent()
        data object Finish : ViewEvent()
    }

    companion object {
        private const val RECOMMENDED_PAGE = 4
        private const val RECOMMENDED_COURSE_NUM = 3
        private const val THEME_NUM = 14
        /**
         * One more theme than is displayed is requested, so that up to 14 can still be shown after
         * the THEME_NON_DISPLAY_ID theme is removed. For example, 15 are loaded, one is hidden and
         * 14 are kept.
         */
        private const val LOAD_THEME_NUM = THEME_NUM + 1

        private const val THEME_NON_DISPLAY_ID = 4
    }

    private val mutableUiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = mutableUiState

    private val mutableEvents = MutableLiveData<ViewEvent>()
    val events: LiveData<ViewEvent> = mutableEvents

    fun load() {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable)
            mutableEvents.value = ViewEvent.ErrorToast(throwable)
            mutableEvents.value = ViewEvent.Finish
        }
        viewModelScope.launch(exceptionHandler) {
            val asyncRecommend = async { mapUseCase.getCoursesByTheme(
                RECOMMENDED_PAGE,
                null,
                null,
                RECOMMENDED_COURSE_NUM,
            ) }
            val asyncTheme = async { mapUseCase.getModelCourseThemes(LOAD_THEME_NUM) }
            // The filter runs before take(THEME_NUM) so the hidden theme never uses a display
            // slot. If that theme is absent, take drops the fifteenth.
            val themes = asyncTheme.await()
                .filter { it.id != THEME_NON_DISPLAY_ID }
                .take(THEME_NUM)
            // The state is set only after both awaits have returned, so neither list appears
            // alone. isLoading is never true in any state this method sets.
            mutableUiState.value = UiState(
                isLoading = false,
                recommendedModelCourses = asyncRecommend.await().modelCourses,
                modelCourseThemes = themes,
            )
        }
    }
}
