/*
 * Renders a search section heading from a string resource, with an optional clear button that is
 * shown only when a callback is given.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIdsPrimary
import app.res.ViewIds

class SearchHeadViewHolder(val parent: ViewGroup)
    : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(ResourceIdsPrimary.list_item_search_head, parent, false)) {

    private var textView: TextView = itemView.findViewById(ViewIds.search_head_text)
    private var clearButtonLayout: View = itemView.findViewById(ViewIds.clear_button_layout)

    fun render(@StringRes textRes: Int, onClick: (() -> Unit)? = null) {
        textView.setText(textRes)
        // A null onClick hides the clear button; the listener is still reset, so a recycled
        // heading cannot fire an earlier row's callback.
        clearButtonLayout.visibility = if (onClick != null) View.VISIBLE else View.GONE
        clearButtonLayout.setOnClickListener {
            onClick?.invoke()
        }
    }
}
