/*
 * Holds one forecast point parsed by Gson from snake_case JSON keys, with defaults for missing
 * fields, and gives a rotation angle for a wind arrow.
 */
package jp.co.cymefen.domain.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Forecast(
        // 降水量
        @SerializedName("apcp_surface")
        val apcpSurface: Int = 0,
        val time: Long = 0,
        // 気温
        @SerializedName("tmp_1d5maboveground")
        val temperture: Int = 0,
        // 風速
        @SerializedName("wind_velocity")
        val windVelocity: Int = 0,
        // 風向
        @SerializedName("wind_direction_angle")
        val windDirectionAngle: Int? = null,

    ) : Serializable {

    /**
     * Angle 90 gives (450-90)%360 = 0, and angle 0 gives 90; a null angle gives 0.
     */
    fun getWindDirectionRotation(): Float {
        // 風向の角度を矢印の回転角度に変換する
        return windDirectionAngle?.let {
            ((450 - it) % 360).toFloat()
        } ?: 0f
    }
}
