package event

/**
 * Posted when the user's posts have changed so that the screens listing them load again.
 */
class ReloadEvent
