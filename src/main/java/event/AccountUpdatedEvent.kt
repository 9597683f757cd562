package event

/**
 * Posted when the account's settings have changed: the account screen loads again.
 */
class AccountUpdatedEvent
