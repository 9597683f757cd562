/*
 * A static plan caption row that only inflates its layout and binds nothing per item.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import res.ResourceIds

class PlanCaptionViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(ResourceIds.list_item_plan_caption, parent, false)
)
