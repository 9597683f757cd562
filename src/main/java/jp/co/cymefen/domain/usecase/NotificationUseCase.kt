/*
 * Forwards notification reads and the mark-read post to NotificationRepository, adding a default
 * banner limit and one trimming helper; nothing is cached.
 */
package jp.co.cymefen.domain.usecase

import app.cymefen.core.NotificationType
import jp.co.cymefen.data.repository.NotificationRepository

class NotificationUseCase(
    private val notificationRepo: NotificationRepository
) {
    suspend fun fetchMyNotificationUnreads() = notificationRepo.getMyNotificationUnreads()

    /**
     * The banner limit is 15 when the caller gives none.
     */
    suspend fun fetchNotificationBanners(
        type: NotificationType,
        limit: Int = 15
    ) = notificationRepo.getNotificationBanners(type = type, limit = limit)

    suspend fun fetchNotifications(
        type: NotificationType,
        cursor: String?
    ) = notificationRepo.getNotifications(type = type, cursor = cursor)

    /**
     * The first page's notifications of the type, at most limit of them.
     */
    suspend fun getNotifications(
        type: NotificationType,
        limit: Int
    ) = fetchNotifications(type, null).notifications.take(limit)

    /**
     * Marks notifications read by type as a whole; no individual notification id is passed.
     */
    suspend fun markMyNotificationRead(
        type: NotificationType
    ) = notificationRepo.postMyNotificationRead(type)
}
