package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemSearchMountainBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

/**
 * Inflates list_item_search_mountain into the given parent.
 */
class SearchMountainViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemSearchMountainBinding>(parent, R.layout.list_item_search_mountain, ListItemSearchMountainBinding::bind) {
    fun bind(onSearchBarClick: () -> Unit, onMapClick: () -> Unit) {
        // Set on every bind, so a recycled holder never keeps the previous item's handlers.
        binding.searchBar.setOnClickListener { onSearchBarClick() }
        binding.mapButton.setOnClickListener { onMapClick() }
    }
}
