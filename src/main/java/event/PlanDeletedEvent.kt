package event

/**
 * Posted when a plan has been deleted (or the user left it): the plan list drops it.
 */
class PlanDeletedEvent(val planId: Long)
