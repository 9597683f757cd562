/*
 * Shows a plan-list row whose text view passes taps to the caller.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class PlanCompletedViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.N5, parent, false)
) {
    /**
     * Looked up once at construction. render only swaps its listener, so a reused holder runs the
     * newest item's action.
     */
    private val completedPlanTextView: TextView = itemView.findViewById(R.id.K4)

    fun render(onClick: () -> Unit) {
        completedPlanTextView.setOnClickListener { onClick.invoke() }
    }
}
