package event

/**
 * Posted when a memo has been deleted; a memo list left empty loads again.
 */
class MemoDeleteEvent(val memoId: Long)
