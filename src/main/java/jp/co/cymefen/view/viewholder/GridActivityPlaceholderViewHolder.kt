/*
 * Inflates a fixed placeholder grid cell with no binding or render method. The layout is not
 * attached to parent when inflated.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R

class GridActivityPlaceholderViewHolder(
    val parent: ViewGroup,
) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_grid_activity_placeholder, parent, false),
    )
