package event

/**
 * Posted when the course chosen for the map has been cleared (the map was changed to another).
 */
class CourseIdClearedEvent
