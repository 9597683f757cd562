/*
 * Journal comment and its replies, convertible to the shared Comment type.
 */
package jp.co.cymefen.domain.entity

data class JournalComment(
    val id: Long,
    val comment: String,
    val user: User,
    val createdAt: Long,
    val journalCommentReplies: List<JournalCommentReply> = emptyList()
) {
    fun toComment() : Comment {
        // The fifth argument is null, and replies are converted in order into a new ArrayList.
        return Comment(
            this.id,
            this.comment,
            this.user,
            this.createdAt,
            null,
            ArrayList(this.journalCommentReplies.map { it.toCommentReply() })
        )
    }
}
