/*
 * A static offline row for the plan list that only inflates its layout and binds nothing.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import res.ResourceIds

class PlanOfflineViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(ResourceIds.list_item_plan_offline, parent, false)
)
