/*
 * Builds a per-hour forecast list once, at construction, marking where each new day starts and how
 * many days each entry lies from now. The date handling in init and the TimeZone passed to the
 * holder both use a +09:00 offset, so day boundaries follow that offset and not the device zone.
 * The list is never changed after init.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import W5.d0_2

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.time.OffsetDateTime
import java.util.TimeZone

import jp.co.cymefen.domain.entity.HourlyForecast
import jp.co.cymefen.presentation.viewholder.HourlyWeatherViewHolder

@SuppressLint("NotifyDataSetChanged")
class HourlyWeatherAdapter(forecasts: List<HourlyForecast>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val timeZone = TimeZone.getTimeZone("GMT+09:00")
    private val contents = ArrayList<Content>()

    class Content(
        val forecast: HourlyForecast,
        val shouldShowDate: Boolean = false,
        val dayCount: Int,
    )

    init {
        val zoneId = d0_2.q("+09:00")
        val now = d0_2.c(System.currentTimeMillis(), zoneId)

        var prevDateTime: OffsetDateTime? = null
        forecasts.forEach {
            // Forecast time is in seconds, and multiplying by 1000L gives milliseconds, the same
            // unit as the System.currentTimeMillis value used for now.
            val time = d0_2.c(it.time * 1000L, zoneId)
            // The first forecast always shows a date; later ones show it only when their day of
            // month differs from the previous entry. For example, 23:00 on the 5th followed by
            // 00:00 on the 6th flags the second entry.
            val isDateSeparator = prevDateTime == null || prevDateTime?.dayOfMonth != time.dayOfMonth
            // Derived from the current instant and the forecast instant in epoch seconds, under
            // the same zone id.
            val dayCount = d0_2.i(now.toEpochSecond(), time.toEpochSecond(), zoneId)
            contents.add(
                Content(
                    forecast = it,
                    shouldShowDate = isDateSeparator,
                    dayCount = dayCount
                )
            )
            prevDateTime = time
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
