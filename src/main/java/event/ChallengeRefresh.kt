package event

/**
 * Changed challenges under the name that the badge detail posts.
 */
typealias ChallengeRefresh = BadgeChallengeChangedEvent
