package event

/**
 * Posted when an activity has been saved.
 */
typealias ActivitySavedEvent = cymefen.wrapper.ActivitySavedEvent
