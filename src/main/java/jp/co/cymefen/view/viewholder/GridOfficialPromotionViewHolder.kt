package jp.co.cymefen.view.viewholder

import S5.w_2

import X5.f9

import android.view.ViewGroup

import b6.s_2

import jp.co.cymefen.view.adapter.recyclerview.BindingHolder

import q6.setImageUrl
import q6.setLogEventTag

import z6.r_2

/**
 * Holder for one grid cell of an official promotion; inflates layout w_2.G4 into binding f9 via
 * BindingHolder.
 */
class GridOfficialPromotionViewHolder(parent: ViewGroup) : BindingHolder<f9>(parent, w_2.G4) {
    fun render(item: r_2.w_2) {
        with(itemView) {
            // Padding comes from the item's gridParams per bind, since a recycled view may have
            // held another cell's spacing.
            setPadding(
                item.gridParams.left,
                item.gridParams.top,
                item.gridParams.right,
                item.gridParams.bottom
            )
        }
        binding.E.setOnClickListener { item.h().invoke() }

        binding.A.setImageUrl(item.j().image?.thumbSquareUrl)
        binding.G.setUserWithBadge(item.j())

        binding.B.text = s_2.m(item.i().beginAt)
        binding.D.setImageUrl(item.i().image?.smallUrl)
        binding.F.text = item.i().title

        // The log tag ends with item.g(), so every cell gets its own tag.
        itemView.setLogEventTag("my_page_promotion_cell_${item.g()}")
    }
}
