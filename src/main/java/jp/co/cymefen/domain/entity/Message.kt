/*
 * Serializable message with body and rawBody text, created and updated times, and an optional
 * user.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class Message(
    var id: Long = 0,
    var body: String = "",
    var rawBody: String = "",
    var createdAt: Long = 0,
    var updatedAt: Long = 0,
    var user: User? = null
) : Serializable
