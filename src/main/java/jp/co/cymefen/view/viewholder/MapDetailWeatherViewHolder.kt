/*
 * Shows daily and hourly forecasts in a `WeatherLayout` found in the inflated row. `Item` bundles
 * the four inputs so a caller can pass one object, and both `render` overloads end up in the same
 * checks. The companion check uses the same validity tests as `render`. It returns true exactly
 * when `render` would draw at least one forecast.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIdsPrimary
import app.res.ViewIds
import jp.co.cymefen.domain.entity.response.DailyForecastsResponse.DailyForecasts
import jp.co.cymefen.domain.entity.response.HourlyForecastsResponse.HourlyForecasts
import jp.co.cymefen.view.customview.WeatherLayout

class MapDetailWeatherViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.mapDetailWeatherItem, parent, false)) {

    /**
     * Read-only inputs for a bind. `isPremium` and `isMountain` affect only the daily forecast.
     */
    interface Item {
        val dailyForecasts: DailyForecasts?
        val hourlyForecasts: HourlyForecasts?
        val isPremium: Boolean
        val isMountain: Boolean
    }

    private val weatherLayout: WeatherLayout = itemView.findViewById(ViewIds.weatherLayout)

    fun render(item: Item) {
        render(item.dailyForecasts, item.hourlyForecasts, item.isPremium, item.isMountain)
    }

    /**
     * Each part is drawn on its own: a null or invalid part is simply not passed to the layout,
     * and the other part still renders.
     */
    fun render(dailyForecasts: DailyForecasts?, hourlyForecasts: HourlyForecasts?, isPremium: Boolean, isMountain: Boolean) {
        if (dailyForecasts != null && dailyForecasts.isValid) {
            weatherLayout.renderDailyWeathers(dailyForecasts, isPremium, isMountain)
        }
        if (hourlyForecasts != null && hourlyForecasts.isValid()) {
            weatherLayout.renderHourlyWeathers(hourlyForecasts)
        }
    }

    companion object {
        /**
         * Example: daily null and hourly valid gives true; both null, or both invalid, gives
         * false.
         */
        fun isWeatherAvailable(dailyForecasts: DailyForecasts?, hourlyForecasts: HourlyForecasts?): Boolean {
            return (dailyForecasts != null && dailyForecasts.isValid) || (hourlyForecasts != null && hourlyForecasts.isValid())
        }
    }
}
