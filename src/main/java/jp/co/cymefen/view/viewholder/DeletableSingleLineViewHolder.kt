/*
 * Holds one line of text and a delete mark whose visibility the caller switches.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import res.R

class DeletableSingleLineViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.list_item_deletable_single_line, parent, false)
){
    private val textView: TextView = itemView.findViewById(R.id.clothes_name)
    /**
     * Public, unlike textView, so callers can reach the delete mark directly.
     */
    val deleteImageView: ImageView = itemView.findViewById(R.id.delete_mark)

    fun setDeleteMarkVisibility(visible: Boolean) {
        // INVISIBLE instead of GONE keeps the mark's space, so the text does not move when the
        // mark is hidden.
        deleteImageView.visibility = when (visible) {
            true -> View.VISIBLE
            false -> View.INVISIBLE
        }
    }

    fun setText(text: String?) {
        textView.text = text
    }
}
