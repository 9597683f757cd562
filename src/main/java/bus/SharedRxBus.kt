package bus

/**
 * The app's event bus under the name that the user list posts to.
 */
typealias SharedRxBus = EventBus
