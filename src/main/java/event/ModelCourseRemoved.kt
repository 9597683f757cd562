package event

/**
 * An unbookmarked model course under the name that the course list reads.
 */
typealias ModelCourseRemoved = ModelCourseUnbookmarkedEvent
