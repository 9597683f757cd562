package event

/**
 * Posted when several users of a list have changed at once, so that the lists load again.
 */
object UserListUpdatedEvent
