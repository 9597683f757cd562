/*
 * Binds one ad to the r9 binding, with a click callback that forwards to onClick, then calls p().
 * No state is kept between renders.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import R5.r9

import android.view.ViewGroup

import jp.co.cymefen.domain.entity.Ad
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class HomeAdViewHolder(parent: ViewGroup) : BindingHolder<r9>(parent, K_2.O4) {
    fun render(
        ad: Ad,
        onClick: (Ad) -> Unit,
    ) {
        binding.b0(ad)
        binding.c0 {
            onClick(it)
        }
        binding.p()
    }
}
