/*
 * Prepares hourly forecast rows once, at construction, and binds them with a fixed +09:00 zone.
 * For each forecast it works out whether a date label should appear and a day count measured from
 * the current time; HourlyWeatherViewHolder then renders these values.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.time.OffsetDateTime
import java.util.TimeZone
import jp.co.cymefen.domain.entity.HourlyForecast
import jp.co.cymefen.util.DateUtils
import jp.co.cymefen.view.viewholder.HourlyWeatherViewHolder

@SuppressLint("NotifyDataSetChanged")
class HourlyWeatherAdapter(forecasts: List<HourlyForecast>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class Content(val forecast: HourlyForecast, val shouldShowDate: Boolean = false, val dayCount: Int)

    private val contents = ArrayList<Content>()
    /**
     * This zone is passed to every render call, and matches the +09:00 offset used to build the
     * contents.
     */
    private val timeZone = TimeZone.getTimeZone("GMT+09:00")

    init {
        val zoneId = DateUtils.zoneIdFromString("+09:00")!!
        var lastOffsetDateTime: OffsetDateTime? = null
        val firstTime = DateUtils.fromEpochMillisIn(System.currentTimeMillis(), zoneId)
        for (forecast in forecasts) {
            // forecast.time is multiplied by 1000, so it is treated as epoch seconds before
            // conversion.
            val offsetDateTime = DateUtils.fromEpochMillisIn(forecast.time * 1000L, zoneId)
            // The date is shown on the first row and whenever the day of month changes. For
            // example, 23:00 followed by 00:00 on the next day shows the date on the second row.
            val showDate = lastOffsetDateTime == null || lastOffsetDateTime.dayOfMonth != offsetDateTime.dayOfMonth
            // Measured from the current time to this forecast in the same zone; the holder
            // receives it with each row.
            val dayCount = DateUtils.countDaysInclusiveIn(firstTime.toEpochSecond(), offsetDateTime.toEpochSecond(), zoneId)
            contents.add(Content(forecast, showDate, dayCount))
            lastOffsetDateTime = offsetDateTime
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val content = contents[position]
        (holder as HourlyWeatherViewHolder).render(content.forecast, content.shouldShowDate, content.dayCount, timeZone)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HourlyWeatherViewHolder(parent)
    }
}
