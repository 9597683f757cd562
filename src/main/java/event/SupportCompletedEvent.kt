package event

/**
 * Posted when a support payment has gone through.
 */
class SupportCompletedEvent
