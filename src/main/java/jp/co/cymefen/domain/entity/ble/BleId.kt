package jp.co.cymefen.domain.entity.ble

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.Strictness

data class BleId (
    val userId: Long, val deviceId: String
) {
    /**
     * Keys are written in snake_case, so userId becomes user_id; fromJson must use the same policy
     * to read them back.
     */
    fun toJson(): String = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .setStrictness(Strictness.LENIENT).create().toJson(this)

    companion object {
        // Lenient parsing accepts loosely formed JSON; returns null for a null or empty input.
        fun fromJson(json: String?): BleId? = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setStrictness(Strictness.LENIENT).create()
            .fromJson(json, BleId::class.java)
    }
}
