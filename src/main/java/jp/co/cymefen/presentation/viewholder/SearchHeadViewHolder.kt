/*
 * Header row of a search list. render sets the text from a string resource and shows the clear
 * control only when a clear callback is passed.
 */
package jp.co.cymefen.presentation.viewholder

import N5.J_2
import N5.K_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class SearchHeadViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(K_2.C6, parent, false)) {

    private val textView: TextView = itemView.findViewById(J_2.ku)
    private val clearButtonLayout: View = itemView.findViewById(J_2.d4)

    fun render(textRes: Int, onClearClick: (() -> Unit)? = null) {
        textView.setText(textRes)
        // Visibility is set on every call, so a recycled holder given no callback hides the
        // control again. The null-aware invoke below makes a tap with no callback do nothing.
        clearButtonLayout.visibility = if (onClearClick != null) View.VISIBLE else View.GONE
        clearButtonLayout.setOnClickListener { onClearClick?.invoke() }
    }
}
