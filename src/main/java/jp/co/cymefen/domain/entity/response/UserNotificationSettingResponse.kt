/*
 * Carries one user notification setting as the body of a response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.UserNotificationSetting

class UserNotificationSettingResponse(
    val userNotificationSetting: UserNotificationSetting
)
