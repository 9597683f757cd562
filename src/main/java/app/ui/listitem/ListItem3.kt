/*
 * Models the rows of a list that shows maps and summits, with one shared set of display fields
 * that each subclass fills in from its own entity when it is built. Code that takes a ListItem3
 * can read icon, title, id, name, viewType and availability flags without checking which subclass
 * it has. MapItem rows carry viewType 8 and SummitItem rows viewType 0.
 */
package app.ui.listitem

import app.res.DrawableIds
import app.res.ResourceIds
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.domain.entity.response.DailyForecastsResponse

sealed class ListItem3(
    val iconResId: Int,
    val titleResId: Int,
    val primaryMap: Map?,
    val kind: String,
    val id: Long,
    val coord: Coord?,
    val name: String?,
    val viewType: Int,
    val isMapAvailable: Boolean,
    val isMountainAvailable: Boolean,
    val isSummitAvailable: Boolean,
    val activityCount: Int,
    val isRestrictPublish: Boolean,
    val isClimbedVisible: Boolean
) {
    /**
     * A map row never has a coordinate, reports only the map as available, and always sets
     * isRestrictPublish and isClimbedVisible to false. dailyForecasts is kept on the row only and
     * is not passed to the base.
     */
    data class MapItem(
        val map: Map,
        val dailyForecasts: DailyForecastsResponse.DailyForecasts?
    ) : ListItem3(
        iconResId = ResourceIds.mapIconResId,
        titleResId = ResourceIds.mapTitleResId,
        primaryMap = map,
        kind = "map",
        id = map.id,
        coord = null,
        name = map.name,
        viewType = 8,
        isMapAvailable = true,
        isMountainAvailable = false,
        isSummitAvailable = false,
        activityCount = map.activityCount,
        isRestrictPublish = false,
        isClimbedVisible = false
    )

    /**
     * Summit fields are derived here: activityCount falls back to 0 when lastMonthActivityCount is
     * null, isRestrictPublish needs both an available route and a mountain, and isClimbedVisible
     * is true only when isClimbed is exactly true, so null counts as not climbed.
     */
    data class SummitItem(
        val summit: Summit,
        val summitBookmarkId: Long?
    ) : ListItem3(
        iconResId = ResourceIds.summitIconResId,
        titleResId = ResourceIds.summitTitleResId,
        primaryMap = summit.primaryMap,
        kind = "summit",
        id = summit.id,
        coord = Coord(summit.latitude, summit.longitude),
        name = summit.name,
        viewType = 0,
        isMapAvailable = summit.primaryMap != null,
        isMountainAvailable = summit.mountain != null,
        isSummitAvailable = true,
        activityCount = summit.lastMonthActivityCount?.count ?: 0,
        isRestrictPublish = summit.isRouteAvailable && summit.mountain != null,
        isClimbedVisible = summit.isClimbed == true
    ) {
        /**
         * Both null and 0 mean no bookmark, so 0L gives false and 42L gives true.
         */
        fun hasBookmark(): Boolean = !(summitBookmarkId == null || summitBookmarkId == 0L)

        fun getBookmarkLabelResId(): Int {
            return if (hasBookmark()) DrawableIds.bookmarkedLabelResId else DrawableIds.unbookmarkedLabelResId
        }
    }
}
