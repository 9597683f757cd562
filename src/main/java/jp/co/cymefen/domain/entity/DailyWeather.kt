/*
 * Holds one day's weather summary and finds a drawable for the weather status by building the
 * resource name from the status id.
 */
package jp.co.cymefen.domain.entity

import android.content.Context

data class DailyWeather(
        val date: String,
        val weatherStatus: WeatherStatus,
        val temperature: Temperature,
        val precipitation: Int,
) {
    /**
     * For id 3 it looks up "ic_vc_weather_status_3"; getIdentifier returns 0 when no such drawable
     * exists.
     */
    fun getWeatherStatusResId(context: Context): Int =
            context.resources.getIdentifier(
                    "ic_vc_weather_status_${weatherStatus.id}",
                    "drawable",
                    context.packageName
            )

    data class WeatherStatus(
            val id: Long
    )

    data class Temperature(
            val min: Int,
            val max: Int,
    )
}
