/*
 * Binds a store category tile: categoryView gets the image URL and the name, and its clicks call
 * onClick.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.StoreCategoryBinding
import android.view.ViewGroup
import jp.co.cymefen.domain.entity.StoreCategory
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class StoreCategoryViewHolder(parent: ViewGroup): BindingHolder<StoreCategoryBinding>(parent, R.layout.store_category) {
    fun render(category: StoreCategory, onClick: () -> Unit) {
        binding.categoryView.setImageUrl(category.imageUrl)
        binding.categoryView.setTitle(category.name)
        // Replaced on each render so the tile never keeps the previous category's callback.
        binding.categoryView.setOnClickListener { onClick() }
    }
}
