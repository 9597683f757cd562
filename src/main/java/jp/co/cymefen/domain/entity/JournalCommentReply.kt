/*
 * Reply on a journal comment, converted to CommentReply by copying its fields and passing the
 * reply text as body.
 */
package jp.co.cymefen.domain.entity

data class JournalCommentReply(
    val id: Long,
    val reply: String,
    val user: User,
    val createdAt: Long
) {
    fun toCommentReply() : CommentReply {
        return CommentReply(
            id = this.id,
            body = this.reply,
            user = this.user,
            createdAt = this.createdAt
        )
    }
}
