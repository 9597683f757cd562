/*
 * Loads a portal screen's data by starting two use-case calls at once in viewModelScope and
 * publishing one combined UiState through LiveData. A failure in either call reaches the
 * CoroutineExceptionHandler, which logs it and then emits ErrorToast followed by Finish as
 * effects. _uiState starts empty, so nothing appears until load is called.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.response.ModelCourseTheme
import jp.co.cymefen.domain.usecase.H_2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

class SanpoPortalViewModel(
    private val mapUseCase: H_2
) : ViewModel() {
    data class UiState(
        val isLoading: Boolean = true,
        val recommendedModelCourses: List<ModelCourse> = emptyList(),
        val modelCourseThemes: List<ModelCourseTheme> = emptyList()
    )
    sealed class UiEffect {
        data class ErrorToast(
            val throwable: Throwable
        ) : UiEffect()
        data object Finish : UiEffect()
    }

    private val _uiState: MutableLiveData<UiState> = MutableLiveData()
    val uiState: LiveData<UiState> = _uiState

    private val _uiEffect: MutableLiveData<UiEffect> = MutableLiveData()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    fun load() {
        // Exceptions thrown in the async children pass up to this launch, so this one handler
        // covers both calls. An observer that is not active when the two values are set sees only
        // Finish.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Timber.d(throwable)
            _uiEffect.value = UiEffect.ErrorToast(throwable)
            _uiEffect.value = UiEffect.Finish
        }
        // Both async blocks start before either await, so the two use-case calls overlap instead
        // of running one after the other.
        viewModelScope.launch(coroutineExceptionHandler) {
            val recommendedModelCoursesDeferred = async {
                mapUseCase.w0(4, null, null, 3)
            }
            val modelCourseThemesDeferred = async {
                mapUseCase.u0(15)
            }

            // Skip the theme with id 4 and keep at most 14 themes
            val modelCourseThemes = modelCourseThemesDeferred.await().filterNot { it.id == 4L }.take(14)
            // The order of the awaits changes nothing, because both results are needed before the
            // single state update.
            val modelCourses = recommendedModelCoursesDeferred.await().modelCourses

            // isLoading becomes false only here, after both results arrive. A failure never
            // reaches this point and leaves the state unset.
            _uiState.value = UiState(
                isLoading = false,
                recommendedModelCourses = modelCourses,
                modelCourseThemes = modelCourseThemes
            )
        }
    }
}
