/*
 * Shows a fixed read-more row for daily weather. Tapping it opens PremiumShortLpActivity with the
 * WEATHER_LIMIT type.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.view.activity.PremiumShortLpActivity
import res.R

class DailyWeatherReadMoreViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.list_item_daily_weather_read_more, parent, false)
) {

    init {
        // Set once in init because the row holds no per-item data.
        itemView.setOnClickListener {
            itemView.context.startActivity(PremiumShortLpActivity.createIntent(itemView.context, PremiumShortLpActivity.LimitType.WEATHER_LIMIT))
        }
    }
}
