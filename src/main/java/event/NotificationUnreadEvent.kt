package event

import jp.co.cymefen.domain.entity.UnreadCount

/**
 * Carries the notifications' unread count, which home shows on its tab.
 */
class NotificationUnreadEvent(val unreadCount: UnreadCount)
