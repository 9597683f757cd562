package event

/**
 * A domo given to a post under the name that the journal and activity lists read.
 */
typealias JournalPointEvent = cymefen.wrapper.PointProvidedEvent
