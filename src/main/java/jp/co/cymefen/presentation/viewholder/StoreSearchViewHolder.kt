/*
 * Binds a store search row that carries no data; render only attaches the given tap callback to
 * view B.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import R5.Hc

import android.view.ViewGroup

import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class StoreSearchViewHolder(parent: ViewGroup) : BindingHolder<Hc>(parent, K_2.U6) {
    fun render(onClick: () -> Unit) {
        binding.B.setOnClickListener { onClick() }
    }
}
