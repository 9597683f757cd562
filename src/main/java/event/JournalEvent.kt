package event

/**
 * Posted when a journal has changed.
 */
typealias JournalEvent = cymefen.wrapper.JournalEvent
