package event

/**
 * Posted when an activity has been made public.
 */
object PublicTypeChangedEvent
