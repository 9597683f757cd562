package event

/**
 * A new journal under the name that the journal editor of the other screens posts.
 */
typealias JournalCreateEvent = JournalSavedEvent
