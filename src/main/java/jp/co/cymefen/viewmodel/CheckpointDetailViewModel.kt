/*
 * Loads a landmark's details for a screen and exposes them as LiveData, together with map lines
 * and load errors. The landmark must be in the saved state under "landmark". A nonzero
 * "model_course_id" puts the screen in model-course mode: load() then also fetches the course and
 * its map relation, and loadMapLinesInBounds() does nothing. load() runs its fetches concurrently
 * and publishes them in one UiState update; if any fetch fails, it clears isLoading and posts a
 * MapUiState.Error. getCurrentMap() reads whatever UiState holds, so its result changes once
 * load() succeeds.
 */
package jp.co.cymefen.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import jp.co.cymefen.util.LoggingExceptionHandler as LoadMapLinesContext
import jp.co.cymefen.domain.entity.Activity
import app.db2.DbMapLine
import jp.co.cymefen.domain.entity.DbMapRelation
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.usecase.MapUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CheckpointDetailViewModel(savedStateHandle: SavedStateHandle, private val mapUseCase: MapUseCase) : ViewModel() {

    /**
     * UiState() defaults isLoading to true, so observers see a loading state before load() is ever
     * called.
     */
    private val mutableUiState: MutableLiveData<UiState> = MutableLiveData(UiState())
    private val uiState: LiveData<UiState> = mutableUiState
    private val mutableMapLines: MutableLiveData<RegularMountainRouteUiState> = MutableLiveData()
    private val mapLines: LiveData<RegularMountainRouteUiState> = mutableMapLines
    private val mutableError: MutableLiveData<MapUiState> = MutableLiveData()
    private val error: LiveData<MapUiState> = mutableError

    /**
     * requireNotNull throws IllegalArgumentException during construction if the saved state has no
     * landmark.
     */
    private val landmark: Landmark = requireNotNull(savedStateHandle.get<Landmark>("landmark"))
    /**
     * A missing id becomes 0, which hasModelCourseId() treats as having no model course.
     */
    private val modelCourseId: Long = savedStateHandle.get<Long>("model_course_id") ?: 0

    /**
     * Kept so that the next delayed fetch can cancel one still running.
     */
    private var mapLinesJob: Job? = null

    fun loadMapLinesInBounds(bounds: DoubleArray) {
        // In model-course mode, lines are not fetched by bounds.
        if (hasModelCourseId()) return
        // The fetch is delayed by 100 ms on the main looper; each call schedules its own fetch,
        // which cancels the one before it, so only the most recent bounds set the lines.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                mapLinesJob?.cancel()
                mapLinesJob = viewModelScope.launch(LoadMapLinesContext()) {
                    // Each line is converted with 0L, null and a new Gson instance.
                    val dbMapLineList = mapUseCase.getMapLinesByBounds(bounds).map { it.toDbMapLine(0L, null, Gson()) }
                    // viewModelScope runs on the main dispatcher, so setting value directly here
                    // is allowed.
                    mutableMapLines.value = RegularMountainRouteUiState(dbMapLines = dbMapLineList)
                }
            },
            100
        )
    }

    /**
     * Uses the current map's id, so the result depends on whether load() has already filled
     * UiState.
     */
    fun getMapLines() = mapUseCase.getMapLines(getCurrentMap().id, null)
    /**
     * Prefers the freshly fetched landmark and falls back to the one from the saved state.
     */
    fun getCurrentLandmark() = mutableUiState.value?.landmark ?: landmark
    fun getCurrentMap(): Map {
        // Without a loaded map, fall back to a default map centred on the landmark
        return uiState.value?.dbMapRelation?.map ?: uiState.value?.modelCourse?.map ?: Map(
            normalStyleUrl = "mapbox://styles/example-user/example-style",
            coord = listOf(getCurrentLandmark().longitude, getCurrentLandmark().latitude),
        )
    }
    fun getMapLinesLiveData(): LiveData<RegularMountainRouteUiState> = mapLines
    fun getErrorLiveData(): LiveData<MapUiState> = error
    fun getUiStateLiveData(): LiveData<UiState> = uiState
    fun hasModelCourseId() = modelCourseId != 0L

    fun load() {
        mutableUiState.value = mutableUiState.value?.copy(isLoading = true)
        // The async children belong to the launched job, so a failure in any of them cancels the
        // others and ends up in this handler.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            mutableUiState.value = mutableUiState.value?.copy(isLoading = false)
            mutableError.value = MapUiState.Error(throwable)
        }
        viewModelScope.launch(exceptionHandler) {
            val fetchLandmark = async { mapUseCase.getLandmark(landmark.id) }
            val fetchCourseAndRelation = async { fetchCourseAndRelation() }
            val fetchImages = async { mapUseCase.getLandmarkImages(landmark.id) }
            val fetchActivities = async { mapUseCase.getLandmarkActivities(landmark.id, null, 4).activities }

            // All four fetches are already running, so awaiting them one after another does not
            // make them sequential.
            val landmark = fetchLandmark.await()
            val courseAndRelation = fetchCourseAndRelation.await()
            val images = fetchImages.await()
            val activities = fetchActivities.await()

            // A single copy means observers get one update with every field set and isLoaded true.
            mutableUiState.value = mutableUiState.value?.copy(
                isLoading = false,
                isLoaded = true,
                landmark = landmark,
                modelCourse = courseAndRelation.first,
                dbMapRelation = courseAndRelation.second,
                images = images,
                activities = activities
            )
        }
    }

    private suspend fun fetchCourseAndRelation(): Pair<ModelCourse?, DbMapRelation?> {
        if (hasModelCourseId()) {
            val modelCourse = mapUseCase.getModelCourse(modelCourseId)
            // A course without a map passes id 0 to loadMap.
            val dbMapRelation = mapUseCase.loadMap(modelCourse.map?.id ?: 0)
            return Pair(modelCourse, dbMapRelation)
        }
        // With no course, both values are null, so getCurrentMap() falls back to the default map
        // centred on the landmark.
        return Pair(null, null)
    }

    sealed class MapUiState {
        data class Error(val throwable: Throwable) : MapUiState()
    }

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
        val dbMapLines: List<DbMapLine>
    )
}
