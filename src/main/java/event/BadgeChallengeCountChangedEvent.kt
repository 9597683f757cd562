package event

/**
 * Posted when the number of badges the user challenges has changed.
 */
class BadgeChallengeCountChangedEvent(val count: Int)
