/*
 * Maps the hourly_forecast JSON key onto a forecasts holder, whose isValid check passes only when
 * at least one forecast is present.
 */
package jp.co.cymefen.domain.entity.response

import com.google.gson.annotations.SerializedName
import jp.co.cymefen.domain.entity.HourlyForecast

data class HourlyForecastsResponse(
    @SerializedName("hourly_forecast")
    val hourlyForecasts: HourlyForecasts,
) {
    data class HourlyForecasts(
        val forecasts: List<HourlyForecast> = emptyList(),
    ) {
        fun isValid(): Boolean {
            return forecasts.isNotEmpty()
        }
    }
}
