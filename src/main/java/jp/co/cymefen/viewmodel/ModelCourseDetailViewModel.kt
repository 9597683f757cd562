/*
 * Holds the detail-screen state for one model course. The course passed in through saved state
 * seeds placeholder section states, and load() then fetches the course, images, tracks, landmark
 * types and bookmark id in parallel and fills each section's LiveData. Feature, access-info and
 * overview-top states follow _model through MediatorLiveData sources, so the assignment to _model
 * in load() updates them too. One-shot actions such as progress, toasts, opening plan edit and
 * finishing go out through events. The exception handler attached to each launch chooses which of
 * these to emit, or only logs.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import timber.log.Timber
import bus.EventBus
import event.ModelCourseUnbookmarkedEvent
import res.Strings
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.DbMapRelation
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.request.PlanPost
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ModelCourseDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val mapUseCase: MapUseCase,
    private val planUseCase: PlanUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
    private val localDbRepo: LocalDbRepository
) : ViewModel() {
    /**
     * One-shot UI actions, set from the public methods and from the exception handlers below.
     */
    private val _events = MutableLiveData<UiEvent?>()
    val events: LiveData<UiEvent?> = _events

    /**
     * Set inside load() from the result of insertDbImagesCacheIfNeeded for the fetched images;
     * this class never reads it.
     */
    var selectedId: Long? = null

    /**
     * Starts from the "model_course" saved-state entry, which may be absent, and is replaced by
     * the fetched course in load().
     */
    private val _model = MutableLiveData<ModelCourse>().apply {
        value = savedStateHandle.get<ModelCourse?>("model_course")
    }

    private val _topState = MediatorLiveData<TopUiState?>().apply {
        // Only the first image shows at first; the full list from load() replaces this once
        // isLoaded is true.
        value = TopUiState(modelCourse = _model.value, modelCourseImages = _model.value?.modelCourseImages?.take(1), isLoaded = false)
    }
    val topState: LiveData<TopUiState?> = _topState

    /**
     * Defaults to isLoading true and bookmarkId 0 until load() finishes.
     */
    private val _bottomState = MutableLiveData<BottomUiState?>(BottomUiState())
    val bottomState: LiveData<BottomUiState?> = _bottomState

    private val _overviewTopState = MediatorLiveData<OverviewTopUiState?>().apply {
        value = OverviewTopUiState(modelCourse = _model.value)
    }
    val overviewTopState: LiveData<OverviewTopUiState?> = _overviewTopState

    private val _overviewMiddleState = MutableLiveData<OverviewMiddleUiState?>()
    val overviewMiddleState: LiveData<OverviewMiddleUiState?> = _overviewMiddleState

    private val _overviewMiddleDetailState = MutableLiveData<OverviewMiddleDetailUiState?>()
    val overviewMiddleDetailState: LiveData<OverviewMiddleDetailUiState?> = _overviewMiddleDetailState

    private val _overviewBottomState = MutableLiveData<OverviewBottomUiState?>()
    val overviewBottomState: LiveData<OverviewBottomUiState?> = _overviewBottomState

    private val _featureState = MediatorLiveData<FeatureUiState?>().apply {
        value = FeatureUiState()
    }
    val featureState: LiveData<FeatureUiState?> = _featureState

    private val _accessInfoState = MediatorLiveData<AccessInfoUiState?>().apply {
        value = AccessInfoUiState(modelCourse = _model.value)
    }
    val accessInfoState: LiveData<AccessInfoUiState?> = _accessInfoState

    /**
     * A source fires with the current _model once its mediator is observed. The equality checks
     * skip the copy when the course is unchanged, such as the saved-state course that already
     * seeded the state. The feature source has no check, so it re-copies the url on every
     * emission.
     */
    init {
        _featureState.addSource(_model) {
            _featureState.value = _featureState.value?.copy(url = it.attractionPointWebViewUrl)
        }
        _accessInfoState.addSource(_model) {
            if (_accessInfoState.value?.modelCourse == it) return@addSource
            _accessInfoState.value = _accessInfoState.value?.copy(modelCourse = it)
        }
        _overviewTopState.addSource(_model) {
            if (_overviewTopState.value?.modelCourse == it) return@addSource
            _overviewTopState.value = _overviewTopState.value?.copy(modelCourse = it)
        }
    }

    /**
     * Falls back to 0 when the course or its map is missing, so callers get an id rather than
     * null.
     */
    fun getMapId(): Long = _model.value?.map?.id ?: 0

    fun getCourseId(): Long = _model.value?.id ?: 0

    /**
     * Index 1 is passed first and index 0 second, so [139.7, 35.6] becomes Coord(35.6, 139.7); a
     * missing entry becomes 0.0.
     */
    fun getCoordinates(): List<Coord>? {
        // Each coordinate pair is stored as [longitude, latitude]
        return _model.value?.coords?.map {
            Coord(
                it.getOrNull(1) ?: 0.0,
                it.getOrNull(0) ?: 0.0,
            )
        }
    }

    /**
     * On success the view gets OpenPlanEdit and then HideProgress. On failure PlanErrorHandler
     * sends HideProgress and then ErrorToast, so the progress shown here is closed either way.
     */
    fun postPlan(planPost: PlanPost) {
        _events.value = UiEvent.ShowProgress
        viewModelScope.launch(PlanErrorHandler(this@ModelCourseDetailViewModel)) {
            val plan = planUseCase.createPlan(planPost)
            _events.value = UiEvent.OpenPlanEdit(plan)
            _events.value = UiEvent.HideProgress
        }
    }

    fun toggleBookmark() {
        // Read before the launch, so the toast and the unbookmark event reflect the state at the
        // time of the tap.
        val bookmarkId = _bottomState.value?.bookmarkId
        // A non-zero bookmark id means the course is already bookmarked, so this call removes it
        val isToRemove = bookmarkId != null && bookmarkId != 0L
        viewModelScope.launch(BookmarkErrorHandler(this@ModelCourseDetailViewModel)) {
            // The same use-case call serves both adding and removing. Its result becomes the new
            // bookmarkId, so isBookmarked follows whatever id it returns; for example, an id of 42
            // leads to a removal, the removed toast and the unbookmarked event.
            val result = bookmarkUseCase.addModelCourseBookmark(bookmarkId, getCourseId())
            _bottomState.value = _bottomState.value?.copy(bookmarkId = result)
            val textId = if (isToRemove) Strings.bookmark_removed else Strings.bookmark_added
            _events.value = UiEvent.SuccessToast(textId)

            if (isToRemove) {
                EventBus.getInstance().post(ModelCourseUnbookmarkedEvent(getCourseId()))
            }
        }
    }

    /**
     * All four async children belong to one launch, so if any of them throws, the parent fails and
     * LoadErrorHandler shows an error and finishes the screen. States are written only after every
     * await, so no section shows partial data from this call.
     */
    fun load() {
        viewModelScope.launch(LoadErrorHandler(this@ModelCourseDetailViewModel)) {
            val landmarkTypesDeferred = async { mapUseCase.getAllLandmarkTypes() }
            val courseDeferred = async {
                val course = mapUseCase.getModelCourse(getCourseId())
                // An image failure is swallowed into an empty list, so the course still loads
                // without images.
                val images = runCatching {
                    mapUseCase.getModelCourseImages(course.coverImage, getCourseId(), false)
                }.getOrDefault(emptyList())
                selectedId = localDbRepo.insertDbImagesCacheIfNeeded(images)
                course to images
            }
            val tracksDeferred = async { mapUseCase.getModelCourseTracks(getCourseId()) }
            val bookmarkIdDeferred = async { bookmarkUseCase.getModelCourseBookmarkId(getCourseId()) }

            val landmarkTypes = landmarkTypesDeferred.await()
            val (course, images) = courseDeferred.await()
            // A null track list becomes empty, so the middle section always gets a list.
            val tracks = tracksDeferred.await().tracks ?: emptyList()
            val bookmarkId = bookmarkIdDeferred.await()

            // Setting _model here also drives the feature, access-info and overview-top mediators.
            _model.value = course
            _topState.value = _topState.value?.copy(modelCourse = course, modelCourseImages = images, isLoaded = true)
            _bottomState.value = BottomUiState(isLoading = false, bookmarkId = bookmarkId)

            _overviewMiddleState.value = OverviewMiddleUiState(
                modelCourse = course,
                modelCourseTracks = tracks,
                landmarkTypes = landmarkTypes
            )
            _overviewBottomState.value = OverviewBottomUiState(
                modelCourse = course,
                landmarkTypes = landmarkTypes
            )

            // These run only after _model and _overviewBottomState are set. loadMapRelation reads
            // the map id from the course, and loadLandmarkMemos reads the checkpoints and copies
            // the bottom state.
            loadMapRelation()
            loadLandmarkMemos()
        }
    }

    private fun loadMapRelation() {
        // A failure is only logged, and the middle-detail state keeps its previous value.
        viewModelScope.launch(LogErrorHandler()) {
            val result = mapUseCase.loadMap(getMapId())
            _overviewMiddleDetailState.value = OverviewMiddleDetailUiState(dbMapRelation = result)
        }
    }

    private fun loadLandmarkMemos() {
        // Returns without launching when there is no first checkpoint or it has no landmark id.
        val landmarkId = _model.value?.checkpoints?.firstOrNull()?.landmark?.id ?: return
        viewModelScope.launch(LogWarningHandler()) {
            val result = mapUseCase.getLandmark(landmarkId).memos
            // Keeps only the four listed subcategories; for example, memos tagged "toilet" and
            // "shop" leave just the toilet memo.
            val filteredMemos = result?.filter {
                when (it.subCategory) {
                    "station",
                    "toilet",
                    "parking",
                    "starting_point" -> true
                    else -> false
                }
            }
            // The state changes only when at least one memo survives the filter, so an empty
            // result keeps whatever memos were already shown.
            if (filteredMemos != null && filteredMemos.isNotEmpty()) {
                _overviewBottomState.value = _overviewBottomState.value?.copy(firstCheckpointMemos = filteredMemos)
            }
        }
    }

    /**
     * Collected through events; ErrorToast carries the raw throwable for the view to present.
     */
    sealed class UiEvent {
        data object ShowProgress : UiEvent()
        data object HideProgress : UiEvent()
        data class OpenPlanEdit(val plan: Plan) : UiEvent()
        data class SuccessToast(val textResId: Int) : UiEvent()
        data class ErrorToast(val throwable: Throwable) : UiEvent()
        data object Finish : UiEvent()
    }

    data class TopUiState(
        val modelCourse: ModelCourse? = null,
        var modelCourseImages: List<Image>? = null,
        val isLoaded: Boolean = false
    )

    data class BottomUiState(
        val isLoading: Boolean = true,
        val bookmarkId: Long = 0L
    ) {
        /**
         * A bookmark id of 0 means not bookmarked, the same test toggleBookmark uses.
         */
        val isBookmarked: Boolean
            get() = bookmarkId != 0L
    }

    data class OverviewTopUiState(
        val modelCourse: ModelCourse?
    )

    data class OverviewMiddleUiState(
        val modelCourse: ModelCourse?,
        val modelCourseTracks: List<*>?,
        val landmarkTypes: List<*>?
    )

    data class OverviewBottomUiState(
        val modelCourse: ModelCourse? = null,
        val landmarkTypes: List<*>? = null,
        val firstCheckpointMemos: List<Memo>? = null
    )

    data class OverviewMiddleDetailUiState(val dbMapRelation: DbMapRelation?)

    data class FeatureUiState(val url: String? = null)

    data class AccessInfoUiState(
        val modelCourse: ModelCourse?
    )

    /**
     * Logs at error level with no user-facing event; used where a failure should not interrupt the
     * screen.
     */
    private class LogErrorHandler : CoroutineExceptionHandler, AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception)
        }
    }

    /**
     * Same as LogErrorHandler but logs at warning level, used for the optional landmark memos.
     */
    private class LogWarningHandler : CoroutineExceptionHandler, AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.w(exception)
        }
    }

    /**
     * The error toast comes before Finish, so the screen closes whenever the course cannot be
     * loaded.
     */
    private class LoadErrorHandler(
        private val model: ModelCourseDetailViewModel,
    ) : CoroutineExceptionHandler, AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ) {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            model._events.setValue(UiEvent.ErrorToast(throwable))
            model._events.setValue(UiEvent.Finish)
        }
    }

    /**
     * A failed toggle leaves bottomState unchanged and only shows the error.
     */
    private class BookmarkErrorHandler(
        private val model: ModelCourseDetailViewModel,
    ) : CoroutineExceptionHandler, AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ) {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            model._events.setValue(UiEvent.ErrorToast(throwable))
        }
    }

    /**
     * HideProgress comes first to close the progress that postPlan showed before launching.
     */
    private class PlanErrorHandler(
        private val model: ModelCourseDetailViewModel,
    ) : CoroutineExceptionHandler, AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ) {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            model._events.setValue(UiEvent.HideProgress)
            model._events.setValue(UiEvent.ErrorToast(throwable))
        }
    }
}
