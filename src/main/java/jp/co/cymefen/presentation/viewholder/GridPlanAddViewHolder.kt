/*
 * Binds a grid cell that carries no item data, only a click target and a sized image.
 * createViewHolder inflates the layout without attaching it to the parent, and render then applies
 * the grid padding, the click callback and the image width each time the holder is bound.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.util.ViewUtils
import jp.co.cymefen.presentation.model.GridParams

class GridPlanAddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val selectableItemView = itemView.findViewById<View>(R.id.selectable_item_view)
    private val imageView = itemView.findViewById<ImageView>(R.id.image_view)

    fun render(params: GridParams, onItemClick: (() -> Unit)?) {
        itemView.setPadding(params.left, params.top, params.right, params.bottom)

        // A null callback still installs a listener, but a click then does nothing.
        selectableItemView.setOnClickListener { onItemClick?.invoke() }
        ViewUtils.applyRipple(selectableItemView)

        ViewUtils.setImageSize(imageView, params.contentWidth)
        ViewUtils.applyRipple(imageView)
    }

    companion object {

        fun createViewHolder(parent: ViewGroup): GridPlanAddViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_grid_plan_add, parent, false)
            return GridPlanAddViewHolder(itemView)
        }
    }
}
