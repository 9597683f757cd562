/*
 * Holds a single JournalComment as this response's only field.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.JournalComment

class JournalCommentResponse(val journalComment: JournalComment)
