/*
 * Describes the content of a search bottom sheet for either a summit or a map. The sealed base
 * holds every display value, and each subclass computes them from its entity in the constructor
 * call, so they are fixed when the item is created. Summit items get coordinates from latitude and
 * longitude, a visible summit section and bookmark state, while map items hide the summit section
 * and carry no coordinates.
 */
package jp.co.cymefen.presentation.model.item

import android.view.View
import androidx.annotation.StringRes

import N5.H_2
import N5.N_2

import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.domain.entity.response.DailyForecastsResponse

sealed class SearchBottomSheetItem(
    @StringRes
    val loadingCountTextResId: Int,
    @StringRes
    val countTextResId: Int,
    val primaryMap: Map?,
    val eventType: String,
    val eventItemId: Long,
    val coord: Coord?,
    val nameText: String?,
    val summitSectionVisibility: Int,
    val hasMap: Boolean,
    val hasMountain: Boolean,
    val isBookmarkButtonVisible: Boolean,
    val count: Int = 0,
    val isWatershedMapButtonVisible: Boolean = false,
    val isClimbedSectionVisible: Boolean = false,
) {
    /**
     * count is 0 when lastMonthActivityCount is null. The watershed map button needs both
     * isRouteAvailable and a non-null mountain. isClimbed is compared with true, so only a true
     * value shows the climbed section.
     */
    data class SummitItem(
        val summit: Summit,
        val summitBookmarkId: Long?,
    ) : SearchBottomSheetItem(
        loadingCountTextResId = N_2.xl,
        countTextResId = N_2.wl,
        primaryMap = summit.primaryMap,
        eventType = "summit",
        eventItemId = summit.id,
        coord = Coord(summit.latitude, summit.longitude),
        nameText = summit.name,
        summitSectionVisibility = View.VISIBLE,
        hasMap = summit.primaryMap != null,
        hasMountain = summit.mountain != null,
        isBookmarkButtonVisible = true,
        count = summit.lastMonthActivityCount?.count ?: 0,
        isWatershedMapButtonVisible = summit.isRouteAvailable && summit.mountain != null,
        isClimbedSectionVisible = summit.isClimbed == true
    ) {
        /**
         * A bookmark id of null or 0 both count as not bookmarked; for example, summitBookmarkId
         * 0L gives false and 42L gives true.
         */
        val isBookmarked: Boolean
            get() = summitBookmarkId != null && summitBookmarkId != 0L

        val bookmarkIconResId: Int
            get() {
                return if (isBookmarked) {
                    H_2.g0
                } else {
                    H_2.f0
                }
            }
    }

    data class MapItem(
        val map: Map,
        val dailyForecasts: DailyForecastsResponse.DailyForecasts?,
    ) : SearchBottomSheetItem(
        loadingCountTextResId = N_2.y,
        countTextResId = N_2.x,
        primaryMap = map,
        eventType = "map",
        eventItemId = map.id,
        coord = null,
        nameText = map.name,
        summitSectionVisibility = View.GONE,
        hasMap = true,
        hasMountain = false,
        isBookmarkButtonVisible = false,
        count = map.activityCount
    )
}
