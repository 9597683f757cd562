package jp.co.cymefen.presentation.viewholder

import android.view.ViewGroup
import ed.s0_2 as TextHelper
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.GridParams
import mc.j0_2 as layouts
import qc.wo

/**
 * A support-project banner cell: the root padding always comes from the grid params, binding.C is
 * passed to TextHelper.s, and clicks on binding.C go to the caller's lambda.
 */
class SupportProjectBannerViewHolder(parent: ViewGroup) :
        BindingHolder<wo>(parent, layouts.J6) {

    fun render(params: GridParams, onItemClick: () -> Unit) {
        binding.x().setPadding(params.left, params.top, params.right, params.bottom)
        TextHelper.s(binding.C)
        binding.C.setOnClickListener { onItemClick() }
    }
}
