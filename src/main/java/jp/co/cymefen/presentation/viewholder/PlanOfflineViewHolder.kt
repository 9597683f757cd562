/*
 * Inflates a fixed layout for the plan list, with no data to bind per item.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class PlanOfflineViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.S5, parent, false)
)
