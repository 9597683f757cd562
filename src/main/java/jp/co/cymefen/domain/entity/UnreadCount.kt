package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * How many notifications are unread, with the newest one.
 */
data class UnreadCount(
    val badgeCount: Int = 0,
    val notification: Notification? = null,
) : Serializable
