/*
 * Wraps a comment string in a nested SupportProjectComment that is built once, at construction.
 */
package jp.co.cymefen.domain.entity.request

class SupportProjectCommentPost(comment: String) {

    val supportProjectComment: SupportProjectComment = SupportProjectComment(comment)

    class SupportProjectComment(
        private val comment: String
    )
}
