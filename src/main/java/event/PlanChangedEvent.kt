package event

/**
 * Posted when the plan of the log being recorded has changed.
 */
class PlanChangedEvent
