package event

/**
 * A new journal under the name that the journal editor posts.
 */
typealias JournalCreatedEvent = JournalSavedEvent
