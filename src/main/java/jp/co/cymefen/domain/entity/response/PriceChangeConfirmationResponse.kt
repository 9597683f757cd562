/*
 * Gson reads the google_play_price_change_confirmation key into a nested object holding one
 * required flag.
 */
package jp.co.cymefen.domain.entity.response

import com.google.gson.annotations.SerializedName

data class PriceChangeConfirmationResponse(
    @SerializedName("google_play_price_change_confirmation")
    val confirmation: PriceChangeConfirmation,
) {
    data class PriceChangeConfirmation(val required: Boolean)
}
