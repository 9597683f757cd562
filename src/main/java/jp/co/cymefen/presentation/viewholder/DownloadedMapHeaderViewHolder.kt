package jp.co.cymefen.presentation.viewholder

import N5.R
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Header row that shows the remaining map-save count through a formatted string resource and
 * passes taps on the history label to the caller.
 */
class DownloadedMapHeaderViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.r4, parent, false)) {

    private val remainingMapSaveCountTextView: TextView = itemView.findViewById(R.id.co)
    private val downloadedMapHistoryTextView: TextView = itemView.findViewById(R.id.v7)

    fun render(remainingCount: Int, onClickLabel: () -> Unit) {
        // Only a count of exactly zero switches to R.color.l. A count of 1, or even a negative
        // count, keeps R.color.l0.
        val textColorResId = if (remainingCount == 0) R.color.l else R.color.l0
        remainingMapSaveCountTextView.text = itemView.context.getString(R.string.Ai, remainingCount)
        remainingMapSaveCountTextView.setTextColor(ContextCompat.getColor(parent.context, textColorResId))
        downloadedMapHistoryTextView.setOnClickListener { onClickLabel.invoke() }
    }
}
