/*
 * Lists daily forecasts in a RecyclerView, one row per DailyForecast in the given order, and adds
 * one read-more row at the end for users who are not premium. Rows are built once in init and
 * never change afterwards. Each Content carries its view type, which onCreateViewHolder maps to a
 * holder class. Weather rows are rendered in a fixed GMT+09:00 zone, not the device's zone.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.DailyForecast
import jp.co.cymefen.view.viewholder.DailyWeatherReadMoreViewHolder
import jp.co.cymefen.view.viewholder.DailyWeatherViewHolder
import java.util.TimeZone

@SuppressLint("NotifyDataSetChanged")
class DailyWeatherAdapter(forecasts: List<DailyForecast>, isPremium: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * 一日の天気のUIを表す
         */
        private const val VIEW_WEATHER = 0

        /**
         * 無料ユーザー向けの「もっと見る」UIを表す
         */
        private const val VIEW_FREE_USER_READ_MORE = 1
    }

    private val contents = arrayListOf<Content>()
    /**
     * Every weather row is formatted in this one zone, whatever the device setting is.
     */
    private val timeZone: TimeZone = TimeZone.getTimeZone("GMT+09:00")

    init {
        forecasts.forEach {
            contents.add(Content(VIEW_WEATHER, it))
        }
        if (isPremium.not()) {
            contents.add(Content(VIEW_FREE_USER_READ_MORE))
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun getItemViewType(position: Int): Int {
        return contents[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val content = contents[position]
        // Read-more rows need no data, so only weather rows are bound; a weather row with no
        // forecast is left as it is.
        if (content.viewType == VIEW_WEATHER) {
            content.dailyForecast?.let {
                (holder as DailyWeatherViewHolder).render(it, timeZone)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_WEATHER -> DailyWeatherViewHolder(parent)
            VIEW_FREE_USER_READ_MORE -> DailyWeatherReadMoreViewHolder(parent)
            else -> throw IllegalStateException("This view type $viewType is not defined.")
        }
    }

    /**
     * dailyForecast is null only for the read-more row.
     */
    class Content(val viewType: Int, val dailyForecast: DailyForecast? = null)
}
