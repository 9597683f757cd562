/*
 * Models the rows of a badge list as badge entries or a single shared divider, each carrying a
 * type value that matches its subclass.
 */
package app.ui.listitem

import jp.co.cymefen.domain.entity.Badge

sealed class BadgeListItem3(val type: BadgeListItemType) {
    enum class BadgeListItemType { Badge, Divider }
    /**
     * Gets describe() from Describable through its overridden badge property.
     */
    data class BadgeItem(
        override val badge: Badge,
    ) : BadgeListItem3(type = BadgeListItemType.Badge), Describable
    data object Divider : BadgeListItem3(type = BadgeListItemType.Divider)

    interface BadgeClickListener {
        fun onBadgeClick(badge: Badge)
    }
}
