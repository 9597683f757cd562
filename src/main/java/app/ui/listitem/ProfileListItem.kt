/*
 * Models profile list rows as titles, a divider, profile badges, badge entries and a see-more row,
 * each with a type and a span size defaulting to 3.
 */
package app.ui.listitem

import jp.co.cymefen.domain.entity.Badge

sealed class ProfileListItem(val type: ProfileListItemType, val spanSize: Int = 3) {
    enum class ProfileListItemType { PROFILE_BADGE_TITLE, DIVIDER, BADGE_TITLE, PROFILE_BADGE, BADGE, SEE_MORE }
    /**
     * These are plain classes, so two title items with equal first and second values are still not
     * equal.
     */
    class ProfileBadgeTitleItem(val first: Int, val second: Int) : ProfileListItem(type = ProfileListItemType.PROFILE_BADGE_TITLE)
    data object Divider : ProfileListItem(type = ProfileListItemType.DIVIDER)
    class BadgeTitleItem(val first: Int, val second: Int) : ProfileListItem(type = ProfileListItemType.BADGE_TITLE)
    /**
     * Only this item gets describe() through Describable; BadgeEntryItem holds a badge but does
     * not.
     */
    class ProfileBadgeItem(override val badge: Badge) : ProfileListItem(type = ProfileListItemType.PROFILE_BADGE), Describable
    /**
     * This is the only row type with span 1.
     */
    class BadgeEntryItem(val badge: Badge) : ProfileListItem(type = ProfileListItemType.BADGE, spanSize = 1)
    data object SeeMore : ProfileListItem(type = ProfileListItemType.SEE_MORE)
}
