package event

/**
 * Carries the id of the newest feed item on the server: a timeline whose newest item is another
 * offers to show the new ones.
 */
class NewFeedIdEvent(val feedId: Long)
