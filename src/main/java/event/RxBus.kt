package event

/**
 * The app's event bus under the name that the graph hands on.
 */
typealias RxBus = bus.EventBus
