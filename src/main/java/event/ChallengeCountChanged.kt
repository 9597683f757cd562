package event

/**
 * The challenged badges' count under the name that the badge detail posts.
 */
typealias ChallengeCountChanged = BadgeChallengeCountChangedEvent
