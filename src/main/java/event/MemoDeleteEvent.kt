package event

/**
 * Posted when a memo has been deleted; a memo list drops it, and one left empty loads again.
 */
class MemoDeleteEvent(val memoId: Long)
