/*
 * Shows one area as a clickable label whose text comes from the area's string resource. A tap
 * calls back with that area, and GridParams sets the padding on the whole item view.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2
import R5.dc
import android.view.ViewGroup
import jp.co.cymefen.domain.entity.Area
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.GridParams

class SanpoAreaViewHolder(parent: ViewGroup) : BindingHolder<dc>(parent, K_2.y6) {
    fun render(area: Area, params: GridParams, onClick: (Area) -> Unit) {
        binding.B.text = binding.B.context.getString(area.textResId)
        binding.B.setOnClickListener { onClick(area) }
        itemView.setPadding(params.left, params.top, params.right, params.bottom)
    }
}
