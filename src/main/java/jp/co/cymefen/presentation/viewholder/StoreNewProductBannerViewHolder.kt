/*
 * A new-product banner with no data to bind; render only wires clicks on binding.C to the caller's
 * lambda.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.ViewGroup
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import mc.j0_2 as layouts
import qc.mo

class StoreNewProductBannerViewHolder(
    parent: ViewGroup
): BindingHolder<mo>(parent, layouts.D6) {

    fun render(
        onClick: () -> Unit
    ) = with(binding) {
        binding.C.setOnClickListener { onClick() }
    }
}
