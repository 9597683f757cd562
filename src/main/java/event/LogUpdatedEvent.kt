package event

/**
 * Posted when what the recording screen shows of the log has changed, such as the searched route.
 */
class LogUpdatedEvent
