/*
 * Gson-mapped response pairing the "forecast" and "weather" JSON fields; each is null when absent
 * and cannot be set from outside.
 */
package jp.co.cymefen.domain.entity.response

import com.google.gson.annotations.SerializedName

class MapWeatherResponse {
    @SerializedName("forecast")
    var forecastResponse: ForecastResponse? = null
        private set

    @SerializedName("weather")
    var weatherResponse: WeatherResponse? = null
        private set
}
