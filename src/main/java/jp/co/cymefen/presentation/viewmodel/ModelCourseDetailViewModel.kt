/*
 * Backs a model course detail screen. It seeds every section's state from the course stored under
 * "model_course" in the saved state, then load() fetches fresh data and publishes it into one
 * LiveData per screen section. The mediator states for the feature, access and overview-top
 * sections follow _modelCourse, so when load() replaces the course those sections update. One-off
 * actions such as toasts, progress, finishing the screen and opening plan editing go out as
 * UiEffect values. load() is expected to run first, because the bookmark toggle reads the bookmark
 * id that load() stores.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.DbMapRelation
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.Track
import jp.co.cymefen.domain.entity.request.PlanPost
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber
import LandmarkType
import ModelCourseBookmarkEvent
import RxBus

class ModelCourseDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val mapUseCase: MapUseCase,
    private val planUseCase: PlanUseCase,
    private val bookmarkUseCase: BookmarkUseCase,
    private val localDbRepo: LocalDbRepository
) : ViewModel() {
    /**
     * Effects are set back to back with setValue on the main thread, so an active observer gets
     * each one in turn, while an observer that becomes active later sees only the last.
     */
    sealed class UiEffect {
        data object Finish : UiEffect()
        data class ErrorToast(val throwable: Throwable) : UiEffect()
        data class SuccessToast(val textResId: Int) : UiEffect()
        data object ShowProgress : UiEffect()
        data object HideProgress : UiEffect()
        data class OpenPlanEdit(val plan: Plan) : UiEffect()
    }

    /**
     * modelCourseImages holds only the first saved image until load() puts in the fetched list and
     * sets isLoaded.
     */
    data class TopUiState(
        val modelCourse: ModelCourse? = null,
        var modelCourseImages: List<Image>? = null,
        val isLoaded: Boolean = false
    )

    /**
     * A bookmarkId of 0 means not bookmarked; the loading state lasts until load() sets isLoading
     * to false.
     */
    data class BottomUiState(
        val isLoading: Boolean = true,
        val bookmarkId: Long = 0L
    ) {
        val isBookmark: Boolean
            get() = bookmarkId != 0L
    }

    data class OverviewTopUiState(
        val modelCourse: ModelCourse? = null
    )

    data class OverviewMiddleUiState(
        val modelCourse: ModelCourse? = null,
        val modelCourseTracks: List<Track>? = null,
        val landmarkTypes: List<LandmarkType>? = null
    )

    data class OverviewMiddleDetailUiState(
        val dbMapRelation: DbMapRelation? = null
    )

    data class OverviewBottomUiState(
        val modelCourse: ModelCourse? = null,
        val landmarkTypes: List<LandmarkType>? = null,
        val firstCheckpointMemos: List<Memo>? = null
    )

    data class FeatureUiState(
        val url: String? = null
    )

    data class AccessInfoUiState(
        val modelCourse: ModelCourse? = null
    )

    private val _uiEffect = MutableLiveData<UiEffect?>()
    val uiEffect: LiveData<UiEffect?> = _uiEffect

    /**
     * The course that the id getters, coords, the mediator sources and the checkpoint memo lookup
     * all read; load() replaces it with the fetched copy.
     */
    private val _modelCourse = MutableLiveData<ModelCourse>()

    private val _topUiState = MediatorLiveData<TopUiState?>()
    val topUiState: LiveData<TopUiState?> = _topUiState

    private val _bottomUiState = MutableLiveData<BottomUiState?>(BottomUiState())
    val bottomUiState: LiveData<BottomUiState?> = _bottomUiState

    private val _overviewTopUiState = MediatorLiveData<OverviewTopUiState?>()
    val overviewTopUiState: LiveData<OverviewTopUiState?> = _overviewTopUiState

    private val _overviewMiddleUiState = MutableLiveData<OverviewMiddleUiState?>()
    val overviewMiddleUiState: LiveData<OverviewMiddleUiState?> = _overviewMiddleUiState

    private val _overviewMiddleDetailUiState = MutableLiveData<OverviewMiddleDetailUiState?>()
    val overviewMiddleDetailUiState: LiveData<OverviewMiddleDetailUiState?> = _overviewMiddleDetailUiState

    private val _overviewBottomUiState = MutableLiveData<OverviewBottomUiState?>()
    val overviewBottomUiState: LiveData<OverviewBottomUiState?> = _overviewBottomUiState

    private val _featureUiState = MediatorLiveData<FeatureUiState?>()
    val featureUiState: LiveData<FeatureUiState?> = _featureUiState

    private val _accessInfoUiState = MediatorLiveData<AccessInfoUiState?>()
    val accessInfoUiState: LiveData<AccessInfoUiState?> = _accessInfoUiState

    /**
     * Stays null until load() stores the result of inserting the fetched images into the local
     * cache.
     */
    var imagesCacheId: Long? = null

    init {
        // If the key is absent the value is null, every seeded state holds a null course, and
        // modelCourseId falls back to 0.
        _modelCourse.value = savedStateHandle["model_course"]

        _topUiState.value = TopUiState(
            modelCourse = _modelCourse.value,
            modelCourseImages = _modelCourse.value?.modelCourseImages?.take(1)
        )

        _overviewTopUiState.value = OverviewTopUiState(
            modelCourse = _modelCourse.value
        )

        // Starts with a null url; the _modelCourse source below fills it in.
        _featureUiState.value = FeatureUiState()

        _accessInfoUiState.value = AccessInfoUiState(
            modelCourse = _modelCourse.value
        )

        _featureUiState.addSource(_modelCourse) {
            _featureUiState.value = _featureUiState.value?.copy(url = it.attractionPointWebViewUrl)
        }

        _accessInfoUiState.addSource(_modelCourse) {
            // The init seeding already holds the same course, so the equality check skips a
            // repeated emission when nothing changed.
            if (_accessInfoUiState.value?.modelCourse != it) {
                _accessInfoUiState.value = _accessInfoUiState.value?.copy(modelCourse = it)
            }
        }

        _overviewTopUiState.addSource(_modelCourse) {
            if (_overviewTopUiState.value?.modelCourse != it) {
                _overviewTopUiState.value = _overviewTopUiState.value?.copy(modelCourse = it)
            }
        }
    }

    /**
     * Falls back to 0 when there is no course, and that 0 is then sent in the fetch requests.
     */
    val modelCourseId: Long
        get() {
            return _modelCourse.value?.id ?: 0L
        }

    val mapId: Long
        get() {
            return _modelCourse.value?.map?.id ?: 0L
        }

    // 各座標は [経度, 緯度] の順で格納されている
    val coords: List<Coord>?
        get() {
            val coords = _modelCourse.value?.coords
            // Passes element 1 first and element 0 second, and a missing element becomes 0.0:
            // [139.7, 35.6] gives Coord(35.6, 139.7), and [139.7] gives Coord(0.0, 139.7).
            return coords?.map { Coord(it.getOrNull(1) ?: 0.0, it.getOrNull(0) ?: 0.0) }
        }

    fun load() {
        // A failure in any async child below cancels this launch and reaches the handler, which
        // shows an error and then finishes the screen.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _uiEffect.value = UiEffect.ErrorToast(throwable)
            _uiEffect.value = UiEffect.Finish
        }
        viewModelScope.launch(exceptionHandler) {
            // The four requests start together; the awaits below only wait for results and do not
            // run them one by one.
            val landmarkTypesDeferred = async { mapUseCase.getLandmarkTypes() }
            val modelCourseAndImagesDeferred = async {
                val responseModelCourse = mapUseCase.getModelCourseResponse(modelCourseId).modelCourse
                // A failed image fetch is turned into an empty list, so images alone never abort
                // the load.
                val modelCourseImages = responseModelCourse.coverImage.let { coverImage ->
                    kotlin.runCatching {
                        mapUseCase.getModelCourseImages(coverImage, modelCourseId, false)
                    }.getOrNull()
                } ?: listOf()
                imagesCacheId = localDbRepo.insertDbImagesCacheIfNeeded(imageItems = modelCourseImages)
                Pair(responseModelCourse, modelCourseImages)
            }
            val modelCourseTracksDeferred = async {
                mapUseCase.getModelCourseTracks(modelCourseId)
            }
            val bookmarkIdDeferred = async {
                bookmarkUseCase.getBookmarkId(modelCourseId)
            }

            val landmarkTypes = landmarkTypesDeferred.await()
            val modelCourseAndImages = modelCourseAndImagesDeferred.await()
            // A null track list becomes empty, so the overview never receives null tracks after a
            // load.
            val modelCourseTracks = modelCourseTracksDeferred.await().tracks ?: listOf()
            val bookmarkId = bookmarkIdDeferred.await()

            // Setting this first fires the mediator sources, so the feature, access and
            // overview-top states change before the other sections.
            _modelCourse.value = modelCourseAndImages.first
            _topUiState.value = _topUiState.value?.copy(
                modelCourse = modelCourseAndImages.first,
                modelCourseImages = modelCourseAndImages.second,
                isLoaded = true
            )
            _bottomUiState.value = BottomUiState(
                isLoading = false,
                bookmarkId = bookmarkId
            )
            _overviewMiddleUiState.value = OverviewMiddleUiState(
                modelCourse = modelCourseAndImages.first,
                modelCourseTracks = modelCourseTracks,
                landmarkTypes = landmarkTypes
            )
            // firstCheckpointMemos is left null here; loadFirstCheckpointMemos fills it in later
            // on this state.
            _overviewBottomUiState.value = OverviewBottomUiState(
                modelCourse = modelCourseAndImages.first,
                landmarkTypes = landmarkTypes
            )
            // Both run after _modelCourse is replaced, so they read the fetched mapId and
            // checkpoints. Each runs in its own coroutine, so its failure is only logged and does
            // not finish the screen.
            loadDbMapRelation()
            loadFirstCheckpointMemos()
        }
    }

    private fun loadDbMapRelation() {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Timber.d(throwable)
        }
        viewModelScope.launch(exceptionHandler) {
            _overviewMiddleDetailUiState.value = OverviewMiddleDetailUiState(
                dbMapRelation = mapUseCase.getDbMapRelation(mapId)
            )
        }
    }

    private fun loadFirstCheckpointMemos() {
        // With no first checkpoint landmark, the memos stay null and no request is made.
        val landmarkId = _modelCourse.value?.checkpoints?.firstOrNull()?.landmark?.id ?: return
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable)
        }
        viewModelScope.launch(exceptionHandler) {
            val landmark = mapUseCase.getLandmark(landmarkId)
            // Keeps only memos whose subCategory is station, toilet, parking or starting_point,
            // the access-related points for the first checkpoint.
            val memos = landmark.memos?.filter {
                when (it.subCategory) {
                    "station",
                    "toilet",
                    "parking",
                    "starting_point" -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
            // A null or empty result leaves the state untouched. The copy needs the state load()
            // set just before; if that state were null, the result would stay null.
            if (!memos.isNullOrEmpty()) {
                _overviewBottomUiState.value = _overviewBottomUiState.value?.copy(
                    firstCheckpointMemos = memos
                )
            }
        }
    }

    fun bookmarkOrUnbookmark() {
        // This is read before the toggle, so isBookmark reflects the old state: an id of 42 makes
        // it true and picks the removed toast, while 0 or null picks the added toast.
        val bookmarkId: Long? = _bottomUiState.value?.bookmarkId
        val isBookmark = bookmarkId != null && bookmarkId != 0L
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _uiEffect.value = UiEffect.ErrorToast(throwable)
        }
        viewModelScope.launch(exceptionHandler) {
            // The id returned replaces the stored one, and BottomUiState.isBookmark then depends
            // on whether that id is 0.
            val id = bookmarkUseCase.toggleBookmark(bookmarkId, modelCourseId)
            _bottomUiState.value = _bottomUiState.value?.copy(bookmarkId = id)
            val toastTextResId = if (isBookmark) R.string.bookmark_removed else R.string.bookmark_added
            _uiEffect.value = UiEffect.SuccessToast(toastTextResId)
            if (isBookmark) {
                // The event is sent only on removal, with this course's id.
                RxBus.getInstance().send(ModelCourseBookmarkEvent(modelCourseId))
            }
        }
    }

    fun postPlan(planPost: PlanPost) {
        // Progress is shown before the coroutine starts, and both the success path and the handler
        // hide it again.
        _uiEffect.value = UiEffect.ShowProgress
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _uiEffect.value = UiEffect.HideProgress
            _uiEffect.value = UiEffect.ErrorToast(throwable)
        }
        viewModelScope.launch(exceptionHandler) {
            val plan = planUseCase.postPlan(planPost)
            // The plan edit effect comes before HideProgress, so on success the observer gets the
            // navigation first.
            _uiEffect.value = UiEffect.OpenPlanEdit(plan)
            _uiEffect.value = UiEffect.HideProgress
        }
    }
}
