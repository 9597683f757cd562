package event

/**
 * A saved plan under the name that the plan list reads.
 */
typealias PlanUpdatedEvent = PlanUpdateEvent
