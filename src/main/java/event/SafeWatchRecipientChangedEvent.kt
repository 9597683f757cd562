package event

/**
 * Posted when the recipients of the safe-watch mails have changed.
 */
object SafeWatchRecipientChangedEvent
