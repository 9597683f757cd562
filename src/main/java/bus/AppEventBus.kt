package bus

/**
 * The app's event bus under the name that the purchases post to.
 */
typealias AppEventBus = EventBus
