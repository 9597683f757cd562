package subscription

/**
 * The signed-in user's subscription as the journal lists' ad (SSP) rows carry it: a premium user's
 * status travels with each ad row.
 */
data class SubscriptionStatus(val isPremium: Boolean)
