/*
 * Inflates the empty-plan row and routes taps on its button to the given callback. The button is
 * found once, when the holder is created.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import res.ResourceIds
import app.res.ViewIds

class PlanEmptyViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(ResourceIds.list_item_plan_empty, parent, false)
) {
    private val button: TextView = itemView.findViewById(ViewIds.button)

    fun render(onClick: () -> Unit) {
        button.setOnClickListener { onClick() }
    }
}
