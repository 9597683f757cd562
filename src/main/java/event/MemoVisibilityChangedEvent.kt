package event

/**
 * Posted when which memos the map shows has changed.
 */
class MemoVisibilityChangedEvent
