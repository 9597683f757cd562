package event

/**
 * Posted when a downloaded map has been deleted.
 */
class MapDeleteEvent
