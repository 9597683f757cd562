/*
 * Wraps the single Comment returned in one response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Comment

class CommentResponse(
    val comment: Comment
)
