/*
 * Binds a store search keyword chip: rounds the container's corners, shows the keyword text, and
 * forwards taps to the item's own onClick.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.view.setCornerRadius
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemStoreSearchKeywordBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.StoreListItem2 as StoreSearchListItem

class StoreSearchKeywordViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemStoreSearchKeywordBinding>(parent, R.layout.list_item_store_search_keyword, ListItemStoreSearchKeywordBinding::bind) {
    fun render(item: StoreSearchListItem.KeywordItem) {
        binding.container.setCornerRadius(8)
        binding.container.setOnClickListener { item.onClick() }
        // The label shows the keyword string held inside the item's keyword object.
        binding.labelText.text = item.keyword.keyword
    }
}
