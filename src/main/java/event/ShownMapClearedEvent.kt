package event

/**
 * Posted when the map shown for the log has been cleared.
 */
class ShownMapClearedEvent
