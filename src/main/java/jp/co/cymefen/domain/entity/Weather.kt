/*
 * Turns a daily weather response and a forecast response into Weather rows, one per day. Each
 * day's mark text is split on a connector word into up to two icon drawables and a connection
 * type. The forecast entries that fall on the same calendar day, in the forecast response's zone,
 * are attached to that day's row. The companion functions do all the work, and Weather only holds
 * the result.
 */
package jp.co.cymefen.domain.entity

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.response.ForecastResponse
import jp.co.cymefen.domain.entity.response.WeatherResponse
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * One day: firstRes and secondRes are drawable ids, connectionType is a CONNECTION_ code, and
 * forecasts holds only that day's entries.
 */
class Weather(
    val summaryTimeEpoch: Long,
    val firstRes: Int,
    val secondRes: Int,
    val connectionType: Int,
    val forecasts: ArrayList<Forecast>,
    val timeZone: TimeZone
) {
    companion object {
        private const val SUN: String = "晴"
        private const val RAIN: String = "雨"
        private const val SNOW: String = "雪"
        private const val CLOUD: String = "くもり"
        private const val TEMPORARY: String = "時々"
        private const val AFTER: String = "のち"
        private const val SOMETIMES: String = "一時"

        private const val CONNECTION_NONE = 0
        private const val CONNECTION_AFTER = 1
        private const val CONNECTION_SOMETIMES = 2
        private const val CONNECTION_TEMPORARY = 3

        /**
         * Looks for the weather words in the order sun, rain, snow, cloud, and the first match
         * wins; null or unmatched text keeps the sun drawable, so "雨" gives rain and "くもり" gives
         * cloud.
         */
        private fun getWeatherResourceId(type: String?): Int {
            var resId = R.drawable.weather_sun_48dp
            if (type?.contains(SUN) == true) {
                // sun is the default
            } else if (type?.contains(RAIN) == true) {
                resId = R.drawable.weather_rain_48dp
            } else if (type?.contains(SNOW) == true) {
                resId = R.drawable.weather_snow_48dp
            } else if (type?.contains(CLOUD) == true) {
                resId = R.drawable.weather_cloud_48dp
            }
            return resId
        }

        fun toWeathers(weatherRes: WeatherResponse?, forecastRes: ForecastResponse?): ArrayList<Weather> {
            val weatherResponse = weatherRes ?: return ArrayList()
            // A null response or a null day list yields an empty list rather than failing.
            val context = weatherResponse.weathers ?: return ArrayList()

            val result = ArrayList<Weather>()
            for (dailyWeather in context) {
                val weather = dailyWeather.detail

                val mark = weather?.mark
                var type = CONNECTION_NONE
                val marks: List<String>? =
                    if (mark?.contains(AFTER) == true) {
                        type = CONNECTION_AFTER
                        mark.split(AFTER.toRegex())
                    } else if (mark?.contains(SOMETIMES) == true) {
                        type = CONNECTION_SOMETIMES
                        mark.split(SOMETIMES.toRegex())
                    } else if (mark?.contains(TEMPORARY) == true) {
                        type = CONNECTION_TEMPORARY
                        mark.split(TEMPORARY.toRegex())
                    } else {
                        null
                    }

                val first: Int
                val second: Int
                // With no connector, or fewer than two pieces, the whole mark picks the first icon
                // and the second uses a fixed drawable.
                if (marks != null && marks.size > 1) {
                    first = getWeatherResourceId(marks[0])
                    second = getWeatherResourceId(marks[1])
                } else {
                    first = getWeatherResourceId(mark)
                    // raw drawable resource id
                    second = 2131231538
                }

                val summaryTimeEpoch = dailyWeather.time
                // The zone ID is "GMT" followed by the forecast's timeZone; TimeZone.getTimeZone
                // returns GMT for an ID it cannot parse.
                val timeZone = TimeZone.getTimeZone("GMT" + forecastRes?.timeZone)
                // time is in seconds, so it is scaled to milliseconds for Date.
                val summaryDate = Date(summaryTimeEpoch * 1000)
                val summaryCalendar = Calendar.getInstance(timeZone)
                summaryCalendar.time = summaryDate

                var forecastCalendar = Calendar.getInstance(timeZone)
                val forecastList: ArrayList<Forecast> = arrayListOf()
                forecastRes?.forecasts?.forEach {
                    val date = it.time
                    forecastCalendar.time = Date(date * 1000)
                    // Entries match when year, month and day of month agree in the same zone, so
                    // forecasts at 23:30 and at 00:10 the next day go to different rows.
                    if (summaryCalendar.get(Calendar.YEAR) == forecastCalendar.get(Calendar.YEAR) &&
                        summaryCalendar.get(Calendar.MONTH) == forecastCalendar.get(Calendar.MONTH) &&
                        summaryCalendar.get(Calendar.DAY_OF_MONTH) == forecastCalendar.get(Calendar.DAY_OF_MONTH)
                    ) {
                        forecastList.add(it)
                    }
                }
                result.add(Weather(summaryTimeEpoch, first, second, type, forecastList, timeZone))
            }

            return result
        }
    }
}
