/*
 * Fills a daily forecast row with a date label, a weather icon whose content description is the
 * weather name, and the max temperature, min temperature and precipitation texts.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import databinding.ListItemDailyWeatherBinding
import jp.co.cymefen.domain.entity.DailyForecast
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.WeatherIconResolver
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import res.R
import java.util.TimeZone

class DailyWeatherViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemDailyWeatherBinding>(parent, R.layout.list_item_daily_weather, ListItemDailyWeatherBinding::bind) {

    fun render(forecast: DailyForecast, timeZone: TimeZone) {
        // forecast.time is multiplied by 1000, so it is taken as seconds and passed on as
        // milliseconds (86400 becomes 86400000), then formatted in the given zone.
        val time = DateTextFormatter.formatMonthDayWeekdayInZone(forecast.time * 1000L, timeZone)
        val weatherStatusIcon = WeatherIconResolver.getWeatherStatusIcon(parent.context, forecast.weatherIconId)

        binding.labelText.text = time
        binding.iconImage.setImageResource(weatherStatusIcon)
        binding.iconImage.contentDescription = forecast.weatherName
        binding.valueText.text = forecast.maxTemperatureString
        binding.secondaryText.text = forecast.minTemperatureString
        binding.tertiaryText.text = forecast.precipitationString
    }
}
