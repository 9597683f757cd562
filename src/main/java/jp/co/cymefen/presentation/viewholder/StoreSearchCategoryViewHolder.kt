/*
 * Binds a store search category row: the category image and name, with taps on the container
 * running the item's own onClick.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.StoreSearchCategoryBinding
import android.view.ViewGroup
import d6.ImageUtils
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.StoreSearchItem

class StoreSearchCategoryViewHolder(val parent: ViewGroup) : BindingHolder<StoreSearchCategoryBinding>(parent, R.layout.store_search_category) {

    fun render(item: StoreSearchItem.Category) {
        ImageUtils.loadImage(binding.imageView, item.category.imageUrl, null)
        binding.titleText.text = item.category.name
        // The click action comes from the item itself, so each rebind replaces it with the current
        // category's action.
        binding.container.setOnClickListener { item.onClick() }
    }
}
