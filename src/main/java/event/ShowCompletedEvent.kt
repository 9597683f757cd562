package event

/**
 * An activity made public, under the name that the public-type editor posts.
 */
typealias ShowCompletedEvent = PublicTypeChangedEvent
