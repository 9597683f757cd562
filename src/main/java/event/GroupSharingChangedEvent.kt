package event

/**
 * Posted when the group location sharing of the log has changed.
 */
class GroupSharingChangedEvent
