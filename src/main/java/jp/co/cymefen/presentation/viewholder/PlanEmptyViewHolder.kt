/*
 * Shows a plan-list row with one button whose tap runs the lambda given to render. Each bind
 * replaces that lambda.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class PlanEmptyViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.Q5, parent, false)
) {
    private val button: TextView = itemView.findViewById(R.id.V1)

    fun render(onClick: () -> Unit) {
        button.setOnClickListener { onClick.invoke() }
    }
}
