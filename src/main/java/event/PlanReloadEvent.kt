package event

/**
 * Asks the plan detail to load its plan again.
 */
class PlanReloadEvent
