/*
 * Wraps a Journal entity under a single field named journal.
 */
package jp.co.cymefen.domain.entity.request

import jp.co.cymefen.domain.entity.Journal

class JournalPost(
    val journal: Journal
)
