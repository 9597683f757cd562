package event

/**
 * A deleted plan under the name that the plan detail posts.
 */
typealias PlanDeleteEvent = PlanDeletedEvent
