/*
 * Holds a forecast's optional area name together with its list of daily weather entries.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.DailyWeather

class TenkijpWeatherForecastResponse(
    val weatherForecast: WeatherForecast
) {
    class WeatherForecast(
        val areaName: String?,
        val days: List<DailyWeather>
    )
}
