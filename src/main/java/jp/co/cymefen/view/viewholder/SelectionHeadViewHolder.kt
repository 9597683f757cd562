/*
 * Holds a heading row for a selection list; its text view is looked up once at construction, and
 * setText replaces its text on each bind.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.widget.TextView
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIdsPrimary
import app.res.ViewIds

class SelectionHeadViewHolder(parent: ViewGroup)
    : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.list_item_selection_head, parent, false)) {

    private val textView: TextView = itemView.findViewById(ViewIds.selection_head_text)

    fun setText(text: String) {
        textView.text = text
    }
}
