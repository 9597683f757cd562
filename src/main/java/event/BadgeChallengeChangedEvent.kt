package event

/**
 * Posted when the badges the user challenges have changed, so that their lists load again.
 */
object BadgeChallengeChangedEvent
