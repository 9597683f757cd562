/*
 * Nests the comment text under journalComment, built from the single constructor argument.
 */
package jp.co.cymefen.domain.entity.request

class JournalCommentPost(comment: String) {

    class JournalComment(val comment: String)

    val journalComment = JournalComment(comment)

}
