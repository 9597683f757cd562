package event

/**
 * Posted when a domo sent for a post has been accepted.
 */
typealias PointProvidedEvent = cymefen.wrapper.PointProvidedEvent
