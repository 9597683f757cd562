package event

/**
 * Posted when the user's insurance details have been saved.
 */
object InsuranceUpdateEvent
