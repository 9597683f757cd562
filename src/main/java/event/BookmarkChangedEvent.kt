package event

/**
 * Posted when an activity has been bookmarked or unbookmarked; a [bookmarkId] of 0 means unbookmarked.
 */
class BookmarkChangedEvent(val activityId: Long, val bookmarkId: Long)
