package event

/**
 * A failed domo under the name that the journal list reads.
 */
typealias JournalPointRevokedEvent = DomoEvent
