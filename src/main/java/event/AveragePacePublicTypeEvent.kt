package event

/**
 * Posted when the public type of the average pace of all activities has been set.
 */
class AveragePacePublicTypeEvent(val isPublic: Boolean)
