/*
 * Holds the state of a landmark detail screen, starting from a landmark and an optional model
 * course id read from the saved state. load() fetches checkpoint detail and, when a model course
 * id is present, the course and its map relation at the same time, then writes them into one
 * UiState in a single update. Failures in load() go to ErrorHandler, which ends loading and
 * publishes an Error. Map lines for visible bounds are fetched separately after a posting delay,
 * and only when no model course is set.
 */
package app.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.db2.DbLandmarkType
import app.db2.DbMapLine
import app.format.toActivities
import app.format.toLandmark
import app.format.toUserTakenImages
import com.google.gson.Gson
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.DbMapRelation
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.entity.repository.CheckpointDetailRepository
import jp.co.cymefen.util.LoggingExceptionHandler
import jp.co.cymefen.util.ScreenDensityHelper
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * ランドマーク詳細画面の ViewModel
 *
 * チェックポイント詳細（画像・アクティビティ）やルート情報の取得を担う。
 */
class LandmarkDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val mapUseCase: MapUseCase,
    private val checkpointDetailRepository: CheckpointDetailRepository,
    private val scaleCalculator: ScreenDensityHelper
) : ViewModel() {

    /**
     * Construction throws if the saved state has no "landmark" entry; this value supplies the id
     * used by load() and is the fallback before detail arrives.
     */
    private val landmark: Landmark = requireNotNull(savedStateHandle.get<Landmark>("landmark"))
    /**
     * A missing id becomes 0, which hasModelCourseId treats as having no model course.
     */
    private val modelCourseId: Long = savedStateHandle.get<Long>("model_course_id") ?: 0L

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState

    private val _mapLines = MutableLiveData<MapLinesState>()
    val mapLines: LiveData<MapLinesState> = _mapLines

    private val _error = MutableLiveData<LoadState>()
    val error: LiveData<LoadState> = _error

    fun getMapLinesList(): List<DbLandmarkType> = mapUseCase.getAllLandmarkTypes()

    /**
     * Before load() completes, or when it returned no detail, this falls back to the landmark from
     * the saved state.
     */
    fun getCurrentLandmark(): Landmark = _uiState.value?.landmark ?: landmark

    /**
     * The map comes from the loaded relation first, then the model course, then a fallback centred
     * on the landmark, with longitude before latitude in the list.
     */
    fun getCurrentMap(): Map {
        _uiState.value?.dbMapRelation?.map?.let { return it }
        _uiState.value?.modelCourse?.map?.let { return it }
        // フォールバック: ランドマークの座標から Map を生成
        val coords = listOf(getCurrentLandmark().longitude, getCurrentLandmark().latitude)
        // The map entity holds no zoom; the fallback map is its style and centre alone.
        return Map(
            normalStyleUrl = "mapbox://styles/example-account/example-style",
            coord = coords,
        )
    }

    val hasModelCourseId: Boolean get() = modelCourseId != 0L

    /**
     * Both requests run as children of one launch, so a failure in either reaches ErrorHandler
     * instead of the state update below.
     */
    fun load() {
        _uiState.value = _uiState.value?.copy(isLoading = true)
        viewModelScope.launch(ErrorHandler()) {
            // 詳細情報とモデルコース関連を並列取得
            val detailDeferred = async {
                checkpointDetailRepository.getCheckpointDetail(landmark.id, scaleCalculator.getDensityScale())
            }
            val relationDeferred = async {
                // With no model course both values stay null, so getCurrentMap() later falls back
                // to the landmark's coordinates.
                if (!hasModelCourseId) {
                    Pair<ModelCourse?, DbMapRelation?>(null, null)
                } else {
                    val modelCourse = mapUseCase.getModelCourse(modelCourseId)
                    // A course whose map has no id is loaded with map id 0.
                    val mapId = modelCourse.map?.id ?: 0L
                    val dbMapRelation = mapUseCase.loadMap(mapId)
                    Pair(modelCourse, dbMapRelation)
                }
            }

            // Both requests are already running, so the total wait is that of the slower one.
            val detail = detailDeferred.await()
            val relations = relationDeferred.await()
            val modelCourse = relations.first
            val dbMapRelation = relations.second
            // A null detail leaves images, landmark and activities null even though isLoaded
            // becomes true.
            val images = detail?.toUserTakenImages()
            val landmarkResult = detail?.toLandmark()
            val activities = detail?.passingActivities?.toActivities()

            _uiState.value = _uiState.value?.copy(
                isLoading = false,
                isLoaded = true,
                landmark = landmarkResult,
                modelCourse = modelCourse,
                dbMapRelation = dbMapRelation,
                images = images,
                activities = activities
            )
        }
    }

    /**
     * With the default delay, the fetch starts 100 ms after the call on the main thread.
     */
    fun fetchMapLinesDelayed(boundsArray: DoubleArray, delay: Long = 100L) {
        if (hasModelCourseId) return
        // Each call posts its own delayed fetch on the main thread; each fetch cancels the one
        // before it, so only the most recent bounds set the lines.
        Handler(Looper.getMainLooper()).postDelayed({ fetchMapLines(boundsArray) }, delay)
    }

    /**
     * Read and replaced only on the main thread, so it always points at the most recently started
     * fetch.
     */
    private var mapLinesJob: Job? = null

    private fun fetchMapLines(boundsArray: DoubleArray) {
        mapLinesJob?.cancel()
        mapLinesJob = viewModelScope.launch(LoggingExceptionHandler()) {
            val mapLines = mapUseCase.getMapLinesByBounds(boundsArray)
            // Replaces the whole list rather than merging, so lines outside the new bounds
            // disappear.
            _mapLines.value = MapLinesState(
                mapLines.map { it.toDbMapLine(0L, null, Gson()) }
            )
        }
    }

    /**
     * isLoading starts true before load() is called; isLoaded turns true only after a successful
     * load.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val isLoaded: Boolean = false,
        val landmark: Landmark? = null,
        val modelCourse: ModelCourse? = null,
        val dbMapRelation: DbMapRelation? = null,
        val images: List<Image>? = null,
        val activities: List<Activity>? = null
    )

    /**
     * Equality depends only on the list contents, so two fetches yielding equal lines produce
     * equal states.
     */
    class MapLinesState(
        val dbMapLines: List<DbMapLine>
    ) {
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is MapLinesState -> false
            dbMapLines != other.dbMapLines -> false
            else -> true
        }

        override fun hashCode(): Int = dbMapLines.hashCode()

        override fun toString(): String = "RegularMountainRouteUiState(dbMapLines=$dbMapLines)"
    }

    /**
     * Inner so it can write the LiveData; it clears isLoading but keeps isLoaded and every loaded
     * field as they were.
     */
    inner class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            _uiState.value = _uiState.value?.copy(isLoading = false)
            _error.value = LoadState.Error(exception)
        }
    }

    sealed class LoadState {
        /**
         * Equality relies on the throwable's equals, which for Throwable is identity unless a
         * subclass overrides it.
         */
        class Error(val throwable: Throwable) : LoadState() {
            override fun equals(other: Any?): Boolean = when {
                this === other -> true
                other !is Error -> false
                throwable != other.throwable -> false
                else -> true
            }

            override fun hashCode(): Int = throwable.hashCode()

            override fun toString(): String = "Error(throwable=$throwable)"
        }
    }
}
