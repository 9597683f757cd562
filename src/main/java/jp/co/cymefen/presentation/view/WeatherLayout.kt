/*
 * Inflates the weather layout into this LinearLayout and fills two horizontal lists, one of daily
 * and one of hourly forecasts. Construction inflates the binding and then configures both
 * RecyclerViews once. After that, callers push data through renderDailyWeathers and
 * renderHourlyWeathers, each of which installs a fresh adapter and makes its section visible. The
 * binding field is declared before the init block, so it is ready when bindView runs.
 */
package jp.co.cymefen.presentation.view

import N5.R

import R5.WeatherBinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.domain.entity.response.DailyForecastsResponse
import jp.co.cymefen.domain.entity.response.HourlyForecastsResponse
import jp.co.cymefen.presentation.adapter.recyclerview.DailyWeatherAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.HourlyWeatherAdapter

class WeatherLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * With attachToRoot set to true, the inflated views become children of this layout.
     */
    private val binding: WeatherBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.weather_layout, this, true)

    init {
        bindView()
    }

    private fun bindView() {
        binding.premiumBannerImageView.setOnClickListener {
            LimitDialog.show(context, LimitType.WEATHER_LIMIT)
        }

        // Both lists scroll horizontally and have nested scrolling turned off, so they do not take
        // part in a parent's nested scrolling.
        binding.dailyWeatherRecyclerView.let {
            it.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            it.setHasFixedSize(true)
            it.isNestedScrollingEnabled = false
        }
        binding.hourlyWeatherRecyclerView.let {
            it.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            it.setHasFixedSize(true)
            it.isNestedScrollingEnabled = false
        }
    }

    fun renderDailyWeathers(dailyForecasts: DailyForecastsResponse.DailyForecasts, isPremium: Boolean, isEditingWeatherStation: Boolean = false) {
        // A null station and a null name both become an empty string, which the checks below treat
        // as "no station".
        val selectedStationName = dailyForecasts.weatherStation?.name.orEmpty()
        // The no-station headline appears only when both conditions hold, editing and an empty
        // name; an empty name outside editing still shows the normal title.
        binding.headlineView.setText(
            context.getString(
                if (isEditingWeatherStation && selectedStationName.isEmpty()) R.string.weather_title_no_station else R.string.weather_title
            )
        )
        binding.stationNameTextView.text = if (selectedStationName.isNotEmpty()) {
            context.getString(R.string.weather_station_format, selectedStationName)
        } else {
            context.getString(R.string.weather_station_none)
        }
        // Each call builds a new adapter rather than updating the existing one.
        binding.dailyWeatherRecyclerView.adapter = DailyWeatherAdapter(dailyForecasts.forecasts, isPremium)
        // The banner shows only for non-premium users who are editing the station; every other
        // combination hides it.
        binding.premiumBannerImageView.visibility = if (!isPremium && isEditingWeatherStation) VISIBLE else GONE
        binding.dailyWeatherLayout.visibility = VISIBLE
    }

    fun renderHourlyWeathers(hourlyForecasts: HourlyForecastsResponse.HourlyForecasts) {
        binding.hourlyWeatherRecyclerView.adapter = HourlyWeatherAdapter(hourlyForecasts.forecasts)
        binding.hourlyWeatherLayout.visibility = VISIBLE
    }
}
