package event

/**
 * Asks the plan list to load again.
 */
class PlansChangedEvent
