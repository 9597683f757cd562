package event

/**
 * A shown or hidden layer under the name that the log settings post.
 */
typealias LayerVisibilityChangedEvent = LayerEvent
