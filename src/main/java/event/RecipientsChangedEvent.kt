package event

/**
 * Changed recipients under the name that the recipient editor posts.
 */
typealias RecipientsChangedEvent = SafeWatchRecipientChangedEvent
