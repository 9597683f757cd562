/*
 * Builds and pages a list of model courses, taking its source from a list type, ids, area and
 * theme read from saved state. load checks the stored paging info, marks the list as loading and
 * then takes one of two paths. The SELECT type reads stored courses synchronously. Every other
 * type launches a coroutine that calls the matching use case and either replaces or appends the
 * results. Each change is a copy of one UiState held in LiveData, and errors thrown in the
 * coroutine become an error state plus a toast event through CoroutineErrorHandler.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Area
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.response.ModelCourseTheme
import jp.co.cymefen.domain.entity.response.ModelCoursesResponse
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MountainUseCase
import jp.co.cymefen.view.model.ModelCourseListType
import jp.co.cymefen.view.model.PagingInfo
import app.format.toPagingInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import event.ModelCourseRemoved
import app.db2.DbModelCourse as ModelCourseEntity

@HiltViewModel
class ModelCourseListViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val mapUseCase: MapUseCase,
    private val mountainUseCase: MountainUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
    private val preferenceRepository: PreferenceRepository,
) : ViewModel() {
    /**
     * Each update copies the current value, so if the value were ever null the safe-call copies
     * would leave it null and no update would show.
     */
    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState
    /**
     * Carries one-off events: error toasts and the current course id.
     */
    private val _toastEvent = MutableLiveData<Event>()
    val toastEvent: LiveData<Event> = _toastEvent
    /**
     * Falls back to 0 when no id was passed, and that value is still sent to the selected,
     * mountain and map queries.
     */
    private val courseId = savedStateHandle.get<Long>("id") ?: 0L
    /**
     * When no type was passed this defaults to MAP, which the else branch in loadCourses handles.
     */
    val modelCourseType = savedStateHandle.get<ModelCourseListType>("model_course_type") ?: ModelCourseListType.MAP
    private val area = savedStateHandle.get<Area?>("area")
    private val modelCourseTheme: ModelCourseTheme? = savedStateHandle.get<ModelCourseTheme?>("model_course_theme")

    private fun clearDepartureMode() {
        preferenceRepository.clearCourseDepartureModeIfRouteIsUnselected()
    }

    private fun loadSelectedCourses() {
        // The current course id is published before the list, so the screen can know which course
        // is current.
        _toastEvent.value = Event.UpdateCurrentCourseId(mapUseCase.courseId)
        val gson = Gson()
        // Selected courses come from local storage, run synchronously and are ordered by ordering,
        // so the list is stable across reloads; paging is closed at once.
        val modelCourses: List<ModelCourse> = mapUseCase
            .getModelCourses(courseId)
            .sortedWith(CourseOrderComparator())
            .map { ModelCourse.fromDbModelCourse(it, gson) }

        // PagingInfo(null, false) sets hasMore to false, so any later load call returns early at
        // its hasMore check.
        _uiState.value = _uiState.value?.copy(
            isLoading = false,
            isEmpty = modelCourses.isEmpty(),
            error = null,
            modelCourses = modelCourses,
            pagingInfo = PagingInfo(null, false),
        )
    }

    /**
     * isInitPage chooses between replacing the list and appending to it.
     */
    private fun loadCourses(isInitPage: Boolean, next: String?) {
        // Exceptions thrown in this block reach CoroutineErrorHandler rather than propagating out
        // of the launch.
        viewModelScope.launch(CoroutineErrorHandler(this@ModelCourseListViewModel)) {
            if (modelCourseType == ModelCourseListType.RECOMMENDED) {
                // Fetches up to 20 courses in one request, keeps the response's traceId and closes
                // paging.
                val res = mapUseCase.getModelCourseRecommended(20).modelCourseRecommended
                _uiState.value = _uiState.value?.copy(
                    isLoading = false,
                    isEmpty = res.modelCourses.isEmpty(),
                    error = null,
                    modelCourses = res.modelCourses,
                    traceId = res.traceId,
                    pagingInfo = PagingInfo(null, false),
                )
                return@launch
            }
            val res = when (modelCourseType) {
                // With no area in saved state this yields an empty response rather than failing.
                ModelCourseListType.AREA -> area?.let {
                    mapUseCase.getCoursesByPrefectures(true, it.prefectureIds, next, 20)
                } ?: ModelCoursesResponse(modelCourses = emptyList())

                ModelCourseListType.MOUNTAIN -> mountainUseCase.fetchMountainModelCourses(courseId, next, 20)

                ModelCourseListType.THEME -> modelCourseTheme?.let {
                    mapUseCase.getCoursesByTheme(it.id, null, next, 20)
                } ?: ModelCoursesResponse(modelCourses = emptyList())

                // Only the cursor is passed here; no page size is given, unlike the other
                // branches.
                ModelCourseListType.BOOKMARK -> bookmarkUseCase.fetchModelCourseBookmarks(next)

                else -> mapUseCase.getMapModelCourses(courseId, next, 20, true)
            }
            // For example, a first page of 20 replaces the list, and a following page of 20 is
            // appended to make 40.
            val modelCourses = if (isInitPage) {
                res.modelCourses
            } else {
                (_uiState.value?.modelCourses ?: emptyList()) + res.modelCourses
            }
            _uiState.value = _uiState.value?.copy(
                isLoading = false,
                isEmpty = modelCourses.isEmpty(),
                error = null,
                modelCourses = modelCourses,
                traceId = null,
                pagingInfo = res.toPagingInfo(),
            )
        }
    }

    /**
     * Events other than ModelCourseRemoved are ignored, and matching courses are dropped locally
     * without a reload or any change to paging.
     */
    fun removeModelCourse(event: Any) {
        when (event) {
            is ModelCourseRemoved -> {
                val modelCourses = _uiState.value?.modelCourses ?: emptyList()
                _uiState.value = _uiState.value?.copy(
                    modelCourses = modelCourses.filter { it.id != event.id },
                )
            }
        }
    }

    /**
     * Only the SELECT type clears the departure mode when the screen closes.
     */
    fun onCloseSelect() {
        if (modelCourseType == ModelCourseListType.SELECT) {
            clearDepartureMode()
        }
    }

    /**
     * Resetting pagingInfo to its defaults means the hasMore check and isInitPageIndex read in
     * load see fresh paging rather than the last page.
     */
    fun refresh() {
        _uiState.value = _uiState.value?.copy(
            isLoading = true,
            pagingInfo = PagingInfo(),
        )
        load()
    }

    fun updateCurrentCourse(modelCourseId: Long) {
        mapUseCase.setCourseId(modelCourseId)
    }

    fun load() {
        // Returns silently when there is no state, or when paging is closed after the last page or
        // after a SELECT or RECOMMENDED load.
        val info = _uiState.value?.pagingInfo ?: return
        if (!info.hasMore) return
        // loadSelectedCourses clears this flag before returning, while the coroutine path clears
        // it only when the response or an error arrives.
        _uiState.value = _uiState.value?.copy(isLoading = true)
        when (modelCourseType) {
            ModelCourseListType.SELECT -> loadSelectedCourses()
            else -> loadCourses(info.isInitPageIndex, info.next)
        }
    }

    data class UiState(
        val isLoading: Boolean = true,
        val isEmpty: Boolean = false,
        val error: Error? = null,
        val modelCourses: List<ModelCourse> = emptyList(),
        val traceId: String? = null,
        val pagingInfo: PagingInfo = PagingInfo(),
    ) {
        data class Error(val throwable: Throwable?)
    }

    sealed class Event {
        data class ErrorToast(val throwable: Throwable?) : Event()
        data class UpdateCurrentCourseId(val id: Long) : Event()
    }

    /**
     * Holds the view model so it can write its private LiveData, which puts the error into both
     * the UI state and a toast.
     */
    private class CoroutineErrorHandler(private val model: ModelCourseListViewModel) : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(key = CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model._uiState.value = model._uiState.value?.copy(
                isLoading = false,
                error = UiState.Error(exception),
            )
            model._toastEvent.value = Event.ErrorToast(exception)
        }
    }

    /**
     * sortedWith keeps the original order for entries with equal ordering, and compareValues puts
     * a null ordering before any non-null value.
     */
    private class CourseOrderComparator : Comparator<ModelCourseEntity> {
        /**
         * Ascending by ordering; equal values compare as 0.
         */
        override fun compare(a: ModelCourseEntity, b: ModelCourseEntity): Int = compareValues(a.ordering, b.ordering)
    }
}
