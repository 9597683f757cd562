/*
 * Inflates a fixed caption layout for the plan list and binds nothing per item.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class PlanCaptionViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.M5, parent, false)
)
