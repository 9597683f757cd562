package bus

/**
 * The app's event bus under the name that the route search posts to.
 */
typealias RxBus = EventBus
