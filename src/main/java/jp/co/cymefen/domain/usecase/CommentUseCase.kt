/*
 * A domain wrapper around ActivityCommentRepository for comments and their replies. The save
 * methods choose between create and update from the entity's id, and the other methods forward
 * directly.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.ActivityCommentRepository
import jp.co.cymefen.domain.entity.Comment
import jp.co.cymefen.domain.entity.CommentReply

class CommentUseCase(private val commentRepo: ActivityCommentRepository) {

    suspend fun getComment(postCommentId: Long) = commentRepo.getComment(postCommentId)

    /**
     * An id above zero means the comment exists and is updated by its own id; zero or negative
     * posts it as new under the given id, e.g. comment.id 0 calls postComment(id, comment).
     */
    suspend fun saveComment(id: Long, comment: Comment) = if (comment.id > 0L) {
        commentRepo.putComment(comment.id, comment)
    } else {
        commentRepo.postComment(id, comment)
    }

    suspend fun deleteComment(commentId: Long) = commentRepo.deleteComment(commentId)

    suspend fun getCommentReply(commentReplyId: Long) = commentRepo.getCommentReply(commentReplyId)

    suspend fun saveCommentReply(commentId: Long, commentReply: CommentReply) = if (commentReply.id > 0L) {
        commentRepo.putCommentReply(commentReply.id, commentReply)
    } else {
        commentRepo.postCommentReply(commentId, commentReply)
    }

    suspend fun deleteCommentReply(commentReplyId: Long) = commentRepo.deleteCommentReply(commentReplyId)

    suspend fun getComments(userId: Long, page: Int, limit: Int) = commentRepo.getUserComments(userId, page, limit)
}
