/*
 * Models the daily forecast reply. Gson's SerializedName maps the JSON key daily_forecast onto a
 * nested holder of forecasts plus an optional weather station.
 */
package jp.co.cymefen.domain.entity.response

import com.google.gson.annotations.SerializedName
import jp.co.cymefen.domain.entity.DailyForecast

data class DailyForecastsResponse(

    @SerializedName("daily_forecast")
    val dailyForecasts: DailyForecasts

) {

    data class WeatherStation (

        val name: String? = null
    )

    data class DailyForecasts (

        val forecasts: List<DailyForecast> = emptyList(),

        val weatherStation: WeatherStation? = null
    ) {

        /**
         * Only the forecasts list decides validity, so an empty list is invalid even when a
         * station is present.
         */
        val isValid: Boolean get() = forecasts.isNotEmpty()
    }
}
