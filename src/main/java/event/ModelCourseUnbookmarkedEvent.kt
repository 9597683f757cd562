package event

/**
 * Posted when a model course's bookmark has been removed: the bookmarked courses drop it.
 */
class ModelCourseUnbookmarkedEvent(val id: Long)
