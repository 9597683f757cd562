package app.badge.ui

import app.res.ResourceIds

/** The badge lists that the recommended tab's sections open, each under its section's title. */
object BadgeListItemKinds {
    enum class BadgeListItemKind {
        Challenge, Latest, Nearby;

        fun titleResId(): Int = when (this) {
            Challenge -> ResourceIds.challengeBadgeTitle
            Latest -> ResourceIds.latestBadgeTitle
            Nearby -> ResourceIds.nearbyBadgeTitle
        }

        /** The empty list's title (the list's own title); its message is badgeListEmptyMessage. */
        fun emptyText(): Int = titleResId()
    }
}
