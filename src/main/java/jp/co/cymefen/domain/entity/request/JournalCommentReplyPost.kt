/*
 * Nests the reply text under journalCommentReply, built from the single constructor argument.
 */
package jp.co.cymefen.domain.entity.request

class JournalCommentReplyPost(reply: String) {

    class JournalCommentReply(val reply: String)

    val journalCommentReply = JournalCommentReply(reply)

}
