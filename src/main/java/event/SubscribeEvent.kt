package event

/**
 * Posted when a subscription has started: the screens that show premium content load again.
 */
class SubscribeEvent
