package event

/**
 * Posted when a memo's marker has been tapped on the map.
 */
class MemoMarkerSelectedEvent
