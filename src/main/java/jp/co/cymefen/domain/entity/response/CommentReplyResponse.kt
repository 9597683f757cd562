/*
 * Wraps the single comment reply returned in one response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.CommentReply

class CommentReplyResponse(
    val reply: CommentReply
)
