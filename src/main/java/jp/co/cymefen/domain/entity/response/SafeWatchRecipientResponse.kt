/*
 * Wraps one SafeWatch recipient, which Gson reads from the location_notification_recipient key.
 */
package jp.co.cymefen.domain.entity.response

import com.google.gson.annotations.SerializedName
import jp.co.cymefen.domain.entity.SafeWatchRecipient

class SafeWatchRecipientResponse(
    @SerializedName("location_notification_recipient") val safeWatchRecipient: SafeWatchRecipient
)
