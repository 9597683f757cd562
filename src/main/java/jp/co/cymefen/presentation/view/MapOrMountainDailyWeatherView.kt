/*
 * RelativeLayout that inflates its own layout and fills it with one day's forecast: icon, dated
 * title, maximum and minimum temperature and precipitation. Each render call overwrites every
 * bound view, so it can be called repeatedly with new forecasts.
 */
package jp.co.cymefen.presentation.view

import N5.F_2
import N5.K_2
import N5.N_2

import R5.he

import W5.G0_2
import W5.t_2

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.core.content.a_2
import androidx.databinding.g_2

import d6.b

import java.util.TimeZone

import jp.co.cymefen.domain.entity.DailyForecast

class MapOrMountainDailyWeatherView : RelativeLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Inflated and attached to this view during construction, so its views exist before the first
     * render call.
     */
    private val binding = g_2.h(LayoutInflater.from(context), K_2.a8, this, true) as he

    @SuppressLint("SetTextI18n")
    fun render(
        forecast: DailyForecast,
        isTodaySuffix: Boolean = false
    ) {
        // Dates use a fixed GMT+09:00 zone rather than the device zone, so the shown day does not
        // change with the phone's time zone setting.
        val time = TimeZone.getTimeZone("GMT+09:00")
        // forecast.time is scaled by 1000 before formatting, e.g. 1700000000 becomes
        // 1700000000000.
        val targetDate = t_2.k(forecast.time * 1000, time)
        // isTodaySuffix only chooses which of two string resources prefixes the date.
        val targetDateTitle = if (isTodaySuffix) context.getString(N_2.hn) else context.getString(N_2.fn)

        val weatherIconResId = G0_2.a(context, forecast.weatherIconId)
        binding.C.setImageResource(weatherIconResId)
        binding.C.contentDescription = forecast.weatherName

        val spfForecastDate = SpannableString("$targetDateTitle $targetDate")
        spfForecastDate.b(targetDateTitle, true)
        binding.B.text = spfForecastDate

        val maxTemperatureColor = a_2.getColor(context, F_2.u0)
        val spfMaxTemperature = SpannableString("${forecast.maxTemperatureString}℃")
        spfMaxTemperature.b("℃", true, 12, maxTemperatureColor)
        binding.D.text = spfMaxTemperature

        val minTemperatureColor = a_2.getColor(context, F_2.v0)
        val spfMinTemperature = SpannableString("${forecast.minTemperatureString}℃")
        spfMinTemperature.b("℃", true, 12, minTemperatureColor)
        binding.E.text = spfMinTemperature

        val precipitationColor = a_2.getColor(context, F_2.w0)
        val spfPrecipitation = SpannableString("${forecast.precipitationString}％")
        spfPrecipitation.b("％", true, 12, precipitationColor)
        binding.F.text = spfPrecipitation
    }

}
