package event

/**
 * A changed memo under the name that the memo editor posts.
 */
typealias MemoUpdatedEvent = MemoUpdateEvent
