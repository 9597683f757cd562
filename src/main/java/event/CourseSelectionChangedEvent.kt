package event

/**
 * Posted when the model courses chosen for the map have changed.
 */
class CourseSelectionChangedEvent
