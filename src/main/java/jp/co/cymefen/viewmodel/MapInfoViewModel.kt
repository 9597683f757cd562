/*
 * Builds the item list for one map's detail screen from a map taken from saved state. At creation
 * it publishes a list built with the first flag true and no fetched data. load() then starts
 * requests in parallel, each only when the map's counts, location or premium status call for it.
 * It awaits them all and replaces the list in one step. A request that fails falls back to an
 * empty value, while anything escaping the coroutine goes to ExceptionHandler, which publishes a
 * basic list and a Toast event.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ui.MapDetailItemBuilder
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.response.DailyForecastsResponse
import jp.co.cymefen.domain.entity.response.HourlyForecastsResponse
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MountainUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class MapInfoViewModel(
    savedStateHandle: SavedStateHandle,
    private val userUseCase: UserUseCase,
    private val mapUseCase: MapUseCase,
    private val mountainUseCase: MountainUseCase,
) : ViewModel() {

    companion object {}

    /**
     * Construction throws IllegalStateException when the "map" key is missing, so every other
     * member can rely on map being non-null.
     */
    val map: Map = savedStateHandle.get<Map>("map")
        ?: throw IllegalStateException("Map must be set")

    private val listBuilder = MapDetailItemBuilder()

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState

    private val _uiEvent = MutableLiveData<UiEvent>()
    val uiEvent: LiveData<UiEvent> = _uiEvent

    /**
     * Observers get a list straight after construction, before load() runs; load() replaces it
     * instead of merging into it.
     */
    init {
        _uiState.value = UiState(
            items = listBuilder.buildItems(
                true,
                userUseCase.isPremium(),
                map
            )
        )
    }

    fun load() {
        // Catches whatever escapes the launch; the per-request runCatching blocks mean this mostly
        // covers listBuilder.buildItems or isPremium throwing.
        val handler = ExceptionHandler(this)

        // The handler is passed to the root launch so that exceptions from buildItems or isPremium
        // reach it rather than crashing the scope.
        viewModelScope.launch(handler) {
            // Each request is only started when the map has data for it; failures fall back to defaults
            val activities = if (map.activityCount > 0) {
                async {
                    runCatching { mapUseCase.getMapActivities(map.id, null, 4).activities }
                        .getOrElse { listOf() }
                }
            } else {
                null
            }

            val modelCourses = if (map.modelCourseCount > 0) {
                async {
                    runCatching { mapUseCase.getMapModelCourses(map.id, null, 3, true).modelCourses }
                        .getOrElse { listOf() }
                }
            } else {
                null
            }

            val mountains = async {
                runCatching { mountainUseCase.fetchMapMountains(map.id, 0).mountains }
                    .getOrElse { listOf() }
            }

            // Daily forecasts are fetched only in Japan, and hourly ones also need premium. A
            // skipped forecast reaches buildItems as null, whereas a skipped list becomes an empty
            // list through the ?: fallbacks below.
            val dailyForecasts = if (map.isInJapan) {
                async {
                    runCatching { mapUseCase.getCoordinateDailyForecast(map.latitude, map.longitude) }
                        .getOrElse { DailyForecastsResponse.DailyForecasts() }
                }
            } else {
                null
            }

            val hourlyForecasts = if (map.isInJapan && userUseCase.isPremium()) {
                async {
                    runCatching { mapUseCase.getCoordinateHourlyForecast(map.latitude, map.longitude) }
                        .getOrElse { HourlyForecastsResponse.HourlyForecasts() }
                }
            } else {
                null
            }

            val sponsorJournals = async {
                runCatching { mapUseCase.getMapSponsorJournals(map.id, 2) }
                    .getOrElse { listOf() }
            }

            // Premium status is read again here, at build time, rather than reusing the check made
            // for the hourly forecast.
            val isPremium = userUseCase.isPremium()

            // Every started request is awaited before the state is set, so the screen changes only
            // once, after the slowest request finishes.
            _uiState.value = UiState(
                listBuilder.buildItems(
                    false,
                    isPremium,
                    map,
                    dailyForecasts?.await(),
                    hourlyForecasts?.await(),
                    modelCourses?.await() ?: listOf(),
                    activities?.await() ?: listOf(),
                    mountains.await(),
                    sponsorJournals.await()
                )
            )
        }
    }

    data class UiState(
        val items: List<Any> = listOf(),
    )

    sealed class UiEvent {
        data class Toast(val throwable: Throwable) : UiEvent()
    }

    /**
     * On an uncaught failure it rebuilds the list from the map alone, with the first flag false
     * and no fetched data. It then emits a Toast event carrying the exception.
     */
    private class ExceptionHandler(
        private val model: MapInfoViewModel
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model._uiState.value = UiState(
                items = model.listBuilder.buildItems(
                    false,
                    model.userUseCase.isPremium(),
                    model.map
                )
            )

            model._uiEvent.value = UiEvent.Toast(exception)
        }
    }
}
