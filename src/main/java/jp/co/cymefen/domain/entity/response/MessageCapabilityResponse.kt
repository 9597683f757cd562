/*
 * Reports whether messages can be sent, with an optional required user action and error message.
 */
package jp.co.cymefen.domain.entity.response

import com.google.gson.annotations.SerializedName

data class MessageCapabilityResponse(
    val messageCapability: MessageCapability
) {
    data class MessageCapability(
        val canSendMessage: Boolean,
        val requiredUserAction: RequiredUserAction?,
        val errorMessage: String?,
    ) {
        data class RequiredUserAction(val key: Action) {
            enum class Action {
                /**
                 * Gson maps the JSON value authenticated_phone_number onto this constant when
                 * deserializing.
                 */
                @SerializedName("authenticated_phone_number")
                AUTHENTICATED_PHONE_NUMBER
            }
        }
    }
}
