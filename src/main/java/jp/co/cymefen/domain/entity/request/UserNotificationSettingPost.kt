/*
 * Holds one UserNotificationSetting as the only constructor property of this class.
 */
package jp.co.cymefen.domain.entity.request

import jp.co.cymefen.domain.entity.UserNotificationSetting

class UserNotificationSettingPost constructor(val userNotificationSetting: UserNotificationSetting)
