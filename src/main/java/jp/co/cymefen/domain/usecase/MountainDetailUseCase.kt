/*
 * Gathers everything a mountain's detail view shows into one MountainInfo by fetching each part
 * concurrently on the IO dispatcher. loadMountainDetail starts one async request per source, then
 * awaits them all and passes the results positionally to the builder. Weather forecasts are gated
 * on the mountain's primary map being in Japan, and hourly ones also on premium status. Some
 * sources fall back to empty values on failure, while a failure in any other ends the whole load.
 * clear hands teardown to the Braze repository.
 */
package jp.co.cymefen.domain.usecase

import com.braze.models.cards.Card
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MountainRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.response.DailyForecastsResponse
import jp.co.cymefen.domain.entity.response.HourlyForecastsResponse
import jp.co.cymefen.util.runIfNeeded
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.badge.ui.MountainInfoItemBuilder

class MountainDetailUseCase(
    private val preferenceRepository: PreferenceRepository,
    private val mapRepository: MapRepository,
    private val mountainRepository: MountainRepository,
    private val brazeRepository: BrazeRepository,
) {

    suspend fun loadMountainDetail(mountain: Mountain) =
        withContext(Dispatchers.IO) {

            // A missing primary map counts as outside Japan, so no forecasts are fetched.
            val isJapan = mountain.primaryMap?.isInJapan == true
            val isPremium = preferenceRepository.isPremium()

            val brazeDeferred = async {
                runCatching {
                    brazeRepository.loadContentCards("mountain_banner")
                }.getOrDefault(emptyList())
            }

            // Activities, landscapes, summit images and weather have no runCatching, so an
            // exception from any of them fails withContext and cancels the sibling requests.
            val activitiesDeferred = async { mountainRepository.getMountainActivities(mountain.id, null, 2) }
            val modelCoursesDeferred = async { runCatching { mountainRepository.getMountainModelCourses(mountain.id, null, 3) }.getOrNull() }
            // Without a landmark no request starts, and the awaited value later becomes an empty
            // list.
            val landscapesDeferred = mountain.landmark?.let {
                async { mapRepository.getLandmarkImages(it.id, 6, true) }
            }
            val landmarkSummitDeferred = mountain.landmark?.let {
                async { mapRepository.getSummit(it.id).summit.images }
            }

            val dailyForecastDeferred = runIfNeeded(isJapan) {
                async {
                    runCatching {
                        mapRepository.getCoordinateDailyForecast(mountain.latitude, mountain.longitude)
                    }.getOrDefault(DailyForecastsResponse.DailyForecasts())
                }
            }
            // Hourly data needs both a location in Japan and premium status; otherwise
            // hourlyForecasts ends up null.
            val hourlyForecastDeferred = runIfNeeded(isJapan && isPremium) {
                async {
                    runCatching {
                        mapRepository.getCoordinateHourlyForecast(mountain.latitude, mountain.longitude)
                    }.getOrDefault(HourlyForecastsResponse.HourlyForecasts())
                }
            }
            val weatherDeferred = async { mountainRepository.getMountainWeather(mountain.id) }
            // A mountain without a primary map queries with id 0L, and any failure yields no
            // journals.
            val sponsorJournalsDeferred =
                async { runCatching { mapRepository.getMapSponsorJournals(mountain.primaryMap?.id ?: 0L, 2).journals }.getOrDefault(emptyList()) }

            // For example, a card whose mountain_id extra is "12,abc,34" is kept for mountain 34
            // because "abc" is dropped. A card missing the extra becomes "" and matches no
            // mountain. At most three matching cards are kept, in loaded order.
            val campaignCards = brazeDeferred.await().filterCardsForMountain(mountain.id).take(3)
            val activities = activitiesDeferred.await().activities
            val modelCourses = modelCoursesDeferred.await()?.modelCourses.orEmpty()
            val landscapes = landscapesDeferred?.await().orEmpty()
            val landmarkSummitImages = landmarkSummitDeferred?.await().orEmpty()
            val dailyForecasts = dailyForecastDeferred?.await()
            val hourlyForecasts = hourlyForecastDeferred?.await()
            val monthlyTemperatures = weatherDeferred.await().weather.year
            val sponsorJournals = sponsorJournalsDeferred.await()

            MountainInfoItemBuilder.MountainInfo(
                activities,
                modelCourses,
                landscapes,
                landmarkSummitImages,
                dailyForecasts,
                hourlyForecasts,
                monthlyTemperatures,
                sponsorJournals,
                campaignCards,
            )
        }

    /**
     * Forwards the owner's teardown to the Braze repository.
     */
    fun clear() {
        brazeRepository.onCleared()
    }

    // A card's "mountain_id" extra is either "all" or a comma-separated list of mountain ids.
    private fun List<Card>.filterCardsForMountain(mountainId: Long): List<Card> = filter { card ->
        when (val value = card.extras["mountain_id"] ?: "") {
            "all" -> true
            else -> value.split(",").map { it.toLongOrNull() }.filterNotNull().toSet().contains(mountainId)
        }
    }
}
