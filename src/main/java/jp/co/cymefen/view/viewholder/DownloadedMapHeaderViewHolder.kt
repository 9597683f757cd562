/*
 * Binds the header row of the downloaded map list, made of the remaining save count, a history
 * link and an optional save limit message. The three text views are looked up once at
 * construction, and render fills them each time the row is bound.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorRes
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import app.res.ViewIds

class DownloadedMapHeaderViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(ResourceIdsPrimary.downloadedMapHeaderLayout, parent, false)
) {
    private val remainingMapSaveCountTextView: TextView =
        itemView.findViewById(ViewIds.remainingMapSaveCountText)
    private val downloadedMapHistoryTextView: TextView =
        itemView.findViewById(ViewIds.downloadedMapHistoryText)
    private val downloadedMapHeaderSaveLimitText: TextView =
        itemView.findViewById(ViewIds.downloadedMapHeaderSaveLimitText)

    fun render(remainingMapSaveCount: Int, mapSaveLimitMessage: String?, onClick: () -> Unit) {
        // A count of zero uses the danger color and any other count uses the muted color.
        val color = if (remainingMapSaveCount == 0) ColorRes.textDanger else ColorRes.textMuted
        remainingMapSaveCountTextView.text =
            itemView.context.getString(ResourceIds.remainingMapSaveCountFormat, remainingMapSaveCount)
        // The color resource id is resolved to an actual color against the parent's context before
        // it is applied.
        remainingMapSaveCountTextView.setTextColor(ContextCompat.getColor(parent.context, color))

        downloadedMapHistoryTextView.setOnClickListener { onClick() }

        // A null message hides the limit text, while any non-null message, even an empty one,
        // keeps it visible.
        downloadedMapHeaderSaveLimitText.visibility = if (mapSaveLimitMessage != null) View.VISIBLE else View.GONE
        downloadedMapHeaderSaveLimitText.text = mapSaveLimitMessage
    }
}
