/*
 * Builds paged badge lists by appending to the rows already shown. Each call copies the current
 * items and adds a header only when nothing is shown yet. It then adds one row per new badge, with
 * a spacer after every third. The selectable variant also re-syncs the check marks of earlier rows
 * against the current selection.
 */
package app.badge.ui

import app.res.ResourceIds
import app.ui.listitem.BadgeListItem
import jp.co.cymefen.domain.entity.Badge

object BadgeItemBuilder2 {
    fun appendBadgeItems(currentItems: List<BadgeListItem>, badges: List<Badge>): List<BadgeListItem> {
        // An empty batch returns the list unchanged, so an empty first page gets no header either.
        if (badges.isEmpty()) return currentItems

        val items = currentItems.toMutableList()

        // 最初だけ
        if (currentItems.isEmpty()) {
            items.add(BadgeListItem.BadgeSpaceItem(16))
        }

        badges.forEachIndexed { i, b ->
            items.add(BadgeListItem.BadgeItem(b))
            // The index restarts at zero on each call, so grouping counts within the batch: after
            // a batch of four, the next spacer comes after the new batch's third badge.
            if (i % 3 == 2) {
                items.add(BadgeListItem.BadgeSpaceItem(4))
            }
        }

        return items
    }

    fun buildSelectableBadgeItems(currentItems: List<BadgeListItem>, badges: List<Badge>, selectedBadges: List<Badge>): List<BadgeListItem> {
        val items = currentItems.map {
            if (it is BadgeListItem.BadgeItem) {
                val isChecked = selectedBadges.any { selectedBadge -> selectedBadge.id == it.badge.id }
                // A row whose check state already matches is kept as the same instance; only rows
                // whose state changed are copied.
                if (it.isChecked == isChecked) return@map it

                it.copy(isChecked = selectedBadges.find { selectedBadge -> selectedBadge.id == it.badge.id } != null)
            } else {
                it
            }
        }.toMutableList()

        // 最初だけ説明つきヘッダーをつける
        if (currentItems.isEmpty()) {
            items.add(BadgeListItem.BadgeSpaceItem(16))
            items.add(BadgeListItem.DescriptionItem(ResourceIds.selectBadgeDescription))
            items.add(BadgeListItem.BadgeSpaceItem(16))
        }

        // Selection is matched by badge id, not by object identity.
        badges.forEachIndexed { i, b ->
            val isChecked = selectedBadges.find { selectedBadge -> selectedBadge.id == b.id } != null
            items.add(BadgeListItem.BadgeItem(b, enableEditBox = true, isChecked = isChecked))
            if (i % 3 == 2) {
                items.add(BadgeListItem.BadgeSpaceItem(4))
            }
        }

        return items
    }
}
