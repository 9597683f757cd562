package event

/**
 * Asks the allowed-users lists to load again.
 */
class AllowUsersListRefreshEvent
