package event

/**
 * Asked by a premium page: start buying the annual premium plan.
 */
class AnnualPremiumPurchaseEvent
