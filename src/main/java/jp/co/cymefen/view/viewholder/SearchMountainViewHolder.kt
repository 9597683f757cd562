package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemSearchMountainBinding
import jp.co.cymefen.view.adapter.recyclerview.BindingHolder

/**
 * Inflates list_item_search_mountain into the given parent.
 */
class SearchMountainViewHolder(parent: ViewGroup) : BindingHolder<ListItemSearchMountainBinding>(parent, R.layout.list_item_search_mountain) {
    fun bind(onSearchBarClick: () -> Unit, onMapClick: () -> Unit) {
        binding.setOnSearchBarClick(onSearchBarClick)
        binding.setOnMapClick(onMapClick)
        // Applies the two click handlers now instead of on the next frame, so a recycled holder
        // never shows the previous item's handlers.
        binding.executePendingBindings()
    }
}
