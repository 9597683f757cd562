package event

/**
 * Posted when the signed-in user's profile has changed.
 */
class UserChangedEvent
