package jp.co.cymefen.domain.usecase

import app.cymefen.core.NotificationType
import jp.co.cymefen.data.repository.NotificationRepository

/**
 * Forwards notification calls to NotificationRepository without caching or changing the results.
 */
class NotificationUseCase(
    private val notificationRepo: NotificationRepository
) {
    suspend fun fetchMyNotificationUnreads() = notificationRepo.getMyNotificationUnreads()

    /**
     * Callers that omit limit get at most 15 banners per request.
     */
    suspend fun fetchNotificationBanners(
        type: NotificationType,
        limit: Int = 15
    ) = notificationRepo.getNotificationBanners(type = type, limit = limit)

    suspend fun fetchNotifications(
        type: NotificationType,
        cursor: String?
    ) = notificationRepo.getNotifications(type = type, cursor = cursor)

    suspend fun markMyNotificationRead(
        type: NotificationType
    ) = notificationRepo.postMyNotificationRead(type)
}
