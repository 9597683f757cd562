package event

/**
 * Posted when a memo has been made.
 */
class MemoCreatedEvent
