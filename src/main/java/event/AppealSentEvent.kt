package event

/**
 * Posted when badges have been sent as an appeal.
 */
object AppealSentEvent
