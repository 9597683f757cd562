/*
 * Groups users into sections, each with a key, title, description and its own user list.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.User

data class UserSectionsResponse(
    val groups: List<UserGroup>
) {
    data class UserGroup(
        val key: String,
        val title: String,
        val description: String,
        val users: List<User>
    )
}
