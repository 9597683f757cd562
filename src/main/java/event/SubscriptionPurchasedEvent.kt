package event

/**
 * Posted when the server has acknowledged a premium subscription bought in the store.
 */
class SubscriptionPurchasedEvent
