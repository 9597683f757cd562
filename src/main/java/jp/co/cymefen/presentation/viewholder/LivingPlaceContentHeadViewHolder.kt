/*
 * Shows a single line of text inflated from its own layout. setText replaces that text each time
 * the holder is bound.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class LivingPlaceContentHeadViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.g5, parent, false)
) {

    private val textView: TextView = itemView.findViewById(R.id.Lu)

    fun setText(text: String) {
        textView.text = text
    }
}
