/*
 * Assembles the ordered rows of a map detail view from a Map and its related data. While loading
 * it stops after the head, description and a progress row; otherwise it appends the forecast,
 * model course, activity, sponsor journal and mountain sections in that order, each only when its
 * data is present, and ends with a tourism row when the map has tourismDetail. The class keeps no
 * state, so each call builds a new list from its arguments alone.
 */
package jp.co.cymefen.presentation.model.item.generator

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.response.DailyForecastsResponse
import jp.co.cymefen.domain.entity.response.HourlyForecastsResponse
import jp.co.cymefen.presentation.model.item.MapInfoItem
import jp.co.cymefen.presentation.viewholder.MapDetailWeatherViewHolder

class MapInfoItemsGenerator {

    fun generate(
        isLoading: Boolean,
        isFree: Boolean,
        map: Map,
        dailyForecasts: DailyForecastsResponse.DailyForecasts? = null,
        hourlyForecasts: HourlyForecastsResponse.HourlyForecasts? = null,
        modelCourses: List<ModelCourse> = emptyList(),
        activities: List<Activity> = emptyList(),
        mountains: List<Mountain> = emptyList(),
        mapSponsorJournals: List<Journal> = emptyList(),
    ): List<MapInfoItem> = buildList {
        // Returning from buildList ends the lambda here, so the loading list is exactly Head,
        // Description, Progress and no section data is read.
        if (isLoading) {
            add(MapInfoItem.Head(map))
            add(MapInfoItem.Description(map))
            add(MapInfoItem.Progress)
            return@buildList
        }
        add(MapInfoItem.Head(map))
        add(MapInfoItem.Description(map))

        // Whether the weather section shows is decided by isWeatherAvailable; the check then
        // throws IllegalStateException if both forecasts are null.
        if (MapDetailWeatherViewHolder.isWeatherAvailable(dailyForecasts, hourlyForecasts)) {
            check(dailyForecasts != null || hourlyForecasts != null) { "forecast is invalid" }
            add(
                MapInfoItem.Forecast(
                    isFree = isFree,
                    threeForecasts = dailyForecasts,
                    hourlyForecasts = hourlyForecasts,
                )
            )
        }

        // start model course
        if (modelCourses.isNotEmpty()) {
            add(MapInfoItem.ModelCourseHead(map))
            // isLast is true only for the final course, e.g. with 3 courses only index 2 gets
            // true.
            addAll(modelCourses.mapIndexed { index, modelCourse ->
                MapInfoItem.ModelCourseItem(
                    modelCourse = modelCourse,
                    isLast = index == modelCourses.size - 1,
                )
            })
        }
        // end model course
        // start activity
        if (activities.isNotEmpty()) {
            add(MapInfoItem.ActivityHead(map))
            // Activities carry their position index instead of an isLast flag.
            addAll(activities.mapIndexed { index, activity ->
                MapInfoItem.ActivityItem(
                    activity = activity,
                    index = index,
                )
            })
        }
        // end activity
        // start sponsor journal
        if (mapSponsorJournals.isNotEmpty()) {
            // The sponsor title uses the user id of the first journal only, falling back to 0L
            // when its user or id is null.
            mapSponsorJournals.first().user?.id.run {
                add(MapInfoItem.MapSponsorTitle(this ?: 0L))
                addAll(
                    mapSponsorJournals.mapIndexed { index, journal ->
                        MapInfoItem.MapSponsorItem(
                            mapSponsorJournal = journal,
                            index = index,
                        )
                    }
                )
            }
        }
        // end sponsor journal
        // start mountain
        if (mountains.isNotEmpty()) {
            add(MapInfoItem.MountainHead)
            // As with model courses, isLast marks only the final mountain.
            addAll(mountains.mapIndexed { index, mountain ->
                MapInfoItem.MountainItem(
                    mountain = mountain,
                    isLast = index == mountains.size - 1,
                )
            })
        }
        // end mountain
        map.tourismDetail?.let {
            // Tourism is always the last row when present.
            add(
                MapInfoItem.Tourism(
                    tourism = it
                )
            )
        }
    }
}
