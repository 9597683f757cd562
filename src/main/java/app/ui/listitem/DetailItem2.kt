/*
 * Models the entries of a list as a sealed hierarchy; every subclass passes its own Type2 tag, and
 * each Type2 value is used by exactly one subclass, so code can branch on the tag alone.
 */
package app.ui.listitem

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.TourismDetail
import jp.co.cymefen.domain.entity.response.DailyForecastsResponse
import jp.co.cymefen.domain.entity.response.HourlyForecastsResponse

/**
 * span defaults to 2; only ActivityItem and MapSponsorItem pass 1, and every other subclass keeps
 * the default.
 */
sealed class DetailItem2(
    val type: Type2,
    val span: Int = 2
) {
    data class ActivityHeadItem(val map: Map) : DetailItem2(Type2.ACTIVITY_HEAD)
    data class ActivityItem(val activity: Activity, val position: Int) : DetailItem2(Type2.ACTIVITY_ITEM, 1)
    data class DescriptionItem(val map: Map) : DetailItem2(Type2.DESCRIPTION)
    /**
     * Both forecast responses are nullable, so either may be absent regardless of isPremium.
     */
    data class ForecastItem(
        val isPremium: Boolean,
        val dailyForecasts: DailyForecastsResponse.DailyForecasts?,
        val hourlyForecasts: HourlyForecastsResponse.HourlyForecasts?
    ) : DetailItem2(Type2.FORECAST)

    data class HeadItem(val map: Map) : DetailItem2(Type2.HEAD)
    data class MapSponsorItem(val journal: Journal, val position: Int) : DetailItem2(Type2.MAP_SPONSOR_ITEM, 1)
    data class MapSponsorTitleItem(val mapSponsorId: Long) : DetailItem2(Type2.MAP_SPONSOR_TITLE)
    data class ModelCourseHeadItem(val map: Map) : DetailItem2(Type2.MODEL_COURSE_HEAD)
    data class ModelCourseItem(val modelCourse: ModelCourse, val isLast: Boolean) : DetailItem2(Type2.MODEL_COURSE_ITEM)
    /**
     * Has no fields, so as a data object it is a single instance with a readable toString.
     */
    data object MountainHeadItem : DetailItem2(Type2.MOUNTAIN_HEAD)
    data class MountainItem(val mountain: Mountain, val isLast: Boolean) : DetailItem2(Type2.MOUNTAIN_ITEM)
    data object ProgressItem : DetailItem2(Type2.PROGRESS)
    data class TourismItem(val tourismDetail: TourismDetail) : DetailItem2(Type2.TOURISM)

    /**
     * Declaration order fixes each value's ordinal, so reordering changes any ordinal-based value.
     */
    enum class Type2 {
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

    /**
     * Empty; it gives extension members a DetailItem2.Companion receiver.
     */
    companion object
}
