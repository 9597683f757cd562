/*
 * Fills one list cell for an area: the button shows the area's string resource as its label, and a
 * tap passes that same area to the caller's callback.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemSanpoAreaBinding
import jp.co.cymefen.domain.entity.Area
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.model.GridParams

class SanpoAreaViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemSanpoAreaBinding>(parent, R.layout.list_item_sanpo_area, ListItemSanpoAreaBinding::bind) {

    fun render(area: Area, params: GridParams, onClick: (Area) -> Unit) {
        binding.button.text = binding.button.context.getString(area.textResId)
        binding.button.setOnClickListener { onClick(area) }
        // Padding goes on the whole cell, not the button, so grid spacing surrounds it.
        itemView.setPadding(params.left, params.top, params.right, params.bottom)
    }
    
}
