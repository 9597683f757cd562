/*
 * Maps stored regions to checkbox rows that keep each region's id, name and checked flag, with one
 * spacer above and one below. An empty input gives an empty list with no spacers.
 */
package app.badge.ui

import app.db2.DbBadgeRegion
import app.ui.listitem.RegionItem

object BadgeRegionItemBuilder {
    fun buildBadgeRegionItems(badgeRegions: List<DbBadgeRegion>): MutableList<RegionItem> {
        val regionItems = mutableListOf<RegionItem>()

        if (badgeRegions.isNotEmpty()) {
            regionItems.add(RegionItem.RegionSpaceItem(8))
            badgeRegions.forEach {
                regionItems.add(RegionItem.RegionCheckboxItem(it.id, it.name, it.isChecked))
            }
            regionItems.add(RegionItem.RegionSpaceItem(8))
        }

        return regionItems
    }
}
