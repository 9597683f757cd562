/*
 * Wraps a nearby user with peer and last-user flags and converts it to and from JSON with Gson,
 * using snake_case names in lenient mode, while the user field is keyed "user".
 */
package jp.co.cymefen.domain.entity.ble

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.google.gson.annotations.SerializedName

data class BleNearbyUserInfo (
    @SerializedName("user")
    val bleNearbyUser: BleNearbyUser? = null, val isPeerUser: Boolean = false,
    val isLastUser: Boolean = false
) {
    fun toJson(): String = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .setStrictness(Strictness.LENIENT).create().toJson(this)

    companion object {
        // Uses the same naming and leniency as toJson, so its output parses back.
        fun fromJson(json: String): BleNearbyUserInfo? = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setStrictness(Strictness.LENIENT).create()
            .fromJson(json, BleNearbyUserInfo::class.java)
    }
}
