/*
 * Holds the screen state for one model course, starting from the course stored in the saved state
 * under "model_course" and refreshing it through the use cases. load fetches the landmark types,
 * the course with its images, its tracks and its bookmark id in parallel. It then publishes them
 * to the separate section LiveData objects and starts the map-relation and first-checkpoint memo
 * loads. The feature, access-info and overview-top sections follow courseState through
 * MediatorLiveData sources; the other sections are set directly. One-off actions such as toasts,
 * progress and navigation go out through events, and toggleBookmark and createPlan report their
 * outcomes there.
 */
package app.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bus.EventBus
import event.CourseDeletedEvent
import logging.AppLogger
import app.res.ResourceIds
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.DbMapRelation
import jp.co.cymefen.domain.entity.Image
import app.db2.DbLandmarkType
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Track
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.request.PlanPost
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CourseViewModel(
    savedStateHandle: SavedStateHandle,
    private val mapUseCase: MapUseCase,
    private val planUseCase: PlanUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
    private val localDbRepo: LocalDbRepository
) : ViewModel() {

    data class TopUiState(
        val modelCourse: ModelCourse? = null,
        var modelCourseImages: List<Image>? = null,
        val isLoaded: Boolean = false
    )

    /**
     * isLoading starts true until load publishes a real bookmark id; a bookmarkId of 0 stands for
     * "no bookmark", which hasBookmark relies on.
     */
    data class BottomUiState(val isLoading: Boolean = true, val bookmarkId: Long = 0L) {
        val hasBookmark: Boolean get() = bookmarkId != 0L
    }

    data class OverviewTopUiState(val modelCourse: ModelCourse?) {
        fun withModelCourse(modelCourse: ModelCourse?) = copy(modelCourse = modelCourse)
    }

    data class OverviewMiddleUiState(val modelCourse: ModelCourse?, val modelCourseTracks: List<Track>?, val landmarkTypes: List<DbLandmarkType>?)
    data class OverviewMiddleDetailUiState(val dbMapRelation: DbMapRelation?)
    data class OverviewBottomUiState(val modelCourse: ModelCourse? = null, val landmarkTypes: List<DbLandmarkType>? = null, val firstCheckpointMemos: List<Memo>? = null)
    data class FeatureUiState(val url: String? = null) {
        fun withUrl(url: String?) = copy(url = url)
    }
    data class AccessInfoUiState(val modelCourse: ModelCourse?) {
        fun withModelCourse(modelCourse: ModelCourse?) = copy(modelCourse = modelCourse)
    }

    /**
     * One-shot signals for the view, delivered through events rather than kept as section state.
     */
    sealed class ViewEvent {
        data object Finish : ViewEvent()
        data object ShowProgress : ViewEvent()
        data object HideProgress : ViewEvent()
        data class OpenPlanEdit(val plan: Plan) : ViewEvent()
        data class SuccessToast(@StringRes val textResId: Int) : ViewEvent()
        data class ErrorToast(val throwable: Throwable): ViewEvent()
    }

    private val events = MutableLiveData<ViewEvent>()
    val eventsView: LiveData<ViewEvent> = events

    /**
     * Seeded from the saved state so getCourseId and getMapId have ids before load replaces this
     * value with the freshly fetched course.
     */
    private val courseState = MutableLiveData<ModelCourse>().apply {
        value = savedStateHandle.get<ModelCourse>("model_course")
    }
    /**
     * Only the first image of the saved course is shown until load swaps in the full fetched image
     * list and sets isLoaded.
     */
    private val topState = MediatorLiveData(
        TopUiState(
            modelCourse = courseState.value,
            modelCourseImages = courseState.value?.modelCourseImages?.take(1)
        )
    )
    private val bottomState = MutableLiveData(BottomUiState())
    private val overviewTopState = MediatorLiveData(OverviewTopUiState(modelCourse = courseState.value))
    private val overviewMiddleState = MutableLiveData<OverviewMiddleUiState>()
    private val overviewMiddleDetailState = MutableLiveData<OverviewMiddleDetailUiState>()
    private val overviewBottomState = MutableLiveData<OverviewBottomUiState>()
    private val featureState = MediatorLiveData(FeatureUiState())
    private val accessInfoState = MediatorLiveData(AccessInfoUiState(modelCourse =  courseState.value))

    /**
     * Set by load from the result of caching the fetched course images; stays null until that step
     * has run.
     */
    var cacheId: Long? = null

    val topStateView: LiveData<TopUiState> = topState
    val bottomStateView: LiveData<BottomUiState> = bottomState
    val overviewTopStateView: LiveData<OverviewTopUiState> = overviewTopState
    val overviewMiddleStateView: LiveData<OverviewMiddleUiState> = overviewMiddleState
    val overviewMiddleDetailStateView: LiveData<OverviewMiddleDetailUiState> = overviewMiddleDetailState
    val overviewBottomStateView: LiveData<OverviewBottomUiState> = overviewBottomState
    val featureStateView : LiveData<FeatureUiState> = featureState
    val accessInfoStateView : LiveData<AccessInfoUiState> = accessInfoState

    init {
        // MediatorLiveData sources only fire while the mediator has an active observer, so each
        // derived section picks up courseState changes only while it is being observed.
        featureState.addSource(courseState) { modelCourse ->

            featureState.value = featureState.value?.withUrl(modelCourse.attractionPointWebViewUrl)
        }

        // The equality check skips re-emitting when the course has not changed, so observers are
        // not notified twice for the same course.
        accessInfoState.addSource(courseState) { modelCourse ->
            if (accessInfoState.value?.modelCourse != modelCourse) {
                accessInfoState.value = accessInfoState.value?.withModelCourse(modelCourse)
            }
        }

        overviewTopState.addSource(courseState) { modelCourse ->
            if (overviewTopState.value?.modelCourse != modelCourse) {
                overviewTopState.value = overviewTopState.value?.withModelCourse(modelCourse)
            }
        }
    }

    /**
     * The current id and needDelete are read before launching, so the toast text and the deleted
     * event reflect the state at the time of the tap, not the id returned afterwards.
     */
    fun toggleBookmark() {
        val modelCourseBookmarkId = bottomState.value?.bookmarkId
        val needDelete = bottomState.value?.hasBookmark == true
        val errorHandler = CoroutineExceptionHandler{_, t ->
            events.value = ViewEvent.ErrorToast(t)
        }
        viewModelScope.launch(errorHandler) {
            val bookmarkId = bookmarkUseCase.addModelCourseBookmark(modelCourseBookmarkId, getCourseId())
            // Whatever id the use case returns replaces the stored one, so hasBookmark after the
            // call depends entirely on that return value.
            bottomState.value = bottomState.value?.copy(bookmarkId = bookmarkId)
            events.value = ViewEvent.SuccessToast(if (needDelete) ResourceIds.bookmark_removed else ResourceIds.bookmark_added)
            if (needDelete) {
                // The deleted event is posted only when a bookmark existed before the toggle.
                EventBus.getInstance().post(CourseDeletedEvent(getCourseId()))
            }
        }
    }

    /**
     * Each raw coordinate list is read with its two entries in reverse order, and missing entries
     * become 0.0. For example, [139.7, 35.6] becomes Coord(35.6, 139.7), and [139.7] becomes
     * Coord(0.0, 139.7). Returns null when there is no course or it has no coords.
     */
    fun getCoordinates(): List<Coord>? {
        val course = courseState.value ?: return null
        val coordinates = course.coords ?: return null
        return coordinates.map {
            Coord(it.getOrNull(1) ?: 0.0, it.getOrNull(0) ?: 0.0)
        }
    }

    /**
     * Falls back to 0 when the course or its map is absent.
     */
    fun getMapId(): Long {
        return courseState.value?.map?.id ?: 0L
    }

    fun getCourseId(): Long {
        return courseState.value?.id ?: 0L
    }

    /**
     * Failures are only logged, so a missing map relation leaves overviewMiddleDetailState unset
     * without closing the screen.
     */
    private fun loadDbMapRelation() {
        val exceptionHandler = CoroutineExceptionHandler {_, t ->
            AppLogger.error(t)
        }
        viewModelScope.launch(exceptionHandler) {
            val dbMapRelation = mapUseCase.loadMap(getMapId())
            overviewMiddleDetailState.value = OverviewMiddleDetailUiState(dbMapRelation)
        }
    }

    /**
     * Does nothing when the course has no checkpoints or the first checkpoint has no landmark.
     */
    private fun loadFirstCheckpointMemos() {
        val landmarkId = courseState.value?.checkpoints?.firstOrNull()?.landmark?.id ?: return
        val exceptionHandler = CoroutineExceptionHandler {_, t ->
            AppLogger.log(t)
        }
        viewModelScope.launch(exceptionHandler) {
            // Only memos in the station, toilet, parking and starting_point subcategories are
            // kept.
            val memos = mapUseCase.getLandmark(landmarkId).memos?.filter { it.subCategory.let {s ->
                s == "station" || s == "toilet" || s =="parking" || s == "starting_point"
            }}
            if (!memos.isNullOrEmpty()) {
                // This updates by copying the current value, so it has an effect only after load
                // has set overviewBottomState; an empty or missing filtered list leaves the
                // section unchanged.
                this@CourseViewModel.overviewBottomState.value = overviewBottomState.value?.copy(firstCheckpointMemos = memos)
            }
        }
    }

    /**
     * The progress indicator is hidden on both success and failure; on success it is hidden after
     * OpenPlanEdit is emitted.
     */
    fun createPlan(planPost: PlanPost) {
        events.value = ViewEvent.ShowProgress
        val errorHandler = CoroutineExceptionHandler { _, t ->
            events.value = ViewEvent.HideProgress
            events.value = ViewEvent.ErrorToast(t)
        }
        viewModelScope.launch(errorHandler) {
            val plan = planUseCase.createPlan(planPost)
            events.value = ViewEvent.OpenPlanEdit(plan)
            events.value =  ViewEvent.HideProgress
        }
    }

    /**
     * Any failure other than fetching the images emits an error toast and then Finish, which
     * closes the screen.
     */
    fun load() {
        val errorHandler = CoroutineExceptionHandler { _, t ->
            events.value = ViewEvent.ErrorToast(t)
            events.value = ViewEvent.Finish
        }
        viewModelScope.launch(errorHandler) {
            // The four requests run concurrently, and all of them use the course id taken from the
            // saved-state course.
            val landmarkTypes = async {
                mapUseCase.getAllLandmarkTypes()
            }
            val modelCourseAndImages = async {
                val modelCourse = mapUseCase.getModelCourse(getCourseId())
                val coverImage =  modelCourse.coverImage
                // A failure to fetch the images is absorbed into an empty list so the rest of the
                // screen can still load.
                val modelCourseImages = try {
                    mapUseCase.getModelCourseImages(coverImage, getCourseId(), false)
                } catch (t: Throwable) {
                    emptyList<Image>()
                }
                cacheId = localDbRepo.insertDbImagesCacheIfNeeded(modelCourseImages)
                modelCourse to modelCourseImages
            }
            val modelCourseTracks = async {
                mapUseCase.getModelCourseTracks(getCourseId()).tracks ?: emptyList<Track>()
            }
            val modelCourseBookmarkId = async {
                bookmarkUseCase.getModelCourseBookmarkId(getCourseId())
            }
            // All results are awaited before any state is published
            val allLandmarkTypes = landmarkTypes.await()
            val courseAndImages = modelCourseAndImages.await()
            val tracks = modelCourseTracks.await()
            val bookmarkId = modelCourseBookmarkId.await()
            // courseState is updated first so the mediator-backed sections and getMapId see the
            // fetched course before the follow-up loads run.
            courseState.value = courseAndImages.first
            topState.value = topState.value?.copy(
                modelCourse = courseAndImages.first,
                modelCourseImages = courseAndImages.second,
                isLoaded = true
            )
            bottomState.value = BottomUiState(isLoading = false, bookmarkId = bookmarkId)
            overviewMiddleState.value = OverviewMiddleUiState(modelCourse = courseAndImages.first, modelCourseTracks = tracks, landmarkTypes = allLandmarkTypes)
            overviewBottomState.value = OverviewBottomUiState(modelCourse = courseAndImages.first, landmarkTypes = allLandmarkTypes)
            // These must run after overviewBottomState is set above, since
            // loadFirstCheckpointMemos copies its current value.
            loadDbMapRelation()
            loadFirstCheckpointMemos()
        }
    }
}
