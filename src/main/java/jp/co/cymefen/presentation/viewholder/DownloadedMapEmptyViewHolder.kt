package jp.co.cymefen.presentation.viewholder

import N5.R
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Empty-state row whose single button sends taps to a caller-supplied action. render must run on
 * each bind to replace the listener.
 */
class DownloadedMapEmptyViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.q4, parent, false)) {
    private val button: TextView = itemView.findViewById(R.id.V1)
    fun render(onClick: () -> Unit) {
        button.setOnClickListener { onClick() }
    }
}
