package event

import jp.co.cymefen.domain.entity.User

/**
 * Posted when a user has changed (followed, blocked, edited): lists showing the user show the new copy.
 */
class UserEvent(val user: User)
