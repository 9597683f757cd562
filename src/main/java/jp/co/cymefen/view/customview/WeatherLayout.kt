/*
 * Shows a weather panel with a horizontal list of daily forecasts and another of hourly forecasts.
 * Each list sits in a section that becomes visible only once its render method has set an adapter.
 * The init block sets up both lists and the banner click before any render call.
 * renderDailyWeathers also picks the titles from the station name and shows or hides the banner.
 */
package jp.co.cymefen.view.customview

import app.res.ResourceIds
import app.ui.binding.HeadlineListBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.response.DailyForecastsResponse
import jp.co.cymefen.domain.entity.response.HourlyForecastsResponse
import jp.co.cymefen.view.activity.PremiumShortLpActivity
import jp.co.cymefen.view.adapter.recyclerview.DailyWeatherAdapter
import jp.co.cymefen.view.adapter.recyclerview.HourlyWeatherAdapter

class WeatherLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Declared above init so that the inflated views, already attached to this layout, exist when
     * bindView runs.
     */
    private val binding: HeadlineListBinding = HeadlineListBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        bindView()
    }

    private fun bindView() = with(binding) {
        // Tapping the banner opens the premium screen with the weather limit type.
        avatarImage.setOnClickListener {
            context.startActivity(
                PremiumShortLpActivity.createIntent(
                    this@WeatherLayout.context,
                    PremiumShortLpActivity.LimitType.WEATHER_LIMIT
                )
            )
        }
        firstList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        firstList.setHasFixedSize(true)
        // Nested scrolling is turned off so these horizontal lists do not take part in a parent's
        // nested scroll.
        firstList.isNestedScrollingEnabled = false
        secondList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        secondList.setHasFixedSize(true)
        secondList.isNestedScrollingEnabled = false
    }

    fun renderDailyWeathers(
        dailyForecasts: DailyForecastsResponse.DailyForecasts,
        isPremium: Boolean,
        showBanner: Boolean = false
    ) = with(binding) {
        (dailyForecasts.weatherStation?.name ?: "").let { name ->
            headline.text = context.getString(if (showBanner && name.isEmpty()) ResourceIds.headline_title_premium else ResourceIds.headline_title)
            // A null station or name becomes empty, which gives the unknown-area title. With
            // showBanner true and no name, the headline also switches to the premium title.
            sectionTitle.text = if (name.isNotEmpty()) context.getString(ResourceIds.weather_area, name) else context.getString(ResourceIds.weather_unknown_area)
        }
        firstList.adapter = DailyWeatherAdapter(dailyForecasts.forecasts, isPremium)
        // The banner appears only for non-premium users and only when showBanner is requested.
        avatarImage.visibility = if (!isPremium && showBanner) VISIBLE else GONE
        firstSection.visibility = VISIBLE
    }

    fun renderHourlyWeathers(hourlyForecasts: HourlyForecastsResponse.HourlyForecasts) = with(binding) {
        secondList.adapter = HourlyWeatherAdapter(hourlyForecasts.forecasts)
        secondSection.visibility = VISIBLE
    }
}
