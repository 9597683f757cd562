package event

/**
 * Posted when an activity has been deleted: lists showing it drop it.
 */
class ActivityDeletedEvent(val activityId: Long)
