/*
 * Carries the unread count object as the whole body of a response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.UnreadCount

class UnreadCountResponse(
    val unreadCount: UnreadCount
)
