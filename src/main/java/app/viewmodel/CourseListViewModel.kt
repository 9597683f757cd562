/*
 * Holds the state of one screen's list of model courses; the list type comes from saved state,
 * along with a course id and a search parameter. load() picks the source: SELECT reads stored
 * courses at once from mapUseCase, and every other type launches one coroutine that fetches from
 * the map, mountain, bookmark or search use case, page by page. Each result replaces UiState
 * through copy. Failures in the coroutine go through a context exception handler into both the
 * state and a one-shot toast event. refresh() cancels the running job before it resets paging,
 * because load() returns early while a job is active.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import event.CourseDeletedEvent
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Area
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.entity.response.ModelCourseTheme
import jp.co.cymefen.domain.entity.response.ModelCoursesResponse
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MountainUseCase
import jp.co.cymefen.view.model.ModelCourseListType
import jp.co.cymefen.view.model.PagingInfo
import app.format.toPagingInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CourseListViewModel(
    savedStateHandle: SavedStateHandle,
    private val mapUseCase: MapUseCase,
    private val mountainUseCase: MountainUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
    private val preferenceRepository: PreferenceRepository
) : ViewModel() {

    private val mutableUiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState>
        get() = mutableUiState

    private val mutableUiEvent = MutableLiveData<UiEvent>()
    val uiEvent: LiveData<UiEvent>
        get() = mutableUiEvent


    /**
     * A missing "id" falls back to 0, which is then used as the course id for SELECT, MOUNTAIN and
     * the default map fetch.
     */
    private val courseId: Long = savedStateHandle.get<Long>("id") ?: 0L

    /**
     * Defaults to MAP when absent; the type is fixed for the ViewModel's life and drives every
     * branch in load and fetchCourses.
     */
    val modelCourseListType: ModelCourseListType =
        savedStateHandle.get<ModelCourseListType>("model_course_type") ?: ModelCourseListType.MAP

    private val area: Area? = savedStateHandle.get("area")

    private val modelCourseTheme: ModelCourseTheme? = savedStateHandle.get("model_course_theme")

    val searchParameter: SearchParameter? = savedStateHandle.get("search_parameter")

    /**
     * Set only by fetchCourses; SELECT loads run synchronously and never touch it.
     */
    private var loadJob: Job? = null

    /**
     * Cancel comes first: otherwise load() would see an active job and return without fetching,
     * and the old job could still write its page over the reset state.
     */
    fun refresh() {
        loadJob?.cancel()
        mutableUiState.value =
            mutableUiState.value?.copy(pagingInfo = PagingInfo(), isLoading = true)
        load()
    }

    /**
     * Clears departure mode only in SELECT lists; other types ignore unselection.
     */
    fun onRouteUnselected() {
        if (isSelectMode()) {
            clearDepartureMode()
        }
    }

    private fun clearDepartureMode() {
        preferenceRepository.clearCourseDepartureModeIfRouteIsUnselected()
    }

    fun setCurrentCourseId(id: Long) {
        mapUseCase.setCourseId(id)
    }

    /**
     * Bookmark and cross-search lists can't pick a departure; every other type, MAP included, can.
     */
    fun isDepartureSelectable(): Boolean {
        return modelCourseListType != ModelCourseListType.BOOKMARK
                && modelCourseListType != ModelCourseListType.CROSS_SEARCH
    }

    /**
     * A missing state, no more pages or a fetch still running each make this a no-op, so repeated
     * scroll triggers don't stack requests. PagingInfo.next is passed on as the page key, and
     * isInitPageIndex decides whether results replace or extend the list.
     */
    fun load() {
        val pagingInfo = mutableUiState.value?.pagingInfo ?: return
        if (!pagingInfo.hasMore) return
        if (loadJob?.isActive == true) return
        mutableUiState.value = mutableUiState.value?.copy(isLoading = true)
        when (modelCourseListType) {
            ModelCourseListType.SELECT -> {
                loadSelectedCourses()
            }

            else -> {
                fetchCourses(
                    pagingInfo.isInitPageIndex,
                    pagingInfo.next
                )
            }
        }
    }

    /**
     * Emits the current course id first, then maps the stored courses, sorted ascending by
     * ordering, through fromDbModelCourse with one shared Gson. Paging is set to no more pages, so
     * later load calls stop at the hasMore guard.
     */
    private fun loadSelectedCourses() { // コースリストの更新
        mutableUiEvent.value = UiEvent.UpdateCurrentCourseId(mapUseCase.courseId)
        val courses = mapUseCase.getModelCourses(courseId)
            .sortedWith(
                Comparator { a, b ->
                    compareValues(a.ordering, b.ordering)
                }
            )
        val gson = Gson()

        val courses2 = mutableListOf<ModelCourse>()
        for (course in courses) {
            courses2.add(
                ModelCourse.fromDbModelCourse(course, gson)
            )
        }
        mutableUiState.value = mutableUiState.value?.copy(
            modelCourses = courses2,
            isEmpty = courses2.isEmpty(),
            pagingInfo = PagingInfo(null, false),
            isLoading = false, error = null
        )
    }

    private fun fetchCourses(isInit: Boolean, keyword: String?) {
        // The handler catches failures from every branch below; the cancellation sent by refresh
        // is not passed to a CoroutineExceptionHandler.
        loadJob = viewModelScope.launch(CoroutineErrorHandler()) {
            when (modelCourseListType) {
                ModelCourseListType.RECOMMENDED -> {
                    // Recommended courses come in a single fetch of 20, with a traceId kept in
                    // state, and paging ends after it.
                    val recommended = mapUseCase.getModelCourseRecommended(20).modelCourseRecommended
                    mutableUiState.value = mutableUiState.value?.copy(
                        modelCourses = recommended.modelCourses,
                        isEmpty = recommended.modelCourses.isEmpty(),
                        traceId = recommended.traceId,
                        pagingInfo = PagingInfo(null, false),
                        isLoading = false, error = null
                    )
                }

                else -> {
                    val response: ModelCoursesResponse = when (modelCourseListType) {
                        ModelCourseListType.MOUNTAIN -> {
                            mountainUseCase.fetchMountainModelCourses(courseId, keyword, 20)
                        }
                        ModelCourseListType.BOOKMARK -> bookmarkUseCase.fetchModelCourseBookmarks(
                            keyword
                        )
                        ModelCourseListType.CROSS_SEARCH -> {
                            // The search text is the parameter's keyword, or the first
                            // suggestion's name when that keyword is empty; a null parameter gives
                            // empty text.
                            mapUseCase.searchModelCourses(searchParameter?.keyword.orEmpty().ifEmpty { searchParameter?.firstSuggestion?.name.orEmpty() }, keyword, 20)
                        }
                        else -> mapUseCase.getMapModelCourses(courseId, keyword, 20, true)
                    }
                    // on later pages the new courses are appended to the ones already shown
                    val collectedModelCourses = if (isInit) {
                        response.modelCourses
                    } else {
                        (mutableUiState.value?.modelCourses ?: listOf()) + response.modelCourses
                    }
                    // traceId is cleared because only recommended lists carry one; paging comes
                    // from the response, so the next load reads its next key and hasMore from
                    // here.
                    mutableUiState.value = mutableUiState.value?.copy(
                        modelCourses = collectedModelCourses,
                        isEmpty = collectedModelCourses.isEmpty(),
                        traceId = null,
                        pagingInfo = response.toPagingInfo(),
                        isLoading = false, error = null
                    )
                }
            }
        }
    }

    fun isSelectMode(): Boolean {
        return modelCourseListType == ModelCourseListType.SELECT
    }

    /**
     * Inner so it can write the ViewModel's LiveData; the error is stored in state for the screen
     * and also sent once as a toast event.
     */
    private inner class CoroutineErrorHandler : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            mutableUiState.value = mutableUiState.value?.copy(error = UiState.Error(exception), isLoading = false)
            mutableUiEvent.value = UiEvent.ErrorToast(exception)
        }
    }

    /**
     * Takes any event object and acts only on a CourseDeletedEvent in a bookmark list, dropping
     * courses with a matching id; isEmpty and paging are left unchanged, so removing the last
     * course does not set isEmpty.
     */
    fun removeCourse(event: Any?) {
        if (event is CourseDeletedEvent && modelCourseListType == ModelCourseListType.BOOKMARK) {
            mutableUiState.value = mutableUiState.value?.copy(
                modelCourses = mutableUiState.value?.modelCourses?.filter {
                    it.id != event.id
                }.orEmpty()
            )
        }
    }

    /**
     * Starts in the loading state with an empty list and fresh paging, which load() then reads for
     * its first fetch.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val isEmpty: Boolean = false,
        val error: Error? = null,
        val modelCourses: List<ModelCourse> = listOf(),
        val traceId: String? = null,
        val pagingInfo: PagingInfo = PagingInfo()
    ) {
        data class Error(val throwable: Throwable?)
    }

    sealed class UiEvent {
        data class ErrorToast(val throwable: Throwable?) : UiEvent()
        /**
         * Carries mapUseCase.courseId so the screen can mark the current course in a SELECT list.
         */
        data class UpdateCurrentCourseId(val id: Long) : UiEvent()
    }

    companion object
}
