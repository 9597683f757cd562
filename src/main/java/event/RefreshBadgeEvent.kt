package event

/**
 * Asks the recommended badges to load again from the top.
 */
class RefreshBadgeEvent
