package event

/**
 * Posted when the tracks shown beside the log have changed.
 */
class OtherTrackChangedEvent
