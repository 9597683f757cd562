/*
 * Wraps all SafeWatch recipients, which Gson reads from the location_notification_recipients key.
 */
package jp.co.cymefen.domain.entity.response

import com.google.gson.annotations.SerializedName
import jp.co.cymefen.domain.entity.SafeWatchRecipient

class SafeWatchAllRecipientsResponse(
    @SerializedName("location_notification_recipients") val recipients: List<SafeWatchRecipient>
)
