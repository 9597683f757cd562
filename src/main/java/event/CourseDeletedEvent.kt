package event

/**
 * An unbookmarked model course under the name that the course screens post and read.
 */
typealias CourseDeletedEvent = ModelCourseUnbookmarkedEvent
