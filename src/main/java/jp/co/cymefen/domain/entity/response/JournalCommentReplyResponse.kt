/*
 * Holds a single JournalCommentReply as this response's only field.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.JournalCommentReply

class JournalCommentReplyResponse(val journalCommentReply: JournalCommentReply)
