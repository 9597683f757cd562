/*
 * Backs a map detail screen by turning one Map from saved state into a list of display items for
 * the UI. At construction it publishes a quick list built from the map alone. load() then starts
 * the network fetches concurrently, waits for all of them and republishes a full list through
 * MapDetailItemBuilder. Each fetch falls back to an empty or default value on failure; only an
 * exception escaping the coroutine triggers the handler, which publishes a data-free list and an
 * error event.
 */
package app.viewmodel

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
import jp.co.cymefen.util.runIfNeeded
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MapViewModel(
    savedStateHandle: SavedStateHandle,
    private val userUseCase: UserUseCase,
    private val mapUseCase: MapUseCase,
    private val mountainUseCase: MountainUseCase
) : ViewModel() {
    /**
     * A missing "map" entry fails construction immediately, so the screen must always supply it in
     * its arguments.
     */
    val map: Map = savedStateHandle.get<Map>("map")
        ?: throw IllegalStateException("Map must be set")
    private val forecastHelper = MapDetailItemBuilder()

    sealed class UiEvent {
        data class Toast(val throwable: Throwable) : UiEvent()
    }

    data class UiState(
        val items: List<Any> = emptyList()
    )

    private val mutableUiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = mutableUiState

    private val mutableErrorEvent = MutableLiveData<UiEvent>()
    val errorEvent: LiveData<UiEvent> = mutableErrorEvent

    init {
        // The first argument is isSimpleMap, so this placeholder list uses only the map's own
        // fields until load() replaces it.
        val items = forecastHelper.buildItems(true, userUseCase.isPremium(), map)
        mutableUiState.value = UiState(
            items = items
        )
    }

    fun load() {
        // Because every fetch below is wrapped in runCatching, this handler only sees exceptions
        // thrown outside those blocks, such as from the item builder or the isPremium call.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
            val items = forecastHelper.buildItems(false, userUseCase.isPremium(), map)
            mutableUiState.value = UiState(
                items = items
            )
            // The Toast event is posted after the state, so observers see the fallback list before
            // the error.
            mutableErrorEvent.value = UiEvent.Toast(exception)
        }

        viewModelScope.launch(coroutineExceptionHandler) {
            // The ?.await() calls below accept a null result here, so a skipped section becomes an
            // empty list or a null forecast.
            val activitiesDef = runIfNeeded(map.activityCount > 0) {
                async {
                    runCatching {
                        mapUseCase.getMapActivities(map.id, null, 4).activities
                    }.getOrDefault(emptyList())
                }
            }

            val modelCourseDef = runIfNeeded(map.modelCourseCount > 0) {
                async {
                    runCatching {
                        mapUseCase.getMapModelCourses(map.id, null, 3, true).modelCourses
                    }.getOrDefault(emptyList())
                }
            }

            val mountainsDef = async {
                runCatching {
                    mountainUseCase.fetchMapMountains(map.id, 0).mountains
                }.getOrDefault(emptyList())
            }

            val dailyForecastDef = runIfNeeded(map.isInJapan) {
                async {
                    runCatching {
                        mapUseCase.getCoordinateDailyForecast(map.latitude, map.longitude)
                    }.getOrDefault(DailyForecastsResponse.DailyForecasts())
                }
            }

            // Hourly forecasts require both a map in Japan and a premium user; otherwise the
            // builder receives null.
            val hourlyForecastDef = runIfNeeded(map.isInJapan && userUseCase.isPremium()) {
                async {
                    runCatching {
                        mapUseCase.getCoordinateHourlyForecast(map.latitude, map.longitude)
                    }.getOrDefault(HourlyForecastsResponse.HourlyForecasts())
                }
            }

            val nearbyJournalsDef = async {
                runCatching {
                    mapUseCase.getMapSponsorJournals(map.id, 2)
                }.getOrDefault(emptyList())
            }

            // Premium status is read again here, so the final list can differ from the one built
            // in init if the status changed meanwhile.
            val userIsPremium = userUseCase.isPremium()
            // All fetches are already running, so awaiting them one after another takes about as
            // long as the slowest fetch.
            val activities = activitiesDef?.await() ?: emptyList()
            val modelCourses = modelCourseDef?.await() ?: emptyList()
            val mountains = mountainsDef.await()
            val dailyForecast = dailyForecastDef?.await()
            val hourlyForecast = hourlyForecastDef?.await()
            val nearbyJournals = nearbyJournalsDef.await()

            val items = forecastHelper.buildItems(
                isSimpleMap = false,
                isPremium = userIsPremium,
                map = map,
                forecast = dailyForecast,
                hourlyForecast = hourlyForecast,
                modelCourses = modelCourses,
                activities = activities,
                mountains = mountains,
                mapSponsorJournals = nearbyJournals,
            )

            // Assigning value directly is allowed because viewModelScope runs on the main
            // dispatcher.
            mutableUiState.value = UiState(
                items = items
            )
        }
    }
}
