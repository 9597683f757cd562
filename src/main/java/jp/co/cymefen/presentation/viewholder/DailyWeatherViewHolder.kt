/*
 * Fills one day's forecast into a row. It shows a date built from the forecast time in the given
 * time zone, an icon resolved from the weather icon id with the weather name as its content
 * description, and the preformatted maximum, minimum and precipitation strings.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.DailyWeatherBinding
import W5.TimeFormats
import W5.WeatherIcons
import android.view.ViewGroup
import java.util.TimeZone
import jp.co.cymefen.domain.entity.DailyForecast
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class DailyWeatherViewHolder(val parent: ViewGroup) : BindingHolder<DailyWeatherBinding>(parent, R.layout.e4) {

  fun render(forecast: DailyForecast, timeZone: TimeZone) {
    // Multiplying by the Long literal 1000L makes the result a Long in milliseconds, so a time of
    // 60 becomes 60000.
    val date = TimeFormats.formatDate(forecast.time * 1000L, timeZone)
    val context = parent.context
    val iconResId = WeatherIcons.iconResId(context, forecast.weatherIconId)

    binding.B.text = date
    binding.C.setImageResource(iconResId)
    binding.C.contentDescription = forecast.weatherName
    binding.D.text = forecast.maxTemperatureString
    binding.E.text = forecast.minTemperatureString
    binding.F.text = forecast.precipitationString
  }
}
