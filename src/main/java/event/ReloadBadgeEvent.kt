package event

/**
 * Asks the recommended badges to load again.
 */
class ReloadBadgeEvent
