/*
 * Section header holder that inflates its layout and looks up one TextView once, at construction.
 * The adapter sets the header text through setText.
 */
package jp.co.cymefen.presentation.viewholder

import N5.J_2
import N5.K_2
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class SelectionHeadViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(K_2.J6, parent, false)) {

    private val textView: TextView = itemView.findViewById(J_2.Lu)

    fun setText(text: String) {
        textView.text = text
    }
}
