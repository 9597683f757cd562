package event

/**
 * A plan the user left, under the name that the member screen posts.
 */
typealias PlanRemovedEvent = PlanDeletedEvent
