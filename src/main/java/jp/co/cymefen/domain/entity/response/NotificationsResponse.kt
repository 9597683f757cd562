/*
 * Holds a list of Notification items and inherits from BaseObjectListResponse.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Notification

class NotificationsResponse(
        val notifications: List<Notification>
) : BaseObjectListResponse() {
}
