/*
 * Response for the widget whose activity, forecast and weather sit inside a nested "content"
 * object. The top-level getters read through content, so callers need not reach into the nested
 * object. Any field missing from content comes back null, and none can be set from outside.
 */
package jp.co.cymefen.domain.entity.response

import com.google.gson.annotations.SerializedName

import jp.co.cymefen.domain.entity.Activity

class WidgetTorqueResponse(private val content: Content) {
    inner class Content {
        var activity: Activity? = null
            private set

        @SerializedName("forecast")
        var forecastResponse: ForecastResponse? = null
            private set

        @SerializedName("weather")
        var weatherResponse: WeatherResponse? = null
            private set
    }

    val activity: Activity?
        get() = content.activity

    val forecastResponse: ForecastResponse?
        get() = content.forecastResponse

    val weatherResponse: WeatherResponse?
        get() = content.weatherResponse
}
