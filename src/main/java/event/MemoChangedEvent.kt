package event

/**
 * Posted when the memos of the log being recorded have changed.
 */
class MemoChangedEvent
