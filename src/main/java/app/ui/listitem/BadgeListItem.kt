/*
 * Describes grid cells for a badge screen: badges, descriptive text and height spacers. Each cell
 * carries a BadgeListItemType and a span size, and BadgeClickListener reports taps on a badge.
 */
package app.ui.listitem

import androidx.annotation.StringRes
import jp.co.cymefen.domain.entity.Badge

sealed class BadgeListItem(val type: BadgeListItemType, val spanSize: Int = 3) {
    enum class BadgeListItemType {
        Badge,
        Space,
        Description,
    }

    /**
     * Takes one span, while description and space items keep the default 3. So each of those spans
     * as much as three badges.
     */
    data class BadgeItem(
        val badge: Badge,
        val enableEditBox: Boolean = false,
        val isChecked: Boolean = false
    ) : BadgeListItem(BadgeListItemType.Badge, spanSize = 1)
    data class DescriptionItem(@StringRes val textResId: Int) : BadgeListItem(BadgeListItemType.Description) {
        override fun toString(): String = "Description(textResId=$textResId)"
    }
    data class BadgeSpaceItem(val heightDp: Int) : BadgeListItem(BadgeListItemType.Space) {
        override fun toString(): String = "Space(heightDp=$heightDp)"
    }

    interface BadgeClickListener {
        fun onBadgeClick(badge: Badge)
    }

    companion object {
    }
}
