/*
 * Serializable CommentInterface value that adds a mutable commentId; every field has a default, so
 * it can be built empty.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class CommentReply(
    override val id: Long = 0L,
    override var body: String? = null,
    override val user: User? = null,
    override val createdAt: Long = 0L,
    override val stamp: Stamp? = null,
    var commentId: Long = 0L
) : Serializable, CommentInterface
