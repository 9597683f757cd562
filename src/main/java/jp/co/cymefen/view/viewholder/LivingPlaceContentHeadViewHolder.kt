/*
 * A view holder that inflates the living-place content header layout itself. It lets the caller
 * set the text of its single text view.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R

/**
 * The layout is inflated with attachToRoot false, because RecyclerView attaches item views itself.
 */
class LivingPlaceContentHeadViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.list_item_living_place_content_head, parent, false)
) {

    private val textView: TextView = itemView.findViewById(R.id.text_view)

    fun setText(text: String) {
        textView.text = text
    }
}
