/*
 * Builds the list of info items shown for one map, first from the map alone and then after
 * fetching related data in parallel. The map comes from saved state at construction, and init
 * publishes a first item list. load() starts six concurrent requests, waits for all of them, and
 * replaces uiState with a list generated from the results. Each request turns its own failure into
 * an empty value, so only errors outside those requests reach the exception handler, which
 * republishes map-only items and emits a Toast effect.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.response.DailyForecastsResponse
import jp.co.cymefen.domain.entity.response.HourlyForecastsResponse
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MountainUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.model.item.MapInfoItem
import jp.co.cymefen.presentation.model.item.generator.MapInfoItemsGenerator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MapInfoViewModel(
    savedStateHandle: SavedStateHandle,
    private val userUseCase: UserUseCase,
    private val mapUseCase: MapUseCase,
    private val mountainUseCase: MountainUseCase,
): ViewModel() {
    /**
     * Construction throws IllegalStateException when saved state has no "map" entry, so the caller
     * must always supply it.
     */
    val map: Map = savedStateHandle["map"] ?: throw IllegalStateException("Map must be set")

    private val generator = MapInfoItemsGenerator()
    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState
    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    init {
        // Passes true as the first generator flag; both paths in load() regenerate with false.
        val items = generator.generate(true, userUseCase.isPremium(), map)
        _uiState.value = UiState(items = items)
    }

    fun load() {
        // Catches failures that runCatching does not absorb, such as from the premium check or the
        // generator, and falls back to items built from the map alone.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            val items = generator.generate(false, userUseCase.isPremium(), map)
            _uiState.value = UiState(items = items)
            _uiEffect.value = UiEffect.Toast(throwable)
        }

        viewModelScope.launch(exceptionHandler) {
            // Each request falls back to an empty value on failure so one error does not hide the rest
            val activitiesDeferred = asyncIfOrNull(map.activityCount > 0) {
                runCatching { mapUseCase.getMapActivities(map.id, null, ACTIVITY_MAX_COUNT).activities }
                    .getOrElse { emptyList() }
            }

            val modelCoursesDeferred = asyncIfOrNull(map.modelCourseCount > 0) {
                runCatching { mapUseCase.getModelCourses(map.id, null, MODEL_COURSE_MAX_COUNT, true).modelCourses }
                    .getOrElse { emptyList() }
            }

            val mountainsDeferred = async {
                runCatching { mountainUseCase.getMountains(map.id, 0).mountains }
                    .getOrElse { emptyList() }
            }

            val dailyForecastsDeferred = asyncIfOrNull(map.isInJapan) {
                runCatching { mapUseCase.getDailyForecasts(map.latitude, map.longitude) }
                    .getOrElse { DailyForecastsResponse.DailyForecasts() }
            }

            // Hourly forecasts need both a location in Japan and a premium user.
            val hourlyForecastsDeferred = asyncIfOrNull(map.isInJapan && userUseCase.isPremium()) {
                runCatching { mapUseCase.getHourlyForecasts(map.latitude, map.longitude) }
                    .getOrElse { HourlyForecastsResponse.HourlyForecasts() }
            }

            val mapSponsorJournalsDeferred = async {
                runCatching { mapUseCase.getSponsorJournals(map.id, 2) }
                    .getOrElse { emptyList() }
            }

            // Read once here so the generator gets a single premium value.
            val isPremium = userUseCase.isPremium()

            // Every request starts before the first await, so the total wait is close to the
            // slowest request rather than their sum.
            val activities = activitiesDeferred?.await() ?: emptyList()
            val modelCourses = modelCoursesDeferred?.await() ?: emptyList()
            val mountains = mountainsDeferred.await()
            val dailyForecasts = dailyForecastsDeferred?.await()
            val hourlyForecasts = hourlyForecastsDeferred?.await()
            val mapSponsorJournals = mapSponsorJournalsDeferred.await()

            val items = generator.generate(
                false,
                isPremium,
                map,
                dailyForecasts,
                hourlyForecasts,
                modelCourses,
                activities,
                mountains,
                mapSponsorJournals
            )
            _uiState.value = UiState(items = items)
        }
    }

    data class UiState(
        val items: List<MapInfoItem> = emptyList()
    )

    sealed class UiEffect {
        /**
         * Carries the throwable so the observer can choose the message. LiveData keeps the last
         * value, so a new observer receives it again.
         */
        data class Toast(val throwable: Throwable): UiEffect()
    }

    companion object {
        /**
         * Upper limits passed as the count argument of the activity and model course requests.
         */
        const val ACTIVITY_MAX_COUNT = 4
        const val MODEL_COURSE_MAX_COUNT = 3
    }
}
