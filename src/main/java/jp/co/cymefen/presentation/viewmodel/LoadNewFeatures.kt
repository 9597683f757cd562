/*
 * Requests 3 SERVICE notification banners, then keeps at most three even if more come back.
 */
package jp.co.cymefen.presentation.viewmodel

import U5.NotificationType
import jp.co.cymefen.domain.entity.NotificationBanner

private suspend fun HomeViewModel.loadNewFeatures(): List<NotificationBanner> {
    return notificationUseCase.getNotificationBanners(NotificationType.SERVICE, 3).take(3)
}
