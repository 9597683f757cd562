/*
 * Binds a store tab headline row: render resets padding, shows the free-shipping layout only when
 * requested and hides the collections-and-brands container.
 */
package jp.co.cymefen.presentation.viewholder

import ac.ListItemHomeStoreHeadlineBinding
import android.view.View
import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import pc.setPaddingBottom
import pc.setPaddingTop

class StoreTabHeadlineViewHolder(val parent: ViewGroup) : BindingHolder<ListItemHomeStoreHeadlineBinding>(parent, R.layout.list_item_home_store_headline) {
    fun render(isFreeShipping: Boolean = false, onItemClick: () -> Unit) {
        // Padding is reapplied on every render, so a recycled row keeps no earlier values.
        binding.backgroundView.setPaddingTop(0)
        binding.backgroundView.setPaddingBottom(24)

        binding.layoutFreeShipping.visibility = if (isFreeShipping) View.VISIBLE else View.GONE

        // コラボ商品・ブランドは非表示
        binding.cymefenCollectionsAndBrandsContainer.visibility = View.GONE

        // Each render replaces the previous listener, so a recycled row calls only the latest
        // callback.
        binding.clickableView.setOnClickListener { onItemClick() }
    }
}
