/*
 * Wraps the target User in a private toUser field that has no public accessor.
 */
package jp.co.cymefen.domain.entity.request

import jp.co.cymefen.domain.entity.User

class ConversationPost(
    private val toUser: User
)
