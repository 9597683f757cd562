/*
 * Holder that carries one Journal as content.
 */
package cymefen.wrapper

import jp.co.cymefen.domain.entity.Journal

class JournalContentWrapper(val journal: Journal)
