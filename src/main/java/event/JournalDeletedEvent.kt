package event

/**
 * Posted when a journal has been deleted: lists showing it drop it.
 */
class JournalDeletedEvent(val journalId: Long)
