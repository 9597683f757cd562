package event

/**
 * Posted when the pace colours of the track have been switched on or off.
 */
class PaceToggledEvent
