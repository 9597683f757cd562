/*
 * Drives a screen that lists model courses, choosing the data source from the list type read out
 * of the saved state. SELECT reads every stored course for the id from local storage in one pass.
 * RECOMMENDED fetches one fixed batch. Every other type fetches pages from a use case, using the
 * cursor held in the UI state's paging info, and appends each later page to the list. Results and
 * failures go out through uiState, one-off signals through uiEffect, and reload() resets paging
 * before loading again.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import d6.toPagingInfo

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import i6.ModelCourseDeleted

import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Area
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.response.ModelCourseTheme
import jp.co.cymefen.domain.entity.response.ModelCoursesResponse
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MountainUseCase
import jp.co.cymefen.presentation.model.ModelCourseListType
import jp.co.cymefen.presentation.model.PagingInfo

class ModelCourseListViewModel(
    savedStateHandle: SavedStateHandle,
    private val mapUseCase: MapUseCase,
    private val mountainUseCase: MountainUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
    private val preferenceRepository: PreferenceRepository,
) : ViewModel() {

    /**
     * The defaults start in the loading state with an empty list, and the default paging info is
     * what reload() restores before loading again.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val isEmpty: Boolean = false,
        val error: Error? = null,
        val modelCourses: List<ModelCourse> = listOf(),
        val traceId: String? = null,
        val pagingInfo: PagingInfo = PagingInfo(),
    ) {
        data class Error(val throwable: Throwable?)
    }

    /**
     * One-off signals are kept apart from the state. Because they are held in LiveData, a newly
     * attached observer receives the last one again.
     */
    sealed class UiEffect {
        data class ErrorToast(val throwable: Throwable?) : UiEffect()
        data class UpdateCurrentCourseId(val id: Long) : UiEffect()
    }

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState

    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    /**
     * Falls back to 0 when no id was passed. The id selects the stored courses for SELECT, names
     * the mountain for MOUNTAIN and goes to the map course request for the remaining types.
     */
    private val id: Long = savedStateHandle["id"] ?: 0
    /**
     * A missing type means MAP, which is handled by the fallback branch of the request switch.
     */
    val modelCourseListType: ModelCourseListType = savedStateHandle["model_course_type"] ?: ModelCourseListType.MAP
    private val area: Area? = savedStateHandle["area"]
    private val theme: ModelCourseTheme? = savedStateHandle["model_course_theme"]

    fun updateCurrentCourseId(id: Long) {
        mapUseCase.setCurrentCourseId(id)
    }

    /**
     * Nothing happens when the state is null or the paging info reports no more pages. Otherwise
     * isLoading is set before branching. Only the server path uses the cursor, and
     * isInitPageIndex() decides whether the result replaces the shown list or is appended to it.
     */
    fun load() {
        val pagingInfo = uiState.value?.pagingInfo ?: return
        if (!pagingInfo.hasMore) return

        _uiState.value = uiState.value?.copy(isLoading = true)
        if (modelCourseListType == ModelCourseListType.SELECT) {
            loadFromDb()
        } else {
            loadFromServer(pagingInfo.isInitPageIndex(), pagingInfo.next)
        }
    }

    /**
     * Only the SELECT list clears the departure preference when the screen pauses.
     */
    fun onPause() {
        if (modelCourseListType == ModelCourseListType.SELECT) {
            clearCourseDepartureModeIfRouteIsUnselected()
        }
    }

    private fun clearCourseDepartureModeIfRouteIsUnselected() {
        preferenceRepository.clearCourseDepartureModeIfRouteIsUnselected()
    }

    /**
     * Resetting pagingInfo lets load() run again after paging has ended, and it also drops the old
     * error. The old list stays shown until the load result is written.
     */
    fun reload() {
        _uiState.value = uiState.value?.copy(isLoading = true, error = null, pagingInfo = PagingInfo())
        load()
    }

    /**
     * Runs synchronously on the caller's thread. The effect first tells the UI which course is
     * current, then each stored course is converted using one shared Gson instance.
     */
    private fun loadFromDb() {
        _uiEffect.value = UiEffect.UpdateCurrentCourseId(mapUseCase.getCurrentCourseId())

        val dbModelCourses = mapUseCase.getCourses(id)

        val gson = Gson()
        val modelCourses = dbModelCourses.map { ModelCourse.fromDbModelCourse(it, gson) }

        // Local courses are loaded all at once, so no further pages follow
        _uiState.value = uiState.value?.copy(
            isLoading = false,
            isEmpty = modelCourses.isEmpty(),
            error = null,
            modelCourses = modelCourses,
            pagingInfo = PagingInfo(null, false),
        )
    }

    private fun loadFromServer(isInit: Boolean, pagingNext: String?) {
        // Any exception in the coroutine ends loading, stores the error in the state and also
        // emits a toast effect. The list already shown is kept.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _uiState.value = uiState.value?.copy(isLoading = false, error = UiState.Error(throwable))
            _uiEffect.value = UiEffect.ErrorToast(throwable)
        }) {
            // Recommended courses come from a single request of LIMIT items along with a trace id.
            // Paging is then closed the same way as for local courses, so load() stops after this.
            if (modelCourseListType == ModelCourseListType.RECOMMENDED) {
                val recommended = mapUseCase.getRecommendedModelCourses(LIMIT)
                _uiState.value = uiState.value?.copy(
                    isLoading = false,
                    isEmpty = recommended.modelCourses.isEmpty(),
                    error = null,
                    modelCourses = recommended.modelCourses,
                    traceId = recommended.traceId,
                    pagingInfo = PagingInfo(null, false)
                )
                return@launch
            }

            // A missing area or theme yields an empty response instead of a request, and bookmarks
            // are requested without LIMIT. MAP and any other type fall to the last branch. SELECT
            // never reaches this point.
            val response = when (modelCourseListType) {
                ModelCourseListType.AREA -> {
                    area?.let { mapUseCase.getPrefectureModelCourses(true, it.prefectureIds, pagingNext, LIMIT) } ?: ModelCoursesResponse(emptyList())
                }
                ModelCourseListType.MOUNTAIN -> mountainUseCase.getMountainCourses(id, pagingNext, LIMIT)
                ModelCourseListType.THEME -> if (theme != null) mapUseCase.getThemeModelCourses(theme.id, null, pagingNext, LIMIT) else ModelCoursesResponse(emptyList())
                ModelCourseListType.BOOKMARK -> bookmarkUseCase.getBookmarkCourses(pagingNext)
                else -> mapUseCase.getMapModelCourses(id, pagingNext, LIMIT, true)
            }
            // Example: with 20 courses shown and a next page of 15, a later load shows 35, while
            // an initial load shows only the 15.
            val modelCourses = if (isInit) {
                response.modelCourses
            } else {
                (uiState.value?.modelCourses ?: listOf()) + response.modelCourses
            }
            // traceId is cleared because only the recommended response carries one. The response's
            // paging info supplies the next cursor for load().
            _uiState.value = uiState.value?.copy(
                isLoading = false,
                isEmpty = modelCourses.isEmpty(),
                error = null,
                modelCourses = modelCourses,
                traceId = null,
                pagingInfo = response.toPagingInfo()
            )
        }
    }

    /**
     * Events of any other type are ignored. A deletion drops every shown course whose id matches
     * the event.
     */
    fun handleEvent(event: Any) {
        when (event) {
            is ModelCourseDeleted -> {
                _uiState.value = uiState.value?.copy(modelCourses = (uiState.value?.modelCourses ?: listOf()).filter { it.id != event.id })
            }
        }
    }

    companion object {
        /**
         * Page size for every server request except bookmarks.
         */
        private const val LIMIT = 20
    }
}
