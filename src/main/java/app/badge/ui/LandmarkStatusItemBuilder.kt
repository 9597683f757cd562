/*
 * Builds landmark list rows sorted by altitude, highest first, and adds a divider after every
 * landmark, the last one included.
 */
package app.badge.ui

import app.ui.listitem.LandmarkListItem
import jp.co.cymefen.domain.entity.response.BadgeLandmarkStatus

/**
 * badgeLandmarkStatusesを標高の降順でソートして、ListItemを作成する。
 */
object LandmarkStatusItemBuilder {

    /**
     * sortedWith returns a new stable-sorted list, so the input is untouched and equal altitudes
     * keep their input order; for example, altitudes 300, 1200, 800 come out as 1200, 800, 300.
     */
    fun buildLandmarkItems(
        badgeLandmarkStatuses: List<BadgeLandmarkStatus>,
    ): List<LandmarkListItem> {
        return buildList {
            badgeLandmarkStatuses
                .sortedWith(AltitudeComparator())
                .forEach { badgeLandmarkStatus ->
                    add(LandmarkListItem.LandmarkItem(badgeLandmarkStatus))
                    add(LandmarkListItem.DividerItem)
                }
        }
    }

    // ===========================================================================================

    private class AltitudeComparator: Comparator<BadgeLandmarkStatus> {
        override fun compare(o1: BadgeLandmarkStatus, o2: BadgeLandmarkStatus): Int {
            // 降順のため o2,o1 順にしている
            return compareValues(o2.altitude, o1.altitude)
        }
    }
}
