/*
 * Serializable id and name paired with a mutable list of users.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

data class AllowUsersList(
    var id: Long = 0,
    var name: String = "",
    var allowUsers: List<User> = listOf()
): Serializable
