package event

import jp.co.cymefen.domain.entity.Memo

/**
 * Posted when a memo has changed (its review, its text); memo lists show the new copy.
 */
class MemoUpdateEvent(val memo: Memo)
