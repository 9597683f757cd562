/*
 * Holds the empty-state row of the downloaded map list, whose only behavior is a button that runs
 * the handler passed to render.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIdsPrimary
import app.res.ViewIds

class DownloadedMapEmptyViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(ResourceIdsPrimary.downloadedMapEmptyLayout, parent, false)
) {
    private val button: TextView = itemView.findViewById(ViewIds.downloadedMapEmptyButton)
    /**
     * Each call replaces the button's previous listener.
     */
    fun render(onClick: () -> Unit) {
        button.setOnClickListener { onClick() }
    }
}
