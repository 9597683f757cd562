/*
 * Lays out badges as alternating spacer and badge cells, with a wider spacer before the first
 * badge, and ends with a default spacer cell.
 */
package app.badge.ui

import app.ui.listitem.BadgeRow
import jp.co.cymefen.domain.entity.Badge

object BadgeListItemBuilder {
    fun buildBadgeListItems(
        badges: List<Badge>,
        isDarker: Boolean,
        hasColorImage: Boolean,
        uiTestingDescription: String,
    ): List<BadgeRow> {
        val items = mutableListOf<BadgeRow>()
        badges.forEachIndexed { index, badge ->
            val space = if (index == 0) 16 else 8
            items.add(BadgeRow.SpaceCell(space))
            // Each cell gets the test description with its index appended, so "badge" and index 2
            // give "badge2".
            items.add(
                BadgeRow.BadgeCell(
                    badge,
                    isDarker,
                    hasColorImage,
                    "${uiTestingDescription}$index",
                ),
            )
        }
        // An empty badge list yields only this trailing spacer.
        items.add(BadgeRow.SpaceCell())
        return items
    }
}
