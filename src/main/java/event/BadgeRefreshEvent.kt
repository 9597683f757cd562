package event

/**
 * The badge detail's name for [RefreshBadgeEvent]: the badges are to load again.
 */
typealias BadgeRefreshEvent = RefreshBadgeEvent
