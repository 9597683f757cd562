/*
 * Opens the limit dialog with the weather limit type when any part of the row is tapped. The
 * listener is attached once when the holder is built, so there is no render step and every bind
 * reuses it.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.presentation.view.LimitDialog
import jp.co.cymefen.presentation.view.LimitType

class DailyWeatherReadMoreViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.f4, parent, false)) {
    init {
        itemView.setOnClickListener { view ->
            LimitDialog.show(view.context, LimitType.WEATHER_LIMIT)
        }
    }
}
