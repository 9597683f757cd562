/*
 * Binds a store category's image and name into a list row and makes the whole container call the
 * given click callback. Both public render overloads accept different list item types and pass
 * through one private render, which also sets an optional content description and rounds the
 * container.
 */
package jp.co.cymefen.view.viewholder

import app.view.loadImage
import app.view.setCornerRadius
import jp.co.cymefen.databinding.ListItemStoreCategoryBinding
import app.ui.listitem.StoreListItem
import app.ui.listitem.StoreListItem2
import res.R
import android.view.ViewGroup
import jp.co.cymefen.domain.entity.StoreCategory
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class StoreCategoryViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemStoreCategoryBinding>(parent, R.layout.list_item_store_category, ListItemStoreCategoryBinding::bind) {

    fun render(item: StoreListItem2.CategoryItem) {
        render(item.category, item.onClick)
    }

    fun render(item: StoreListItem.CategoryItem, onClick: () -> Unit) {
        // The item's stable id becomes the container's content description; the StoreListItem2
        // path passes none, so the default null clears any value left from a previous bind.
        render(item.category, onClick, item.stableId)
    }

    private fun render(category: StoreCategory, onClick: () -> Unit, contentDescription: String? = null) {
        binding.imageView.loadImage(category.imageUrl, null)
        binding.label.text = category.name
        binding.container.setOnClickListener { onClick() }
        binding.container.contentDescription = contentDescription
        binding.container.setCornerRadius(8)
    }
}
