package event

/**
 * Posted when the plan of the log being recorded has been saved again.
 */
class CurrentPlanUpdateEvent
