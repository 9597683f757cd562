package jp.co.cymefen.presentation.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.HourlyForecast
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.databinding.HourlyWeatherBinding
import jp.co.cymefen.util.TimeFormatter
import java.util.TimeZone

/**
 * Fills one hourly forecast cell with an optional day label, local time, temperature,
 * precipitation and wind.
 */
class HourlyWeatherViewHolder(val parent: ViewGroup) : BindingHolder<HourlyWeatherBinding>(parent, R.layout.hourly_weather) {
    @SuppressLint("SetTextI18n")
    fun render(forecast: HourlyForecast, showLabel: Boolean, labelIndex: Int, timeZone: TimeZone) {
        val context = parent.context
        // A label appears only when showLabel is true and labelIndex is 1, 2 or 3, giving today,
        // tomorrow or the day after tomorrow. Any other index, or showLabel false, gives empty
        // text, which also clears a label left over from an earlier binding of a recycled holder.
        binding.label.text = when {
            showLabel && labelIndex == 1 -> context.getString(R.string.today)
            showLabel && labelIndex == 2 -> context.getString(R.string.tomorrow)
            showLabel && labelIndex == 3 -> context.getString(R.string.day_after_tomorrow)
            else -> ""
        }
        binding.time.text = TimeFormatter.format(forecast.time, timeZone)
        binding.temperature.text = forecast.getTemperatureString() + "℃"
        binding.precipitation.text = forecast.getHourlyPrecipitationString() + "mm"
        // Visibility is set on every call: the wind container is shown and the empty view hidden,
        // whatever state the holder had before.
        binding.windEmptyView.visibility = View.GONE
        binding.windContainer.visibility = View.VISIBLE
        // The arrow is rotated by the forecast's wind direction value converted to degrees as a
        // float.
        binding.windArrow.rotation = forecast.getWindDirectionRotation().toFloat()
        binding.windSpeed.text = forecast.getWindSpeedString() + "m"
    }
}
