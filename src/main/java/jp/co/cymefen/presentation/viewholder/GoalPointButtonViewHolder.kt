/*
 * Binds one click callback to B of the inflated K_2.B4 layout and keeps no other state.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import R5.Z8

import android.view.ViewGroup

import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class GoalPointButtonViewHolder(
    parent: ViewGroup,
) : BindingHolder<Z8>(parent, K_2.B4) {

    fun render(onClick: () -> Unit) {
        binding.B.setOnClickListener { onClick() }
    }
}
