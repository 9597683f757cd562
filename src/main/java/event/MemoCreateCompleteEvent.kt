package event

/**
 * A made memo under the name that the activity map reads.
 */
typealias MemoCreateCompleteEvent = MemoCreatedEvent
