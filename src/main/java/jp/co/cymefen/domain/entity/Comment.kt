/*
 * Comment implements CommentInterface and adds an optional reply list. Every field has a default,
 * so Comment() builds an empty comment.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class Comment(
    override val id: Long = 0L,
    override var body: String? = null,
    override val user: User? = null,
    override val createdAt: Long = 0L,
    override val stamp: Stamp? = null,
    val replies: ArrayList<CommentReply>? = null,
) : Serializable, CommentInterface
