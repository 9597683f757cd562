package event

/**
 * Asks the map to show its memos again.
 */
class MemoRefreshEvent
