package event

import jp.co.cymefen.domain.entity.Journal

/**
 * Posted when a new journal has been saved: the timeline inserts it.
 */
class JournalSavedEvent(val journal: Journal)
