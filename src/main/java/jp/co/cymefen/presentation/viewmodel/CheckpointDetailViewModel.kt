/*
 * Holds the state for a checkpoint detail screen, built from a landmark passed through the saved
 * state and an optional model course id. load() fetches the landmark, its images and activities in
 * parallel, plus the model course and its map relation when a course id is set, then publishes
 * them together in one UiState. A failure instead clears the loading flag and emits an Error
 * effect. getLandmark() and getMap() read that state and fall back to the saved landmark before
 * loading ends. Route lines for the visible bounds go to a separate LiveData.
 */
package jp.co.cymefen.presentation.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.DbMapRelation
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.usecase.MapUseCase
import Q5.DbLandmarkType
import Q5.DbMapLine
import W5.IgnoringCoroutineExceptionHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CheckpointDetailViewModel(savedStateHandle: SavedStateHandle, private val mapUseCase: MapUseCase) : ViewModel() {

    /**
     * Starts as loading and not yet loaded, with every data field null until the first load()
     * succeeds.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val isLoaded: Boolean = false,
        var landmark: Landmark? = null,
        var modelCourse: ModelCourse? = null,
        var dbMapRelation: DbMapRelation? = null,
        var images: List<Image>? = null,
        var activities: List<Activity>? = null,
    )

    data class RegularMountainRouteUiState(
        val dbMapLines: List<DbMapLine>,
    )

    /**
     * Errors travel on their own LiveData, so they never replace the last published UiState.
     */
    sealed class UiEffect {
        data class Error(val throwable: Throwable) : UiEffect()
    }

    private val _uiState: MutableLiveData<UiState> = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState

    private val _regularMountainRouteUiState: MutableLiveData<RegularMountainRouteUiState> = MutableLiveData()
    val regularMountainRouteUiState: LiveData<RegularMountainRouteUiState> = _regularMountainRouteUiState

    private val _uiEffect: MutableLiveData<UiEffect> = MutableLiveData()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    /**
     * Keeps the latest route fetch so the next call can cancel it.
     */
    private var mapLineJob: Job? = null

    /**
     * Construction throws if no landmark was passed, while a missing course id becomes 0, which
     * isFromModelCourse treats as no course.
     */
    private val savedStateLandmark: Landmark = requireNotNull(savedStateHandle.get<Landmark>("landmark"))
    private val modelCourseId: Long = savedStateHandle.get<Long>("model_course_id") ?: 0L
    val isFromModelCourse: Boolean
        get() = modelCourseId != 0L

    fun getAllDbLandmarkTypeList(): List<DbLandmarkType> {
        return mapUseCase.getAllLandmarkTypes()
    }

    fun getLandmark(): Landmark {
        // Until load() stores a landmark, the one from the arguments is returned.
        return _uiState.value?.landmark ?: savedStateLandmark
    }

    fun getMap(): Map {
        // The relation's map wins over the course's map; outside a model course both stay null, so
        // the fallback below is used.
        return _uiState.value?.dbMapRelation?.map
            ?: _uiState.value?.modelCourse?.map
            // Fallback map centered on the landmark
            ?: Map(
                styleUrl = "mapbox://styles/cymefen/cj5j1g9n908e52sph6ywzp0bp",
                coordinate = listOf(getLandmark().longitude, getLandmark().latitude),
                zoom = 9f,
            )
    }

    fun fetchMapLineInAreaIfNeeded(bounds: DoubleArray) {
        // From a model course, routes are never fetched and regularMountainRouteUiState stays
        // empty.
        if (isFromModelCourse) return
        // The fetch is delayed 100 ms on the main looper; each new fetch cancels the previous one,
        // so only the most recent bounds set the routes.
        Handler(Looper.getMainLooper()).postDelayed({
            mapLineJob?.cancel()
            mapLineJob = viewModelScope.launch(IgnoringCoroutineExceptionHandler()) {
                // Each fetch replaces the whole route list rather than adding to it.
                val dbMapLines = mapUseCase.getMapLines(bounds).map { mapLine ->
                    mapLine.toDbMapLine(0L, null, Gson()) }
                _regularMountainRouteUiState.value = RegularMountainRouteUiState(dbMapLines)
            }
        }, 100)
    }

    fun load() {
        // copy keeps earlier data, so a reload shows old content with the loading flag set.
        _uiState.value = _uiState.value?.copy(isLoading = true)
        // Any failing child fails the whole launch; this clears only isLoading, leaving isLoaded
        // and earlier data unchanged.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _uiState.value = _uiState.value?.copy(isLoading = false)
            _uiEffect.value = UiEffect.Error(throwable)
        }
        viewModelScope.launch(exceptionHandler) {
            val fetchLandmarkDeferred = async { mapUseCase.getLandmark(savedStateLandmark.id) }
            val fetchModelCourseDeferred = async {
                // Without a course, both values come back null and are written as null.
                if (!isFromModelCourse) return@async null to null
                val modelCourseResponse = mapUseCase.getModelCourse(modelCourseId)
                // A course without a map passes id 0 to getDbMapRelation.
                val dbMapId = modelCourseResponse.modelCourse.map?.id ?: 0L
                val dbMapRelation = mapUseCase.getDbMapRelation(dbMapId)
                modelCourseResponse.modelCourse to dbMapRelation
            }
            val fetchImagesDeferred = async { mapUseCase.getImages(savedStateLandmark.id) }
            val fetchActivitiesDeferred = async { mapUseCase.getActivities(savedStateLandmark.id, null, 4) }

            // All four requests already run concurrently; this order only fixes when results are
            // read.
            val landmark = fetchLandmarkDeferred.await()
            val (modelCourse, dbMapRelation) = fetchModelCourseDeferred.await()
            val images = fetchImagesDeferred.await()
            val activities = fetchActivitiesDeferred.await()

            // One update carries every result, so observers never see a partly loaded state.
            _uiState.value = _uiState.value?.copy(
                isLoading = false,
                isLoaded = true,
                landmark = landmark,
                modelCourse = modelCourse,
                dbMapRelation = dbMapRelation,
                images = images,
                activities = activities,
            )
        }
    }
}
