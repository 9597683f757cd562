package event

import jp.co.cymefen.domain.entity.UnreadCount

/**
 * Carries the unread counts, whose badge count marks the notification menu.
 */
class BadgeEvent(val unreadCount: UnreadCount)
