/*
 * Shared shape of a comment; only body can be reassigned, and stamp and user may be null.
 */
package jp.co.cymefen.domain.entity

interface CommentInterface {
    var body: String?

    val createdAt: Long

    val id: Long

    val stamp: Stamp?

    val user: User?
}
