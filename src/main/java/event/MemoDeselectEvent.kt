package event

/**
 * Posted when the memo selected on the map should be let go.
 */
typealias MemoDeselectEvent = cymefen.wrapper.MemoDeselectEvent
