package event

/**
 * A deleted activity under the name that the activity list reads.
 */
typealias ActivityDeleteEvent = ActivityDeletedEvent
