/*
 * Event that carries one Journal.
 */
package cymefen.wrapper

import jp.co.cymefen.domain.entity.Journal

class JournalEvent(val journal: Journal)
