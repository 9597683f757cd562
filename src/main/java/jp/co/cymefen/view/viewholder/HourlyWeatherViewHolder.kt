/*
 * Fills one hourly forecast cell: a relative-day title, the time in the given zone, temperature,
 * precipitation, wind direction as an icon rotation and wind speed.
 */
package jp.co.cymefen.view.viewholder

import resource.R
import jp.co.cymefen.databinding.ListItemHourlyWeatherBinding
import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import java.util.TimeZone
import jp.co.cymefen.domain.entity.HourlyForecast
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class HourlyWeatherViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemHourlyWeatherBinding>(parent, R.layout.list_item_hourly_weather, ListItemHourlyWeatherBinding::bind) {

    @SuppressLint("SetTextI18n")
    fun render(forecast: HourlyForecast, isDateVisible: Boolean, daysDiff: Int, timeZone: TimeZone) {
        // Example: with isDateVisible true, a daysDiff of 2 picks the "next after tomorrow"
        // string. A daysDiff of 0 or above 3, or isDateVisible false, leaves the title empty.
        val title = when {
            isDateVisible && daysDiff == 1 -> parent.context.getString(R.string.weather_tomorrow)
            isDateVisible && daysDiff == 2 -> parent.context.getString(R.string.weather_tomorrow_next)
            isDateVisible && daysDiff == 3 -> parent.context.getString(R.string.weather_three_days_later)
            else -> ""
        }
        binding.titleText.text = title
        // Formatted in the caller's zone rather than the device's.
        binding.unitText.text = DateTextFormatter.formatHourMinuteInZone(forecast.time, timeZone)
        binding.valueText.text = forecast.temperatureString + "℃"
        binding.subtitleText.text = forecast.hourlyPrecipitationString + "mm"
        // These visibilities are set on every render, so a reused holder always hides the caption
        // and shows the content.
        binding.captionText.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
        binding.iconImage.rotation = forecast.windDirectionRotation
        binding.footerText.text = forecast.windSpeedString + "m"
    }
}
