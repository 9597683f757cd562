package jp.co.cymefen.presentation.viewholder

import N5.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Notification row that looks up its clickable view on each render and sends taps to the caller's
 * action, replacing any listener from an earlier bind.
 */
class DownloadedMapSavedMapDeletedNotificationViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.t4, parent, false)) {
    fun render(onClick: () -> Unit) {
        itemView.findViewById<View>(R.id.n4).setOnClickListener { onClick() }
    }
}
