package event

/**
 * Posted when an allowed-users list has been deleted.
 */
class AllowUsersListDeleteEvent
