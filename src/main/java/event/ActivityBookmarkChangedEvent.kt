package event

/**
 * A changed activity bookmark under the name that the activity detail posts.
 */
typealias ActivityBookmarkChangedEvent = BookmarkChangedEvent
