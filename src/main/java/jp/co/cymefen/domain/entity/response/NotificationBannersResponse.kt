/*
 * Holds a list of NotificationBanner items in a plain, non-data class.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.NotificationBanner

class NotificationBannersResponse(
        val notificationBanners: List<NotificationBanner>,
        ) {
}
