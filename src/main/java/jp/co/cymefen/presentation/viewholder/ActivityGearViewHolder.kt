/*
 * Renders one gear grid cell. It sizes the cell from the grid parameters, binds the owned item's
 * image, and makes the cell clickable only when the item has a link.
 */
package jp.co.cymefen.presentation.viewholder

import android.text.TextUtils
import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Have
import jp.co.cymefen.databinding.ListItemActivityGearBinding
import jp.co.cymefen.util.binding.HaveImageBinder
import jp.co.cymefen.presentation.adapter.BindingHolder
import jp.co.cymefen.presentation.model.PhotoGridParams

class ActivityGearViewHolder(val parent: ViewGroup) : BindingHolder<ListItemActivityGearBinding>(parent.context, parent, R.layout.list_item_activity_gear) {

    fun render(have: Have, params: PhotoGridParams, onItemClick: ((Have) -> Unit)?) {
        // Grid sizing is applied before anything else, to both itemView and the binding root.
        params.apply(itemView, binding.root)

        // The click callback fires only when the item exists and its amazonUrl is non-empty.
        if (have.item != null && !TextUtils.isEmpty(have.item?.amazonUrl)) {
            binding.root.setOnClickListener {
                onItemClick?.invoke(have)
            }
        } else {
            // The empty listener replaces any listener left from a previous bind of this recycled
            // holder.
            binding.root.setOnClickListener {}
        }

        HaveImageBinder.bind(binding.imageView, have)
    }
}
