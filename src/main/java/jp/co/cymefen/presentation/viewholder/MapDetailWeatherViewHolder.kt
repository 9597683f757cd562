/*
 * Inflates a row layout that holds a WeatherLayout and fills it with daily and hourly forecasts.
 * Each forecast set is drawn only when it is non-null and passes isValid(). Callers can pass an
 * Item or the four values directly; the Item form just unpacks them and delegates.
 * isWeatherAvailable applies the same test, so a caller can decide beforehand whether the row has
 * anything to show.
 */
package jp.co.cymefen.presentation.viewholder

import N5.J_2
import N5.K_2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.response.DailyForecastsResponse
import jp.co.cymefen.domain.entity.response.HourlyForecastsResponse
import jp.co.cymefen.presentation.view.WeatherLayout

class MapDetailWeatherViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(K_2.p5, parent, false)) {

    interface Item {
        val dailyForecasts: DailyForecastsResponse.DailyForecasts?
        val hourlyForecasts: HourlyForecastsResponse.HourlyForecasts?
        val isPremium: Boolean
        val isMountain: Boolean
    }

    companion object {
        /**
         * True when at least one of the two sets would be drawn by render; for example, a null
         * daily set with a valid hourly set gives true.
         */
        fun isWeatherAvailable(dailyForecasts: DailyForecastsResponse.DailyForecasts?, hourlyForecasts: HourlyForecastsResponse.HourlyForecasts?): Boolean {
            return (dailyForecasts != null && dailyForecasts.isValid()) || (hourlyForecasts != null && hourlyForecasts.isValid())
        }
    }

    private val weatherLayout: WeatherLayout = itemView.findViewById(J_2.Ix)

    fun render(item: Item) {
        render(item.dailyForecasts, item.hourlyForecasts, item.isPremium, item.isMountain)
    }

    fun render(
        dailyForecasts: DailyForecastsResponse.DailyForecasts?,
        hourlyForecasts: HourlyForecastsResponse.HourlyForecasts?,
        isPremium: Boolean,
        isMountain: Boolean,
    ) {
        // The two checks are independent, and a missing or invalid set leads to no call on the
        // layout at all; no clearing call is made for it.
        if (dailyForecasts != null && dailyForecasts.isValid()) {
            weatherLayout.renderDailyWeathers(dailyForecasts, isPremium, isMountain)
        }
        if (hourlyForecasts != null && hourlyForecasts.isValid()) {
            weatherLayout.renderHourlyWeathers(hourlyForecasts)
        }
    }
}
