package event

import jp.co.cymefen.domain.entity.Journal

/**
 * Posted when a journal has changed (edited, commented on): lists and details show the new copy.
 */
class JournalUpdatedEvent(val journal: Journal)
