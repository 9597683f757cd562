package jp.co.cymefen.presentation.viewholder

import N5.R
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Banner row whose text comes from a string resource filled with a number one above the given
 * position.
 */
class DownloadedMapPremiumBannerViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.s4, parent, false)) {
    fun render(position: Int) {
        val textView = itemView.findViewById<TextView>(R.id.u6)
        // Adding 1 turns position 0 into the number 1 in the text.
        textView.text = itemView.context.getString(R.string.th, position + 1)
    }
}
