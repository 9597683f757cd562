/*
 * Single-line text row with a delete mark. setText fills the label and setDeleteMarkVisibility
 * toggles the mark, while the mark's view stays public so callers can attach their own listeners.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class DeletableSingleLineViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.g4, parent, false)) {
    private val textView: TextView = itemView.findViewById(R.id.Xf)
    val deleteImageView: ImageView = itemView.findViewById(R.id.Wf)
    fun setText(text: String?) {
        textView.text = text
    }

    fun setDeleteMarkVisibility(isVisible: Boolean) {
        // INVISIBLE rather than GONE keeps the mark's space reserved, so the text does not shift
        // when the mark toggles.
        deleteImageView.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }
}
