package event

/**
 * The allowed-users lists' reload under the name that their editor posts.
 */
typealias YamaListRefreshEvent = AllowUsersListRefreshEvent
