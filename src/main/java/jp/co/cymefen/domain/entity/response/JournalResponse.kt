/*
 * Holds a single Journal as this response's only field.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Journal

class JournalResponse(val journal: Journal)
