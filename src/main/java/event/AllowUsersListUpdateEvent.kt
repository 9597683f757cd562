package event

/**
 * Posted when an allowed-users list has been saved.
 */
class AllowUsersListUpdateEvent
