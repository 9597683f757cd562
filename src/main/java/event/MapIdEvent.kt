package event

/**
 * Posted when a map has been chosen for download.
 */
class MapIdEvent(val mapId: Long)
