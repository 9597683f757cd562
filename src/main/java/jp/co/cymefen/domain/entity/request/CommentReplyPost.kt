/*
 * Wraps a CommentReply entity under a single field named reply.
 */
package jp.co.cymefen.domain.entity.request

import jp.co.cymefen.domain.entity.CommentReply

class CommentReplyPost(
    val reply: CommentReply
)
