/*
 * Models each kind of row a map info list can show as a sealed set of items. Every subtype passes
 * a fixed view type and a span size to the superclass constructor, so a consumer can pick a layout
 * from viewType and a width from spanSize without inspecting the payload. Because the class is
 * sealed, a when over the subtypes can be exhaustive.
 */
package jp.co.cymefen.presentation.model.item

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.TourismDetail
import jp.co.cymefen.domain.entity.response.DailyForecastsResponse
import jp.co.cymefen.domain.entity.response.HourlyForecastsResponse

/**
 * spanSize defaults to DEFAULT_SPAN_SIZE; only ActivityItem and MapSponsorItem override it, with
 * 1.
 */
sealed class MapInfoItem(val viewType: ViewType, val spanSize: Int = DEFAULT_SPAN_SIZE) {
    enum class ViewType {
        HEAD,
        DESCRIPTION,
        PROGRESS,
        FORECAST,
        MODEL_COURSE_HEAD,
        MODEL_COURSE_ITEM,
        ACTIVITY_HEAD,
        ACTIVITY_ITEM,
        MOUNTAIN_HEAD,
        MOUNTAIN_ITEM,
        TOURISM,
        MAP_SPONSOR_TITLE,
        MAP_SPONSOR_ITEM,
    }

    companion object {
        const val DEFAULT_SPAN_SIZE = 2
    }

    data class Head(
        val map: Map,
    ) : MapInfoItem(ViewType.HEAD)

    data class Description(
        val map: Map,
    ) : MapInfoItem(ViewType.DESCRIPTION)

    /**
     * Progress and MountainHead carry no data, so each has a single shared instance.
     */
    data object Progress : MapInfoItem(ViewType.PROGRESS)

    /**
     * Both forecasts are nullable, so the row can be built when either or both are absent.
     */
    data class Forecast(
        val isPremium: Boolean,
        val dailyForecasts: DailyForecastsResponse.DailyForecasts?,
        val hourlyForecasts: HourlyForecastsResponse.HourlyForecasts?
    ) : MapInfoItem(ViewType.FORECAST)

    data class ModelCourseHead(
        val map: Map,
    ) : MapInfoItem(ViewType.MODEL_COURSE_HEAD)

    data class ModelCourseItem(
        val modelCourse: ModelCourse,
        val isLast: Boolean
    ) : MapInfoItem(ViewType.MODEL_COURSE_ITEM)

    data class ActivityHead(
        val map: Map,
    ) : MapInfoItem(ViewType.ACTIVITY_HEAD)

    /**
     * A span of 1 is half the default of 2, so two of these fill the width of one default item.
     */
    data class ActivityItem(
        val activity: Activity,
        val position: Int
    ) : MapInfoItem(ViewType.ACTIVITY_ITEM, spanSize = 1)

    data object MountainHead : MapInfoItem(ViewType.MOUNTAIN_HEAD)

    data class MountainItem(
        val mountain: Mountain,
        val isLast: Boolean
    ) : MapInfoItem(ViewType.MOUNTAIN_ITEM)

    data class Tourism(
        val tourismDetail: TourismDetail,
    ) : MapInfoItem(ViewType.TOURISM)

    data class MapSponsorTitle(
        val mapSponsorId: Long,
    ) : MapInfoItem(ViewType.MAP_SPONSOR_TITLE)

    /**
     * position is stored with the journal, letting the row know its index among sponsor items.
     */
    data class MapSponsorItem(
        val journal: Journal,
        val position: Int
    ) : MapInfoItem(ViewType.MAP_SPONSOR_ITEM, spanSize = 1)
}
