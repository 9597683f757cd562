package bus

/**
 * The app's event bus under the name that the plan editor posts to.
 */
typealias EventHub = EventBus
