package event

/**
 * A changed activity bookmark under the name that the activity list reads.
 */
typealias BookmarkEvent = BookmarkChangedEvent
