/*
 * Binds one keyword row of a store search list: it shows the item's keyword text and passes taps
 * on view B to the item's own callback.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import R5.Dc

import android.view.ViewGroup

import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.StoreSearchItem

class StoreSearchKeywordViewHolder(val parent: ViewGroup) : BindingHolder<Dc>(parent, K_2.S6) {
    fun render(item: StoreSearchItem.Keyword) {
        binding.D.text = item.keyword.keyword
        binding.B.setOnClickListener { item.onClick() }
    }
}
