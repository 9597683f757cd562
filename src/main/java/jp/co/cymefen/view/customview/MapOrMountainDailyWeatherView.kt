/*
 * Renders one day's forecast into a stats row: the date label, a weather icon, maximum and minimum
 * temperatures, and precipitation. All text comes from DailyForecast's prepared strings. Each
 * value gets its unit symbol appended and then styled by applySpans. The view holds no state
 * between render calls, so calling render again fully overwrites the previous content.
 */
package jp.co.cymefen.view.customview

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.ui.binding.StatsItemBinding
import app.extension.applySpans
import java.util.TimeZone
import jp.co.cymefen.domain.entity.DailyForecast
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.WeatherIconResolver
import res.ColorIds
import app.res.ResourceIds

class MapOrMountainDailyWeatherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: StatsItemBinding = StatsItemBinding.inflate(LayoutInflater.from(context), this, true)

    @SuppressLint("SetTextI18n")
    fun render(forecast: DailyForecast, isMountainWeather: Boolean = false) {
        // Dates are always formatted in a fixed +09:00 offset, whatever the device's time zone, so
        // a given forecast shows the same day label on every device.
        val timeZone = TimeZone.getTimeZone("GMT+09:00")
        val dateText = DateTextFormatter.formatMonthDayWeekdayInZone(
            forecast.time * 1000L,
            timeZone,
        )
        // The same layout serves both screens; only the prefix label differs, chosen by
        // isMountainWeather.
        val label = context.getString(
            if (isMountainWeather) {
                ResourceIds.mountain_forecast_date_label
            } else {
                ResourceIds.map_forecast_date_label
            },
        )

        val weatherIconResource: Int = WeatherIconResolver.getWeatherStatusIcon(context, forecast.weatherIconId)

        binding.icon.setImageResource(weatherIconResource)
        binding.icon.contentDescription = forecast.weatherName

        val labelText = "$label $dateText"
        // The text is built as the label, a space, then the date, and only the label part is
        // bolded.
        binding.label.text = SpannableString(labelText).apply {
            applySpans(label, bold = true)
        }

        val maxTemp = forecast.maxTemperatureString
        val maxTempColor = ContextCompat.getColor(context, ColorIds.at_04_orange)
        val maxTempText = "$maxTemp\u2103"
        // The maximum temperature goes into the value field; its degree sign is drawn bold at size
        // 12 in orange.
        binding.value.text = SpannableString(maxTempText).apply {
            applySpans("\u2103", bold = true, size = 12, color = maxTempColor)
        }

        val minTemp = forecast.minTemperatureString
        val minTempColor = ContextCompat.getColor(context, ColorIds.at_03_blue)
        val minTempText = "$minTemp\u2103"
        // The minimum temperature goes into the field named unit, styled like the maximum but in
        // blue.
        binding.unit.text = SpannableString(minTempText).apply {
            applySpans("\u2103", bold = true, size = 12, color = minTempColor)
        }

        val precipitation = forecast.precipitationString
        val precipitationColor = ContextCompat.getColor(context, ColorIds.back_02_blue)
        val precipitationText = "$precipitation\uff05"
        // Precipitation goes into caption with a fullwidth percent sign, which is the text
        // applySpans matches and styles.
        binding.caption.text = SpannableString(precipitationText).apply {
            applySpans("\uff05", bold = true, size = 12, color = precipitationColor)
        }
    }
}
