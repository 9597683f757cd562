package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.ui.listitem.StoreListItem2
import app.view.loadImage
import jp.co.cymefen.databinding.ListItemStoreCategoryBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import res.R

class StoreSearchCategoryViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemStoreCategoryBinding>(parent, R.layout.list_item_store_category, ListItemStoreCategoryBinding::bind) {
    fun render(item: StoreListItem2.CategoryItem) {
        // Image and name both come from item.category; a click anywhere on the container runs item.onClick.
        binding.imageView.loadImage(item.category.imageUrl, null)
        binding.label.text = item.category.name
        binding.container.setOnClickListener { item.onClick() }
    }
}
