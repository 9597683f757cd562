package event

/**
 * Posted when the newest feed item has been seen.
 */
class LatestFeedReadEvent(val feedId: Long)
