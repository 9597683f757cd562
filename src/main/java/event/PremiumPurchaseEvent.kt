package event

/**
 * Asked by a premium page: open the premium purchase screen.
 */
class PremiumPurchaseEvent
