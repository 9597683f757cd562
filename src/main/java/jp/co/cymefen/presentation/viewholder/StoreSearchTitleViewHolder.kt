/*
 * Shows a section title in the store search list by resolving the item's string resource id
 * through the view's context each time render runs.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import R5.Fc

import android.view.ViewGroup

import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.StoreSearchItem

class StoreSearchTitleViewHolder(val parent: ViewGroup) : BindingHolder<Fc>(parent, K_2.T6) {
    fun render(item: StoreSearchItem.Title) {
        binding.B.text = binding.root.context.getString(item.titleResId)
    }
}
