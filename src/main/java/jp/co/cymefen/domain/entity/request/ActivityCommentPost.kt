/*
 * Wraps raw comment text in a nested object whose only field is body.
 */
package jp.co.cymefen.domain.entity.request

class ActivityCommentPost(comment: String) {
    val comment = ActivityComment(comment)

    class ActivityComment(val body: String)
}
