package event

/**
 * Asks the activity detail to draw its chart and route again.
 */
class NeedUpdateChart
