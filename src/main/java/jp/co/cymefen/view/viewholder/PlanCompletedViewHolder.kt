/*
 * Inflates the completed-plan row and routes taps on its text view to the given callback.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import res.ResourceIds
import app.res.ViewIds

class PlanCompletedViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(ResourceIds.list_item_plan_completed, parent, false)
) {

    /**
     * The view is looked up once when the holder is created, so each render only replaces the
     * listener.
     */
    private val completedPlanTextView: TextView = itemView.findViewById(ViewIds.completedPlanTextView)

    fun render(onClick: () -> Unit) {
        completedPlanTextView.setOnClickListener { onClick.invoke() }
    }
}
