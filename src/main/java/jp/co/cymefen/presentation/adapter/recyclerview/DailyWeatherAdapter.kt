/*
 * Lists daily forecasts, one row per forecast, using a fixed GMT+09:00 time zone. For non-premium
 * users, one extra read-more row is added at the end. The row list is built once in init and never
 * changes afterwards.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.TimeZone

import jp.co.cymefen.domain.entity.DailyForecast
import jp.co.cymefen.presentation.viewholder.DailyWeatherReadMoreViewHolder
import jp.co.cymefen.presentation.viewholder.DailyWeatherViewHolder

@SuppressLint("NotifyDataSetChanged")
class DailyWeatherAdapter(
    forecasts: List<DailyForecast>,
    isPremium: Boolean
) : RecyclerView.h_2<RecyclerView.D_2>() {
    companion object {
        private const val VIEW_WEATHER = 0
        private const val VIEW_FREE_USER_READ_MORE = 1
    }

    class Content(
        val viewType: Int,
        val dailyForecast: DailyForecast? = null
    )

    private val contents = ArrayList<Content>()
    /**
     * Every forecast row is rendered with this same zone, whatever the device's zone is.
     */
    private val timeZone = TimeZone.getTimeZone("GMT+09:00")

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun getItemViewType(position: Int): Int {
        return contents[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.D_2, position: Int) {
        val content = contents[position]
        // The read-more row has no forecast, so binding returns here and its holder is left as
        // created.
        val forecast = content.dailyForecast ?: return

        if (content.viewType == VIEW_WEATHER) {
            val viewHolder = (holder as DailyWeatherViewHolder)
            viewHolder.render(forecast, timeZone)
        }
    }

    /**
     * The second parameter is the view type from getItemViewType. Any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.D_2 {
        return if (position == VIEW_WEATHER) {
            DailyWeatherViewHolder(parent)
        } else if (position == VIEW_FREE_USER_READ_MORE) {
            DailyWeatherReadMoreViewHolder(parent)
        } else {
            throw IllegalStateException("This view type $position is not defined.")
        }
    }

    /**
     * Example: 7 forecasts for a non-premium user give 8 rows, and only the last one is a
     * read-more row.
     */
    init {
        forecasts.forEach {
            contents.add(Content(viewType = VIEW_WEATHER, dailyForecast = it))
        }

        if (!isPremium) {
            contents.add(Content(viewType = VIEW_FREE_USER_READ_MORE))
        }

        notifyDataSetChanged()
    }
}
