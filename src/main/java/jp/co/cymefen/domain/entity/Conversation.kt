/*
 * Serializable conversation row; only latestMessage and toUser may be null.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class Conversation(
    val id: Long,
    val latestMessage: Message?,
    val unreadMessageCount: Long,
    val toUser: User?

): Serializable
